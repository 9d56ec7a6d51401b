/*
 * Reads the app's name and version name from the Android resources and package manager, and tells
 * whether the device runs a release older than Ice Cream Sandwich.
 */
package com.app.copticreader;

import android.content.pm.PackageManager;
import android.os.Build;

public final class VersionInfo
{
	// Static methods

	public static String getAppNameWithVersion()
	{
		return CopticReader.getInstance().getResources().getString(R.string.app_name) + " " +  getVersionName();
	}

	public static String getVersionName()
	{
		try
		{
			// The lookup is for the app's own package; a NameNotFoundException is rethrown as a
			// ReaderException.
			return CopticReader.getInstance().getPackageManager().getPackageInfo(CopticReader.getInstance().getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			throw new ReaderException(e);
		}
	}

	public static boolean isPreIcs()
	{
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}

}
