package com.quaberen.models

import com.google.firebase.database.PropertyName as l_2

/**
 * Counts default to null, not 0, so absent counts stay distinct from zero.
 */
data class Topic(
        var descriptionHtml: String? = null,

        @get:l_2("views_count")
        @set:l_2("views_count")
        var viewsCount: Int? = null,

        @get:l_2("posts_count")
        @set:l_2("posts_count")
        var postsCount: Int? = null,

        @get:l_2("likes_count")
        @set:l_2("likes_count")
        var likesCount: Int? = null)
