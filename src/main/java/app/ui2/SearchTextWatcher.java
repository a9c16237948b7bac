/*
 * Reacts to edits in the directory search field. Each edit clears the shown results and shows the
 * clear button only while there is text. It also records the time of the edit on MainActivity.
 */
package app.ui2;

import android.app.Activity;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.tablet.MainActivity;

public final class SearchTextWatcher implements TextWatcher {

	public final SearchDirectoryFragment fragment;

	public SearchTextWatcher(SearchDirectoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void afterTextChanged(Editable s) {

		// Old results and tip are hidden on every edit, since they no longer match the query.
		fragment.clearResults();
		// INVISIBLE rather than GONE keeps the button's space in the layout, so the field does not
		// shift when it appears.
		fragment.rootView.findViewById(R.id.search_directory_del_content)
				.setVisibility(
						TextUtils.isEmpty(s.toString()) ? View.INVISIBLE
								: View.VISIBLE);
		Activity activity = fragment.getActivity();

		// Only a MainActivity gets the time; uptimeMillis does not count time spent in deep sleep.
		if (activity instanceof MainActivity) {
			((MainActivity) activity).lastUserInteractionTime = SystemClock.uptimeMillis();
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
