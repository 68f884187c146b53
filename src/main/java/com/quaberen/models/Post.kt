/*
 * Post data whose comments are nested Post objects, forming a tree.
 */
package com.quaberen.models

/**
 * Every field defaults to null; four are var.
 */
data class Post(
        var comments: List<Post>? = null,
        val commentsCount: Int? = null,
        val content: String? = null,
        val id: Int? = null,
        var isLikedByCurrentUser: Boolean? = null,
        var likesCount: Int? = null,
        val user: User? = null,
        val userObj: User? = null,
        val createdAtInMillis: Long? = null,
        var contestId: Int? = null
)
