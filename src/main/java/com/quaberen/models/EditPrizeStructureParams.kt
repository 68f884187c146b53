package com.quaberen.models

import j.a.b.i.c

/**
 * Prize structure holds items of type c with any type argument, starting empty.
 */
data class EditPrizeStructureParams(
        var prizeStructure: ArrayList<c<*>> = ArrayList(),
        var id: Int = 0,
        var name: String? = null)
