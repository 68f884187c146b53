/*
 * Binds every registration screen to the activity-scoped RegistrationViewModel and picks which
 * setup hook runs for each new view. The first view goes through onFragmentVisible, and every
 * later view of the same fragment goes through onViewCreated(); isViewSetUp tells the two apart.
 */
package com.quaberen.ui.registration

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.quaberen.utils.commons.FPMvvmFragment

/**
 * Base of the screens of the registration graph that LoginActivity hosts. They share the
 * activity's RegistrationViewModel, so one screen's request (a login, a sign-up) is followed by
 * the next screen and by the activity.
 */
abstract class LoginBaseFragment : FPMvvmFragment() {

    @get:JvmName("registrationViewModel")
    lateinit var mRegistrationViewModel: RegistrationViewModel

    private var isViewSetUp = false

    fun getMRegistrationViewModel(): RegistrationViewModel = mRegistrationViewModel

    /**
     * Null when the fragment is hosted by any other activity.
     */
    val loginActivity: LoginActivity?
        get() = activity as? LoginActivity

    override fun initViewModel() {
        mRegistrationViewModel = ViewModelProvider(requireActivity(), mViewModelFactory).get(RegistrationViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Nothing pages these screens in, so they are visible once their view exists: the first
        // view is set up through onFragmentVisible (view model, views, screen log). Coming back
        // along the graph creates the view anew, and it is set up again.
        if (isViewSetUp) onViewCreated() else onFragmentVisible()
        // The flag lives on the fragment, so it outlasts onDestroyView; only a new fragment
        // instance starts from onFragmentVisible again.
        isViewSetUp = true
    }
}
