/*
 * Collects ad statistic fields through a fluent Builder and flattens them into one "|"-separated
 * string for Statistic to upload. The protocol and function id travel separately, with defaults
 * when they are blank.
 */
package com.jalnotia.ads;

import android.content.Context;

import com.jalnotia.util.ConfigReader;

public class StatisticBuild {
	private String protocol;
	private String funId;
	private String resId;
	private String operateId;
	private String result;
	private String adStyle;
	private String adType;
	private String fbTitle;
	private String fbImage;
	private String fbClickUrl;
	private String aId;
	private String remarks;
	private String lockType;
	private String adPlacement;
	private String os;
	private String fbDes;
	private String fbAdType;
	private String fbCallToAction;
	private String adLoadTime;
	private String commerceStyle;
	private String[] customs;
	private String[] allParams;

	/**
	 * A null or whitespace-only funId yields "2".
	 */
	public String getFunId() {
		return (emptyIfBlank(funId).equals("")) ? "2" : funId;
	}

	/**
	 * A null or whitespace-only protocol yields "73".
	 */
	public String getProtocol() {
		return (emptyIfBlank(protocol).equals("")) ? "73" : protocol;
	}

	public static class Builder {
		private String protocol;
		private String funId;
		private String resId;
		private String operateId;
		private String result;
		private String adStyle;
		private String adType;
		private String fbTitle;
		private String fbImage;
		private String fbClickUrl;
		private String aId;
		private String remarks;
		private String lockType;
		private String adPlacement;
		private String os;
		private String fbDes;
		private String fbAdType;
		private String fbCallToAction;
		private String adLoadTime;
		private String commerceStyle;
		private String[] customs;
		private String[] allParams;

		public Builder setProtocol(String protocol) {
			this.protocol = protocol;
			return this;
		}

		public Builder setFunId(String funId) {
			this.funId = funId;
			return this;
		}

		public Builder setResId(String resId) {
			this.resId = resId;
			return this;
		}

		public Builder setOperateId(String operateId) {
			this.operateId = operateId;
			return this;
		}

		public Builder setResult(String result) {
			this.result = result;
			return this;
		}

		public Builder setAdStyle(String adStyle) {
			this.adStyle = adStyle;
			return this;
		}

		/**
		 * Values "1" to "5" are kept as given. A null context or a blank value leaves the previous
		 * adType unchanged.
		 */
		public Builder setAdType(String adType, Context context) {
			if("1".equals(adType) || "2".equals(adType) || "3".equals(adType) || "4".equals(adType) || "5".equals(adType)){
				this.adType = adType;
			} else if(context != null && !"".equals(emptyIfBlank(adType))) {
				// other values are looked up as a stored key, defaulting to "0"
				this.adType = (String) ConfigReader.get(context.getApplicationContext(),adType,"0");
			}
			return this;
		}

		public Builder setFbTitle(String fbTitle) {
			// "|" is the field separator in getData, so it is replaced by "*" in titles. A blank
			// title is stored as given, so null stays null.
			this.fbTitle = ("".equals(emptyIfBlank(fbTitle))) ? fbTitle : fbTitle.replace("|", "*");
			return this;
		}

		public Builder setFbImage(String fbImage) {
			this.fbImage = fbImage;
			return this;
		}

		public Builder setFbClickUrl(String fbClickUrl) {
			this.fbClickUrl = fbClickUrl;
			return this;
		}

		public Builder setaId(String aId) {
			this.aId = aId;
			return this;
		}

		public Builder setRemarks(String remarks) {
			this.remarks = remarks;
			return this;
		}

		public Builder setLockType(String lockType) {
			this.lockType = lockType;
			return this;
		}

		public Builder setAdPlacement(String adPlacement) {
			this.adPlacement = adPlacement;
			return this;
		}

		public Builder setOs(String os) {
			this.os = os;
			return this;
		}

		public Builder setFbDes(String fbDes) {
			this.fbDes = fbDes;
			return this;
		}

