/*
 * Holds one promoted app per VideoExitAllData object, with its name, package and icon address,
 * plus a static list of them shared across screens.
 */
package com.telnono.video.caller.mobile.location;

import java.util.ArrayList;

/**
 * The promoted apps fetched by the home screen, kept for the exit screen.
 */
public class VideoExitItem {

	public static class VideoExitAllData {
		/**
		 * Starts empty, so getLinkData returns an empty list before anything is stored.
		 */
		static ArrayList<VideoExitAllData> linkData = new ArrayList<VideoExitAllData>();
		String appName, pkgName, appIcon;

		public static void setLinkData(ArrayList<VideoExitAllData> data) {
			// Replaces the reference, so callers of getLinkData get this same list object.
			linkData = data;
		}

		public static ArrayList<VideoExitAllData> getLinkData() {
			return linkData;
		}

		public String getAppName() {
			return appName;
		}

		public void setAppName(String appName) {
			this.appName = appName;
		}

		public String getPkgName() {
			return pkgName;
		}

		public void setPkgName(String pkgName) {
			this.pkgName = pkgName;
		}

		public String getAppIcon() {
			return appIcon;
		}

		public void setAppIcon(String appIcon) {
			this.appIcon = appIcon;
		}
	}
}
