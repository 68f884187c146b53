/*
 * Anything a MentionsEditText can insert implements this. insertMention reads
 * getTextForDisplayMode(FULL) as the text to insert. The edit text's watcher reads getDeleteStyle
 * to decide whether a backspace removes the whole mention.
 */
package com.quaberen.utils.mentions.suggestion;

/**
 * Something that can be mentioned in a MentionsEditText, such as a user: its id, the text shown
 * in the suggestion list, the text inserted for it and how a backspace into it deletes it.
 */
public interface Suggestible {

    int getSuggestibleId();

    String getSuggestiblePrimaryText();

    DeleteStyle getDeleteStyle();

    String getTextForDisplayMode(DisplayMode mode);

    /** How a backspace at the end of an inserted mention deletes it. */
    enum DeleteStyle {
        /** The whole mention goes at once. */
        FULL_DELETE
    }

    /** The form in which an inserted mention is shown. */
    enum DisplayMode {
        /** The full text the mention gives for itself. */
        FULL
    }
}
