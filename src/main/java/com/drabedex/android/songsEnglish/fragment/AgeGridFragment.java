/*
 * Shows a grid of AgeEntity rows read from the local database and opens a song list for the tapped
 * cell. onCreateView inflates the layout into rootView. onActivityCreated then finds the grid
 * inside rootView and runs loadAgeList, so the grid lookup depends on onCreateView having run
 * first.
 */
package com.drabedex.android.songsEnglish.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.drabedex.android.songsEnglish.R;
import com.drabedex.android.songsEnglish.adapter.CategoryAdapter;
import com.drabedex.android.songsEnglish.db.DatabaseProvider;
import com.drabedex.android.songsEnglish.domain.AgeEntity;

import java.util.List;

public class AgeGridFragment extends Fragment {

	GridView gridView;
	CategoryAdapter adapter;

	View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup viewgroup, Bundle bundle) {

		// The layout is inflated with a null parent, so it is not attached here and the fragment
		// framework adds the returned view itself.
		rootView = inflater
				.inflate(R.layout.fragment_age_grid, null);
		return  this.rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle bundle) {
		super.onActivityCreated(bundle);
		gridView = (GridView) rootView.findViewById(R.id.gridView1);
		loadAgeList();
	}

	public void loadAgeList() {
		// Selects rows whose states column is 0, ordered by the orders column descending.
		List list = DatabaseProvider.getDatabase(
				getActivity()).findAllByWhere(
				AgeEntity.class,
				(new StringBuilder())
						.append(" states = 0 ").toString(),
				(new StringBuilder()).append(
						" orders desc ")
						.toString());
		// When the query returns no rows, no new adapter is built and setAdapter gets the field as
		// it stands, which is null on the first load.
		if (list.size() > 0)
			adapter = new CategoryAdapter(getActivity(), list);
		gridView.setAdapter(adapter);
		// The listener holds this same list instance, so a click position indexes the rows the
		// adapter was built from.
		gridView.setOnItemClickListener(new AgeItemClickListener(
				this, list));
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
