/*
 * Carries a single nullable sync flag, which defaults to null.
 */
package com.quaberen.models

data class ContactsSync(
        val sync: Boolean? = null
)
