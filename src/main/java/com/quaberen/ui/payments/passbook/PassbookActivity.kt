/*
 * Hosts one PassbookFragment for a single passbook type carried in the launching intent. start()
 * puts the type under the "type" extra. onCreate reads it back, picks the matching toolbar title
 * and adds the fragment. After that, the activity forwards resume and login-state events to that
 * fragment.
 */
package com.quaberen.ui.payments.passbook

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.quaberen.R
import com.quaberen.ViewIds
import com.quaberen.models.LoginState
import com.quaberen.ui.payments.passbook.filter.PassbookType
import com.quaberen.utils.commons.FPActivity

class PassbookActivity : FPActivity() {
    private var fragment: PassbookFragment? = null

    companion object {
        /**
         * Both this method and onCreate must use the same "type" key.
         */
        fun start(context: Context, passbookType: PassbookType) {
            val intent = Intent(context, PassbookActivity::class.java)
            intent.putExtra("type", passbookType)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_passbook
    }

    override fun getScreenName(): String {
        return "Passbook"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var passbookType: PassbookType = PassbookType.UNUSED
        try {
            // If the extra is missing or is not a PassbookType, the cast throws and is caught, so
            // the screen falls back to UNUSED.
            passbookType = intent?.extras?.get("type") as PassbookType
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The when has no else branch, so every PassbookType value needs a title here.
        val title = when (passbookType) {
            PassbookType.COINS -> getString(R.string.coin_passbook)
            PassbookType.UNUSED -> getString(R.string.unused_passbook)
            PassbookType.WINNING -> getString(R.string.winning_passbook)
        }
        setToolbar(findViewById<Toolbar>(ViewIds.toolbar), title, true)
        // The fragment is kept in a field so onResumeFragments and onLoginStateChanged can pass
        // events on to it.
        fragment = PassbookFragment.newInstance(passbookType)
        fragment?.let { addFragmentToContainer(it) }
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        fragment?.onFragmentVisible()
    }

    override fun onLoginStateChanged(loginState: LoginState) {
        super.onLoginStateChanged(loginState)
        fragment?.onLoginStateChanged(loginState)
    }
}
