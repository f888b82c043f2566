// Stand-in for the StartApp ad SDK, which no registry here serves: a back press shows no ad.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd
{
	/**
	 * The context is never used, whereas the SDK uses it to show its ad.
	 */
	public static void onBackPressed(Context context)
	{
	}
}
