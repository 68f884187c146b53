package com.quaberen.utils.commons.adapter2;

/**
 * The top row of a list while its real header (such as the contest being joined) is loading; the
 * screen swaps it for the header once that is built.
 */
public class HeaderItem extends ProgressItem {
}
