/*
 * Answers the incoming call on click, disabling the clicked view first so it takes no further
 * clicks.
 */
package com.rallavex.cmad.mobile.android.listener;

import android.view.View;

import com.rallavex.cmad.mobile.android.MainService;

public class OnAnswerListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		v.setEnabled(false);
		MainService.getInstance().getCallControllerWrapper().answerTerminal();
	}

}
