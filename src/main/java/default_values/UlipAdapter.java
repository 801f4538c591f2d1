/*
 * Supplies rows to an adapter view from a list of string arrays, one array per row, shown through
 * seven TextViews of the ulip_list_row layout. Row views are recycled: a view is inflated only
 * when none is passed in, and its TextViews are looked up once and kept in a ViewHolder set as the
 * view's tag.
 */
package default_values;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velrera.bliss_tab.R;

import java.util.ArrayList;

public class UlipAdapter extends BaseAdapter {

	private Context context;

	private String[] details;
	private ArrayList<String[]> navDrawerItems;
	/**
	 * holder and details are scratch values for getView; each call overwrites them before use.
	 */
	private ViewHolder holder;
	private LayoutInflater mInflater;

	public UlipAdapter(Context context, ArrayList<String[]> navDrawerItems) {
		this.context = context;
		this.navDrawerItems = navDrawerItems;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return navDrawerItems.size();
	}

	@Override
	public Object getItem(int position) {
		return navDrawerItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with a null parent means the layout parameters of the row's XML root are
			// not applied.
			convertView = mInflater.inflate(R.layout.ulip_list_row, null);

			holder = new ViewHolder();
			holder.ulip_yr = (TextView) convertView
					.findViewById(R.id.year_txtV);
			holder.ulip_age = (TextView) convertView
					.findViewById(R.id.age_txtV);
			holder.ulip_rcn = (TextView) convertView
					.findViewById(R.id.rcn_txtV);
			holder.ulip_rca = (TextView) convertView
					.findViewById(R.id.rca_txtV);
			holder.ulip_nav = (TextView) convertView
					.findViewById(R.id.nav_txtV);
			holder.ulip_prem = (TextView) convertView
					.findViewById(R.id.premium_txtV);
			holder.ulip_enc = (TextView) convertView
					.findViewById(R.id.encashment_txtV);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		// Each array needs at least seven entries. Index 4 goes to the premium view and index 5 to
		// the nav view, so on-screen order differs from array order.
		details = navDrawerItems.get(position);
		holder.ulip_yr.setText(details[0]);
		holder.ulip_age.setText(details[1]);
		holder.ulip_rcn.setText(details[2]);
		holder.ulip_rca.setText(details[3]);
		holder.ulip_nav.setText(details[5]);
		holder.ulip_prem.setText(details[4]);
		holder.ulip_enc.setText(details[6]);
		return convertView;
	}

	static class ViewHolder {
		TextView ulip_yr;
		TextView ulip_age;
		TextView ulip_rcn;
		TextView ulip_rca;
		TextView ulip_nav;
		TextView ulip_prem;
		TextView ulip_enc;

	}

}
