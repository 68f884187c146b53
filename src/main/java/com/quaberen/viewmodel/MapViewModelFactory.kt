/*
 * Builds ViewModels for ViewModelProvider from an injected map of classes to providers. create
 * first looks up the exact requested class, then any registered subclass of it, and throws if
 * neither is found.
 */
package com.quaberen.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

class MapViewModelFactory(private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel?>?>) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var creator: Provider<ViewModel?>? = creators[modelClass]
        if (creator == null) {
            // Fall back to the first registered class that the requested class can be assigned from
            for ((key, value) in creators) {
                // The scan follows the map's iteration order, so when several subclasses are
                // registered, the first one reached wins.
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }
        if (creator == null) {
            throw IllegalArgumentException("unknown model class $modelClass")
        }
        // Any exception thrown by the provider is rethrown wrapped in a RuntimeException.
        return try {
            creator.get() as T
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
