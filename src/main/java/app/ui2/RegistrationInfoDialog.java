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

import app.status.NotificationState;
import com.rallavex.cmad.mobile.android.R;

import java.util.TreeSet;

public final class RegistrationInfoDialog extends DialogFragment {

  /**
   * Nothing is shown for a null or empty state. Otherwise the dialog reflects, in priority:
   * HTML-only, a capability failure, or the collected error rows.
   */
  public static void showRegistrationInfo(Activity context, NotificationState state) {
    if (state == null || state.items.isEmpty()) {
      return;
    }

    AlertDialog.Builder dialog = new AlertDialog.Builder(context);

    if (state.isHtmlOnly()) {
      // In HTML-only mode, the first kind-3 item's value is an HTML string shown as the whole
      // message.
      NotificationState.NotificationItem item =
          (NotificationState.NotificationItem) state.itemsOfKind(3).first();
      String registrationInfo = (String) item.value;
      dialog.setIcon(R.drawable.information);
      dialog.setTitle(R.string.RPM_REGISTRATION_INFO);
      dialog.setMessage(Html.fromHtml(registrationInfo));
      dialog.show();
      return;
    }

    LayoutInflater factory = context.getLayoutInflater();
    View view = factory.inflate(R.layout.status_info, null);

    if (state.hasCapabilityItems()) {
      boolean hasFail = false;
      for (Object entry : state.capabilityItems()) {
        // Flag 1 marks a failure. Any failure shows only the first capability item's message, even
        // if that item itself did not fail.
        if (((NotificationState.NotificationItem) entry).flag == 1)
          hasFail = true;
      }
      if (hasFail) {
        int msg = (Integer) ((NotificationState.NotificationItem) state.capabilityItems().first()).value;
        View v = createErrorView(factory, msg);
        ((ViewGroup) view).addView(v);
        AlertDialog alert = dialog.setView(view).setCancelable(true).setInverseBackgroundForced(true)
                .setIcon(R.drawable.icon_warning).setTitle(R.string.RPM_REGISTRATION_INFO).create();
        alert.show();
        return;
      }
    }

    // Values are string resource ids. A kind-1 item shows cap_fail and returns at once, skipping
    // any later items.
    for (NotificationState.NotificationItem item :
        (TreeSet<NotificationState.NotificationItem>) state.itemsOfKind(1)) {
      switch (item.kind) {
      case 1: {
        TextView tv = (TextView) view.findViewById(R.id.cap_fail);
        tv.setVisibility(View.VISIBLE);
        tv.setText((Integer) item.value);
        AlertDialog alert = dialog.setView(view).setCancelable(true).setInverseBackgroundForced(true)
                .setIcon(R.drawable.icon_warning).setTitle(R.string.RPM_REGISTRATION_INFO).create();
        alert.show();
        return;
      }
      case 3: {
        View v = createErrorViewWithReason(factory, R.string.H323_GK_REG_FAILED,
                (Integer) item.value);
        ((ViewGroup) view).addView(v);
        break;
      }
      case 4: {
        View v = createErrorViewWithReason(factory, R.string.SIPSERV_REG_FAILED,
                (Integer) item.value);
        ((ViewGroup) view).addView(v);
        break;
      }
      case 5: {
        View v = createErrorView(factory, (Integer) item.value);
        ((ViewGroup) view).addView(v);
        break;
      }
      default:
        break;
      }
    }

    // The kind-3 HTML is appended below the error rows with 18sp text and 18px top padding.
    if (state.hasItemsOfKind(3)) {
      NotificationState.NotificationItem item =
          (NotificationState.NotificationItem) state.itemsOfKind(3).first();
      String linkInfo = (String) item.value;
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
