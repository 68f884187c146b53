package com.quaberen.ui.groups.details

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** The screen's view model of type T, made by the given factory. */
internal inline fun <reified T : ViewModel> FragmentActivity.viewModel(factory: ViewModelProvider.Factory): T =
        ViewModelProvider(this, factory).get(T::class.java)
