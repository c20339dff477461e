package com.alrolix.c;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.widget.TextView;

import com.alrolix.collagephoto.ViewUtils;

import java.io.File;

public class FileDeleter
{
	public static boolean fileExists(String path)
	{
		return new File(path).exists();
	}

	/**
	 * Deletes the file, or the folder with all that it holds.
	 */
	public static void delete(File file)
	{
		// listFiles gives null for a plain file or an unreadable folder, which ends the recursion.
		File[] children = file.listFiles();
		if (children != null)
		{
			for (File child : children)
			{
				delete(child);
			}
		}
		// Children are removed first because File.delete removes a folder only when it is empty.
		file.delete();
	}

	public static TextView makeTextView(Context context, int x, int y, int w, int h)
	{
		return ViewUtils.place(new TextView(context), x, y, w, h);
	}

	/**
	 * A file Uri gives its own path, a content Uri the _data column of its row. Throws when the
	 * content Uri has no row or no provider.
	 */
	public static String getPathFromUri(Context context, Uri uri)
	{
		if ("file".equals(uri.getScheme()))
		{
			return uri.getPath();
		}
		// The cursor is closed even when getString throws.
		try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null))
		{
			cursor.moveToFirst();
			return cursor.getString(0);
		}
	}
}
