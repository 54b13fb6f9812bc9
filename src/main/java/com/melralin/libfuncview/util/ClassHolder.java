/*
 * Holds a public static debug flag and four private static Class slots that start as null; only
 * the first slot has a getter.
 */
package com.melralin.libfuncview.util;

public class ClassHolder {

    public static boolean debugEnabled = false;

    private static Class primaryClass = null;
    private static Class secondaryClass = null;
    private static Class tertiaryClass = null;
    private static Class quaternaryClass = null;

    public static Class getPrimaryClass() {
        return primaryClass;
    }

}
