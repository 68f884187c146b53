/*
 * Base ViewModel that collects Rx subscriptions in one CompositeDisposable and disposes all of
 * them when the ViewModel is cleared.
 */
package com.quaberen.utils.commons

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseViewModel : ViewModel() {

    val compositeDisposable = CompositeDisposable()
    protected fun addToDisposable(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    override fun onCleared() {
        onStop()
        super.onCleared()
    }

    /**
     * Disposing is final: anything added afterwards is disposed at once.
     */
    fun onStop() {
        compositeDisposable.dispose()
    }
}
