/*
 * Supplies grid cells for a list of MediaItem entries. Each cell shows a thumbnail that Glide
 * loads asynchronously, with a spinner until the bitmap arrives. Tapping a cell opens a progress
 * dialog and starts a DownloadTask for that entry. When the dialog is dismissed, an unfinished
 * task is cancelled and its files deleted. A finished task instead refreshes the grid and creates
 * a .nomedia file in the entry's parent folder. The item list reference is shared with each task.
 */
package com.alrolix.b;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.github.b.a.a.b_2;
import com.alrolix.DialogHelper;
import com.alrolix.MenuActivity;
import com.alrolix.PathUtils;
import com.alrolix.R;
import com.alrolix.c.FileDeleter;
import com.alrolix.d.ProgressDialog;

import java.io.File;
import java.util.ArrayList;

public class PhotoGridAdapter extends BaseAdapter
{
	private Context context;
	private ArrayList<MediaItem> items;
    private LayoutInflater inflater = null;
	/**
	 * Cell size in pixels; the photo and spinner are sized from itemWidth only, so they stay
	 * square.
	 */
	int itemWidth, itemHeight;
	
    public PhotoGridAdapter(Context context, ArrayList<MediaItem> itemList, int itemWidth, int itemHeight)
    {
        this.context = context;
        this.items = itemList;
		this.itemWidth = itemWidth;
		this.itemHeight = itemHeight;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
	{
        return items.size();
    }

    @Override
    public Object getItem(int position)
	{
        // Returns the position itself rather than the MediaItem, so callers must index items
        // directly.
        return position;
    }

    @Override
    public long getItemId(int position)
	{
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
	{
		// convertView is not used, so every call inflates a new cell and starts a new Glide load.
		final View cv = inflater.inflate(R.layout.item_frame1, null);
		FrameLayout layoutItem = cv.findViewById(R.id.layout_item);
		FrameLayout.LayoutParams params = null;

		//Set item size
		layoutItem.setBackgroundColor(Color.WHITE);
		// Overrides the XML size so each cell matches the grid's computed dimensions.
		layoutItem.getLayoutParams().width = itemWidth;
		layoutItem.getLayoutParams().height = itemHeight;
		// This drawable replaces the white background color set just above.
		layoutItem.setBackgroundResource(R.drawable.item_background_photo);

		//Add image view
		final ImageView photoView = new ImageView(context);
		// Photo is a centered square 95% of the cell width, e.g. a 200 px cell gives 190 x 190.
		params = new FrameLayout.LayoutParams((int) (itemWidth * 0.95), (int) (itemWidth * 0.95));
		params.gravity = Gravity.CENTER;
		photoView.setLayoutParams(params);
		layoutItem.addView(photoView);
		String thumbnailPath = PathUtils.getFilePath(items.get(position).title, items.get(position).thumbnail);
		Log.d("xxx", thumbnailPath);

		//Add wait view
		final b_2 loadingSpinner = new b_2(context);
		// Spinner is 27% of cell width, e.g. 54 px for a 200 px cell.
		params = new FrameLayout.LayoutParams((int) (itemWidth * 0.27), (int) (itemWidth * 0.27));
		params.gravity = Gravity.CENTER;
		loadingSpinner.setLayoutParams(params);
		loadingSpinner.setIndeterminateDrawable(new com.github.b.a.a.c.o());
		layoutItem.addView(loadingSpinner);

		//Load thumbnail drawable
		Glide.with(context).load(thumbnailPath).asBitmap().into(new SimpleTarget<Bitmap>(300, 300) {
			@Override
			public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimator){
				photoView.setImageBitmap(resource);
				loadingSpinner.setVisibility(View.INVISIBLE);
			}
		});
		photoView.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				final ProgressDialog progressView = new ProgressDialog(context);
				// Dialog is 90% of screen width with height 3/4.5 of that, e.g. 1080 wide gives
				// 972 x 648.
				final Dialog dialog = DialogHelper.createDialog(context, progressView, (int) (MenuActivity.screenWidth * 0.9), (int)(MenuActivity.screenWidth * 0.9 * 3.0f / 4.5));
				dialog.show();
				progressView.setProgress(0.0f);

				final String cachePath = PathUtils.getCachePath(items.get(position).title);

				final DownloadTask task = new DownloadTask(context, items, position, photoView, dialog, progressView, cachePath, items.get(position).title);
				task.execute();
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					public void onDismiss(DialogInterface arg0)
					{
						// Dismissing before completion counts as a cancel, so the partial cache
						// file and the entry's thumbnail are removed.
						if (task.isCompleted() == false)
						{
							task.cancel();
							Toast.makeText(context, "Download is canceled", Toast.LENGTH_SHORT).show();
							FileDeleter.delete(new File(cachePath));
							FileDeleter.delete(new File(PathUtils.getThumbnailPath(items.get(position).thumbnail)));
						}
						else
						{
							// Redraws cells to show the downloaded entry, then adds .nomedia so
							// Android's media scanner skips that folder.
							notifyDataSetChanged();
							PathUtils.createFile(PathUtils.getParentPath(items.get(position).title), ".nomedia");
						}
					}
				});
			}
		});
        return cv;
    }
}
