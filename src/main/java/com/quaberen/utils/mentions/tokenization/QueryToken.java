/*
 * WordTokenizer.queryAt builds this value object for the word at the cursor. equals and hashCode
 * both cover keywords and the explicit character, so two tokens with the same keywords but a
 * different starting character are not equal.
 */
package com.quaberen.utils.mentions.tokenization;

/**
 * The word being typed at the cursor of a MentionsEditText: its keywords (the text after the
 * explicit character) and the explicit character it started with, or 0 when it had none.
 */
public final class QueryToken {
    private final String keywords;
    private final char explicitChar;

    public QueryToken(String keywords, char explicitChar) {
        this.keywords = keywords;
        this.explicitChar = explicitChar;
    }

    public String getKeywords() {
        return keywords;
    }

    public char getExplicitChar() {
        return explicitChar;
    }

    /**
     * A token is a mention query only when it was started with an explicit character such as @.
     */
    public boolean isValid() {
        // 0 is what queryAt stores when the word had no explicit character.
        return explicitChar != 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof QueryToken && ((QueryToken) o).explicitChar == explicitChar && ((QueryToken) o).keywords.equals(keywords);
    }

    @Override
    public int hashCode() {
        // keywords must not be null, because this method and equals both call methods on it.
        return keywords.hashCode() * 31 + explicitChar;
    }
}
