/*
 * Holds the callback FontDownloader uses to report success or failure.
 */
package org.cyvirix.instatextview.online;

public class FontCallbacks {
    interface Callback {
        void onSuccess(String url);
        void onFailure(String error);
    }
}
