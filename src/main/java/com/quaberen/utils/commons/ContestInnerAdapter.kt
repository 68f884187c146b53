/*
 * Thin FlexibleAdapter over AbstractFlexibleItem lists that adds nothing to the library adapter.
 */
package com.quaberen.utils.commons

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

class ContestInnerAdapter(items: List<AbstractFlexibleItem<*>>, listeners: Any?, stableIds: Boolean) :
    FlexibleAdapter<AbstractFlexibleItem<*>>(items, listeners, stableIds)
