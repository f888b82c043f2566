// Stand-in for the StartApp ad SDK, which no registry here serves: init does nothing.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK
{
	/**
	 * All four arguments are ignored, whereas the SDK's init registers the app's IDs.
	 */
	public static void init(Context context, String developerId, String appId, boolean returnAds)
	{
	}
}
