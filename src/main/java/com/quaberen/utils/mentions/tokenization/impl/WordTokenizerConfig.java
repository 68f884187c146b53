/*
 * These are immutable settings for WordTokenizer, made through Builder. Each setter replaces one
 * value and returns the builder. build copies the current values, so a builder can still be used
 * after building.
 */
package com.quaberen.utils.mentions.tokenization.impl;

/**
 * What a WordTokenizer treats as the start of a mention (the explicit characters) and as the end of
 * a word, and how many characters a word needs before it is a query.
 */
public final class WordTokenizerConfig {
    public final String explicitChars;
    public final String wordBreakChars;
    public final int threshold;

    private WordTokenizerConfig(String explicitChars, String wordBreakChars, int threshold) {
        this.explicitChars = explicitChars;
        this.wordBreakChars = wordBreakChars;
        this.threshold = threshold;
    }

    public static final class Builder {
        /**
         * By default, @ starts a mention; space, newline and tab end a word; and a plain word
         * needs one character to count as a query.
         */
        private String explicitChars = "@";
        private String wordBreakChars = " \n\t";
        private int threshold = 1;

        public Builder setExplicitChars(String explicitChars) {
            this.explicitChars = explicitChars;
            return this;
        }

        public Builder setWordBreakChars(String wordBreakChars) {
            this.wordBreakChars = wordBreakChars;
            return this;
        }

        /**
         * The threshold applies only to words without an explicit character. A value of 1 or less
         * lets every non-empty word through.
         */
        public Builder setThreshold(int threshold) {
            this.threshold = threshold;
            return this;
        }

        public WordTokenizerConfig build() {
            return new WordTokenizerConfig(explicitChars, wordBreakChars, threshold);
        }
    }
}
