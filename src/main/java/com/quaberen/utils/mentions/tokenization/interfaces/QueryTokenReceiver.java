/*
 * MentionsEditText calls this after each edit that leaves a query at the cursor, including plain
 * words that reach the threshold.
 */
package com.quaberen.utils.mentions.tokenization.interfaces;

import com.quaberen.utils.mentions.tokenization.QueryToken;

import java.util.List;

/**
 * Told of each word typed at the cursor of a MentionsEditText; answers the names of the
 * suggestion lists it will fill for it.
 */
public interface QueryTokenReceiver {

    List<String> onQueryTokenReceived(QueryToken queryToken);
}
