/*
 * Builds a TextView bubble and shows it in a PopupWindow placed next to an anchor view.
 * TooltipBuilder collects the settings in package-private fields that the Tooltip constructor
 * copies once, so a tooltip is fixed after create(). show() measures the bubble first so it can
 * work out offsets for the chosen side, then calls showAsDropDown; any exception along the way is
 * caught and reported through doOnFailure. The show, dismiss and cancel listeners have the
 * DialogInterface shapes but always receive null for the dialog.
 */
package com.quaberen.utils.widgets.tooltip;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.StyleRes;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A short text in a bubble next to an anchor view. It is built with a TooltipBuilder, shown with
 * show(anchor, gravity) and closes when dismissed or, when so built, on a touch.
 */
public class Tooltip {

    /**
     * Two enums with the same constant names; both show methods pass the name to one switch.
     */
    public enum TooltipGravity {LEFT, RIGHT, TOP, BOTTOM}

    public enum Gravity {LEFT, RIGHT, TOP, BOTTOM}

    private final Context context;
    private final CharSequence text;
    private final TooltipStyle style;
    private final int maxWidth;
    private final boolean dismissOnTouch;
    private final View anchor;
    private final int styleRes;
    private PopupWindow popup;
    private DialogInterface.OnShowListener onShowListener;
    private DialogInterface.OnDismissListener onDismissListener;
    private DialogInterface.OnCancelListener onCancelListener;
    private Runnable onHidden;
    private Runnable onFailure;

    Tooltip(TooltipBuilder builder) {
        this.context = builder.context;
        this.text = builder.text;
        this.style = builder.style != null ? builder.style : TooltipStyle.defaultStyle();
        this.maxWidth = builder.maxWidth;
        this.dismissOnTouch = builder.dismissOnTouch;
        this.anchor = builder.anchor;
        this.styleRes = builder.styleRes;
    }

    public boolean isShowing() {
        // false before the first show and after a failed one, which sets popup back to null.
        return popup != null && popup.isShowing();
    }

    public void show(View anchorView, TooltipGravity gravity) {
        show(anchorView, gravity.name());
    }

    public void show(View anchorView, Gravity gravity) {
        show(anchorView, gravity.name());
    }

