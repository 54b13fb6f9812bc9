/*
 * Holds one recommended-app record and builds lists of them from a JSON response. parseList walks
 * the array under "data" and creates one instance per element. For each key that is present and
 * not JSON null, it copies the string through the matching setter. Fields whose keys are absent or
 * null stay null. Getters exist only for the name, package, start activity and square icon path.
 */
package org.cyvirix.lib.recapp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendApp {
	private String appName = null; // 被推荐应用名
	private String packageName = null; // 包名
	private String startActivity = null; // 应用Activity
	private String iconSquarePath = null; // 正方形图标地址
	private String iconRoundPath = null; // 圆形图标地址
	private String iconOtherPath = null; // 其他图标地址
	private String reserved = null; // 保留字段
	private String imagePath = null; // 应用推荐图的地址
	private String appText = null; // 应用推荐文字消息
	private String okBtnText = null; // 确定按钮文字
	private String cancelBtnText = null; // 取消按钮文字
	private String idFlag = null; // 区分推荐第一方二方三方的应用 标识
	private String beRecOrder = null; // 推荐的排序位置
	private String backup1 = null; // 备用字段1
	private String backup2 = null; // 备用字段2
	private String backup3 = null; // 备用字段3
	private String backup4 = null; // 备用字段4

	public void setAppName(String name) {
		appName = name;
	}

	public String getAppName() {
		return appName;
	}

	public void setPackageName(String packg) {
		packageName = packg;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setStartActivity(String startActivity) {
		this.startActivity = startActivity;
	}

	public String getStartActivity() {
		return startActivity;
	}

	public void setAppText(String appText) {
		this.appText = appText;
	}

	public void setOkBtnText(String okBtnText) {
		this.okBtnText = okBtnText;
	}

	public void setCancelBtnText(String cancelBtnText) {
		this.cancelBtnText = cancelBtnText;
	}

	public void setIdFlag(String idFlag) {
		this.idFlag = idFlag;
	}

	public void setIconSquarePath(String path) {
		iconSquarePath = path;
	}

	public String getIconSquarePath() {
		return iconSquarePath;
	}

	public void setIconRoundPath(String path) {
		iconRoundPath = path;
	}

	public void setIconOtherPath(String path) {
		iconOtherPath = path;
	}

	public void setImagePath(String path) {
		imagePath = path;
	}

	public void setBeRecOrder(String order) {
		beRecOrder = order;
	}

	public void setBackup1(String backup1) {
		this.backup1 = backup1;
	}

	public void setBackup2(String backup2) {
		this.backup2 = backup2;
	}

	public void setBackup3(String backup3) {
		this.backup3 = backup3;
	}

	public void setBackup4(String backup4) {
		this.backup4 = backup4;
	}

	/**
	 * Returns null rather than an empty list when "data" is missing, is not an array, is empty, or
	 * when any element fails to parse, because every exception is swallowed. For example,
	 * {"data":[]} gives null, and {"data":[{"beRecAppName":"X"}]} gives one item whose name is "X"
	 * and whose other fields are null. A null json argument also ends in null through the catch.
	 */
	public static List<RecommendApp> parseList(JSONObject json) {
		List<RecommendApp> recList = null;
		try {
			// getJSONArray throws when the key is absent or is not an array, and the catch turns
			// that into a null result.
			JSONArray jsonArray = json.getJSONArray("data");
			if (jsonArray != null && jsonArray.length() > 0) {
				// only published once every item has been parsed
				List<RecommendApp> parsedList = new ArrayList<RecommendApp>();
				for (int i = 0; i < jsonArray.length(); i++) {
					// getJSONObject throws if an element is not an object, which aborts the whole
					// parse, not just this item.
					JSONObject itemJson = jsonArray.getJSONObject(i);
					RecommendApp recApp = new RecommendApp();
					// isNull is true both for a missing key and for an explicit JSON null, so
					// either case leaves the field at its default null.
					if (!itemJson.isNull("beRecAppName")) {
						recApp.setAppName(itemJson.getString("beRecAppName"));
					}

					if (!itemJson.isNull("beRecAppPackageName")) {
						recApp.setPackageName(itemJson.getString("beRecAppPackageName"));
					}

					if (!itemJson.isNull("beRecAppStartActivity")) {
						recApp.setStartActivity(itemJson.getString("beRecAppStartActivity"));
					}

					if (!itemJson.isNull("iconSquarePath")) {
						recApp.setIconSquarePath(itemJson.getString("iconSquarePath"));
					}

					if (!itemJson.isNull("iconRoundPath")) {
						recApp.setIconRoundPath(itemJson.getString("iconRoundPath"));
					}

					if (!itemJson.isNull("iconOtherPath")) {
						recApp.setIconOtherPath(itemJson.getString("iconOtherPath"));
					}

					if (!itemJson.isNull("imagePath")) {
						recApp.setImagePath(itemJson.getString("imagePath"));
					}

					if (!itemJson.isNull("appText")) {
						recApp.setAppText(itemJson.getString("appText"));
					}

					if (!itemJson.isNull("okBtnText")) {
						recApp.setOkBtnText(itemJson.getString("okBtnText"));
					}

					if (!itemJson.isNull("cancelBtnText")) {
						recApp.setCancelBtnText(itemJson.getString("cancelBtnText"));
					}

					if (!itemJson.isNull("idFlag")) {
						recApp.setIdFlag(itemJson.getString("idFlag"));
					}

					if (!itemJson.isNull("beRecOrder")) {
						recApp.setBeRecOrder(itemJson.getString("beRecOrder"));
					}

					if (!itemJson.isNull("backup1")) {
						recApp.setBackup1(itemJson.getString("backup1"));
					}

					if (!itemJson.isNull("backup2")) {
						recApp.setBackup2(itemJson.getString("backup2"));
					}

					if (!itemJson.isNull("backup3")) {
						recApp.setBackup3(itemJson.getString("backup3"));
					}

					if (!itemJson.isNull("backup4")) {
						recApp.setBackup4(itemJson.getString("backup4"));
					}
					parsedList.add(recApp);
				}
				recList = parsedList;
			}
		} catch (Exception e) {

		}
		return recList;
	}

}
