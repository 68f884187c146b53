/*
 * Checks that SpannableBuilder places each span only over the text it was appended with. The first
 * test builds a caption, a separator and a styled value and measures span offsets; the second
 * appends a link and an image and checks that a click reaches the listener and that the image
 * takes one character of its own.
 */
package com.quaberen.utils.widgets.text.span;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.quaberen.utils.VerticalDrawableSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpannableBuilderTest {

    @Test
    public void styledValueGetsItsSpansOnlyOverItsOwnText() {
        SpanStyle style = new SpanStyle();
        style.setFontStyle(SpanStyle.FontStyle.BOLD);
        style.setRelativeSize(1.2f);
        style.setColor(Color.RED);
        Spanned text = (Spanned) new SpannableBuilder().append("Members").appendSeparator().appendStyled("12", style).build();

        assertEquals("Members\n12", text.toString());
        StyleSpan bold = text.getSpans(0, text.length(), StyleSpan.class)[0];
        assertEquals(Typeface.BOLD, bold.getStyle());
        // Members fills 0 to 7 and the separator is the newline at 7, so the styled 12 runs from 8
        // up to 10.
        assertEquals(8, text.getSpanStart(bold));
        assertEquals(10, text.getSpanEnd(bold));
        assertEquals(1.2f, text.getSpans(8, 10, RelativeSizeSpan.class)[0].getSizeChange(), 0f);
        assertEquals(Color.RED, text.getSpans(8, 10, ForegroundColorSpan.class)[0].getForegroundColor());
        assertEquals(0, text.getSpans(0, 7, StyleSpan.class).length);
    }

    @Test
    public void linkRunsItsListenerAndImageIsDrawnInline() {
        boolean[] clicked = {false};
        SpanStyle link = new SpanStyle();
        link.setClickListener(() -> clicked[0] = true);
        SpanStyle image = new SpanStyle();
        image.setImage(new ColorDrawable(Color.BLUE), 2, true);
        Spanned text = (Spanned) new SpannableBuilder().appendLink("rules", link).appendImage(image).build();

        text.getSpans(0, 5, ClickableSpan.class)[0].onClick(null);
        assertTrue(clicked[0]);
        // The five letters of rules plus one character carrying the image give a length of 6, with
        // the drawable span on that last character.
        assertEquals(6, text.length());
        assertEquals(1, text.getSpans(5, 6, VerticalDrawableSpan.class).length);
    }
}
