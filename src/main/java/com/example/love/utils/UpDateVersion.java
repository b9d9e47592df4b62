/*
 * Reads the installed app's version name from the package manager, returning an empty string when
 * the package can't be found.
 */
package com.example.love.utils;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;

public class UpDateVersion {

	/** 当前应用的版本名（versionName），取不到时返回 "" */
	public static String getVerName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			return "";
		}
	}
}
