/*
 * Builds and shows an alert dialog describing registration status from a StatusNotification. When
 * every message is done, the first done message is shown as HTML under an information icon.
 * Otherwise the status_info layout is filled with error rows in a fixed order: a CMA error alone,
 * else the error messages in order, then the first done message at the bottom. An IP error ends
 * the walk and shows the dialog at once. additionalData must be an HTML String for done messages
 * and an Integer string resource id for errors, or the casts throw.
 */
package com.rallavex.cmad.mobile.android.tablet;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallavex.cmad.mobile.android.lib.R;
import com.rallavex.cmad.mobile.android.status.StatusNotification;

public class StatusDialog extends DialogFragment {

    /**
     * Inflates one status_error row with a title and a reason, each given as a string resource id.
     */
    private static View generateErrorTextView(LayoutInflater inflater, int titleId, int errirId) {
        View view = inflater.inflate(R.layout.status_error, null);
        ((TextView) view.findViewById(R.id.fail)).setText(titleId);
        ((TextView) view.findViewById(R.id.fail_reason)).setText(errirId);
        return view;
    }

    /**
     * Single-text row: the text goes in the title slot, and the reason slot is made INVISIBLE, so
     * it still takes its space.
     */
    private static View generateErrorTextView(LayoutInflater inflater, int errirId) {
        View view = inflater.inflate(R.layout.status_error, null);
        ((TextView) view.findViewById(R.id.fail)).setText(errirId);
        ((TextView) view.findViewById(R.id.fail_reason)).setVisibility(View.INVISIBLE);
        return view;
    }

    /**
     * Builds the 18sp text view from the first done message, read as HTML; its one caller checks
     * hasDoneMessage first.
     */
    private static View generateRightInfoView(Activity activity, StatusNotification statusNotification) {
        TextView tv = new TextView(activity);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv.setText(Html.fromHtml((String) statusNotification.getDoneMessages().first().additionalData));
        return tv;
    }

    public static void show(Activity activity, StatusNotification statusNotification) {
        // A null notification, or one with no messages, shows nothing.
        if (statusNotification != null && statusNotification.hasMessages()) {

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            if (statusNotification.allDone()) {
                String info = (String) statusNotification.getDoneMessages().first().additionalData;
                builder.setIcon(R.drawable.information);
                builder.setTitle(R.string.RPM_REGISTRATION_INFO);
                builder.setMessage(Html.fromHtml(info));
                builder.show();
                return;
            } else {
                LayoutInflater inflater = activity.getLayoutInflater();
                // The root of status_info is cast to ViewGroup below, so that layout needs a
                // container at its root; rows are appended to it in order.
                View statusInfo = inflater.inflate(R.layout.status_info, null);

                // 1. examine cma first
                // 2. examine cap
                // 3. examine h323
                // 4. examine sip
                // 5. show done message
                if (statusNotification.hasCmaMessage() && statusNotification.hasCmaErrorMessage()) {
                    // A CMA error takes priority over all else: only the first CMA message is
                    // shown and the method returns.
                    View errorView = generateErrorTextView(inflater,
                            (Integer) statusNotification.getCmaMessages().first().additionalData);

                    ((ViewGroup) statusInfo).addView(errorView);

                    builder.setView(statusInfo).setCancelable(true).setInverseBackgroundForced(true)
                            .setIcon(R.drawable.icon_warning).setTitle(R.string.RPM_REGISTRATION_INFO);
                    builder.create().show();
                    return;
                }

                // For example, errors [H323, SIP] give two rows plus any done message. Errors
                // [H323, IP] add the H323 row, then the IP branch shows the dialog at once,
                // leaving out the done message.
                for (StatusNotification.NotificationMessage message : statusNotification.getErrorMessages()) {
                    if (message.type == StatusNotification.NotificationType.IP) {
                        // IP errors fill the cap_fail text view already in the layout instead of
                        // adding a row.
                        TextView tv = (TextView) statusInfo.findViewById(R.id.cap_fail);
                        tv.setVisibility(View.VISIBLE);
                        tv.setText((Integer) message.additionalData);
                        builder.setView(statusInfo).setCancelable(true).setInverseBackgroundForced(true)
                                .setIcon(R.drawable.icon_warning).setTitle(R.string.RPM_REGISTRATION_INFO);
                        builder.create().show();
                        return;
                    } else if (message.type == StatusNotification.NotificationType.H323) {
                        View errorView = generateErrorTextView(inflater, R.string.H323_GK_REG_FAILED,
                                (Integer) message.additionalData);

                        ((ViewGroup) statusInfo).addView(errorView);
                    } else if (message.type == StatusNotification.NotificationType.SIP) {
                        View errorView = generateErrorTextView(inflater, R.string.SIPSERV_REG_FAILED,
                                (Integer) message.additionalData);

                        ((ViewGroup) statusInfo).addView(errorView);
                    } else if (message.type == StatusNotification.NotificationType.CMA_WARN) {
                        // CMA warnings have no fixed title; the message's own resource id becomes
                        // the row's title.
                        View errorView = generateErrorTextView(inflater, (Integer) message.additionalData);

                        ((ViewGroup) statusInfo).addView(errorView);

                    }
                }
                if (statusNotification.hasDoneMessage()) {
                    View statusView = generateRightInfoView(activity, statusNotification);
                    // setPadding takes pixels, so this 18 is not scaled the way the 18sp text size
                    // is.
                    statusView.setPadding(0, 18, 0, 0);
                    ((ViewGroup) statusInfo).addView(statusView);
                }

                builder.setView(statusInfo).setCancelable(true).setInverseBackgroundForced(true)
                        .setIcon(R.drawable.icon_warning).setTitle(R.string.RPM_REGISTRATION_INFO);

                builder.create().show();
            }

        }
    }
}
