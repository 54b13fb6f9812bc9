/*
 * Static slot passing the event callback from CheckImpl to UpdateActivity.
 */
package com.solvefen.internal;

import com.solvefen.UpdateLib;

/**
 * 更新事件回调
 */
public class EventCallbackCache {

    public static UpdateLib.EventCallback eventCallback;

}
