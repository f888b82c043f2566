/*
 * Robolectric tests that drive the editor only through its views. They answer the picker intent
 * with a generated photo, tap a thumbnail, save and then decode the written file. Native graphics
 * mode makes Bitmap encoding, decoding and getPixel do real work. The expected folder is the one
 * under internal files, so the tests rely on MyGallery.isSdPresent reporting no card here.
 */
package com.solletor.art.photoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.widget.LinearLayout;

import com.solletor.art.photoframes.constant.Constant;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackChangerActivityTest
{
	/**
	 * JUnit creates a new test instance for each test method, so every test gets a freshly set-up
	 * activity and folder path.
	 */
	private final BackChangerActivity activity = Robolectric.buildActivity(BackChangerActivity.class).setup().get();

	private final File folder = new File(activity.getFilesDir(), "DigitalArtGallery");

	@Test
	public void savesThePhotoInTheTappedFrame() throws Exception
	{
		File photo = new File(activity.getFilesDir(), "photo.png");
		// A solid blue 80x80 photo, saved as PNG so the decoded colours stay exact.
		Bitmap blue = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
		blue.eraseColor(Color.BLUE);
		FileOutputStream out = new FileOutputStream(photo);
		blue.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		activity.findViewById(R.id.photoBtn).performClick();
		ShadowActivity shadow = shadowOf(activity);
		Intent request = shadow.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
		assertEquals("image/*", request.getType());
		// Delivers the picker's result as a file Uri, which the activity's content resolver opens
		// like any other.
		shadow.receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		((LinearLayout) activity.findViewById(R.id.frameList)).getChildAt(5).performClick();
		activity.findViewById(R.id.saveBtn).performClick();

		File[] saved = folder.listFiles();
		// createTempFile gives one new file per save, so a single save leaves exactly one file.
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith(".jpg"));
		Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
		assertEquals(80, picture.getWidth());
		// The frame is stretched over the whole photo, so its top-left colour is expected near the
		// saved corner. The centre at (40,40) is expected to still show the blue photo.
		int frameColour = BitmapFactory.decodeResource(activity.getResources(), Constant.imageGallery[5]).getPixel(0, 0);
		assertNear(frameColour, picture.getPixel(2, 2));
		assertNear(Color.BLUE, picture.getPixel(40, 40));
	}

	@Test
	public void saveWithoutAPhotoWritesNothing()
	{
		activity.findViewById(R.id.saveBtn).performClick();
		assertFalse(folder.exists());
		assertEquals("Choose a photo first", ShadowToast.getTextOfLatestToast());
	}

	private static void assertNear(int expected, int actual)
	{
		// Each colour channel may differ by less than 24 to absorb JPEG loss, and alpha is not
		// compared; 0xff0000ff against 0xff0a05f0 passes.
		assertTrue(Integer.toHexString(actual) + " is not near " + Integer.toHexString(expected),
				Math.abs(Color.red(expected) - Color.red(actual)) < 24
						&& Math.abs(Color.green(expected) - Color.green(actual)) < 24
						&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 24);
	}
}
