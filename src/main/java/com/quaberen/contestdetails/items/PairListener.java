/*
 * Callback interface that receives one key and value pair per call.
 */
package com.quaberen.contestdetails.items;

public interface PairListener {
    void onPair(String key, String value);
}
