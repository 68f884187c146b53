/*
 * Groups a title with a list of contact relations, and both default to null.
 */
package com.quaberen.models

data class ContactData(
        val title: String? = null,
        val contactRelations: List<ContactRelation>? = null
)
