/*
 * Stores the application context in a static field and, at creation, sorts the device into a
 * memory tier using ActivityManager's memory class.
 */
package meltavik.best.libfacestickercamera.Application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

public class PhotoFeelingApplication extends Application {
    /**
     * Tiers follow the memory class: 32 or less is low, 33 to 63 is mid, and 64 or more is high.
     * For example, a memory class of 48 sets only isMidMemoryDevice.
     */
    public static boolean isLowMemoryDevice = false;
    public static boolean isHighMemoryDevice = false;
    public static boolean isMidMemoryDevice = false;
    static Context appContext;
    int memoryClass;
    private int memoryClassValue;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this.getApplicationContext();
        ActivityManager am = (ActivityManager) this.getApplicationContext().getSystemService("activity");
        this.memoryClass = am.getMemoryClass();
        isLowMemoryDevice = am.getMemoryClass() <= 32;
        android.app.ActivityManager.MemoryInfo mi = new android.app.ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        this.memoryClassValue = am.getMemoryClass();
        if (am.getMemoryClass() > 32 && am.getMemoryClass() < 64) {
            isMidMemoryDevice = true;
        }

        isHighMemoryDevice = am.getMemoryClass() >= 64;
    }
}
