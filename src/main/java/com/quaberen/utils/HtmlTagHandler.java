package com.quaberen.utils;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.BulletSpan;

import org.xml.sax.XMLReader;

/**
 * Gives the list tags that Html.fromHtml skips before Android 7 (ul, ol, li) their line breaks and
 * bullets.
 */
public class HtmlTagHandler implements Html.TagHandler {
    private int itemStart = -1;

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if ("ul".equalsIgnoreCase(tag) || "ol".equalsIgnoreCase(tag)) {
            if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') output.append('\n');
        } else if ("li".equalsIgnoreCase(tag)) {
            if (opening) {
                if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') output.append('\n');
                itemStart = output.length();
            } else if (itemStart >= 0) {
                output.append('\n');
                output.setSpan(new BulletSpan(), itemStart, output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                itemStart = -1;
            }
        }
    }
}
