/*
 * A static screen with no view model or data loading: it only inflates its layout and sets up the
 * toolbar with the contest-hosting title.
 */
package com.quaberen.ui.contests.create.pubgaccess

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.quaberen.R
import com.quaberen.utils.commons.FPActivity

class PubgCreatorNoAccessActivity : FPActivity() {

    override fun getLayoutId(): Int = R.layout.activity_pubg_creator_no_access

    override fun getScreenName() = "Pubg Contest Creator Out Of Access"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setToolbar(toolbar, getString(R.string.pubg_contest_hosting), true)
    }
}
