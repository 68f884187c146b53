/*
 * The view watches its own edits to drive mentions. After each change, the watcher asks the
 * WordTokenizer for the query at the cursor and hands it to the QueryTokenReceiver, or hides the
 * suggestions when there is none. insertMention swaps the word at the cursor for a mention's text
 * and marks that text with a MentionSpan. A one-character delete inside a FULL_DELETE span is
 * noted before the change and becomes removal of the whole span after it. The editing flag, shared
 * by insertMention and the watcher, stops the watcher from reacting to this view's own
 * replacements.
 */
package com.quaberen.utils.mentions.ui;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.text.HtmlCompat;

import com.quaberen.utils.mentions.suggestion.Suggestible;
import com.quaberen.utils.mentions.suggestions.interfaces.SuggestionsVisibilityManager;
import com.quaberen.utils.mentions.tokenization.QueryToken;
import com.quaberen.utils.mentions.tokenization.impl.WordTokenizer;
import com.quaberen.utils.mentions.tokenization.interfaces.QueryTokenReceiver;

/**
 * An edit text in which typing "@name" asks the QueryTokenReceiver for suggestions, and a picked
 * suggestion replaces the typed word with the mention's text, marked as a MentionSpan. A backspace
 * into a FULL_DELETE mention removes the whole mention.
 */
public class MentionsEditText extends AppCompatEditText {
    private WordTokenizer tokenizer;
    private QueryTokenReceiver queryTokenReceiver;
    private SuggestionsVisibilityManager suggestionsVisibilityManager;
    private boolean avoidPrefixOnTap;
    /**
     * This is true while the class changes the text itself, so the watcher ignores those changes.
     */
    private boolean editing;

    public MentionsEditText(Context context) {
        super(context);
        addTextChangedListener(new MentionWatcher());
    }

    public MentionsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new MentionWatcher());
    }

    public MentionsEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new MentionWatcher());
    }

    public void setTokenizer(WordTokenizer tokenizer) {
        this.tokenizer = tokenizer;
    }

    public void setQueryTokenReceiver(QueryTokenReceiver queryTokenReceiver) {
        this.queryTokenReceiver = queryTokenReceiver;
    }

    public void setSuggestionsVisibilityManager(SuggestionsVisibilityManager suggestionsVisibilityManager) {
        this.suggestionsVisibilityManager = suggestionsVisibilityManager;
    }

    /** When set, a tap inside a mention puts the cursor after it, never between "@" and the name. */
    public void setAvoidPrefixOnTap(boolean avoidPrefixOnTap) {
        this.avoidPrefixOnTap = avoidPrefixOnTap;
    }

    /** Shows the HTML's text (nothing for null), the cursor at its end. */
    public void setHtmlText(String html) {
        // HTML markup is dropped and only the trimmed plain text is kept, so no spans are
        // restored, MentionSpans included.
        setText(html == null ? "" : HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT).toString().trim());
        Editable text = getText();
        setSelection(text == null ? 0 : text.length());
    }

    /**
     * Replaces the word being typed at the cursor with the mention's text and marks it.
     */
    public void insertMention(Suggestible mention) {
        Editable text = getText();
        if (text == null || tokenizer == null) {
            return;
        }
        // A cursor of -1, meaning there is no selection, is treated as 0.
        int end = Math.max(getSelectionStart(), 0);
        int start = tokenizer.findTokenStart(text, end);
        String value = mention.getTextForDisplayMode(Suggestible.DisplayMode.FULL);
        editing = true;
        // Replacing while the flag is set keeps the watcher from reading the new text as a typed
        // query or a deletion.
        text.replace(start, end, value);
        // A trailing space stays outside the mark, so text typed after it is not part of the mention.
        int markEnd = start + value.length();
        // Example: a value of "@jo " inserted at 3 gives markEnd 7. Skipping the trailing space
        // brings it to 6, so the span covers 3 to 6.
        while (markEnd > start && Character.isWhitespace(value.charAt(markEnd - start - 1))) {
            markEnd--;
        }
        // The span is exclusive at both ends, so text typed right before or right after the
        // mention does not grow it.
        text.setSpan(new MentionSpan(mention), start, markEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editing = false;
        setSelection(start + value.length());
        if (suggestionsVisibilityManager != null) {
            suggestionsVisibilityManager.displaySuggestions(false);
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        Editable text = getText();
        if (!avoidPrefixOnTap || text == null || selStart != selEnd) {
            return;
        }
        for (MentionSpan span : text.getSpans(selStart, selEnd, MentionSpan.class)) {
            int spanStart = text.getSpanStart(span);
            int spanEnd = text.getSpanEnd(span);
            // A cursor at the span's start or end is already outside the name, so only positions
            // strictly inside the span are moved.
            if (selStart > spanStart && selStart < spanEnd) {
                setSelection(spanEnd);
                return;
            }
        }
    }

    /** The mark over an inserted mention's text. */
    public static final class MentionSpan extends ForegroundColorSpan {
        private final Suggestible mention;

        public MentionSpan(Suggestible mention) {
            super(0xFF1E88E5);
            this.mention = mention;
        }

        public Suggestible getMention() {
            return mention;
        }
    }

    private final class MentionWatcher implements TextWatcher {
        private MentionSpan deleted;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            deleted = null;
            // Only a one-character deletion, as a backspace makes, counts here. Longer deletions,
            // insertions and replacements pass through untouched.
            if (editing || count != 1 || after != 0 || !(s instanceof Spanned)) {
                return;
            }
            // Any FULL_DELETE span covering the deleted character is remembered; when there are
            // several, the last one found is kept.
            for (MentionSpan span : ((Spanned) s).getSpans(start, start + 1, MentionSpan.class)) {
                if (span.getMention().getDeleteStyle() == Suggestible.DeleteStyle.FULL_DELETE) {
                    deleted = span;
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (editing) {
                return;
            }
            // The span's bounds are read before it is removed, because a removed span has no
            // position. Its text is then deleted while the flag is set, so this watcher does not
            // react to its own deletion.
            if (deleted != null) {
                int spanStart = s.getSpanStart(deleted);
                int spanEnd = s.getSpanEnd(deleted);
                MentionSpan span = deleted;
                deleted = null;
                s.removeSpan(span);
                if (spanStart >= 0 && spanEnd > spanStart) {
                    editing = true;
                    s.delete(spanStart, spanEnd);
                    editing = false;
                }
                return;
            }
            if (tokenizer == null) {
                return;
            }
            // Any non-null token goes to the receiver, valid or not, while a null token hides the
            // suggestions.
            QueryToken token = tokenizer.queryAt(s, getSelectionStart());
            if (token != null && queryTokenReceiver != null) {
                queryTokenReceiver.onQueryTokenReceived(token);
            } else if (token == null && suggestionsVisibilityManager != null) {
                suggestionsVisibilityManager.displaySuggestions(false);
            }
        }
    }
}
