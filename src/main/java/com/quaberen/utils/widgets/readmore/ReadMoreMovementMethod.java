/*
 * Created on the first getInstance call and then shared by every caller. It adds nothing to
 * LinkMovementMethod, which dispatches taps on clickable spans.
 */
package com.quaberen.utils.widgets.readmore;

import android.text.method.LinkMovementMethod;

/**
 * Movement method that lets the "read more" and link spans of a collapsed text be tapped.
 */
public class ReadMoreMovementMethod extends LinkMovementMethod {
    private static ReadMoreMovementMethod instance;

    public static ReadMoreMovementMethod getInstance() {
        if (instance == null) instance = new ReadMoreMovementMethod();
        return instance;
    }
}
