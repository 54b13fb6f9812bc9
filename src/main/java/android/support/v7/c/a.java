/*
 * Utility whose single method takes a ViewGroup and has an empty body.
 */
package android.support.v7.c;

import android.support.annotation.RestrictTo;
import android.view.ViewGroup;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class a {
    public static void a(ViewGroup viewGroup) {
    }
}
