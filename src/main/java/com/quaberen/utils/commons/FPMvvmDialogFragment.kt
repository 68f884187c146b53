/*
 * Dialog fragment base that Dagger-injects itself on attach, giving subclasses a ViewModel factory
 * and a child injector.
 */
package com.quaberen.utils.commons

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

abstract class FPMvvmDialogFragment : FPDialogFragment(), HasAndroidInjector {
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    /**
     * Injection happens in onAttach, before onCreateView, so mViewModelFactory is already set when
     * FPDialogFragment calls setupView.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // performs injection.
        AndroidSupportInjection.inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
