/*
 * Feeds a grid with one cell per credits bean, filling each cell's title and name from the English
 * or the Arabic fields according to the stored language. Cells are inflated from
 * credits_grid_item, or reused when the grid passes back an old view.
 */
package com.belvarex.roadtostars.utils;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvarex.roadtostars.R;
import com.belvarex.roadtostars.beans.CreditsBean;

import java.util.ArrayList;

/**
 * Credits grid: one cell per credit with its title and name in the chosen language.
 */
public class GridViewAdapter extends BaseAdapter {
	Activity activity;
	ArrayList<CreditsBean> creditsArray;
	LayoutInflater inflater;

	public GridViewAdapter(Activity activity, ArrayList<CreditsBean> creditsArray) {
		this.activity = activity;
		// A failed load hands over null, which shows as an empty grid.
		this.creditsArray = (creditsArray == null) ? new ArrayList<CreditsBean>() : creditsArray;
		// The inflater is looked up once here and then reused for every cell.
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return creditsArray.size();
	}

	@Override
	public Object getItem(int position) {
		return creditsArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so an item's id changes if the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.credits_grid_item, parent, false);
		}
		TextView creditTitle = (TextView) convertView.findViewById(R.id.creditTitle);
		TextView creditName = (TextView) convertView.findViewById(R.id.creditName);

		CreditsBean bean = creditsArray.get(position);
		// Only the exact value "EN" selects English; any other stored language shows the Arabic
		// fields.
		if (GlobalClass.getLanguage(activity).equals("EN")) {
			creditTitle.setText(bean.getCrdTitleEn());
			creditName.setText(bean.getCrdNameEn());
		} else {
			creditTitle.setText(bean.getCrdTitleAr());
			creditName.setText(bean.getCrdNameAr());
		}
		return convertView;
	}
}
