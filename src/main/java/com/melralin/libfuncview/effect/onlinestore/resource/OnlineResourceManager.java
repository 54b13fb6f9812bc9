package com.melralin.libfuncview.effect.onlinestore.resource;

import android.content.Context;

import java.io.File;

/**
 * Online effect resources: set up once at app start with the folder the effect store downloads to.
 */
public class OnlineResourceManager {
    private static OnlineResourceManager instance;

    /**
     * Lazily built and synchronized, so concurrent callers share one instance.
     */
    public static synchronized OnlineResourceManager getInstance() {
        if (instance == null) {
            instance = new OnlineResourceManager();
        }
        return instance;
    }

    /** Makes the folder the effect store downloads to. */
    public void init(Context context) {
        // mkdirs also makes missing parents and just returns false when the folder already exists,
        // so calling init again does no harm.
        new File(context.getFilesDir(), "online_resource").mkdirs();
    }
}
