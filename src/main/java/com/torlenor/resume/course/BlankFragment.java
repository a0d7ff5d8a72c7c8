/*
 * Fragment that shows fragment_blank and adds no behaviour beyond the base, except emptying its
 * view cache map when the view is destroyed.
 */
package com.torlenor.resume.course;

import com.torlenor.resume.R;
import com.torlenor.resume.base.BaseFragment;

import java.util.HashMap;

public final class BlankFragment extends BaseFragment {
	private HashMap viewCache;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_blank;
	}

	public void clearViewCache() {
		if (viewCache != null) {
			viewCache.clear();
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		this.clearViewCache();
	}
}
