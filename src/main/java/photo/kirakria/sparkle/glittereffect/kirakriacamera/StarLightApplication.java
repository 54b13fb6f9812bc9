/*
 * Application subclass whose startup work runs once per process and leaves results in static
 * fields for the rest of the app. Android calls attachBaseContext first, which installs MultiDex,
 * and then onCreate. onCreate sorts the device into one of three memory tiers, starts analytics,
 * loads the GPUImage native code, and builds the shared typeface list for InstaTextView3. It then
 * refreshes sticker groups and online resources, initializes the ad and scene SDKs, and registers
 * with LifecycleRegistrarHolder. onTerminate undoes that registration.
 */
package photo.kirakria.sparkle.glittereffect.kirakriacamera;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.support.multidex.MultiDex;

import com.calnevio.scences.obrivio.obrivio.AppConfig;
import com.calnevio.scences.obrivio.obrivio.ObriVioSdk;
import com.calnevio.scences.component.lifecycle.LifecycleRegistrarHolder;
import com.jalnotia.ads.IntegrationSDK;
import com.mirino.libstickercollage.stickervertical.sticker.StickerGroupManager;
import com.melralin.libfuncview.effect.onlinestore.resource.OnlineResourceManager;

import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageNativeLibrary;

import org.cyvirix.instatextview.resource.font.FontProvider;
import org.cyvirix.instatextview.textview.InstaTextView3;

import photo.kirakria.sparkle.glittereffect.kirakriacamera.analytics.AnalyticsManager;

public class StarLightApplication extends Application {
    /**
     * Application context, assigned in onCreate, so it stays null until onCreate runs.
     */
    static Context appContext;
    /**
     * Holds only the fonts that loaded, so a list index may not match the FontProvider index when
     * a typeface comes back null.
     */
    static List<Typeface> typefaces;

    /**
     * After onCreate exactly one tier flag is true, based on the memory class in megabytes: 32 or
     * less is low, 64 or more is high, and anything in between is medium (for example, 48 sets
     * only mediumMemoryDevice).
     */
    public static boolean lowMemoryDevice = false;
    public static boolean highMemoryDevice = false;
    public static boolean mediumMemoryDevice = false;


    public static String facebookPlacementIdA = "YOUR_FACEBOOK_PLACEMENT_ID_A";
    public static String facebookPlacementIdB = "YOUR_FACEBOOK_PLACEMENT_ID_B";

    public static String adPlacementIdA = "YOUR_AD_PLACEMENT_ID_A";
    public static String adPlacementIdB = "YOUR_AD_PLACEMENT_ID_B";
    public static String adPlacementIdC = "YOUR_AD_PLACEMENT_ID_C";
    public static String adPlacementIdD = "YOUR_AD_PLACEMENT_ID_D";

    public static String adSlotIdA = "YOUR_AD_SLOT_ID_A";
    public static String adSlotIdB = "YOUR_AD_SLOT_ID_B";
    public static String adSlotIdC = "YOUR_AD_SLOT_ID_C";
    public static String adSlotIdD = "YOUR_AD_SLOT_ID_D";

    public static boolean adsEnabled = false;
    public static boolean premiumEnabled = false;

    @Override
    public void onCreate() {
        super.onCreate();


        appContext = getApplicationContext();
        ActivityManager info = (ActivityManager)(this.getApplicationContext().getSystemService( Context.ACTIVITY_SERVICE ));

        memoryClass =info.getMemoryClass();
        // <= 32
        lowMemoryDevice = info.getMemoryClass() <= 32;
        info.getMemoryInfo(new ActivityManager.MemoryInfo());
        memoryClassValue = info.getMemoryClass();
        // >= 64
        highMemoryDevice = info.getMemoryClass() >= 64;
        // > 32 and < 64
        if (info.getMemoryClass() > 32 && info.getMemoryClass() < 64) {
            mediumMemoryDevice = true;
        }
        // If analytics setup fails, the stack trace is printed and startup goes on without it.
        try {
            AnalyticsManager.init();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every Exception and Error is swallowed here, including a native link failure, so the app
        // still starts if the library cannot load.
        try{
            new GPUImageNativeLibrary(); // loads the library's native code
        }catch (Exception e){
        }catch (Throwable t){
        }


        // The list is rebuilt from scratch on each onCreate and handed to the text view as a
        // whole.
        typefaces = new LinkedList<>();
        FontProvider fontProvider = new FontProvider(getApplicationContext());
        int size = fontProvider.getCount();
        for (int index = 0; index < size; index++) {
            Typeface typeface = fontProvider.getRes(index).getTypeface(this);
            if(typeface != null) {
                typefaces.add(typeface);
            }
        }

        // Set typeface list in text view.
        InstaTextView3.setTfList(typefaces);

        StickerGroupManager.getInstance().refresh(this);

        /**
         * 初始化在线资源的数据
         */
        OnlineResourceManager.getInstance().init(this);

        ObriVioSdk.init(this, "YOUR_SDK_KEY", new AppConfig.Builder()
                .setAppKey("YOUR_APP_KEY")
                .build());
        IntegrationSDK.init(this, "YOUR_APP_KEY");
        // Registered last, after every SDK is initialized, and removed again in onTerminate.
        LifecycleRegistrarHolder.getInstance().register(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can be resolved by the time
        // onCreate uses them.
        MultiDex.install(base);

    }

    /**
     * Both fields get the same getMemoryClass value in onCreate.
     */
    int memoryClass;
    int memoryClassValue;
    @Override
    public void onTerminate() {
        super.onTerminate();
        LifecycleRegistrarHolder.getInstance().unregister(this);
    }
}
