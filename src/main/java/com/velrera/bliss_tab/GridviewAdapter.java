/*
 * Supplies grid cells that pair a title with an icon resource at the same position, and colours
 * each title by the app's registration status. The status is read once from AppStatus in the
 * constructor. getView recycles rows through a ViewHolder stored as the view's tag.
 */
package com.velrera.bliss_tab;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import register.AppStatus;

public class GridviewAdapter extends BaseAdapter {
	private ArrayList<String> listOptions;
	private ArrayList<Integer> listLogo;
	private Activity activity;
	private AppStatus status;
	/**
	 * Because this is read only at construction, a change in registration status shows only in a
	 * newly built adapter.
	 */
	private String appStatus;

	public GridviewAdapter(Activity act, ArrayList<String> listOptions,
			ArrayList<Integer> listLogo) {
		super();
		this.listOptions = listOptions;
		this.listLogo = listLogo;
		this.activity = act;
		status = new AppStatus(act);
		appStatus = status.getAppStatus();
	}

	@Override
	public int getCount() {
		return listOptions.size();
	}

	@Override
	public String getItem(int position) {
		return listOptions.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		View vi = view;
		ViewHolder holder;
		// On first use the row is inflated and its views are stored in a ViewHolder tag. Recycled
		// rows reuse that holder and skip findViewById.
		if (view == null) {
			LayoutInflater inflater = this.activity.getLayoutInflater();
			holder = new ViewHolder();
			vi = inflater.inflate(R.layout.gridview_row, null);
			holder.txtViewTitle = (TextView) vi.findViewById(R.id.textView1);
			holder.imgViewFlag = (ImageView) vi.findViewById(R.id.imageView1);
			vi.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
			vi = view;
		}
		holder.txtViewTitle.setText(listOptions.get(position));
		holder.imgViewFlag.setImageResource(listLogo.get(position));
		// Title colour depends on the registration state of the app
		if (appStatus.equalsIgnoreCase("Register")) {
			// Under "Register" status, titles containing "License Your App", "Register" or "Buy"
			// turn red and all others black, so "Buy Now" is red. Both branches set a colour,
			// which overrides any colour a recycled row kept.
			if (listOptions.get(position).contains("License Your App") == false
					&& listOptions.get(position).contains("Register") == false
					&& listOptions.get(position).contains("Buy") == false) {
				holder.txtViewTitle.setTextColor(Color.BLACK);
			} else {
				holder.txtViewTitle.setTextColor(Color.RED);
			}
		} else {
			// Under any other status the colours swap for a wider set of substrings: matching
			// titles turn black and the rest red, so "Buy Now" is black here.
			if (listOptions.get(position).contains("License") == true
					|| listOptions.get(position).contains("Register") == true
					|| listOptions.get(position).contains("Demo Plans") == true
					|| listOptions.get(position).contains("814") == true
					|| listOptions.get(position).contains("817") == true
					|| listOptions.get(position).contains("Mobile") == true
					|| listOptions.get(position).contains("Buy") == true) {
				holder.txtViewTitle.setTextColor(Color.BLACK);
			} else {
				holder.txtViewTitle.setTextColor(Color.RED);
			}
		}
		return vi;
	}

	public static class ViewHolder {
		public TextView txtViewTitle;
		public ImageView imgViewFlag;
	}

}
