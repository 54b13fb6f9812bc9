/*
 * Holds one global switch: a static mutable boolean starting false.
 */
package com.melralin.libsquare;

public class SquareFlags {

	public static boolean enabled = false;
}
