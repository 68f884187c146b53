/*
 * Button label and link pair; both are optional and default to null.
 */
package com.quaberen.models

data class ActionBtn(val text: String? = null, val link: String? = null)
