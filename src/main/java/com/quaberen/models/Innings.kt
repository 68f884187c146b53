/*
 * Two teams' innings as lists of strings; either list may be null.
 */
package com.quaberen.models

data class Innings(
    val team1Innings: List<String>? = null,
    val team2Innings: List<String>? = null
)
