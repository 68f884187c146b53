/*
 * Injection runs in onAttach before the superclass call, so androidInjector and mViewModelFactory
 * are set before onCreate, onCreateView or any subclass code reads them. Reading either lateinit
 * field earlier throws.
 */
package com.quaberen.utils.widgets.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * Bottom sheet whose members are injected when it attaches; it inflates getLayoutId() and hands
 * out the injector for its own child fragments.
 */
abstract class InjectingFragment : BottomSheetDialogFragment(), HasAndroidInjector {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    /**
     * Subclasses can pass this factory to ViewModelProvider to build their view models with
     * injected dependencies.
     */
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun onAttach(context: Context) {
        // AndroidSupportInjection uses the injector of the closest parent fragment, activity or
        // application that implements HasAndroidInjector.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
