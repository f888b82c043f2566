/*
 * Shows one saved picture from the DigitalArtGallery folder. The file name arrives in the "ImgUrl"
 * extra and is joined to external storage when it is mounted, or to the app's files directory
 * otherwise. Three buttons then delete the file after confirmation, email it as an attachment, or
 * share a link to the app. A successful delete sets the static flag deleted and closes the screen;
 * MyGallery's onStart reads that flag to reload its grid. The banner's container is hidden when
 * there is no network.
 */
package com.solletor.art.photoframes.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.solletor.art.photoframes.R;
import com.solletor.art.photoframes.constant.Constant;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class ImageDetail extends Activity implements View.OnClickListener
{

	private ImageView mainImageView;

	private ImageView delButton;

	private ImageView mailButton;

	RelativeLayout rlMenu;

	private ImageView shareButton;

	private String imgUrl = null;

	private String newFolder = "/DigitalArtGallery/";

	/**
	 * This flag is static, so MyGallery can read it with no reference to this activity. It is set
	 * only after File.delete succeeds, and MyGallery puts it back to false once it starts a
	 * reload.
	 */
	public static boolean deleted = false;

	/**
	 * Read once, when each instance is created, and used only when isSdPresent reports mounted
	 * storage.
	 */
	private String extStorageDirectory = Environment.getExternalStorageDirectory().toString();

	private LinearLayout adLayout;
	private AdView adview;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.image_detail);

		rlMenu = (RelativeLayout) findViewById(R.id.menuBottom);
		rlMenu.bringToFront();

		RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.AddRelativeLayout);

		// Any exception during setup is shown as a toast of its text, and the remaining steps are
		// skipped. This can leave the buttons without listeners.
		try
		{
			adview = new AdView(this);
			adview.setAdSize(AdSize.BANNER);
			adview.setAdUnitId(getString(R.string.adMobId));
			adLayout = (LinearLayout) findViewById(R.id.adLayout);
			adLayout.addView(adview);
			AdRequest adRequest = new AdRequest.Builder().build();
			adview.loadAd(adRequest);
			// The ad request is made either way; connectivity decides only whether its container
			// is shown.
			if (isOnline())
			{
				adContainer.setVisibility(View.VISIBLE);
			}
			else
			{
				adContainer.setVisibility(View.GONE);
			}

			mainImageView = (ImageView) findViewById(R.id.mainImageView);
			delButton = (ImageView) findViewById(R.id.delButton);
			mailButton = (ImageView) findViewById(R.id.mailButton);
			shareButton = (ImageView) findViewById(R.id.shareButton);

			Bundle exBundle = getIntent().getExtras();
			if (exBundle != null)
			{
				imgUrl = exBundle.getString("ImgUrl");
			}

			// Only the bare file name is passed in. For example, "a.jpg" becomes the external
			// storage root + "/DigitalArtGallery/a.jpg", and later deletion and email use that
			// same full path.
			if (isSdPresent())
			{
				imgUrl = extStorageDirectory + newFolder + imgUrl;
			}
			else
			{
				imgUrl = getFilesDir() + newFolder + imgUrl;
			}

			if (imgUrl != null)
			{
				// decodeFile returns null for a missing or undecodable file, and setting a null
				// bitmap leaves the view empty.
				Bitmap bi = BitmapFactory.decodeFile(imgUrl);
				mainImageView.setImageBitmap(bi);
			}

			delButton.setOnClickListener(this);
			mailButton.setOnClickListener(this);
			shareButton.setOnClickListener(this);

		}
		catch (Exception e)
		{
			Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Returns true only for the MEDIA_MOUNTED state, so a read-only mount counts as no storage,
	 * and the app's files directory is used instead.
	 */
	public static boolean isSdPresent()
	{

		return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{

			case R.id.delButton:
				confirmDelete();
				break;

			case R.id.mailButton:
				sendemail();
				break;

			case R.id.shareButton:
				btnShareOnClick();
				break;

			default:
				break;
		}
	}

	/**
	 * A network that is still connecting counts as online. No active network returns false.
	 */
	public boolean isOnline()
	{
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting())
		{
			return true;
		}
		return false;
	}

	/**
	 * Builds a mail intent that attaches the picture as a file Uri and carries a body whose link
	 * part is a clickable URLSpan. Any failure, such as a rejected Uri, is shown as a toast.
	 */
	private void sendemail()
	{
		try
		{
			File photo = new File(imgUrl);
			Uri imageuri = Uri.fromFile(photo);

			String url = Constant.AppUrl;
			SpannableStringBuilder builder = new SpannableStringBuilder();
			builder.append("Natural Frames For Photos App Available here..Play Link");
			// save the length of url string before appending
			int start = builder.length();
			builder.append(url);
			// save the length of entire string after url has been appended
			int end = builder.length();
			// now set the appropriate span so that it will appear as link in
			// mail body
			builder.setSpan(new URLSpan(url), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			String[] recipients = { "mymail@mail.example", "" };
			emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Sample mail");
			emailIntent.putExtra(Intent.EXTRA_STREAM, imageuri);
			emailIntent.putExtra(Intent.EXTRA_TEXT, builder);
			emailIntent.setType("text/html");
			emailIntent.setType("image/JPEG");

			startActivity(Intent.createChooser(emailIntent, "Send mail client :"));

		}
		catch (Exception e)
		{
			Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Asks before deleting. On "Yes" the dialog is closed first, then the file at imgUrl is
	 * deleted. On success, deleted is set and the activity finishes, which returns the user to the
	 * gallery; a failed delete only shows "error".
	 */
	private void confirmDelete()
	{

		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
		builder.setTitle("Remove Option!");
		builder.setMessage("Are You sure to want to deleted ?");
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.cancel();
				File fileDel = new File(imgUrl);
				boolean isDeleted = fileDel.delete();
				if (isDeleted)
				{
					deleted = true;
					finish();
				}
				else
				{
					Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_LONG).show();
				}
			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.cancel();
			}
		});

		android.app.AlertDialog alert = builder.create();
		alert.show();

	}

	/**
	 * Shares plain text, not the image. The Play link is appended after the fixed sentence.
	 */
	private void btnShareOnClick()
	{
		String sharemsg = Constant.AppUrl;
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		share.setType("text/plain");
		share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		// Add data to the intent, the receiving app will decide
		// what to do with it.
		share.putExtra(Intent.EXTRA_SUBJECT, "Natural Frames For Photos App");
		share.putExtra(Intent.EXTRA_TEXT, "Natural Frames For Photos Available here..Play Link " + sharemsg);
		startActivity(Intent.createChooser(share, "Share this app via"));
	}

	/**
	 * Unlike isOnline, this returns true for any active network, even one that is not yet
	 * connected.
	 */
	private boolean isNetworkConnected()
	{
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null)
		{
			// There are no active networks.
			return false;
		}
		else
		{
			return true;
		}
	}

}
