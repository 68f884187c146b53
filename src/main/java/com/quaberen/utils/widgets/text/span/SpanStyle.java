/*
 * Holds the settings for one run of styled text and turns them into Android spans in applyTo,
 * which SpannableBuilder calls with the range it just appended. Most setters exist under several
 * names that write the same field, so the last call wins whichever name it used. Unset values are
 * marked by sentinels: a null colour, a relative size of 0, a first-line margin of -1, a list
 * number of 0 and a null image, and applyTo skips each of them. An image style is instead placed
 * by SpannableBuilder over a single placeholder character through imageSpan, and its other spans
 * are applied to that character too.
 */
package com.quaberen.utils.widgets.text.span;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.LineHeightSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import com.quaberen.utils.VerticalDrawableSpan;

/**
 * How a piece of text in a SpannableBuilder looks: font style, colour, relative size, a click
 * handler, indents, strike-through or underline. A style that holds an image stands for that
 * image, drawn inline in the text.
 */
public class SpanStyle {

    public enum FontStyle {NORMAL, BOLD, ITALIC, BOLD_ITALIC}

    public enum TextStyle {NORMAL, BOLD, ITALIC}

    /**
     * Where an inline image sits against the text: on its bottom, its baseline or its centre.
     */
    public enum ImageAlignment {
        /**
         * The codes are what is stored and handed to VerticalDrawableSpan; LEFT shares code 1 with
         * BASELINE, so reading that code back through getAlignment gives BASELINE.
         */
        BOTTOM(0), BASELINE(1), LEFT(1), CENTER(2);

        final int code;

        ImageAlignment(int code) {
            this.code = code;
        }
    }

    /**
     * Called when the user taps the styled text.
     */
    public interface ClickListener {
        void onClick();
    }

    private FontStyle fontStyle;
    /**
     * Boxed so that null can mean no colour span; any int, 0 included, is applied.
     */
    private Integer color;
    /**
     * Only values above 0 produce a RelativeSizeSpan; for example, 1.5 draws the text half again
     * as large as the text around it.
     */
    private float relativeSize;
    private ClickListener clickListener;
    /**
     * -1 means no indent span; 0 or more puts a LeadingMarginSpan on the text.
     */
    private int leadingFirst = -1;
    private int leadingRest;
    /**
     * Extra pixels added below every line the text covers; 0 adds nothing.
     */
    private int lineSpacing;
    /**
     * Above 0, SpannableBuilder writes the number and a dot before the text, starting it on a line
     * of its own.
     */
    private int listNumber;
    private boolean strikethrough;
    private boolean underline;
    private Drawable image;
    /**
     * Defaults to the centre code, so setImage(drawable) on its own centres the image.
     */
    private int imageAlignment = ImageAlignment.CENTER.code;
    private boolean imageIntrinsicSize;

    // --- font style

    public FontStyle getFontStyle() {
        return fontStyle;
    }

    public void setFontStyle(FontStyle fontStyle) {
        this.fontStyle = fontStyle;
    }

    public SpanStyle fontStyle(FontStyle fontStyle) {
        this.fontStyle = fontStyle;
        return this;
    }

    public FontStyle getFont() {
        return fontStyle;
    }

    public void setFont(FontStyle font) {
        this.fontStyle = font;
    }

    public TextStyle getTextStyle() {
        // null stays null; BOLD and ITALIC carry over, and every other font style, BOLD_ITALIC
        // included, reads as NORMAL.
        return fontStyle == null ? null : fontStyle == FontStyle.BOLD ? TextStyle.BOLD : fontStyle == FontStyle.ITALIC ? TextStyle.ITALIC : TextStyle.NORMAL;
    }

    public void setTextStyle(TextStyle textStyle) {
        // Anything but BOLD or ITALIC, null included, stores NORMAL, which applyTo skips.
        this.fontStyle = textStyle == TextStyle.BOLD ? FontStyle.BOLD : textStyle == TextStyle.ITALIC ? FontStyle.ITALIC : FontStyle.NORMAL;
    }

    // --- colour

