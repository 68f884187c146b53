/*
 * Base dialog fragment that inflates the subclass layout, hands the view to setupView once it
 * exists, and widens the dialog window to full width when started.
 */
package com.quaberen.utils.commons

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment

abstract class FPDialogFragment : AppCompatDialogFragment(){

    protected abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(getLayoutId(), container, false)
        return view
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // dialog is null when the fragment is shown embedded rather than as a dialog, so the
        // resize is skipped then; the height wraps the content.
        if (dialog != null && dialog.window != null) {
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    protected abstract fun setupView(view: View)
}
