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
            if (labelText.length() > 0) collapsed.append(' ').append(labelText);
            setText(collapsed);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Collapsed text that runs past its lines is cut at the end of the last line shown, so the
        // label follows it there and is not cut off with the rest.
        if (expanded || labelText.length() == 0 || getLayout() == null || getLayout().getLineCount() < defaultLineCount) return;
        int shown = getLayout().getLineEnd(defaultLineCount - 1);
        int end = shown - labelText.length() - 1;
        if (shown < getText().length() && end > 0) {
            setText(new SpannableStringBuilder(originalText, 0, end).append(' ').append(labelText));
        }
    }
}
