// Stand-in for the Google Mobile Ads SDK's banner view, which no registry here serves: an empty
// layout that shows and loads nothing. Only the members that the app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout
{
	public AdView(Context context)
	{
		super(context);
	}

	public void setAdSize(AdSize adSize)
	{
	}

	public void setAdUnitId(String adUnitId)
	{
	}

	/**
	 * The SDK's loadAd throws IllegalStateException unless size and unit ID were set; this checks
	 * nothing.
	 */
	public void loadAd(AdRequest adRequest)
	{
	}
}
