/*
 * Declares an empty class used as AdCache's value type.
 */
package org.cyvirix.libnativemanager.cache;

public class CachedAd {
}
