/*
 * Lists the pictures saved in DigitalArtGallery, on external storage or in the app's files
 * directory. An AsyncTask decodes each file off the UI thread into photo, and keeps the matching
 * names in imageFileList at the same indexes. Once loading ends, the adapter is set, with the cell
 * size derived from the screen width. The adapter shrinks each bitmap again and caches the result
 * by position. onStart repeats the load when ImageDetail reports a deletion.
 */
package com.solletor.art.photoframes.gallery;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solletor.art.photoframes.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Grid of thumbnails of every picture in the DigitalArtGallery folder. Tapping a cell opens
 * ImageDetail with that file's name.
 */
public class MyGallery extends Activity
{

	private ImageAdapter imageAdapter;
	/**
	 * Index i here names the file whose bitmap is photo.get(i). A grid tap relies on this to pass
	 * the right name.
	 */
	private String[] imageFileList;
	private GridView gridView;
	/**
	 * Written by readImage on the background thread and read by the adapter after onPostExecute. A
	 * reload replaces this list instead of clearing it.
	 */
	private ArrayList<Bitmap> photo = new ArrayList<Bitmap>();

	private String newFolder = "/DigitalArtGallery/";
	private String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
	
	/**
	 * Ends with a slash, so file names can be appended directly.
	 */
	private String _location;

