package com.quaberen.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

/**
 * The bullet of an HTML list item: a dot in the text colour, centred on the first line, with the
 * text indented after it.
 */
public class CustomBulletSpan implements LeadingMarginSpan {
    private static final int GAP_WIDTH = 24;
    private static final int BULLET_RADIUS = 6;

    @Override
    public int getLeadingMargin(boolean first) {
        return 2 * BULLET_RADIUS + GAP_WIDTH;
    }

    @Override
    public void drawLeadingMargin(Canvas canvas, Paint paint, int x, int dir, int top, int baseline, int bottom,
                                  CharSequence text, int start, int end, boolean first, Layout layout) {
        if (((Spanned) text).getSpanStart(this) != start) return;
        Paint.Style style = paint.getStyle();
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(x + dir * BULLET_RADIUS, (top + bottom) / 2f, BULLET_RADIUS, paint);
        paint.setStyle(style);
    }
}
