/*
 * Runs the app's start screen. It sets up the StartApp SDK and a Google Mobile Ads banner, then
 * sends three buttons to one click handler. That handler opens BackChangerActivity or the
 * MyGallery grid, or shares a text message that ends with Constant.AppUrl through the system
 * chooser.
 */
package com.solletor.art.photoframes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solletor.art.photoframes.constant.Constant;
import com.solletor.art.photoframes.gallery.MyGallery;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class MainActivity extends Activity implements View.OnClickListener
{
	private Button startBtn, myWork, share;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The no-title feature must be requested before setContentView; the platform rejects
		// window features once the content view has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		// Initialises the StartApp SDK at creation, before onBackPressed later calls StartAppAd.
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);

		LinearLayout adLayout = (LinearLayout) findViewById(R.id.adlayout);

		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		// The banner is attached to the layout before its first request, so the loaded ad has a
		// place to appear.
		adLayout.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		startBtn = (Button) findViewById(R.id.startBtn);
		myWork = (Button) findViewById(R.id.myWork);
		share = (Button) findViewById(R.id.moreBtn);

		startBtn.setOnClickListener(this);
		myWork.setOnClickListener(this);
		share.setOnClickListener(this);

	}

	@Override
	public void onClick(View v)
	{
		// All three buttons share this listener and are told apart by view ID. Any other ID falls
		// to the default case and does nothing.
		switch (v.getId())
		{
			case R.id.startBtn:
				Intent intent = new Intent(this, BackChangerActivity.class);
				startActivity(intent);
				break;
			case R.id.myWork:
				Intent intent2 = new Intent(this, MyGallery.class);
				startActivity(intent2);
				break;

			case R.id.moreBtn:
				btnShareOnClick();
				break;

			default:
				break;
		}
	}

	@Override
	public void onBackPressed()
	{
		// The StartApp back-press hook runs first, because super.onBackPressed finishes the
		// activity.
		StartAppAd.onBackPressed(this);
		super.onBackPressed();
	}

	private void btnShareOnClick()
	{
		String sharemsg = Constant.AppUrl;
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		share.setType("text/plain");
		// When the task is reset from the launcher, this flag clears whichever activity handles
		// the share, so the user comes back to this app rather than the sharing app.
		share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		// Add data to the intent, the receiving app will decide
		// what to do with it.
		share.putExtra(Intent.EXTRA_SUBJECT, "Digital Art Photo Frames");
		share.putExtra(Intent.EXTRA_TEXT, "Digital Frames to Make your pix within Digital Frames. Download it today from\n" + sharemsg);
		// createChooser shows the app picker every time, even if the user has set a default
		// handler for ACTION_SEND.
		startActivity(Intent.createChooser(share, "Share this app via"));
	}

}
