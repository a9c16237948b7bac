package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.status.StatusNotification;

public final class RegistrationInfoDialog extends DialogFragment {

  /**
   * Nothing is shown for a null or empty state. Otherwise the dialog reflects, in priority:
   * HTML-only (all done), a CMA failure, or the collected error rows.
   */
  public static void showRegistrationInfo(Activity context, StatusNotification state) {
    if (state == null || !state.hasMessages()) {
      return;
    }

    AlertDialog.Builder dialog = new AlertDialog.Builder(context);

    if (state.allDone()) {
      // In HTML-only mode, the first done message's data is an HTML string shown as the whole
      // message.
      StatusNotification.NotificationMessage item = state.getDoneMessages().first();
      String registrationInfo = (String) item.additionalData;
      dialog.setIcon(R.drawable.information);
      dialog.setTitle(R.string.RPM_REGISTRATION_INFO);
      dialog.setMessage(Html.fromHtml(registrationInfo));
      dialog.show();
      return;
    }

    LayoutInflater factory = context.getLayoutInflater();
    View view = factory.inflate(R.layout.status_info, null);

    if (state.hasCmaMessage()) {
      boolean hasFail = false;
      for (StatusNotification.NotificationMessage entry : state.getCmaMessages()) {
        // ERROR marks a failure. Any failure shows only the first CMA message's text, even if
        // that message itself did not fail.
        if (entry.errorCode == StatusNotification.NotificationErrorCode.ERROR)
          hasFail = true;
      }
      if (hasFail) {
        int msg = (Integer) state.getCmaMessages().first().additionalData;
        View v = createErrorView(factory, msg);
        ((ViewGroup) view).addView(v);
        AlertDialog alert = dialog.setView(view).setCancelable(true).setInverseBackgroundForced(true)
                .setIcon(R.drawable.icon_warning).setTitle(R.string.RPM_REGISTRATION_INFO).create();
        alert.show();
        return;
      }
    }

    // Values of the error messages are string resource ids. An IP error shows cap_fail and
    // returns at once, skipping any later messages.
    for (StatusNotification.NotificationMessage item : state.getErrorMessages()) {
      switch (item.type) {
      case IP: {
        TextView tv = (TextView) view.findViewById(R.id.cap_fail);
        tv.setVisibility(View.VISIBLE);
        tv.setText((Integer) item.additionalData);
        AlertDialog alert = dialog.setView(view).setCancelable(true).setInverseBackgroundForced(true)
                .setIcon(R.drawable.icon_warning).setTitle(R.string.RPM_REGISTRATION_INFO).create();
        alert.show();
        return;
      }
      case H323: {
        View v = createErrorViewWithReason(factory, R.string.H323_GK_REG_FAILED,
                (Integer) item.additionalData);
        ((ViewGroup) view).addView(v);
        break;
      }
      case SIP: {
        View v = createErrorViewWithReason(factory, R.string.SIPSERV_REG_FAILED,
                (Integer) item.additionalData);
        ((ViewGroup) view).addView(v);
        break;
      }
      case CMA_WARN: {
        View v = createErrorView(factory, (Integer) item.additionalData);
        ((ViewGroup) view).addView(v);
        break;
      }
      default:
        break;
      }
    }

    // The done message's HTML is appended below the error rows with 18sp text and 18px top
    // padding.
    if (state.hasDoneMessage()) {
      StatusNotification.NotificationMessage item = state.getDoneMessages().first();
      String linkInfo = (String) item.additionalData;
      TextView tv = new TextView(context);
      tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
      tv.setText(Html.fromHtml(linkInfo));
      tv.setPadding(0, 18, 0, 0);
      ((ViewGroup) view).addView(tv);
    }

    AlertDialog alert = dialog.setView(view).setCancelable(true).setInverseBackgroundForced(true)
            .setIcon(R.drawable.icon_warning).setTitle(R.string.RPM_REGISTRATION_INFO).create();
    alert.show();
  }

  /**
   * Both errorInfo and reason are string resource ids.
   */
  public static View createErrorViewWithReason(LayoutInflater factory, int errorInfo, int reason) {
    View view = factory.inflate(R.layout.status_error, null);
    TextView tv = (TextView) view.findViewById(R.id.fail);
    tv.setText(errorInfo);
    tv = (TextView) view.findViewById(R.id.fail_reason);
    tv.setText(reason);
    return view;
  }

  public static View createErrorView(LayoutInflater factory, int error) {
    View view = factory.inflate(R.layout.status_error, null);
    TextView tv = (TextView) view.findViewById(R.id.fail);
    tv.setText(error);
    tv = (TextView) view.findViewById(R.id.fail_reason);
    // INVISIBLE rather than GONE keeps the reason row's space, so both layouts line up.
    tv.setVisibility(View.INVISIBLE);
    return view;
  }
}
