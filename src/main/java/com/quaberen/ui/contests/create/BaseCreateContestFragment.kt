/*
 * Acts as the base for the create-contest screens. It gives each screen a view model tied to the
 * create-contest graph's back-stack entry, so data stays shared while that graph is on the stack.
 * After the view exists, it calls initViewModel and then the subclass's no-argument onViewCreated
 * hook.
 */
package com.quaberen.ui.contests.create

import android.os.Bundle
import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import com.quaberen.R
import com.quaberen.utils.commons.FPMvvmFragment

abstract class BaseCreateContestFragment : FPMvvmFragment() {

    /**
     * This is lazy because the nav controller is only reachable once the fragment is attached;
     * getBackStackEntry throws if the create-contest graph is not on the back stack.
     */
    private val backStackEntry by lazy {
        findNavController().getBackStackEntry(R.id.navigation_create_contest)
    }

    // scoped to the create-contest navigation graph, so all its screens share one instance
    val viewModel: CreateContestViewModel by lazy {
        createViewModelLazy(
            CreateContestViewModel::class,
            { backStackEntry.viewModelStore },
            { mViewModelFactory ?: backStackEntry.defaultViewModelProviderFactory }
        ).value
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The hook runs after super so subclasses can touch views and the shared view model.
        initViewModel()
        onViewCreated()
    }

    override fun initViewModel() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
