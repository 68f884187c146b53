package com.quaberen.models

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

/**
 * Prize structure holds items of type AbstractFlexibleItem with any type argument, starting empty.
 */
data class EditPrizeStructureParams(
        var prizeStructure: ArrayList<AbstractFlexibleItem<*>> = ArrayList(),
        var id: Int = 0,
        var name: String? = null)
