/*
 * Loads ColorStateList resources. On API 23 and up it defers to Context.getColorStateList. Below
 * that it checks a per-Context cache (d), parses the XML through the parser class a (c), and
 * stores the result (a). It falls back to ContextCompat when parsing is skipped or fails. Each
 * cache entry keeps the Configuration it was built under, and all cache access holds the lock c.
 */
package android.support.v7.a.a;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.h;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

public final class b {
    private static final Object c = new Object();
    /**
     * Weak keys let a Context's cached lists be released once that Context is no longer otherwise
     * reachable.
     */
    private static final WeakHashMap<Context, SparseArray<a>> b = new WeakHashMap(0);
    private static final ThreadLocal<TypedValue> a_4 = new ThreadLocal();

    /**
     * Cache entry pairing a parsed list with the Configuration current when it was created.
     */
    private static class a {
        final ColorStateList a;
        final Configuration b;

        a(@NonNull ColorStateList colorStateList, @NonNull Configuration configuration) {
            this.a = colorStateList;
            this.b = configuration;
        }
    }

    public static ColorStateList a(@NonNull Context context, @ColorRes int i) {
        if (Build.VERSION.SDK_INT >= 23) {
            return context.getColorStateList(i);
        }
        ColorStateList cachedColorStateList = d(context, i);
        if (cachedColorStateList != null) {
            return cachedColorStateList;
        }
        cachedColorStateList = c(context, i);
        if (cachedColorStateList != null) {
            a(context, i, cachedColorStateList);
            return cachedColorStateList;
        } else {
            // Nothing is cached on this path, so every call for such an id goes to ContextCompat
            // again.
            return ContextCompat.getColorStateList(context, i);
        }
    }

    @Nullable
    public static Drawable b(@NonNull Context context, @DrawableRes int i) {
        return h.a().a(context, i);
    }

    @Nullable
    private static ColorStateList c(Context context, int i) {
        // Values whose resolved type lies in 28 to 31 are not parsed here. Returning null sends
        // them to ContextCompat.
        if (e(context, i)) {
            return null;
        }
        Resources resources = context.getResources();
        XmlResourceParser xml = resources.getXml(i);
        try {
            // The name is fully qualified because the nested class a shadows the parser class a of
            // this package.
            return android.support.v7.a.a.a.a(resources, xml, context.getTheme());
        } catch (Exception e) {
            Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", e);
            // Any parse failure is logged and turned into null, which triggers the ContextCompat
            // fallback.
            return null;
        }
    }

    @Nullable
    private static ColorStateList d(@NonNull Context context, @ColorRes int i) {
        ColorStateList colorStateList = null;
        synchronized (c) {
            SparseArray sparseArray = (SparseArray) b.get(context);
            if (!(sparseArray == null || sparseArray.size() <= 0 || ((a) sparseArray.get(i)) == null)) {
                // a cached entry is only valid for the configuration it was created with
                if (((a) sparseArray.get(i)).b.equals(context.getResources().getConfiguration())) {
                    colorStateList = ((a) sparseArray.get(i)).a;
                } else {
                    // The stale entry is removed and null is returned, so the caller parses again
                    // and caches under the current configuration.
                    sparseArray.remove(i);
                }
            }
        }
        return colorStateList;
    }

    private static void a(@NonNull Context context, @ColorRes int i, @NonNull ColorStateList colorStateList) {
        synchronized (c) {
            SparseArray sparseArray = (SparseArray) b.get(context);
            if (sparseArray == null) {
                sparseArray = new SparseArray();
                b.put(context, sparseArray);
            }
            sparseArray.append(i, new a(colorStateList, context.getResources().getConfiguration()));
        }
    }

    private static boolean e(@NonNull Context context, @ColorRes int i) {
        Resources resources = context.getResources();
        TypedValue typedValue = a();
        // Passing true follows references to the final value before its type is checked.
        resources.getValue(i, typedValue, true);
        return typedValue.type >= 28 && typedValue.type <= 31;
    }

    @NonNull
    private static TypedValue a() {
        // Each thread reuses one TypedValue, so every call to e on that thread overwrites its
        // contents.
        TypedValue typedValue = (TypedValue) a_4.get();
        if (typedValue != null) {
            return typedValue;
        }
        typedValue = new TypedValue();
        a_4.set(typedValue);
        return typedValue;
    }
}
