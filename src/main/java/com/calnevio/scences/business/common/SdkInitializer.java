/*
 * Initializes the library from an application, app key and config, and reports success.
 */
package com.calnevio.scences.business.common;

import android.app.Application;

import com.calnevio.scences.business.BusinessLib;

public interface SdkInitializer {
    boolean init3(Application context, String appKey, BusinessLib businessLib);
}
