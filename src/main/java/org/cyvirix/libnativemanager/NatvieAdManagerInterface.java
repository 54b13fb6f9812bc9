package org.cyvirix.libnativemanager;

/**
 * Contract for a native ad manager that a caller can refresh, hide and query for load success.
 */
public interface NatvieAdManagerInterface {

	void refreshAd();
	void hideAd();
	void setBigImageLightShow(boolean isShow);
	
	/**
	 * ADState is a separate enum from AdRateItem.AdPosition and the names differ, so converting
	 * between them needs an explicit mapping.
	 */
	public static enum ADState {
		HOMETOP,
		SHARE,
    	EXIT,
    	BANNER,
    	BUTTON,
    	SAVE,
    	CHARGE,
    	BACK,
    	GIFT,
    	NONE
    }
	
	boolean getIsShow();
	boolean getIsSuccess();
	String getClassName();
	NatvieAdManagerInterface getNextButtonAdManager();
}
