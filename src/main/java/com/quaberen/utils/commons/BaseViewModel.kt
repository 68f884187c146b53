package com.quaberen.utils.commons

import androidx.lifecycle.ViewModel
import l.a.p.a
import l.a.p.b

abstract class BaseViewModel : ViewModel() {

    /**
     * Holds every subscription of this model so all can be dropped together.
     */
    val compositeDisposable = a()
    protected fun addToDisposable(disposable: b) {
        compositeDisposable.a(disposable)
        compositeDisposable.b(disposable)
    }

    override fun onCleared() {
        onStop()
        super.onCleared()
    }

    /**
     * Also called from onCleared, so subscriptions end when the model is destroyed.
     */
    fun onStop() {
        compositeDisposable.d()
    }
}
