package com.quaberen.utils.commons

import eu.davidea.flexibleadapter.FlexibleAdapter as b
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem as c

/**
 * Adapter with no behaviour beyond its base type.
 */
class ContestInnerAdapter(items: List<c<*>>, listeners: Any?, stableIds: Boolean) :
    b<c<*>>(items, listeners, stableIds)
