/*
 * Single-method callback for anything that can be closed on request.
 */
package com.quaberen.ui.contests.home;

public interface Dismissable {
    void dismiss();
}
