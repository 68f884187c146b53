/*
 * Holds the home tab position in tabPosition and saves each change to the preferences on the disk
 * executor.
 */
package com.quaberen.ui.home

import androidx.lifecycle.MutableLiveData
import com.quaberen.utils.animation.AppExecutors
import com.quaberen.utils.commons.BaseViewModel
import com.quaberen.utils.preferences.FantasyPreferences

/**
 * Keeps the home tab the user is on, and remembers it in the preferences so the next start opens
 * the same tab.
 */
class HomeViewModel(private val appExecutors: AppExecutors, private val preferences: FantasyPreferences) : BaseViewModel() {
    val tabPosition: MutableLiveData<Int> = MutableLiveData()

    /**
     * Publishes the given position, or the remembered one when the caller names none.
     */
    fun loadTabPosition(requested: Int?) {
        if (requested != null) {
            selectTab(requested)
            return
        }
        // The preference is read off the main thread, so postValue is used and the value reaches
        // observers later.
        appExecutors.diskIO().execute { tabPosition.postValue(preferences.getHomeTabPosition()) }
    }

    fun selectTab(position: Int) {
        // Repeating the current position changes and saves nothing.
        if (tabPosition.value == position) return
        // setValue is synchronous, so selectTab must be called on the main thread.
        tabPosition.value = position
        appExecutors.diskIO().execute { preferences.setHomeTabPosition(position) }
    }
}
