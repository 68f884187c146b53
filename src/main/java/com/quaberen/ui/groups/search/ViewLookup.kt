package com.quaberen.ui.groups.search

import android.app.Activity
import android.view.View
import androidx.annotation.IdRes

/** The view of this screen with the given id. */
internal fun <T : View> Activity.view(@IdRes id: Int): T = findViewById(id)
