package org.cyvirix.lib.recapp;

/**
 * Kept by the recommend card for its clicks; the card only creates it.
 */
public class ClickTracker {
}
