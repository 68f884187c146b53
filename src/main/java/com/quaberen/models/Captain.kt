/*
 * Maps a captain JSON object through Gson; all four properties are mutable, nullable and default
 * to null.
 */
package com.quaberen.models

import com.google.gson.annotations.SerializedName

data class Captain(

        @field:SerializedName("display_name")
        var displayName: String? = null,

        @field:SerializedName("id")
        var id: Int? = null,

        @field:SerializedName("name")
        var name: String? = null,

        @field:SerializedName("jersey_photo")
        var jerseyPhoto: String? = null
)