    private void show(View anchorView, String gravity) {
        // The view passed to show takes precedence over the builder's anchor; if both are null,
        // target.getHeight() throws below and the failure path runs.
        View target = anchorView != null ? anchorView : anchor;
        try {
            float density = context.getResources().getDisplayMetrics().density;
            TextView bubble = new TextView(context);
            bubble.setText(text);
            // Applied before the colours below, so style.textColor wins over any colour in the
            // text appearance.
            if (styleRes != 0) bubble.setTextAppearance(styleRes);
            bubble.setTextColor(style.textColor);
            bubble.setBackground(new ColorDrawable(style.backgroundColor));
            // Converts dips to pixels, truncating: 8 dp at density 2.625 gives 21 px.
            int padding = (int) (style.paddingDp * density);
            bubble.setPadding(padding, padding, padding, padding);
            if (maxWidth > 0) bubble.setMaxWidth(maxWidth);
            // A positive maxWidth measures at most that wide so the text wraps, while 0 leaves the
            // width unbounded. The measured size feeds the offsets below before the popup has laid
            // the bubble out.
            bubble.measure(View.MeasureSpec.makeMeasureSpec(maxWidth > 0 ? maxWidth : 0, maxWidth > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            popup = new PopupWindow(bubble, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setOutsideTouchable(dismissOnTouch);
            popup.setFocusable(false);
            // With dismissOnTouch, a tap on the bubble itself also closes it through dismiss().
            if (dismissOnTouch) bubble.setOnClickListener(v -> dismiss());
            // Runs however the popup closes, so onHidden and the dismiss listener fire after
            // dismiss(), cancel() or an outside touch alike.
            popup.setOnDismissListener(() -> {
                if (onDismissListener != null) onDismissListener.onDismiss(null);
                if (onHidden != null) onHidden.run();
            });
            int x;
            // showAsDropDown puts the bubble's top at the anchor's bottom, so this centres it on
            // the anchor vertically. For a 100 px anchor and a 40 px bubble, y is -70, placing the
            // bubble from 30 to 70 px, centred on 50.
            int y = -(target.getHeight() + bubble.getMeasuredHeight()) / 2;
            switch (gravity) {
                case "LEFT":
                    x = -bubble.getMeasuredWidth();
                    break;
                case "RIGHT":
                    x = target.getWidth();
                    break;
                case "TOP":
                    x = 0;
                    // Lifts the bubble by the anchor height plus its own height, so the bubble's
                    // bottom meets the anchor's top.
                    y = -(target.getHeight() + bubble.getMeasuredHeight());
                    break;
                default:
                    // BOTTOM, and any other name, shows the bubble straight below the anchor,
                    // aligned with its left edge.
                    x = 0;
                    y = 0;
            }
            popup.showAsDropDown(target, x, y);
            // Reached only when showAsDropDown did not throw.
            if (onShowListener != null) onShowListener.onShow(null);
        } catch (Exception e) {
            // Cleared so that isShowing and dismiss treat a failed tooltip as not shown.
            popup = null;
            if (onFailure != null) onFailure.run();
        }
    }

    public void dismiss() {
        // Does nothing before show or once the tooltip is closed, so it can be called repeatedly.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * Closes the tooltip as cancelled: the cancel listener runs before the dismiss listener.
     */
    public void cancel() {
        // The cancel listener runs even when the tooltip isn't showing.
        if (onCancelListener != null) onCancelListener.onCancel(null);
        dismiss();
    }

    public void setOnShowListener(DialogInterface.OnShowListener listener) {
        onShowListener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        onDismissListener = listener;
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        onCancelListener = listener;
    }

    public void setOnHiddenListener(Runnable listener) {
        onHidden = listener;
    }

    public void doOnHidden(Function0<Unit> block) {
        // Uses the same field as setOnHiddenListener, so whichever was called last is the one that
        // runs.
        onHidden = block::invoke;
    }

    public void doOnFailure(Function0<Unit> block) {
        onFailure = block::invoke;
    }

    /**
     * Collects the text, anchor, style and width of a tooltip; create() and build() make it.
     */
    public static class TooltipBuilder {
        final Context context;
        CharSequence text;
        TooltipStyle style;
        View anchor;
        /**
         * 0 means no width limit.
         */
        int maxWidth;
        /**
         * On by default; with false the bubble stays up until dismiss() or cancel().
         */
        boolean dismissOnTouch = true;
        /**
         * 0 means no text appearance is applied.
         */
        @StyleRes
        int styleRes;

        public TooltipBuilder(Context context) {
            this.context = context;
        }

        public TooltipBuilder anchor(View view, int xOffset, int yOffset, boolean follow) {
            this.anchor = view;
            return this;
        }

        public TooltipBuilder attachTo(View view, int xOffset, int yOffset, boolean follow) {
            return anchor(view, xOffset, yOffset, follow);
        }

        public TooltipBuilder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public TooltipBuilder setText(CharSequence text) {
            return text(text);
        }

        public TooltipBuilder style(TooltipStyle style) {
            this.style = style;
            return this;
        }

        public TooltipBuilder setStyle(TooltipStyle style) {
            return style(style);
        }

        public TooltipBuilder styleId(TooltipStyle style) {
            return style(style);
        }

        /**
         * This int overload sets a text appearance resource, while the TooltipStyle overload above
         * replaces the style object.
         */
        public TooltipBuilder styleId(@StyleRes int styleRes) {
            this.styleRes = styleRes;
            return this;
        }

        public TooltipBuilder setStyleRes(@StyleRes int styleRes) {
            return styleId(styleRes);
        }

        public TooltipBuilder setLayoutStyle(@StyleRes int styleRes) {
            return styleId(styleRes);
        }

        public TooltipBuilder typeface(@StyleRes int styleRes) {
            return styleId(styleRes);
        }

        public TooltipBuilder maxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public TooltipBuilder setMaxWidth(int maxWidth) {
            return maxWidth(maxWidth);
        }

        public TooltipBuilder setDismissOnTouch(boolean dismissOnTouch) {
            this.dismissOnTouch = dismissOnTouch;
            return this;
        }

        /**
         * The bubble has no arrow, overlay or animation; these are accepted and have no effect.
         */
        public TooltipBuilder arrow(boolean arrow) {
            return this;
        }

        public TooltipBuilder overlay(boolean overlay) {
            return this;
        }

        public TooltipBuilder setAnimated(boolean animated) {
            return this;
        }

        public TooltipBuilder floatingAnimation(boolean animated) {
            return this;
        }

        public Tooltip create() {
            // Each call makes a new Tooltip from the current settings, so the builder can be
            // reused.
            return new Tooltip(this);
        }

        public Tooltip build() {
            return create();
        }
    }

    /**
     * The same builder under a second name.
     */
    public static class Builder extends TooltipBuilder {
        public Builder(Context context) {
            super(context);
        }
    }
}
