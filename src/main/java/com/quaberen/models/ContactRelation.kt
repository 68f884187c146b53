/*
 * Links an id and a name to a contact, and invited starts as false.
 */
package com.quaberen.models

data class ContactRelation(
        var id: Int,
        var invited: Boolean = false,
        var name: String? = null,
        val contact: Contact? = null
)
