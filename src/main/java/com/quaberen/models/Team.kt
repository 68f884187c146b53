package com.quaberen.models

import com.google.firebase.database.PropertyName as l_2

/**
 * id has no default, so unlike the other models there is no no-argument constructor. Each PropertyName key
 * is given on both getter and setter so reads and writes use the same snake_case name.
 */
data class Team(var id: Int,
                var name: String? = null,
                @get:l_2("name_attr") @set:l_2("name_attr") var nameAttr: String? = null,
                @get:l_2("flag_photo") @set:l_2("flag_photo") var flagPhoto: String? = null,
                @get:l_2("flag_photo_url") @set:l_2("flag_photo_url") var flagPhotoUrl: String? = null,
                @get:l_2("jersey_photo") @set:l_2("jersey_photo") var jerseyPhoto: String? = null,
                @get:l_2("team_color") @set:l_2("team_color") var teamColor: String? = null,
                @get:l_2("sport_slug") @set:l_2("sport_slug") var sportSlug: String? = null)
