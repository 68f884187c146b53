/*
 * Thin wrapper whose two methods forward to MultipartBodyMap's addText and addFile.
 */
package com.quaberen.utils;

import android.content.Context;
import android.net.Uri;

/**
 * The multipart form of a request, filled with put(name, text) and putFile(name, uri, context).
 */
public class RequestParams extends MultipartBodyMap {

    /**
     * A null value becomes an empty text part, so addText never receives null.
     */
    public void put(String name, String value) {
        addText(name, value == null ? "" : value);
    }

    public void putFile(String name, Uri uri, Context context) {
        addFile(name, uri, context);
    }
}
