/*
 * Builds a MentionsEditText with a default word tokenizer, a query receiver that records every
 * token and answers with one bucket name, and a visibility manager that records every show or hide
 * call and always reports the list hidden. type() inserts at the cursor as typing would, and the
 * tests read the last recorded token or visibility call. JUnit makes a new instance per test, so
 * both record lists start empty.
 */
package com.quaberen.utils.mentions.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quaberen.models.UserMention;
import com.quaberen.utils.mentions.suggestions.interfaces.SuggestionsVisibilityManager;
import com.quaberen.utils.mentions.tokenization.QueryToken;
import com.quaberen.utils.mentions.tokenization.impl.WordTokenizer;
import com.quaberen.utils.mentions.tokenization.impl.WordTokenizerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Typing "@name" asks for suggestions; a picked user replaces the word and goes on one backspace. */
@RunWith(RobolectricTestRunner.class)
public class MentionsEditTextTest {
    private final List<QueryToken> queries = new ArrayList<>();
    private final List<Boolean> shown = new ArrayList<>();

    private MentionsEditText editText() {
        MentionsEditText editText = new MentionsEditText(RuntimeEnvironment.getApplication());
        editText.setTokenizer(new WordTokenizer(new WordTokenizerConfig.Builder().build()));
        editText.setQueryTokenReceiver(token -> {
            queries.add(token);
            return Collections.singletonList("users-bucket");
        });
        editText.setSuggestionsVisibilityManager(new SuggestionsVisibilityManager() {
            @Override
            public void displaySuggestions(boolean display) {
                shown.add(display);
            }

            @Override
            public boolean isSuggestionsVisible() {
                return false;
            }
        });
        return editText;
    }

    private static void type(MentionsEditText editText, String text) {
        editText.getText().insert(editText.getSelectionStart(), text);
    }

    @Test
    public void mentionUser_typedNameIsQueriedAndReplacedByTheMention() {
        MentionsEditText editText = editText();
        type(editText, "Well played @ra");
        QueryToken last = queries.get(queries.size() - 1);
        assertTrue(last.isValid());
        // The keywords are the text after the @ only, here the two typed letters.
        assertEquals("ra", last.getKeywords());

        editText.insertMention(new UserMention(null, "ravi", "Ravi K", "ravi"));
        // The mention takes the place of the whole @ word and is followed by one added space.
        assertEquals("Well played @ravi ", editText.getText().toString());
        assertFalse(shown.get(shown.size() - 1));

        // a backspace at the end of the mention takes the whole mention
        editText.setSelection("Well played @ravi".length());
        int end = editText.getSelectionStart();
        // The cursor sits at 17, the end of the mention, before its trailing space; deleting the
        // character at 16 removes the whole mention and leaves that space after the one already
        // there.
        editText.getText().delete(end - 1, end);
        assertEquals("Well played  ", editText.getText().toString());
    }

    @Test
    public void plainWordsAreNoMentionQuery() {
        MentionsEditText editText = editText();
        type(editText, "hello");
        assertFalse(queries.get(queries.size() - 1).isValid());
        type(editText, " ");
        assertFalse(shown.get(shown.size() - 1));
        // A cursor at 4, just past the trailing space of the four-character text, is in no word,
        // so queryAt gives null.
        assertNull(new WordTokenizer(new WordTokenizerConfig.Builder().build()).queryAt("a b ", 4));
    }
}
