/*
 * The tokenizer walks back from the cursor to the nearest word-break character to find where the
 * current word starts. It then builds a QueryToken from that word unless one of two things holds:
 * the word lies inside a MentionSpan, or it has no explicit first character and is shorter than
 * the config's threshold. MentionsEditText calls findTokenStart to find the text a mention
 * replaces, and calls queryAt after each edit.
 */
package com.quaberen.utils.mentions.tokenization.impl;

import android.text.Spanned;

import com.quaberen.utils.mentions.tokenization.QueryToken;
import com.quaberen.utils.mentions.ui.MentionsEditText;

/**
 * Finds the word that ends at the cursor: it starts after the last word break before the cursor,
 * and is a mention query when it begins with one of the explicit characters.
 */
public final class WordTokenizer {
    private final WordTokenizerConfig config;

    public WordTokenizer(WordTokenizerConfig config) {
        this.config = config;
    }

    /** Where the word that ends at cursor starts. */
    public int findTokenStart(CharSequence text, int cursor) {
        int start = cursor;
        // Example with the default breaks: in "hi @jo" with the cursor at 6, the walk stops at 3,
        // just after the space, so the word is "@jo".
        while (start > 0 && config.wordBreakChars.indexOf(text.charAt(start - 1)) < 0) {
            start--;
        }
        return start;
    }

    /**
     * The query for the word that ends at cursor, or null when there is none: no word, a word
     * shorter than the threshold, or a word inside an inserted mention.
     */
    public QueryToken queryAt(CharSequence text, int cursor) {
        if (cursor < 0 || cursor > text.length()) {
            return null;
        }
        int start = findTokenStart(text, cursor);
        if (start >= cursor) {
            return null;
        }
        if (text instanceof Spanned && ((Spanned) text).getSpans(start, cursor, MentionsEditText.MentionSpan.class).length > 0) {
            return null;
        }
        char first = text.charAt(start);
        boolean explicit = config.explicitChars.indexOf(first) >= 0;
        String keywords = text.subSequence(explicit ? start + 1 : start, cursor).toString();
        if (!explicit && keywords.length() < config.threshold) {
            return null;
        }
        return new QueryToken(keywords, explicit ? first : 0);
    }
}
