/*
 * Holds a topic's HTML description and its view, post and like counts, all nullable.
 */
package com.quaberen.models

import com.google.firebase.database.PropertyName

/**
 * Each count maps to a snake_case key on both getter and setter, while descriptionHtml keeps its
 * own property name.
 */
data class Topic(
        var descriptionHtml: String? = null,

        @get:PropertyName("views_count")
        @set:PropertyName("views_count")
        var viewsCount: Int? = null,

        @get:PropertyName("posts_count")
        @set:PropertyName("posts_count")
        var postsCount: Int? = null,

        @get:PropertyName("likes_count")
        @set:PropertyName("likes_count")
        var likesCount: Int? = null)