		public Builder setFbAdType(String fbAdType) {
			this.fbAdType = fbAdType;
			return this;
		}

		public Builder setFbCallToAction(String fbCallToAction) {
			this.fbCallToAction = fbCallToAction;
			return this;
		}

		public Builder setAdLoadTime(String adLoadTime) {
			this.adLoadTime = adLoadTime;
			return this;
		}

		public Builder setCommerceStyle(String commerceStyle) {
			this.commerceStyle = commerceStyle;
			return this;
		}

		public Builder setCustoms(String... customs) {
			this.customs = customs;
			return this;
		}

		public Builder setAllParams(String... allParams) {
			this.allParams = allParams;
			return this;
		}

		public StatisticBuild build() {
			return new StatisticBuild(this);
		}

		public Builder() {

		}
	}

	public StatisticBuild(Builder builder) {
		this.protocol = builder.protocol;
		this.funId = builder.funId;
		this.resId = builder.resId;
		this.operateId = builder.operateId;
		this.result = builder.result;
		this.adStyle = builder.adStyle;
		this.adType = builder.adType;
		this.fbTitle = builder.fbTitle;
		this.fbImage = builder.fbImage;
		this.fbClickUrl = builder.fbClickUrl;
		this.aId = builder.aId;
		this.remarks = builder.remarks;
		this.lockType = builder.lockType;
		this.adPlacement = builder.adPlacement;
		this.os = builder.os;
		this.fbDes = builder.fbDes;
		this.fbAdType = builder.fbAdType;
		this.fbCallToAction = builder.fbCallToAction;
		this.adLoadTime = builder.adLoadTime;
		this.commerceStyle = builder.commerceStyle;
		this.customs = builder.customs;
		this.allParams = builder.allParams;
	}

	/**
	 * Maps null and whitespace-only strings to "", so missing fields become empty slots in
	 * getData.
	 */
	private static String emptyIfBlank(String string) {
		if (string == null || string.trim().length() == 0)
			return "";
		return string;
	}

	/**
	 * A non-empty allParams replaces every named field and customs. Otherwise the 18 fixed fields
	 * come first, then any customs. Each value is followed by "|", including the last. Example:
	 * with only resId "a" set, the result is "a" followed by 18 "|". allParams("x", " ") gives
	 * "x||".
	 */
	public String getData() {
		StringBuffer sb = new StringBuffer();
		if (allParams != null && allParams.length > 0) {
			for (String str : allParams) {
				sb.append(emptyIfBlank(str)).append("|");
			}
		} else {
			sb.append(emptyIfBlank(resId)).append("|");
			sb.append(emptyIfBlank(operateId)).append("|");
			sb.append(emptyIfBlank(result)).append("|");
			sb.append(emptyIfBlank(adStyle)).append("|");
			sb.append(emptyIfBlank(adType)).append("|");
			sb.append(emptyIfBlank(fbTitle)).append("|");
			sb.append(emptyIfBlank(fbImage)).append("|");
			sb.append(emptyIfBlank(fbClickUrl)).append("|");
			sb.append(emptyIfBlank(aId)).append("|");
			sb.append(emptyIfBlank(remarks)).append("|");
			sb.append(emptyIfBlank(lockType)).append("|");
			sb.append(emptyIfBlank(adPlacement)).append("|");
			sb.append(emptyIfBlank(os)).append("|");
			sb.append(emptyIfBlank(fbDes)).append("|");
			sb.append(emptyIfBlank(fbAdType)).append("|");
			sb.append(emptyIfBlank(fbCallToAction)).append("|");
			sb.append(emptyIfBlank(adLoadTime)).append("|");
			sb.append(emptyIfBlank(commerceStyle)).append("|");
			if (customs != null && customs.length > 0) {
				for (String str : customs) {
					sb.append(emptyIfBlank(str)).append("|");
				}
			}
		}
		return sb.toString();
	}
}
