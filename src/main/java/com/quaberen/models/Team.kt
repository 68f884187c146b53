package com.quaberen.models

import com.google.firebase.database.PropertyName

/**
 * id has no default, so unlike the other models there is no no-argument constructor. Each PropertyName key
 * is given on both getter and setter so reads and writes use the same snake_case name.
 */
data class Team(var id: Int,
                var name: String? = null,
                @get:PropertyName("name_attr") @set:PropertyName("name_attr") var nameAttr: String? = null,
                @get:PropertyName("flag_photo") @set:PropertyName("flag_photo") var flagPhoto: String? = null,
                @get:PropertyName("flag_photo_url") @set:PropertyName("flag_photo_url") var flagPhotoUrl: String? = null,
                @get:PropertyName("jersey_photo") @set:PropertyName("jersey_photo") var jerseyPhoto: String? = null,
                @get:PropertyName("team_color") @set:PropertyName("team_color") var teamColor: String? = null,
                @get:PropertyName("sport_slug") @set:PropertyName("sport_slug") var sportSlug: String? = null)
