/*
 * Immutable filter entry whose id, position, name and image are never null.
 */
package com.quaberen.models

data class FilterModel(val id: Int, val position: Int, val name: String, val image: String)
