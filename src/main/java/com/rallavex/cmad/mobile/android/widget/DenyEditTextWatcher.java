/*
 * Adds a DenyEditTextPreference.DenyInputFilter to the Editable's filters on the first text
 * change. Filters already set are kept, and a flag stops later changes from adding the filter
 * again.
 */
package com.rallavex.cmad.mobile.android.widget;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;

// Appends the deny input filter to the edited text once, on the first change.
public final class DenyEditTextWatcher implements TextWatcher
{
	/**
	 * Set once the filter is added and never cleared, so one watcher adds at most one filter,
	 * however many edits follow.
	 */
	public boolean attached = false;
	
	public DenyEditTextWatcher(DenyEditTextPreference preference) {
	}
	
	public final void afterTextChanged(Editable editable) {
		if (!attached)
		{
			InputFilter[] filters = editable.getFilters();
			// One slot larger than the current array. With two existing filters, the new filter
			// goes at index 2.
			InputFilter[] newFilters = new InputFilter[filters.length + 1];
			
			System.arraycopy(filters, 0, newFilters, 0, filters.length);
			
			final int denyInputFilterIndex = newFilters.length - 1;
			
			newFilters[denyInputFilterIndex] = new DenyEditTextPreference.DenyInputFilter();
			editable.setFilters(newFilters);
			
			attached = true;
		}
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
