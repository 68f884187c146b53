/*
 * Static, stateless view helpers used from Java and from the Kotlin wrappers in this package.
 * Almost every visibility method funnels into the private setVisibility, which holds the single
 * null check, and most public names are aliases that add no behaviour. The boolean forms differ
 * only in whether the flag is inverted and whether the hidden state is GONE or INVISIBLE. Text
 * helpers clear or set text the same way, and the keyboard helpers look up the InputMethodManager
 * from the view's context each time.
 */
package com.quaberen.utils.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

/**
 * Small view helpers: showing and hiding, setting or clearing text, the keyboard and focus.
 * Hidden views are GONE unless the name says invisible. A null view is ignored.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    // --- visibility

    public static void show(View view) {
        setVisibility(view, View.VISIBLE);
    }

    /**
     * Shows the view when visible is true, else hides it.
     */
    public static void show(View view, boolean visible) {
        // False gives GONE, so the layout closes the gap the view leaves.
        setVisibility(view, visible ? View.VISIBLE : View.GONE);
    }

    public static void hide(View view) {
        setVisibility(view, View.GONE);
    }

    /**
     * Hides the view when hidden is true, else shows it.
     */
    public static void hide(View view, boolean hidden) {
        // Inverts the flag: hide(view, true) gives GONE, and hide(view, false) gives VISIBLE.
        show(view, !hidden);
    }

    /**
     * The aliases from here through setShown all call show(view, flag) with the flag as given.
     */
    public static void setVisible(View view, boolean visible) {
        show(view, visible);
    }

    public static void showIf(View view, boolean condition) {
        show(view, condition);
    }

    public static void setVisibleIf(View view, boolean condition) {
        show(view, condition);
    }

    public static void setVisibleWhen(View view, boolean condition) {
        show(view, condition);
    }

    public static void setVisibleOrGone(View view, boolean visible) {
        show(view, visible);
    }

    public static void setShown(View view, boolean shown) {
        show(view, shown);
    }

    /**
     * hideIf, setHidden, setGone(view, flag) and setGoneIf all invert the flag, so true hides.
     */
    public static void hideIf(View view, boolean condition) {
        show(view, !condition);
    }

    public static void setHidden(View view, boolean hidden) {
        show(view, !hidden);
    }

    /**
     * The one-argument setGone always hides, unlike the two-argument form, which can also show.
     */
    public static void setGone(View view) {
        hide(view);
    }

    public static void setGone(View view, boolean gone) {
        show(view, !gone);
    }

    public static void setGoneIf(View view, boolean condition) {
        show(view, !condition);
    }

    public static void gone(View view) {
        hide(view);
    }

    public static void hideView(View view) {
        hide(view);
    }

    public static void collapse(View view) {
        hide(view);
    }

    public static void visible(View view) {
        show(view);
    }

    public static void makeVisible(View view) {
        show(view);
    }

    public static void invisible(View view) {
        setVisibility(view, View.INVISIBLE);
    }

    /**
     * Keeps the view's space when it is not visible.
     */
    public static void setVisibleOrInvisible(View view, boolean visible) {
        // False gives INVISIBLE, not GONE.
        setVisibility(view, visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The marker under a selected tab keeps its space when the tab is not selected.
     */
    public static void setSelectedVisibility(View view, boolean selected) {
        setVisibleOrInvisible(view, selected);
    }

    /**
     * The follow button shows only while the user does not follow yet.
     */
    public static void setFollowVisibility(View view, boolean following) {
        // Following is inverted here and passed as given in setUnfollowVisibility, so for any one
        // state exactly one of the two buttons is visible.
        show(view, !following);
    }

    public static void setUnfollowVisibility(View view, boolean following) {
        show(view, following);
    }

    /**
     * A dialog button gets shown once it has its label.
     */
    public static void applyButtonStyle(View button) {
        show(button);
    }

    private static void setVisibility(View view, int visibility) {
        // The only null guard for visibility; every show, hide and invisible helper reaches the
        // view through here.
        if (view != null) view.setVisibility(visibility);
    }

    // --- text

    public static void clear(TextView textView) {
        // Setting null leaves the TextView empty; reset, resetView, clearText, clearView and
        // recycleView all do only this.
        if (textView != null) textView.setText(null);
    }

    public static void reset(TextView textView) {
        clear(textView);
    }

    public static void resetView(TextView textView) {
        clear(textView);
    }

    public static void clearText(TextView textView) {
        clear(textView);
    }

    public static void clearView(TextView textView) {
        clear(textView);
    }

    public static void recycleView(TextView textView) {
        clear(textView);
    }

    public static void setHtmlText(TextView textView, String html) {
        // Null html clears the text; otherwise the markup is parsed into styled text in
        // HtmlCompat's legacy mode.
        if (textView != null) textView.setText(html == null ? null : HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY));
    }

    public static void bindText(TextView textView, String html) {
        setHtmlText(textView, html);
    }

    /**
     * Shows the text, or hides the view when there is none.
     */
    public static void setTextOrHide(TextView textView, CharSequence text) {
        if (textView == null) return;
        // The text is set before the visibility, so a view that is shown again never displays old
        // text.
        textView.setText(text);
        // Null or empty text hides the view with GONE; a single space has length 1 and keeps it
        // shown.
        show(textView, text != null && text.length() > 0);
    }

    public static void setTextOrGone(TextView textView, CharSequence text) {
        setTextOrHide(textView, text);
    }

    // --- state

    public static void enable(View view, boolean enabled) {
        if (view != null) view.setEnabled(enabled);
    }

    public static void setEnabled(View view, boolean enabled) {
        enable(view, enabled);
    }

    public static void disable(View view) {
        enable(view, false);
    }

    public static void setCheckedState(CompoundButton button, boolean checked) {
        if (button != null) button.setChecked(checked);
    }

    // --- lists, tabs, progress

    public static View inflate(ViewGroup parent, @LayoutRes int layoutRes) {
        // Passing the parent with attachToRoot false gives the view the parent's layout params
        // without adding it, as RecyclerView adapters expect.
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
    }

    public static void scrollToEnd(RecyclerView recyclerView) {
        // Without an adapter there is no item count to scroll to.
        if (recyclerView == null || recyclerView.getAdapter() == null) return;
        int count = recyclerView.getAdapter().getItemCount();
        // An empty list skips the call, since its last position would be -1.
        if (count > 0) recyclerView.scrollToPosition(count - 1);
    }

    /**
     * Tabs share the width equally instead of scrolling.
     */
    public static void setupTabs(TabLayout tabLayout) {
        // Fixed mode and fill gravity together stretch the tabs across the layout width.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    }

    /**
     * Moves the bar to progress over duration milliseconds.
     */
    public static void animateProgress(ProgressBar progressBar, int progress, long duration) {
        // The animator sets the bar's progress property through setProgress, starting at the
        // current value, so repeated calls move on from wherever the bar is.
        ObjectAnimator animator = ObjectAnimator.ofInt(progressBar, "progress", progressBar.getProgress(), progress);
        animator.setDuration(duration);
        animator.start();
    }

    // --- focus and keyboard

    public static void showKeyboard(View view) {
        if (view == null) return;
        // The soft keyboard is shown only for a focused view, so focus is requested first.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT lets the system decline to open the keyboard.
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showKeyboard(Fragment fragment) {
        // Uses whichever view inside the fragment has focus; with no fragment view or no focused
        // view, this does nothing.
        showKeyboard(fragment.getView() != null ? fragment.getView().findFocus() : null);
    }

    public static void hideKeyboard(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view attached to the window supplies its token; an unattached view has none.
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboard(Fragment fragment) {
        hideKeyboard(fragment.getView());
    }

    public static void requestFocus(View view) {
        // Besides taking focus, this also opens the keyboard.
        showKeyboard(view);
    }

    /**
     * Marks a field the user must fill: it takes the focus with the cursor at its end.
     */
    public static void highlight(EditText editText) {
        if (editText == null) return;
        editText.requestFocus();
        // A null text puts the cursor at 0.
        editText.setSelection(editText.getText() != null ? editText.getText().length() : 0);
        showKeyboard(editText);
    }

    /**
     * A one-line search field whose search key closes the keyboard.
     */
    public static void setupEditText(EditText editText) {
        if (editText == null) return;
        editText.setSingleLine(true);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Replaces any editor-action listener already set. The search key is consumed after
        // closing the keyboard, and other actions return false so default handling goes on.
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard(v);
                return true;
            }
            return false;
        });
    }

    public static void setupSearchField(EditText editText) {
        setupEditText(editText);
    }
}
