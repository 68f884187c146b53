/*
 * Each setter stores its value and re-renders, so the setters can be called in any order. render
 * derives the line limit and text only from originalText, labelText, defaultLineCount and
 * expanded. There is no collapse call; only a new setOriginalText returns the view to the
 * collapsed state.
 */
package com.quaberen.utils.widgets.readmore;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import com.quaberen.utils.widgets.FPTextView;

/**
 * Text that shows its first lines only, followed by a label (such as "Read more"); expand() shows
 * all of it.
 */
public class ExpandableTextView extends FPTextView {
    private static final int DEFAULT_LINE_COUNT = 3;
    private CharSequence originalText = "";
    private CharSequence labelText = "";
    private int defaultLineCount = DEFAULT_LINE_COUNT;
    private boolean expanded;

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOriginalText(CharSequence text) {
        originalText = text != null ? text : "";
        // A new text always starts collapsed, so a reused row never keeps another item's expanded
        // state.
        expanded = false;
        render();
    }

    public void setLabelText(CharSequence label) {
        labelText = label != null ? label : "";
        render();
    }

    public void setDefaultLineCount(int lineCount) {
        defaultLineCount = lineCount;
        render();
    }

    public void expand() {
        expanded = true;
        render();
    }

    public boolean isExpanded() {
        return expanded;
    }

    private void render() {
        if (expanded) {
            setMaxLines(Integer.MAX_VALUE);
            setText(originalText);
        } else {
            setMaxLines(defaultLineCount);
            SpannableStringBuilder collapsed = new SpannableStringBuilder(originalText);
            // "Great match" with the label "Read more" becomes "Great match Read more", and an
            // empty label adds no trailing space. The builder keeps the spans of both, so a
            // clickable label stays clickable.
            if (labelText.length() > 0) collapsed.append(' ').append(labelText);
            setText(collapsed);
        }
    }
}
