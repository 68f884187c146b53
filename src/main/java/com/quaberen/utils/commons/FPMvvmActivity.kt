/*
 * Activity base that adds an injected ViewModel factory and helpers that add or replace fragments
 * in the R.id.container view. The four animation fields start at 0 and get the slide resources in
 * onCreate, so the helpers see them only after creation. Each helper builds one transaction,
 * optionally puts it on the back stack under the fragment tag, and commits it.
 */
package com.quaberen.utils.commons

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import com.quaberen.R
import javax.inject.Inject

abstract class FPMvvmActivity : FPActivity() {

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    private var fragEnterAnim = 0
    private var fragExitAnim = 0
    private var fragPopEnterAnim = 0
    private var fragPopExitAnim = 0

    fun replaceFragment(fragment: Fragment,
                        tag: String?,
                        addToBackStack: Boolean,
                        addAnimation: Boolean) {
        val fragTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        // replace removes the fragments currently in the container, whereas addFragment keeps them
        // and puts the new one on top.
        fragTransaction.replace(R.id.container, fragment, tag)
        if (addToBackStack) {
            // The tag doubles as the back stack entry name, so a null tag gives an unnamed entry.
            fragTransaction.addToBackStack(tag)
        }
        if (addAnimation) {
            fragTransaction.setCustomAnimations(fragEnterAnim, fragExitAnim, fragPopEnterAnim, fragPopExitAnim)
        }
        // commit is asynchronous, and throws IllegalStateException if called after the activity
        // has saved its state.
        fragTransaction.commit()
    }

    fun replaceFragment(fragment: Fragment, tag: String?, addToBackStack: Boolean) {
        replaceFragment(fragment, tag, addToBackStack, false)
    }

    fun addFragment(fragment: Fragment,
                    tag: String?,
                    addToBackStack: Boolean,
                    addAnimation: Boolean) {
        val fragTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        fragTransaction.add(R.id.container, fragment, tag)
        if (addToBackStack) {
            fragTransaction.addToBackStack(tag)
        }
        if (addAnimation) {
            fragTransaction.setCustomAnimations(fragEnterAnim, fragExitAnim, fragPopEnterAnim, fragPopExitAnim)
        }
        fragTransaction.commit()
    }

    fun addFragment(fragment: Fragment, tag: String?, addToBackStack: Boolean) {
        addFragment(fragment, tag, addToBackStack, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragEnterAnim = R.anim.enter_from_right
        fragExitAnim = R.anim.exit_to_left
        fragPopEnterAnim = R.anim.enter_from_left
        fragPopExitAnim = R.anim.exit_to_right
    }
}
