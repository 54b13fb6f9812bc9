/*
 * Declares a memberless interface, so implementing it adds no methods.
 */
package org.cyvirix.libnativemanager;

public interface NativeAdMarker {
	
}