	private AdView adview;
	/**
	 * Maps a grid position to its scaled thumbnail; scaling happens only on the first request for
	 * a position.
	 */
	private HashMap<Integer, Bitmap> cache = new HashMap<Integer, Bitmap>();


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bg_category);

		RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.AddRelativeLayout);

		adview = new AdView(this);
		adview.setAdSize(AdSize.BANNER);
		adview.setAdUnitId(getString(R.string.adMobId)); 
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.adLayout);
		adLayout.addView(adview);
		AdRequest adRequest = new AdRequest.Builder().build();
		adview.loadAd(adRequest);
		if (isOnline())
		{
			adContainer.setVisibility(RelativeLayout.VISIBLE);
		}
		else
		{
			adContainer.setVisibility(RelativeLayout.GONE);
		}

		gridView = (GridView) findViewById(R.id.gridView);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id)
			{

				Intent intent = new Intent(MyGallery.this, ImageDetail.class);
				// Only the name is passed; ImageDetail rebuilds the full path with the same
				// storage rule.
				intent.putExtra("ImgUrl", imageFileList[position]);

				startActivity(intent);
			}
		});

		// The first load always starts here. Later loads start only from onStart, after a delete.
		new MyGalleryAsy().execute();

	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// The flag is cleared after the reload starts, so the next onStart does not load again.
		if (ImageDetail.deleted)
		{
			photo = new ArrayList<Bitmap>();
			// thumbnails are cached by position, which shifts after a delete
			cache.clear();
			// The old adapter would read photo and imageFileList while the reload writes them.
			gridView.setAdapter(null);
			new MyGalleryAsy().execute();

			ImageDetail.deleted = false;

		}
	}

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

	private void readImage()
	{
		try
		{
			if (isSdPresent())
			{
				_location=extStorageDirectory +newFolder;
			}
			else
			{
				_location= getFilesDir()+newFolder;
			}

			File file = new File(_location);
			// If the folder does not exist, photo stays empty and onPostExecute sets no adapter.
			if (file.isDirectory())
			{
				String[] names = file.list();
				// Only the names that decode to a bitmap, so positions stay in step with photo.
				ArrayList<String> shown = new ArrayList<String>();

				if (names != null)
				{
					for (int i = 0; i < names.length; i++)
					{

						// A file that fails to decode is skipped, along with its name, and the
						// rest still load.
						try
						{
							Bitmap bitmap = decodeFile(new File(_location+names[i].trim()));
							if (bitmap != null)
							{
								photo.add(bitmap);
								shown.add(names[i]);
							}
						}
						catch (Exception e)
						{
						}
					}
				}
				imageFileList = shown.toArray(new String[shown.size()]);
			}
		}
		catch (Exception e)
		{

		}
	}

	public static boolean isSdPresent()
	{

		return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
	}

	/**
	 * Scales photo.get(id) to a sixth of its width and height, so 600x900 becomes 100x150, and
	 * caches the result. If scaling runs out of memory, the cache is cleared and the unscaled
	 * bitmap is returned.
	 */
	private Bitmap cacheImage(Integer id)
	{
		Bitmap captureBitmap =null; 
		try
		{ 
			if(cache.containsKey(id))
				captureBitmap=cache.get(id);
			else
			{
				captureBitmap = photo.get(id);
				captureBitmap = Bitmap.createScaledBitmap(photo.get(id), captureBitmap.getWidth()/6, captureBitmap.getHeight()/6,true);
				cache.put(id, captureBitmap);
			}	 
		}
		catch (OutOfMemoryError e)
		{
			cache.clear();
		}
		return captureBitmap;
	}

	private Bitmap decodeFile(File f)
	{
		Bitmap b = null;
		try
		{
			final int MIN_SIZE = 70;
			int scale = 1;
			// Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			// The first pass reads only the dimensions, so no pixels are held yet.
			o.inJustDecodeBounds = true;
			FileInputStream in = new FileInputStream(f);
			BitmapFactory.decodeStream(in, null, o);
			in.close();

			// Doubles the sample size while both halved sides stay at least 70. For 1000x800: at 1
			// the halves are 500x400, so scale becomes 2; 250x200 makes it 4; 125x100 makes it 8;
			// at 8 the halves are 62x50, so the loop stops and the image decodes near 125x100. For
			// a file that is not an image, the bounds are -1, the loop stops at 1, and the decode
			// returns null.
			while (true)
			{
				if (o.outWidth / scale / 2 >= MIN_SIZE && o.outHeight / scale / 2 >= MIN_SIZE)
					scale *= 2;
				else
					break;
			}

			// Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			in = new FileInputStream(f);
			b = BitmapFactory.decodeStream(in, null, o2);
			in.close();
		}
		catch (IOException e)
		{
		}
		return b;
	}

	/**
	 * onPreExecute shows the progress dialog and onPostExecute sets the adapter, both on the UI
	 * thread. Between them, readImage runs on a background thread.
	 */
	public class MyGalleryAsy extends AsyncTask<Void, Void, Void>
	{
		private ProgressDialog dialog;

		@Override
		protected void onPreExecute()
		{
			dialog = ProgressDialog.show(MyGallery.this, "", "Loading ...", true);
			dialog.show();
			
		}

		@Override
		protected Void doInBackground(Void... params)
		{
			readImage();
			return null;
		}

		@Override
		protected void onPostExecute(final Void unused)
		{

			dialog.dismiss();
			
			DisplayMetrics displayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			// A third of the screen width, used as each cell's height. For example, a
			// 1080-pixel-wide screen gives 360.
			int columnWidth = displayMetrics.widthPixels / 3;
			// With no images, no adapter is set and the grid stays empty.
			if (photo.size() > 0)
			{
				imageAdapter = new ImageAdapter(MyGallery.this, columnWidth);
				gridView.setAdapter(imageAdapter);
			}
		}
	}


	public  class ImageAdapter extends BaseAdapter
	{
		private Context context;
		private int width;
		private LayoutInflater layoutInflater;

		public ImageAdapter(Context c)
		{
			context = c;
		}

		public ImageAdapter(Context c, int width)
		{
			context = c;
			this.width = width;
		}

		@Override
		public int getCount()
		{
			// The grid's size follows photo, so imageFileList must line up with it.
			return photo.size();

		}

		@SuppressWarnings("deprecation")
		public View getView(int index, View view, ViewGroup arg2)
		{
			// Builds the cell: an image view that is width tall, stretched with FIT_XY, showing
			// the cached thumbnail for the position.
			layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View listItem = layoutInflater.inflate(R.layout.galleryadapter, null);
			RelativeLayout galleryLayout = (RelativeLayout) listItem.findViewById(R.id.galleryLayout);
			ImageView img = new ImageView(context);
			galleryLayout.addView(img, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, width));
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			galleryLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, width));
			
			img.setImageBitmap(cacheImage(index));	
			
			return listItem;
		}



		@Override
		public Object getItem(int arg0)
		{
			
			// Grid taps use only the position, so these placeholder values do not affect opening
			// ImageDetail.
			return null;
		}

		@Override
		public long getItemId(int arg0)
		{
		
			return 0;
		}

		/**
		 * Swaps the list that the grid counts and draws from, then asks the grid to redraw.
		 */
		public void updateItemList(ArrayList<Bitmap> newItemList)
		{
			photo = newItemList;  
            notifyDataSetChanged();
        }
	}

}
