/*
 * Lets the user pick a photo through a content picker, lay one of Constant.imageGallery's frame
 * drawables over it and save the result. onCreate builds one thumbnail per frame, and onClick
 * routes the photo and save buttons by view id, treating every other clicked view as a thumbnail.
 * Two fields carry the shared state: onActivityResult sets photo, and a thumbnail tap sets frame.
 * Every change goes through showFramed, which shows the bare frame until a photo exists. save
 * stops early without a photo; otherwise it writes framed() as a JPEG into the folder picked by
 * MyGallery.isSdPresent.
 */
package com.solletor.art.photoframes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solletor.art.photoframes.constant.Constant;
import com.solletor.art.photoframes.gallery.MyGallery;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The frame editor: a photo from another app with one of Constant.imageGallery's frames drawn over
 * it, saved as a JPEG into the DigitalArtGallery folder that MyGallery shows.
 */
public class BackChangerActivity extends Activity implements View.OnClickListener
{
	/**
	 * Request code that onActivityResult checks, so only the picker's answer is read.
	 */
	private static final int PICK_PHOTO = 1;

	private ImageView framedImage;

	private Bitmap photo;

	/**
	 * Starts at the first gallery entry, so a frame is on screen before any thumbnail is tapped.
	 */
	private int frame = Constant.imageGallery[0];

	/**
	 * Both slashes are needed because the string is appended straight onto a directory path, not
	 * joined through File.
	 */
	private String newFolder = "/DigitalArtGallery/";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_back_changer);

		framedImage = (ImageView) findViewById(R.id.framedImage);

		LinearLayout frameList = (LinearLayout) findViewById(R.id.frameList);
		// Thumbnail edge of 64 dp in pixels; at density 2.0 this gives 128 px squares.
		int size = (int) (64 * getResources().getDisplayMetrics().density);
		for (int id : Constant.imageGallery)
		{
			// The tag carries the frame's drawable id to onClick.
			ImageView thumb = new ImageView(this);
			thumb.setImageResource(id);
			thumb.setTag(id);
			thumb.setOnClickListener(this);
			frameList.addView(thumb, new LinearLayout.LayoutParams(size, size));
		}

		findViewById(R.id.photoBtn).setOnClickListener(this);
		findViewById(R.id.saveBtn).setOnClickListener(this);
		showFramed();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.photoBtn:
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(intent, PICK_PHOTO);
				break;

			case R.id.saveBtn:
				save();
				break;

			default:
				// Thumbnails made in onCreate get no view id, so their clicks land here, and their
				// tag holds the frame's drawable id.
				frame = (Integer) v.getTag();
				showFramed();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or an empty result leaves the current photo and frame unchanged.
		if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null)
		{
			try
			{
				InputStream in = getContentResolver().openInputStream(data.getData());
				// BitmapFactory returns null for data it cannot decode, and showFramed then falls
				// back to the bare frame.
				photo = BitmapFactory.decodeStream(in);
				in.close();
				showFramed();
			}
			catch (IOException e)
			{
				Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
			}
		}
	}

	private void showFramed()
	{
		if (photo == null)
		{
			// Without a photo the frame drawable is shown alone, so the chosen thumbnail is still
			// visible.
			framedImage.setImageResource(frame);
		}
		else
		{
			framedImage.setImageBitmap(framed());
		}
	}

	/**
	 * The photo with the chosen frame stretched over it, at the photo's size.
	 */
	private Bitmap framed()
	{
		// The copy is a mutable ARGB_8888 bitmap that a Canvas can draw into, and photo itself
		// stays unframed, so picking another frame never stacks two frames.
		Bitmap result = photo.copy(Bitmap.Config.ARGB_8888, true);
		Drawable frameDrawable = getResources().getDrawable(frame);
		// The frame is stretched to the photo's exact size whatever its aspect ratio; an 80x80
		// photo gets the frame drawn at 80x80.
		frameDrawable.setBounds(0, 0, result.getWidth(), result.getHeight());
		frameDrawable.draw(new Canvas(result));
		return result;
	}

	private void save()
	{
		if (photo == null)
		{
			Toast.makeText(getApplicationContext(), "Choose a photo first", Toast.LENGTH_LONG).show();
			return;
		}

		// Must choose the same folder as MyGallery.readImage and ImageDetail.
		File folder;
		if (MyGallery.isSdPresent())
		{
			// This choice of folder must match the one MyGallery and ImageDetail read, or saved
			// pictures will not appear there.
			folder = new File(Environment.getExternalStorageDirectory() + newFolder);
		}
		else
		{
			folder = new File(getFilesDir() + newFolder);
		}

		try
		{
			// The result of mkdirs is ignored; if the folder is still missing, createTempFile
			// throws an IOException, which the catch below reports.
			folder.mkdirs();
			// createTempFile picks a name that no file in the folder has yet.
			FileOutputStream out = new FileOutputStream(File.createTempFile("frame_", ".jpg", folder));
			// framed() is rebuilt here rather than reused from the screen, and it is encoded at
			// JPEG quality 90.
			framed().compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			Toast.makeText(getApplicationContext(), "Saved to My Work", Toast.LENGTH_LONG).show();
		}
		catch (IOException e)
		{
			Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
		}
	}
}
