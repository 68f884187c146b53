/*
 * Placeholder fragment that inflates the shared list layout but shows nothing. It reports no
 * screen name, ignores visibility changes and turns off pull-to-refresh once its view exists.
 */
package com.quaberen.utils.commons

import android.os.Bundle
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quaberen.R
import com.quaberen.ViewIds
import com.quaberen.utils.widgets.viewpager.FragmentVisibilityListener

open class BlankFragment : FPFragment(), FragmentVisibilityListener {

    companion object {
        @JvmStatic
        fun newInstance(): BlankFragment = BlankFragment()
    }

    override fun getScreenName(): String? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_list
    }

    override fun onFragmentVisible() {
    }

    override fun onFragmentInvisible() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run after super, once the view exists, and fragment_list must contain a
        // SwipeRefreshLayout with this id.
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isEnabled = false
    }
}
