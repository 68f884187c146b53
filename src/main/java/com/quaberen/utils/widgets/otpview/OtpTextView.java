/*
 * The two-argument constructor, which the one-argument one also reaches, sets a number keyboard
 * and a six-character length filter. There is no three-argument constructor.
 */
package com.quaberen.utils.widgets.otpview;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Field for the one-time password sent by SMS: digits only, at most six of them.
 */
public class OtpTextView extends AppCompatEditText {
    private static final int OTP_LENGTH = 6;

    public OtpTextView(Context context) {
        this(context, null);
    }

    public OtpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces any filters set from XML, such as an android:maxLength.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(OTP_LENGTH)});
    }

    /**
     * The digits entered so far.
     */
    public String getOtp() {
        return getText() != null ? getText().toString().trim() : "";
    }

    /**
     * Fills in a code read from the SMS.
     */
    public void setOTP(String otp) {
        // The length filter applies here too: a longer string keeps its first six characters, and
        // the cursor goes after them.
        setText(otp);
        if (getText() != null) setSelection(getText().length());
    }
}
