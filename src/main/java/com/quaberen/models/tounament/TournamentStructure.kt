/*
 * Groups a tournament structure's description HTML, image and title, each null by default.
 */
package com.quaberen.models.tounament

data class TournamentStructure(
        val descriptionHtml: String? = null,
        val image: String? = null,
        val title: String? = null
)
