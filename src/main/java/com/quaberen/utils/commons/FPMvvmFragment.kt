/*
 * Fragment base that defers ViewModel setup until the fragment first becomes visible, then runs
 * the subclass hooks once per instance before the parent logs the screen.
 */
package com.quaberen.utils.commons

import androidx.lifecycle.ViewModelProvider
import com.quaberen.utils.animation.CrashReporter
import com.quaberen.utils.animation.SnackbarHelper
import javax.inject.Inject

abstract class FPMvvmFragment : FPFragment() {

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    private var isFragmentInitialised: Boolean = false

    override fun onFragmentVisible() {
        // The flag lets the two hooks run only on the first visibility; initViewModel comes first
        // so onViewCreated can use the ViewModel.
        if (!isFragmentInitialised) {
            isFragmentInitialised = true
            initViewModel()
            onViewCreated()
        }
        super.onFragmentVisible()
    }

    override fun onFragmentInvisible() {

    }

    protected abstract fun initViewModel()

    protected abstract fun onViewCreated()

    /**
     * Shows the snackbar on the fragment's own view rather than through the host activity; any
     * exception goes to CrashReporter instead of propagating.
     */
    override fun showSnackBar(message: String) {
        try {
            SnackbarHelper.showSnackbar(view, message)
        } catch (e: Exception) {
            CrashReporter.recordException(e)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
