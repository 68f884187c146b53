/*
 * Hosts a ProfileFragment for the user whose slug arrives in the intent and finishes at once when
 * no slug is given. start builds that intent. Every time the fragments resume, the fragment is
 * told it is visible.
 */
package com.quaberen.ui.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.quaberen.R
import com.quaberen.utils.commons.FPActivity

class UserProfileActivity : FPActivity() {

    private var slug: String? = null
    private lateinit var profileFragment: ProfileFragment

    override fun getScreenName(): String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_profile
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        slug = intent?.extras?.getString("slug", null)
        // Returning here leaves profileFragment unassigned; finish() in onCreate skips the resume
        // steps, so onResumeFragments does not reach it.
        if (slug.isNullOrEmpty()) return finish()
        profileFragment = ProfileFragment.newInstance(slug, null)
        addFragmentToContainer(profileFragment)
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        profileFragment.onFragmentVisible()
    }

    companion object Launcher {
        /** The launcher under the name Java callers read it by. */
        @JvmField
        val companion: Launcher = this

        fun start(context: Context, userSlug: String) {
            val intent = Intent(context, UserProfileActivity::class.java)
            intent.putExtra("slug", userSlug)
            context.startActivity(intent)
        }

    }
}