    public int getColor() {
        // Returns 0 when no colour is set, so a caller can't tell an unset colour from a colour of
        // 0.
        return color != null ? color : 0;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getTextColor() {
        return getColor();
    }

    public void setTextColor(int color) {
        this.color = color;
    }

    public SpanStyle textColor(int color) {
        this.color = color;
        return this;
    }

    public void setForegroundColor(int color) {
        this.color = color;
    }

    public SpanStyle foregroundColor(int color) {
        this.color = color;
        return this;
    }

    // --- size, relative to the surrounding text

    public float getRelativeSize() {
        return relativeSize;
    }

    public void setRelativeSize(float relativeSize) {
        this.relativeSize = relativeSize;
    }

    public SpanStyle relativeSize(float relativeSize) {
        this.relativeSize = relativeSize;
        return this;
    }

    public SpanStyle relSize(float relativeSize) {
        return relativeSize(relativeSize);
    }

    public float getTextRelativeSize() {
        return relativeSize;
    }

    public void setTextRelativeSize(float relativeSize) {
        this.relativeSize = relativeSize;
    }

    /**
     * Despite the names, these size accessors all read and write the same relative factor, not a
     * pixel or point size.
     */
    public float getFontSize() {
        return relativeSize;
    }

    public void setFontSize(float relativeSize) {
        this.relativeSize = relativeSize;
    }

    public float getTextSize() {
        return relativeSize;
    }

    public void setTextSize(float relativeSize) {
        this.relativeSize = relativeSize;
    }

    public float getTextScale() {
        return relativeSize;
    }

    public void setTextScale(float relativeSize) {
        this.relativeSize = relativeSize;
    }

    public void setScale(float relativeSize) {
        this.relativeSize = relativeSize;
    }

    public void setSize(float relativeSize) {
        this.relativeSize = relativeSize;
    }

    // --- click

    public ClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public SpanStyle clickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    // --- paragraph layout

    /**
     * Indents the first line by start and the lines after it by end, as for the items of a list.
     */
    public SpanStyle padding(int start, int end) {
        this.leadingFirst = start;
        this.leadingRest = end;
        return this;
    }

    /**
     * Indents the text by padding and adds lineSpacing pixels below each of its lines.
     */
    public void setPadding(int padding, int lineSpacing) {
        this.leadingFirst = padding;
        this.leadingRest = padding;
        this.lineSpacing = lineSpacing;
    }

    public void setLeadingMargin(int first, int rest) {
        this.leadingFirst = first;
        this.leadingRest = rest;
    }

    /**
     * Makes the text item number listNumber of a numbered list, indented like padding(first, rest).
     */
    public void setStyle(int first, int rest, int listNumber) {
        this.leadingFirst = first;
        this.leadingRest = rest;
        this.listNumber = listNumber;
    }

    /**
     * Package-private; SpannableBuilder reads it as listNumber.
     */
    int getListNumber() {
        return listNumber;
    }

    public SpanStyle strikethrough() {
        this.strikethrough = true;
        return this;
    }

    public SpanStyle underline() {
        this.underline = true;
        return this;
    }

    // --- inline image

    public ImageAlignment getAlignment() {
        // The first constant whose code matches wins, and an unknown code falls back to CENTER.
        for (ImageAlignment alignment : ImageAlignment.values()) {
            if (alignment.code == imageAlignment) return alignment;
        }
        return ImageAlignment.CENTER;
    }

    public void setAlignment(ImageAlignment alignment) {
        this.imageAlignment = alignment.code;
    }

    public SpanStyle alignment(ImageAlignment alignment) {
        setAlignment(alignment);
        return this;
    }

    public SpanStyle align(ImageAlignment alignment) {
        setAlignment(alignment);
        return this;
    }

    /**
     * Draws the image inline; alignment is 0 for bottom, 1 for baseline, 2 for centre, and
     * intrinsicSize draws it at its own size instead of bounds already set on it.
     */
    public void setImage(Drawable drawable, int alignment, boolean intrinsicSize) {
        this.image = drawable;
        this.imageAlignment = VerticalDrawableSpan.normalizeAlignment(alignment);
        this.imageIntrinsicSize = intrinsicSize;
    }

    public void setImage(Drawable drawable) {
        // Leaves the alignment and the intrinsic-size flag as they were.
        this.image = drawable;
    }

    public SpanStyle image(Drawable drawable) {
        this.image = drawable;
        return this;
    }

    public void setDrawable(Drawable drawable) {
        this.image = drawable;
    }

    public void setDrawable(Bitmap bitmap) {
        this.image = new BitmapDrawable(Resources.getSystem(), bitmap);
    }

    // Default-argument bridges: a set mask bit means the argument at that place was omitted.

    public static void image$default(SpanStyle style, Drawable drawable, int alignment, boolean intrinsicSize, int mask, Object marker) {
        // Bit 2 stands for the alignment and bit 4 for intrinsicSize: a mask of 6 gives CENTER and
        // false, and a mask of 2 centres the image but keeps intrinsicSize.
        style.setImage(drawable, (mask & 2) != 0 ? ImageAlignment.CENTER.code : alignment, (mask & 4) != 0 ? false : intrinsicSize);
    }

    public static void image$default(SpanStyle style, Drawable drawable, boolean intrinsicSize, int mask, Object marker) {
        // This form has no alignment parameter, so the image is always centred, and here bit 2
        // stands for intrinsicSize.
        style.setImage(drawable, ImageAlignment.CENTER.code, (mask & 2) != 0 ? false : intrinsicSize);
    }

    public static void setImage$default(SpanStyle style, Drawable drawable, int alignment, boolean intrinsicSize, int mask, Object marker) {
        image$default(style, drawable, alignment, intrinsicSize, mask, marker);
    }

    public static void setDrawable(SpanStyle style, Drawable drawable, int alignment, boolean intrinsicSize, int mask, Object marker) {
        image$default(style, drawable, alignment, intrinsicSize, mask, marker);
    }

    public static void setDrawable(SpanStyle style, Drawable drawable, boolean intrinsicSize, int mask, Object marker) {
        image$default(style, drawable, intrinsicSize, mask, marker);
    }

    public static void setIcon(SpanStyle style, Drawable drawable, boolean intrinsicSize, int mask, Object marker) {
        image$default(style, drawable, intrinsicSize, mask, marker);
    }

    boolean hasImage() {
        // SpannableBuilder checks this before calling imageSpan, which dereferences the image.
        return image != null;
    }

    /**
     * The span that draws this style's image.
     */
    VerticalDrawableSpan imageSpan() {
        // The bounds are set on the drawable passed to setImage itself. Bounds the caller already
        // set are kept unless intrinsicSize was asked for.
        if (imageIntrinsicSize || image.getBounds().isEmpty()) {
            image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
        }
        return new VerticalDrawableSpan(image, imageAlignment);
    }

    /**
     * Puts this style's spans on text[start, end).
     */
    void applyTo(Spannable text, int start, int end) {
        // Exclusive at both ends, so text appended later next to this range gets none of these
        // spans.
        int flags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
        if (fontStyle != null && fontStyle != FontStyle.NORMAL) {
            // NORMAL was filtered out above, so the last branch means BOLD_ITALIC.
            int typeface = fontStyle == FontStyle.BOLD ? Typeface.BOLD : fontStyle == FontStyle.ITALIC ? Typeface.ITALIC : Typeface.BOLD_ITALIC;
            text.setSpan(new StyleSpan(typeface), start, end, flags);
        }
        if (color != null) text.setSpan(new ForegroundColorSpan(color), start, end, flags);
        if (relativeSize > 0f) text.setSpan(new RelativeSizeSpan(relativeSize), start, end, flags);
        if (strikethrough) text.setSpan(new StrikethroughSpan(), start, end, flags);
        if (underline) text.setSpan(new UnderlineSpan(), start, end, flags);
        if (leadingFirst >= 0) {
            // Inclusive at the start, so text inserted at the start of the range takes the indent
            // as well.
            text.setSpan(new LeadingMarginSpan.Standard(leadingFirst, leadingRest), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (lineSpacing > 0) {
            final int extra = lineSpacing;
            // Called for each line the span covers; raising descent makes that line taller below
            // its baseline by extra pixels.
            text.setSpan((LineHeightSpan) (chars, spanStart, spanEnd, spanstartv, lineHeight, fm) -> fm.descent += extra, start, end, flags);
        }
        if (clickListener != null) {
            // The values are captured now, so later changes to this style don't reach spans
            // already placed.
            final ClickListener listener = clickListener;
            final Integer linkColor = color;
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // A TextView passes taps to a ClickableSpan only when it has a movement method
                    // such as LinkMovementMethod.
                    listener.onClick();
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    // Because super is not called, ClickableSpan's default link colour and
                    // underline are skipped; the text keeps its own colour, or this style's colour
                    // if one is set.
                    if (linkColor != null) paint.setColor(linkColor);
                }
            }, start, end, flags);
        }
    }
}
