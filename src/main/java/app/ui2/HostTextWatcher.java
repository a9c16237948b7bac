/*
 * Text watcher for InputEmailFragment that rechecks the Next button on every text change; the
 * before and after callbacks do nothing.
 */
package app.ui2;

import android.text.Editable;
import android.text.TextWatcher;

public final class HostTextWatcher implements TextWatcher
{
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		host.updateNextButtonState();
	}

	public void afterTextChanged(Editable s)
	{
	}

	public final InputEmailFragment host;
	public HostTextWatcher(InputEmailFragment host)
	{
		this.host = host;
	}
}
