/*
 * Turns an SMS Retriever broadcast into an SmsEvent posted on the default EventBus, so subscribers
 * get a code, a timeout flag or an error message without reading the intent. onReceive reads the
 * Status extra and, on success, uses extractOtp to pull the code out of the message text.
 */
package com.quaberen.ui.profile.mobile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quaberen.R;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.greenrobot.eventbus.EventBus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import timber.log.Timber;

public class SmsBroadcastReceiver extends BroadcastReceiver {

    // Returns the last standalone six-digit number in the message, or an empty string.
    private static String extractOtp(String message) {
        String otp = "";
        // For "Code 123456, ref 654321" both numbers match and 654321 is returned, because each
        // later match overwrites otp. A run of seven digits has no word boundary after six, so it
        // never matches. With no match, the empty string is posted as the otp with no error set.
        Pattern pattern = Pattern.compile("\\b\\d{6}\\b");
        Matcher matcher = pattern.matcher(message);
        while (matcher.find()) {
            otp = matcher.group(0);
        }
        return otp;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action returns without posting anything.
        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            SmsEvent event = new SmsEvent();
            try {
                Bundle bundle = intent.getExtras();
                // A null bundle or a null status posts no event at all.
                if (bundle != null) {
                    Status status = (Status) bundle.get(SmsRetriever.EXTRA_STATUS);

                    if (status != null) {
                        switch (status.getStatusCode()) {
                            case CommonStatusCodes.SUCCESS: {
                                // A missing message makes matcher throw on null, and the catch
                                // below then posts the error event instead.
                                String message = (String) bundle.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                                event.otp = extractOtp(message);
                                EventBus.getDefault().post(event);
                                break;
                            }
                            // A timeout posts an event with only timedOut set, leaving otp and
                            // error null.
                            case CommonStatusCodes.TIMEOUT: {
                                event.timedOut = true;
                                EventBus.getDefault().post(event);
                                break;
                            }
                            default:
                                event.error = context.getString(R.string.error_retrieving_otp);
                                EventBus.getDefault().post(event);
                                break;
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception, including a failed cast of an extra, posts the same error text as
                // the default case and is then logged at debug level.
                event.error = context.getString(R.string.error_retrieving_otp);
                EventBus.getDefault().post(event);
                Timber.d(e);
            }
        }
    }

    /**
     * Each normal path sets one of otp, error or timedOut before posting, leaving the others at
     * null or false.
     */
    public static class SmsEvent {
        public String otp;
        public String error;
        public boolean timedOut;
    }
}
