/*
 * Robolectric tests of MyGallery and ImageDetail against the DigitalArtGallery folder under
 * internal files, which is seeded before each test with two blank 300x240 JPEGs. Gallery tests
 * idle the main looper to deliver the loading result, then click grid items and read the
 * ImageDetail intents they record. Detail tests start ImageDetail with an ImgUrl extra holding a
 * bare file name and press its buttons. Delete dialogs are answered through ShadowAlertDialog, and
 * mail and share are checked through the send intent wrapped in the chooser.
 */
package com.solletor.art.photoframes.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.solletor.art.photoframes.R;
import com.solletor.art.photoframes.constant.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest
{
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * This is the same path that BackChangerActivityTest expects, so both assume that no SD card
	 * is reported.
	 */
	private final File folder = new File(context.getFilesDir(), "DigitalArtGallery");

	@Before
	public void twoPictures() throws Exception
	{
		// The gallery's loading task runs at once, its result on the next idle of the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		folder.mkdirs();
		for (String name : new String[] { "a.jpg", "b.jpg" })
		{
			FileOutputStream out = new FileOutputStream(new File(folder, name));
			// The 300 px width is what detailShowsItsPicture checks later.
			Bitmap.createBitmap(300, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		}
	}

	@Test
	public void galleryShowsEachPictureAndOpensItsDetail()
	{
		assertGridOpensBoth();
	}

	@Test
	public void galleryLeavesOutWhatIsNoPicture()
	{
		// A subdirectory in the folder must not appear in the grid, so it still shows exactly two
		// pictures.
		new File(folder, "sub").mkdir();
		assertGridOpensBoth();
	}

	@Test
	public void detailShowsItsPicture()
	{
		ImageDetail detail = detail("b.jpg");
		Bitmap shown = ((BitmapDrawable) ((ImageView) detail.findViewById(R.id.mainImageView)).getDrawable()).getBitmap();
		assertEquals(300, shown.getWidth());
		// With Robolectric's default network the ad area stays visible; adsHideOffline covers the
		// opposite case.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.AddRelativeLayout).getVisibility());
	}

	@Test
	public void deleteYesRemovesThePictureAndTheGalleryReloads()
	{
		ActivityController<MyGallery> gallery = Robolectric.buildActivity(MyGallery.class).setup();
		showGrid(gallery.get());
		// Pausing and stopping here lets the later restart go through the same callbacks as
		// returning from the detail screen.
		gallery.pause().stop();

		ImageDetail detail = detail("a.jpg");
		answerDelete(detail, DialogInterface.BUTTON_POSITIVE);
		assertFalse(new File(folder, "a.jpg").exists());
		assertTrue(detail.isFinishing());

		// After the delete only b.jpg is left, so the reloaded grid should hold one child.
		gallery.restart().start().resume();
		assertEquals(1, showGrid(gallery.get()).getChildCount());
	}

	@Test
	public void deleteCancelKeepsThePicture()
	{
		ImageDetail detail = detail("a.jpg");
		answerDelete(detail, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(new File(folder, "a.jpg").exists());
		assertFalse(detail.isFinishing());
	}

	@Test
	public void failedDeleteSaysErrorAndStays()
	{
		// gone.jpg is never written, so the delete fails, and the test expects an "error" toast
		// and an activity that stays open.
		ImageDetail detail = detail("gone.jpg");
		answerDelete(detail, DialogInterface.BUTTON_POSITIVE);
		assertEquals("error", ShadowToast.getTextOfLatestToast());
		assertFalse(detail.isFinishing());
	}

	@Test
	public void mailSendsTheFileWithTheAppLink()
	{
		ImageDetail detail = detail("a.jpg");
		detail.findViewById(R.id.mailButton).performClick();
		Intent send = sent(detail);
		assertEquals("image/JPEG", send.getType());
		// The stream is a file Uri built from the folder and the extra's bare name.
		assertEquals(Uri.fromFile(new File(folder, "a.jpg")), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().endsWith(Constant.AppUrl));
	}

	@Test
	public void shareSendsTheAppLink()
	{
		ImageDetail detail = detail("a.jpg");
		detail.findViewById(R.id.shareButton).performClick();
		Intent send = sent(detail);
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(Constant.AppUrl));
	}

	@Test
	public void adsHideOffline()
	{
		// A null active network is how the test makes the device look offline.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals(View.GONE, detail("a.jpg").findViewById(R.id.AddRelativeLayout).getVisibility());
		assertEquals(View.GONE, Robolectric.setupActivity(MyGallery.class).findViewById(R.id.AddRelativeLayout).getVisibility());
	}

	private void assertGridOpensBoth()
	{
		MyGallery gallery = Robolectric.buildActivity(MyGallery.class).setup().get();
		GridView grid = showGrid(gallery);
		assertEquals(2, grid.getChildCount());

		HashSet<String> opened = new HashSet<String>();
		for (int i = 0; i < 2; i++)
		{
			// Each click passes position i and id 0.
			grid.performItemClick(grid.getChildAt(i), i, 0);
			Intent intent = shadowOf(gallery).getNextStartedActivity();
			assertEquals(ImageDetail.class.getName(), intent.getComponent().getClassName());
			opened.add(intent.getStringExtra("ImgUrl"));
		}
		// The opened names are compared as a set, because File.listFiles gives no fixed order.
		assertEquals(new HashSet<String>(Arrays.asList("a.jpg", "b.jpg")), opened);
	}

	private GridView showGrid(MyGallery gallery)
	{
		// The loading task already ran on the direct executor, and idling delivers its posted
		// result before the grid is read.
		shadowOf(Looper.getMainLooper()).idle();
		return (GridView) gallery.findViewById(R.id.gridView);
	}

	private ImageDetail detail(String name)
	{
		Intent intent = new Intent(context, ImageDetail.class).putExtra("ImgUrl", name);
		return Robolectric.buildActivity(ImageDetail.class, intent).setup().get();
	}

	private static void answerDelete(ImageDetail detail, int button)
	{
		detail.findViewById(R.id.delButton).performClick();
		// Idling after the button click lets any work posted by the dialog's handler run before
		// the test asserts.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Intent sent(ImageDetail detail)
	{
		// The chooser is popped from the recorded intents and its wrapped send intent is returned.
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send;
	}
}
