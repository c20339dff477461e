/*
 * Downloads one item's file over HTTP on the AsyncTask background thread and writes it to the
 * given cache path, while the main thread shows the progress. doInBackground reads the response in
 * 8 KB chunks and publishes the fraction done after each chunk. onProgressUpdate passes that
 * fraction to the ProgressDialog view, and onPostExecute records the outcome and dismisses the
 * dialog. isCompleted reads false until onPostExecute has run. A cancelled task never reaches
 * onPostExecute, so for such a task it stays false.
 */
package com.alrolix.b;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.alrolix.d.ProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Downloads the url of the item at position into cachePath on a background thread, shows the
 * progress in the dialog's view, and closes the dialog when it ends. It is completed only when
 * the whole file is written.
 */
public class DownloadTask extends AsyncTask<Void, Float, Boolean>
{
	private ArrayList<MediaItem> items;
	private int position;
	private Dialog dialog;
	private ProgressDialog progressView;
	private String cachePath;
	private boolean completed;

	public DownloadTask(Context context, ArrayList<MediaItem> items, int position, ImageView photoView, Dialog dialog, ProgressDialog progressView, String cachePath, String title)
	{
		this.items = items;
		this.position = position;
		this.dialog = dialog;
		this.progressView = progressView;
		this.cachePath = cachePath;
	}

	public boolean isCompleted()
	{
		return completed;
	}

	public void cancel()
	{
		// Passing true also interrupts the background thread, and the read loop stops at its next
		// isCancelled check.
		cancel(true);
	}

	@Override
	protected Boolean doInBackground(Void... params)
	{
		File file = new File(cachePath);
		// Creates the item's download folder, which holds the cache file, before the stream opens
		// the file.
		file.getParentFile().mkdirs();
		try
		{
			HttpURLConnection connection = (HttpURLConnection) new URL(items.get(position).url).openConnection();
			// The value is -1 when the server sends no length, and progress is then never
			// published.
			long length = connection.getContentLengthLong();
			long done = 0;
			try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file))
			{
				byte[] buffer = new byte[8192];
				int count;
				while (!isCancelled() && (count = in.read(buffer)) != -1)
				{
					out.write(buffer, 0, count);
					done += count;
					if (length > 0)
					{
						// For example, 100000 of 200000 bytes publishes 0.5.
						publishProgress((float) done / length);
					}
				}
			}
			// With a known length, every byte must have arrived: 100000 of 200000 gives false.
			// With an unknown length (-1), whatever was read counts as complete. A cancelled task
			// always gives false.
			return !isCancelled() && (length < 0 || done == length);
		}
		catch (IOException e)
		{
			// Any connection, HTTP-error or file error ends the task as not completed.
			return false;
		}
	}

	@Override
	protected void onProgressUpdate(Float... values)
	{
		progressView.setProgress(values[0]);
	}

	@Override
	protected void onPostExecute(Boolean result)
	{
		// This runs on the main thread only for a task that was not cancelled.
		completed = result;
		dialog.dismiss();
	}
}
