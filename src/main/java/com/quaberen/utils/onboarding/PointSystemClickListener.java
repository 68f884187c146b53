/*
 * Span click handler that, on tap, opens the point-system deep link through the dispatch activity,
 * using the context it was built with.
 */
package com.quaberen.utils.onboarding;

import android.content.Context;

import com.quaberen.utils.deeplink.DeepLinkDispatchActivity;
import com.quaberen.utils.widgets.text.span.SpanStyle;

public final class PointSystemClickListener implements SpanStyle.ClickListener {
    final Context context;

    PointSystemClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick() {
        DeepLinkDispatchActivity.Companion.openDeepLink(context, "https://www.app.example/point-system?sport=fantasy-pubg");
    }
}
