/*
 * Robolectric tests of the main screen's buttons. They read the intents that the shadow activity
 * records rather than actually starting them, and each test gets a freshly set-up MainActivity.
 */
package com.solletor.art.photoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solletor.art.photoframes.constant.Constant;
import com.solletor.art.photoframes.gallery.MyGallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

	private final ShadowActivity shadow = shadowOf(activity);

	@Test
	public void startAndMyWorkOpenTheEditorAndTheGallery()
	{
		activity.findViewById(R.id.startBtn).performClick();
		// getNextStartedActivity removes the oldest recorded intent, so the two asserts must
		// follow the order of the clicks.
		assertEquals(BackChangerActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.myWork).performClick();
		assertEquals(MyGallery.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void shareSendsThePlayLink()
	{
		activity.findViewById(R.id.moreBtn).performClick();
		Intent chooser = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real send intent in its EXTRA_INTENT extra.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// Only the end of the text is checked, so the share text may have anything before the
		// link.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(Constant.AppUrl));
	}

	@Test
	public void backFinishes()
	{
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
