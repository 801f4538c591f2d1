/*
 * Static helpers for views and dates. Two methods set a ListView's or GridView's layout height
 * from its adapter's measured item views, one draws a ScrollView's children into a bitmap and also
 * writes it as a PNG file, and two format today's date and count whole days between yyyy-MM-dd
 * strings.
 */
package com.velrera.bliss_tab;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Utilities {


  
	/**
	 * Returns false and changes nothing when the list has no adapter. For example, 3 items
	 * measuring 50px each with a 2px divider give 150 + 2×2 = 154px.
	 */
	public static boolean setListViewHeightBasedOnItems(ListView listView) {

		ListAdapter listAdapter = listView.getAdapter(); 
		if (listAdapter != null) {

			int numberOfItems = listAdapter.getCount();

			// Get total height of all items.
			int totalItemsHeight = 0;
			for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
				// A fresh view is inflated for each position (no recycled view) and measured with
				// unspecified constraints (0, 0), so each item reports its natural height.
				View item = listAdapter.getView(itemPos, null, listView);
				item.measure(0, 0);
				totalItemsHeight += item.getMeasuredHeight();
			}

			// Get total height of all item dividers.
			int totalDividersHeight = listView.getDividerHeight() * 
					(numberOfItems - 1);

			// Set list height.
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalItemsHeight + totalDividersHeight;
			listView.setLayoutParams(params);
			listView.requestLayout();

			return true;

		} else {
			return false;
		}

	}
	
	public static Bitmap getBitmapByView(ScrollView scrollView) {
		int h = 0;
		Bitmap bitmap;
		// Get the scrollview's actual size
		for (int i = 0; i < scrollView.getChildCount(); i++) {
			// The bitmap height is the sum of the children's current heights, so the view must
			// already be laid out; each child's background is set to white before drawing.
			h += scrollView.getChildAt(i).getHeight();
			scrollView.getChildAt(i).setBackgroundResource(R.color.white);
		}

		bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		scrollView.draw(canvas);

		FileOutputStream fos = null;
		try {
			// If the file cannot be opened the error is only logged, and the bitmap is still
			// returned without being saved.
			fos = new FileOutputStream("/sdcard/screen_test.png");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		if (fos != null) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			try {
				fos.flush();
				fos.close();
			} catch (IOException e) {
			}
		}
		return bitmap;
	}
	public static void setGridDynamicHeight(GridView gridView, int columns) {
		ListAdapter adapter = gridView.getAdapter();
		if (adapter == null) {
			return;
		}
		int rows = 0;
		int totalHeight = 0;
		int items = adapter.getCount();
		View listItem = adapter.getView(0, null, gridView);
		listItem.measure(0, 0);
		totalHeight = listItem.getMeasuredHeight();
        if (items > columns) {
            // Integer division comes first: 7 items in 3 columns gives 7/3 + 1 = 3 rows, and 3
            // rows times the first item's height. With items up to columns, the height of one item
            // is kept.
            rows = (int) (items / columns+1);
            totalHeight =  totalHeight * rows;

        }

		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		params.height = totalHeight;
		gridView.setLayoutParams(params);

	}

	public static String getCurrentDate()
	{
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String formattedDate = df.format(c.getTime());
		return formattedDate;
	}
	public static Long getDateDifferenceInDay(String startdate , String enddate){
		long difference=0;
		SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		try {
			Date date1 = myFormat.parse(startdate);
			Date date2 = myFormat.parse(enddate);
			// The millisecond gap is divided by 86,400,000 and truncated toward zero; an
			// unparsable string is logged and 0 is returned.
			difference = ((date2.getTime() - date1.getTime()) / (1000*60*60*24));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return difference;
	}
}
