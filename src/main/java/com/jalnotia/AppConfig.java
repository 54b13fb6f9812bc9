/*
 * Holds one global, mutable on/off switch that starts off.
 */
package com.jalnotia;

public final class AppConfig {
    public static boolean enabled = false;
}
