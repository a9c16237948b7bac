/*
 * Answers an incoming call on click through the service's call controller, after disabling the
 * tapped view.
 */
package ui.click;

import android.view.View;

import app.call2.CallController;

import com.rallavex.cmad.mobile.android.MainService;

/**
 * 防重复点击（快速点击）View.OnClickListener
 */
public class DisableOnClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // Disabling first means a second quick tap on this view sends no second answer request.
        v.setEnabled(false);
        ((CallController) MainService.getInstance().getCallController()).sendAnswerCall();
    }
}
