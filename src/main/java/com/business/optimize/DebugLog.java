package com.business.optimize;

/**
 * The optimize package's debug switch: while it is off, caught errors are not printed.
 */
public class DebugLog {
    public static boolean enabled = false;
}
