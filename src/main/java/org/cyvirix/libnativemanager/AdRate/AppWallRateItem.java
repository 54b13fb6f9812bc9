/*
 * Holds only a nested position enum, with the same seven constants as AdRateItem's.
 */
package org.cyvirix.libnativemanager.AdRate;

public class AppWallRateItem {
	public enum AdPosition {
		HomeTop, ExitApp, ExitPage, SharePage, MainPage, HomeButton, None
	}
}
