/*
 * MentionsEditText calls displaySuggestions(false) after inserting a mention and whenever no query
 * is at the cursor.
 */
package com.quaberen.utils.mentions.suggestions.interfaces;

/**
 * Shows or hides the list of mention suggestions that belongs to a MentionsEditText.
 */
public interface SuggestionsVisibilityManager {

    void displaySuggestions(boolean display);

    boolean isSuggestionsVisible();
}
