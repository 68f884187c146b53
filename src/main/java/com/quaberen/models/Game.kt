/*
 * Game record keyed by a required id; every other field is mutable and defaulted, index to 0.
 */
package com.quaberen.models

data class Game (
    var id: String,
    var icon: String? = null,
    var mainTextHtml: String? = null,
    var text1Html: String? = null,
    var text2Html: String? = null,
    var index: Int = 0
)
