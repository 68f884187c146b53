/*
 * Hosts one DiscoverFragment under a toolbar titled with the discover string and passes
 * login-state changes and fragment-resume events on to it. The fragment is made in onCreate and
 * kept in a nullable field, so either forwarding call does nothing until it exists. The companion
 * start method launches the screen from any Context.
 */
package com.quaberen.ui.discover

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.quaberen.R
import com.quaberen.ViewIds
import com.quaberen.models.LoginState
import com.quaberen.utils.commons.FPActivity

class DiscoverActivity : FPActivity() {

    private var fragment: DiscoverFragment? = null

    override fun getLayoutId(): Int =
        R.layout.activity_discover

    override fun getScreenName(): String =
        "Discover"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
        val title = getString(R.string.discover)
        setToolbar(toolbar, title, true)
        fragment = DiscoverFragment.newInstance()
        fragment?.let { fragment ->
            addFragmentToContainer(fragment)
        }
    }

    override fun onLoginStateChanged(loginState: LoginState) {
        super.onLoginStateChanged(loginState)
        fragment?.onLoginStateChanged(loginState)
    }

    /**
     * onResumeFragments runs once the host's fragments have resumed, so the fragment is told here
     * that it is visible.
     */
    override fun onResumeFragments() {
        super.onResumeFragments()
        fragment?.onFragmentVisible()
    }

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, DiscoverActivity::class.java))
        }
    }
}
