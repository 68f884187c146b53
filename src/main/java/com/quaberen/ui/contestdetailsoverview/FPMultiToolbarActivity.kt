/*
 * Lets contest page screens show or hide progress with one Boolean, passed straight to the
 * inherited progressDialog with null as its second argument.
 */
package com.quaberen.ui.contestdetailsoverview

import com.quaberen.utils.commons.FPMvvmActivity

/**
 * Base of the contest page: an FPMvvmActivity that shows its work in progress (an upload, a post,
 * a delete) while the toolbar and the list stay usable underneath.
 */
abstract class FPMultiToolbarActivity : FPMvvmActivity() {

    /** Shows or hides the progress of the work under way. */
    fun setLoading(loading: Boolean) {
        progressDialog(loading, null)
    }
}
