package com.quaberen.utils.commons

import j.a.b.b
import j.a.b.i.c

/**
 * Adapter with no behaviour beyond its base type.
 */
class ContestInnerAdapter(items: List<c<*>>, listeners: Any?, stableIds: Boolean) :
    b<c<*>>(items, listeners, stableIds)
