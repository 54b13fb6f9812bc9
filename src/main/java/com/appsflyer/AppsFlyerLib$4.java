/*
 * Merges each incoming string entry into the map given at construction, then writes that map as a
 * JSON string under the "deeplinkAttribution" key while the weakly held context is reachable, and
 * hands it to AppsFlyerLib.access$5300. On failure it writes the same map and forwards the message
 * to AppsFlyerLib.ˋॱ, only when that is set.
 */
package com.appsflyer;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

final class AppsFlyerLib$4 implements t.b {
    private AppsFlyerLib ॱ;
    private Map ˏ;
    private WeakReference ˊ;

    AppsFlyerLib$4(AppsFlyerLib lib, Map map, WeakReference reference) {
      this.ॱ = lib;
      this.ˏ = map;
      this.ˊ = reference;
    }

    @Override
    public final void ˎ(Map<String, String> map) {
      // Incoming keys overwrite same-key entries in the stored map, which is the instance passed
      // to the constructor, not a copy.
      for (String str : map.keySet())
        this.ˏ.put(str, map.get(str)); 
      ˊ(this.ˏ);
      AppsFlyerLib.access$5300(this.ˏ);
    }

    @Override
    public final void ॱ(String s) {
      if (AppsFlyerLib.ˋॱ != null) {
        ˊ(this.ˏ);
        AppsFlyerLib.ˋॱ.onAttributionFailure(s);
      } 
    }

    // Stores the attribution data as JSON while the context is still alive.
    private void ˊ(Map<String, String> map) {
      if (this.ˊ.get() != null) {
        String str = (new JSONObject(map)).toString();
        AppsFlyerLib.ˏ((Context) this.ˊ.get(), "deeplinkAttribution", str);
      } 
    }
  }
