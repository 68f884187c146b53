package com.quaberen.models

/**
 * Holds information for an empty state
 * @property title title to display
 * @property description description to display
 * @property image image to display
 * @property isSyncing whether a sync is in progress
 */
class EmptyState(val title: String? = null, val description: String? = null, val image: String? = null, var isSyncing: Boolean = false)
