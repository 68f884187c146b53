/*
 * Holds an access flag, false by default, plus earnings that may be null.
 */
package com.quaberen.models

data class CurrentUserAccess(val access: Boolean = false, val earnings: Earnings? = null)
