/*
 * Wraps a mutable list of contacts, and that list cannot be null.
 */
package com.quaberen.models

data class ContactsParam(
        var contacts: ArrayList<Contact>
)
