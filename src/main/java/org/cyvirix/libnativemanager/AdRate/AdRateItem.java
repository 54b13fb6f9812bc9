/*
 * Stores per-ad-network rate settings for one ad slot and builds a list of them from a JSON
 * config. parseAdRateItems walks ad_control, then the native_ad object, then its native_ad array,
 * and makes one AdRateItem per array element, filling it through the setters. Each field starts at
 * a default, so a key that is missing, JSON null or unparsable leaves that default in place. A
 * failure while walking the structure discards the whole result, and the method returns null
 * instead of a partial list.
 */
package org.cyvirix.libnativemanager.AdRate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdRateItem {

	/**
	 * Per-network rates default to 100 and keep that value unless the matching JSON key parses as
	 * an int.
	 */
	private int facebookRate = 100;
	private int dapRate = 100;
	/**
	 * Unlike the other network rates, this one defaults to 50, so an entry without a kikaRate key
	 * ends up with 50, not 100.
	 */
	private int kikaRate = 50;
	private int batmobRate = 100;
	private int yeahmobRate = 100;
	private int soloRate = 100;
	private int altmobRate = 100;
	private int mobjoyRate = 100;
	private int pubnativeRate = 100;
	private int mobvistaRate = 100;
	private int mobPowerRate = 100;
	private int selfAdRate = 100;
	private int admobRate = 100;
	private int mopubRate = 100;

	/**
	 * Filled from the JSON keys with a lowercase "noload" prefix, e.g. "noloaddapRate" sets
	 * noLoadDapRate; each defaults to 100 like the main rates.
	 */
	private int noLoadDapRate = 100;
	private int noLoadKikaRate = 100;
	private int noLoadBatmobRate = 100;
	private int noLoadYeahmobRate = 100;
	private int noLoadSoloRate = 100;
	private int noLoadAltmobRate = 100;
	private int noLoadMobjoyRate = 100;
	private int noLoadPubnativeRate = 100;
	private int noLoadMobvistaRate = 100;
	private int noLoadMobPowerRate = 100;
	private int noLoadSelfAdRate = 100;
	private int noLoadAdmobRate = 100;
	private int noLoadMopubRate = 100;

	/**
	 * Becomes true only when the entry's isFbCanAllViewClick value is exactly the string "true";
	 * any other value leaves it false.
	 */
	private boolean fbCanAllViewClick = false;

	/**
	 * Default HomeTop is kept when the entry has no "flag" key, whereas an unrecognised flag
	 * string sets None instead.
	 */
	private AdPosition position = AdPosition.HomeTop;

	/**
	 * -1 is kept when fbClickRate or ClickRate is absent, null or not a valid int.
	 */
	private int fbClickRate = -1;
	private int clickRate = -1;

	/**
	 * Stays null unless the entry has a non-null facebookID key; the string is stored without any
	 * parsing.
	 */
	private String facebookId = null;

	/**
	 * Like every setter here, it stores the value as given, with no range check, so negative
	 * numbers or values above 100 from the JSON are kept unchanged.
	 */
	public void setFacebookRate(int facebookRate) {
		this.facebookRate = facebookRate;
	}

	public int getFacebookRate() {
		return facebookRate;
	}

	public void setDapRate(int dapRate) {
		this.dapRate = dapRate;
	}

	public int getDapRate() {
		return dapRate;
	}

	/**
	 * parseAdRateItems maps the lowercase flag strings "hometop", "exitapp", "exitpage",
	 * "sharepage", "mainpage" and "homebutton" onto the first six constants; None catches every
	 * other flag.
	 */
	public enum AdPosition {
		HomeTop, ExitApp, ExitPage, SharePage, MainPage, HomeButton, None
	}

	public void setMobPowerRate(int mobPowerRate) {
		this.mobPowerRate = mobPowerRate;
	}

	public int getMobPowerRate() {
		return mobPowerRate;
	}

	public void setPubnativeRate(int pubnativeRate) {
		this.pubnativeRate = pubnativeRate;
	}

	public int getPubnativeRate() {
		return pubnativeRate;
	}

	public void setMobvistaRate(int mobvistaRate) {
		this.mobvistaRate = mobvistaRate;
	}

	public int getMobvistaRate() {
		return mobvistaRate;
	}

	public void setKikaRate(int kikaRate) {
		this.kikaRate = kikaRate;
	}

	public int getKikaRate() {
		return kikaRate;
	}

	public void setBatmobRate(int batmobRate) {
		this.batmobRate = batmobRate;
	}

	public int getBatmobRate() {
		return batmobRate;
	}

	public void setYeahmobRate(int yeahmobRate) {
		this.yeahmobRate = yeahmobRate;
	}

	public int getYeahmobRate() {
		return yeahmobRate;
	}

	public void setSoloRate(int soloRate) {
		this.soloRate = soloRate;
	}

	public int getSoloRate() {
		return soloRate;
	}

	public void setMobjoyRate(int mobjoyRate) {
		this.mobjoyRate = mobjoyRate;
	}

	public int getMobjoyRate() {
		return mobjoyRate;
	}

	public void setAltmobRate(int altmobRate) {
		this.altmobRate = altmobRate;
	}

	public int getAltmobRate() {
		return altmobRate;
	}

	public void setAdmobRate(int admobRate) {
		this.admobRate = admobRate;
	}

	public int getAdmobRate() {
		return admobRate;
	}

	public void setMopubRate(int mopubRate) {
		this.mopubRate = mopubRate;
	}

	public int getMopubRate() {
		return mopubRate;
	}

	public void setSelfAdRate(int selfAdRate) {
		this.selfAdRate = selfAdRate;
	}

	public int getSelfAdRate() {
		return selfAdRate;
	}

	public void setNoLoadDapRate(int noLoadDapRate) {
		this.noLoadDapRate = noLoadDapRate;
	}

	public void setNoLoadMobPowerRate(int noLoadMobPowerRate) {
		this.noLoadMobPowerRate = noLoadMobPowerRate;
	}

	public void setNoLoadPubnativeRate(int noLoadPubnativeRate) {
		this.noLoadPubnativeRate = noLoadPubnativeRate;
	}

	public void setNoLoadMobvistaRate(int noLoadMobvistaRate) {
		this.noLoadMobvistaRate = noLoadMobvistaRate;
	}

	public void setNoLoadKikaRate(int noLoadKikaRate) {
		this.noLoadKikaRate = noLoadKikaRate;
	}

	public void setNoLoadBatmobRate(int noLoadBatmobRate) {
		this.noLoadBatmobRate = noLoadBatmobRate;
	}

	public void setNoLoadYeahmobRate(int noLoadYeahmobRate) {
		this.noLoadYeahmobRate = noLoadYeahmobRate;
	}

	public void setNoLoadSoloRate(int noLoadSoloRate) {
		this.noLoadSoloRate = noLoadSoloRate;
	}

	public void setNoLoadMobjoyRate(int noLoadMobjoyRate) {
		this.noLoadMobjoyRate = noLoadMobjoyRate;
	}

	public void setNoLoadAltmobRate(int noLoadAltmobRate) {
		this.noLoadAltmobRate = noLoadAltmobRate;
	}

	public void setNoLoadSelfAdRate(int noLoadSelfAdRate) {
		this.noLoadSelfAdRate = noLoadSelfAdRate;
	}

	public void setNoLoadAdmobRate(int noLoadAdmobRate) {
		this.noLoadAdmobRate = noLoadAdmobRate;
	}

	public void setNoLoadMopubRate(int noLoadMopubRate) {
		this.noLoadMopubRate = noLoadMopubRate;
	}

	public void setFacebookId(String facebookId) {
		this.facebookId = facebookId;
	}

	public void setFbClickRate(int fbClickRate) {
		this.fbClickRate = fbClickRate;
	}

	public void setClickRate(int clickRate) {
		this.clickRate = clickRate;
	}

	public void setFbCanAllViewClick(boolean fbCanAllViewClick) {
		this.fbCanAllViewClick = fbCanAllViewClick;
	}

	/**
	 * Assigns whatever it is given, null included; parseAdRateItems only ever passes one of the
	 * enum constants.
	 */
	public void setPosition(AdPosition position) {
		this.position = position;
	}

	public AdPosition getPosition() {
		return position;
	}

	/**
	 * Returns null when jNObject is null, when any of the three nested keys is missing, when the
	 * array is empty, or when an element throws outside its per-field try. Otherwise it returns
	 * one item per array element, in array order.
	 */
	public static List<AdRateItem> parseAdRateItems(JSONObject jNObject) {

		List<AdRateItem> adRates = null;

		try {

			JSONObject jobj_ad = jNObject.getJSONObject("ad_control");
			JSONObject jobj_platform = jobj_ad.getJSONObject("native_ad");
			// The array sits under a key with the same name as its parent object, so the path is
			// ad_control.native_ad.native_ad.
			JSONArray array = jobj_platform.getJSONArray("native_ad");

			// An empty array leaves adRates null, so callers get the same null for an empty config
			// as for a broken one.
			if (array != null && array.length() > 0) {
				// the result is only published once every entry has been parsed
				List<AdRateItem> items = new ArrayList<AdRateItem>();
				for (int i = 0; i < array.length(); i++) {
					// If an element is not a JSON object this throws, the outer catch swallows it,
					// and no items are returned at all.
					JSONObject jobj = array.getJSONObject(i);

					// A fresh item per element means each entry starts from the defaults, and
					// values never carry over from the previous entry.
					AdRateItem adRateItem = new AdRateItem();

					// isNull is true both for an absent key and for an explicit JSON null, so
					// either case skips the field and keeps its default.
					if (!jobj.isNull("facebookRate")) {
						String value = jobj.getString("facebookRate");
						try {
							// parseInt accepts only a plain decimal int: "80" gives 80, while
							// "80.5", " 80" or a number beyond int range throws. The inner catch
							// swallows that error, so only this field keeps its default.
							int rate = Integer.parseInt(value);
							adRateItem.setFacebookRate(rate);
						} catch (Exception ex) {
						} catch (Throwable ex) {
						}
					}

					if (!jobj.isNull("dapRate")) {
						String value = jobj.getString("dapRate");
						try {
							int rate = Integer.parseInt(value);
							adRateItem.setDapRate(rate);
						} catch (Exception ex) {
						} catch (Throwable ex) {
						}
					}

					// A valid kikaRate replaces the 50 default; a bad value leaves 50 in place.
					if (!jobj.isNull("kikaRate")) {
						String value = jobj.getString("kikaRate");
						try {
							int rate = Integer.parseInt(value);
							adRateItem.setKikaRate(rate);
						} catch (Exception ex) {
						} catch (Throwable ex) {
						}
					}

					if (!jobj.isNull("batmobRate")) {
						String value = jobj.getString("batmobRate");
						try {
							int rate = Integer.parseInt(value);
							adRateItem.setBatmobRate(rate);
						} catch (Exception ex) {
						} catch (Throwable ex) {
						}
					}

					if (!jobj.isNull("soloRate")) {
						String value = jobj.getString("soloRate");
						try {
							int rate = Integer.parseInt(value);
							adRateItem.setSoloRate(rate);
						} catch (Exception ex) {
						} catch (Throwable ex) {
						}
					}

					if (!jobj.isNull("yeahmobRate")) {
						String value = jobj.getString("yeahmobRate");
						try {
							int rate = Integer.parseInt(value);
							adRateItem.setYeahmobRate(rate);
						} catch (Exception ex) {
						} catch (Throwable ex) {
						}
					}

					if (!jobj.isNull("mobvistaRate")) {
						String value = jobj.getString("mobvistaRate");
						try {
							int rate = Integer.parseInt(value);
							adRateItem.setMobvistaRate(rate);
						} catch (Exception ex) {
						} catch (Throwable ex) {
						}
					}

					if (!jobj.isNull("pubnativeRate")) {
						String value = jobj.getString("pubnativeRate");
						try {
							int rate = Integer.parseInt(value);
							adRateItem.setPubnativeRate(rate);
						} catch (Exception ex) {
						} catch (Throwable ex) {
						}
					}

					if (!jobj.isNull("altmobRate")) {
						String value = jobj.getString("altmobRate");
						try {
							int rate = Integer.parseInt(value);
							adRateItem.setAltmobRate(rate);
						} catch (Exception ex) {
						} catch (Throwable ex) {
						}
					}

					if (!jobj.isNull("mobjoyRate")) {
						String value = jobj.getString("mobjoyRate");
						try {
							int rate = Integer.parseInt(value);
							adRateItem.setMobjoyRate(rate);
						} catch (Exception ex) {
						} catch (Throwable ex) {
						}
					}

					if (!jobj.isNull("mobPowerRate")) {
						String value = jobj.getString("mobPowerRate");
						try {
							int rate = Integer.parseInt(value);
							adRateItem.setMobPowerRate(rate);
						} catch (Exception ex) {
						} catch (Throwable ex) {
						}
					}

					if (!jobj.isNull("mopubRate")) {
						String value = jobj.getString("mopubRate");
						try {
							int rate = Integer.parseInt(value);
							adRateItem.setMopubRate(rate);
						} catch (Exception ex) {
						} catch (Throwable ex) {
						}
					}

					if (!jobj.isNull("admobRate")) {
						String value = jobj.getString("admobRate");
						try {
							int rate = Integer.parseInt(value);
							adRateItem.setAdmobRate(rate);
						} catch (Exception ex) {
						} catch (Throwable ex) {
						}
					}

					// Key lookups are case-sensitive, so "noLoadDapRate" written in camel case is
					// not matched and the default stays.
					if (!jobj.isNull("noloaddapRate")) {
						String value = jobj.getString("noloaddapRate");
						try {
							int rate = Integer.parseInt(value);
							adRateItem.setNoLoadDapRate(rate);
						} catch (Exception ex) {
						} catch (Throwable ex) {
						}
					}

					if (!jobj.isNull("noloadkikaRate")) {
						String value = jobj.getString("noloadkikaRate");
						try {
							int rate = Integer.parseInt(value);
							adRateItem.setNoLoadKikaRate(rate);
						} catch (Exception ex) {
						} catch (Throwable ex) {
						}
					}

					if (!jobj.isNull("noloadbatmobRate")) {
						String value = jobj.getString("noloadbatmobRate");
						try {
							int rate = Integer.parseInt(value);
							adRateItem.setNoLoadBatmobRate(rate);
						} catch (Exception ex) {
						} catch (Throwable ex) {
						}
					}

					if (!jobj.isNull("noloadsoloRate")) {
						String value = jobj.getString("noloadsoloRate");
						try {
							int rate = Integer.parseInt(value);
							adRateItem.setNoLoadSoloRate(rate);
						} catch (Exception ex) {
						} catch (Throwable ex) {
						}
					}

					if (!jobj.isNull("noloadyeahmobRate")) {
						String value = jobj.getString("noloadyeahmobRate");
						try {
							int rate = Integer.parseInt(value);
							adRateItem.setNoLoadYeahmobRate(rate);
						} catch (Exception ex) {
						} catch (Throwable ex) {
						}
					}

					if (!jobj.isNull("noloadmobvistaRate")) {
						String value = jobj.getString("noloadmobvistaRate");
						try {
							int rate = Integer.parseInt(value);
							adRateItem.setNoLoadMobvistaRate(rate);
						} catch (Exception ex) {
						} catch (Throwable ex) {
						}
					}

					if (!jobj.isNull("noloadpubnativeRate")) {
						String value = jobj.getString("noloadpubnativeRate");
						try {
							int rate = Integer.parseInt(value);
							adRateItem.setNoLoadPubnativeRate(rate);
						} catch (Exception ex) {
						} catch (Throwable ex) {
						}
					}

					if (!jobj.isNull("noloadaltmobRate")) {
						String value = jobj.getString("noloadaltmobRate");
						try {
							int rate = Integer.parseInt(value);
							adRateItem.setNoLoadAltmobRate(rate);
						} catch (Exception ex) {
						} catch (Throwable ex) {
						}
					}

					if (!jobj.isNull("noloadmobjoyRate")) {
						String value = jobj.getString("noloadmobjoyRate");
						try {
							int rate = Integer.parseInt(value);
							adRateItem.setNoLoadMobjoyRate(rate);
						} catch (Exception ex) {
						} catch (Throwable ex) {
						}
					}

					// Here the key keeps the capital P of mobPower ("noloadmobPowerRate"), unlike
					// the all-lowercase prefix.
					if (!jobj.isNull("noloadmobPowerRate")) {
						String value = jobj.getString("noloadmobPowerRate");
						try {
							int rate = Integer.parseInt(value);
							adRateItem.setNoLoadMobPowerRate(rate);
						} catch (Exception ex) {
						} catch (Throwable ex) {
						}
					}

					if (!jobj.isNull("noloadselfAdRate")) {
						String value = jobj.getString("noloadselfAdRate");
						try {
							int rate = Integer.parseInt(value);
							adRateItem.setNoLoadSelfAdRate(rate);
						} catch (Exception ex) {
						} catch (Throwable ex) {
						}
					}

					if (!jobj.isNull("noloadadmobRate")) {
						String value = jobj.getString("noloadadmobRate");
						try {
							int rate = Integer.parseInt(value);
							adRateItem.setNoLoadAdmobRate(rate);
						} catch (Exception ex) {
						} catch (Throwable ex) {
						}
					}

					if (!jobj.isNull("noloadmopubRate")) {
						String value = jobj.getString("noloadmopubRate");
						try {
							int rate = Integer.parseInt(value);
							adRateItem.setNoLoadMopubRate(rate);
						} catch (Exception ex) {
						} catch (Throwable ex) {
						}
					}

					if (!jobj.isNull("fbClickRate")) {
						String value = jobj.getString("fbClickRate");
						try {
							int rate = Integer.parseInt(value);
							adRateItem.setFbClickRate(rate);
						} catch (Exception ex) {

						} catch (Throwable ex) {

						}
					}

					// The key starts with a capital C ("ClickRate"); an entry spelled "clickRate"
					// leaves clickRate at -1.
					if (!jobj.isNull("ClickRate")) {
						String value = jobj.getString("ClickRate");
						try {
							int rate = Integer.parseInt(value);
							adRateItem.setClickRate(rate);
						} catch (Exception ex) {

						} catch (Throwable ex) {

						}
					}

					if (!jobj.isNull("selfAdRate")) {
						String value = jobj.getString("selfAdRate");
						try {
							int rate = Integer.parseInt(value);
							adRateItem.setSelfAdRate(rate);
						} catch (Exception ex) {

						} catch (Throwable ex) {

						}
					}

					// The key ends in a capital "ID", unlike the other keys, which end in "Rate".
					if (!jobj.isNull("facebookID")) {
						String value = jobj.getString("facebookID");
						try {
							adRateItem.setFacebookId(value);
						} catch (Exception ex) {

						} catch (Throwable ex) {

						}
					}

					if (!jobj.isNull("isFbCanAllViewClick")) {
						String value = jobj.getString("isFbCanAllViewClick");
						try {
							// Only the exact lowercase "true" passes both checks; "True", "1" or
							// "yes" leave the flag false.
							if (value.length() > 3) {
								if (value.equals("true")) {
									adRateItem.setFbCanAllViewClick(true);
								}
							}
						} catch (Exception ex) {

						} catch (Throwable ex) {

						}
					}

					if (!jobj.isNull("flag")) {
						// This read sits outside any inner try, so an exception here reaches the
						// outer catch and the whole method returns null.
						String flag = jobj.getString("flag");
						// Matching is case-sensitive, so "HomeTop" or "EXITAPP" fall through to
						// None.
						if (flag.equals("hometop")) {
							adRateItem.setPosition(AdPosition.HomeTop);
						} else if (flag.equals("exitapp")) {
							adRateItem.setPosition(AdPosition.ExitApp);
						} else if (flag.equals("exitpage")) {
							adRateItem.setPosition(AdPosition.ExitPage);
						} else if (flag.equals("sharepage")) {
							adRateItem.setPosition(AdPosition.SharePage);
						} else if (flag.equals("mainpage")) {
							adRateItem.setPosition(AdPosition.MainPage);
						} else if (flag.equals("homebutton")) {
							adRateItem.setPosition(AdPosition.HomeButton);
						} else {
							adRateItem.setPosition(AdPosition.None);
						}
					}

					// The item is added even when none of its keys parsed, giving an entry made up
					// entirely of defaults.
					items.add(adRateItem);

				}
				// Assigned only after the loop ends, so any exception partway through leaves
				// adRates null rather than holding a partial list.
				adRates = items;

			}
		} catch (Exception e) {
		}
		// Null signals an absent, empty or broken config; a non-null list always holds at least
		// one item.
		return adRates;
	}

}
