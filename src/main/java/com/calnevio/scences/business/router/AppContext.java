/*
 * Context wrapper around the given context's application context rather than the context passed
 * in.
 */
package com.calnevio.scences.business.router;

import android.content.Context;
import android.content.ContextWrapper;

class AppContext extends ContextWrapper {
    AppContext(Context ctx) {
        super(ctx.getApplicationContext());
    }
}
