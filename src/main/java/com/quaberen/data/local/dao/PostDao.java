/*
 * Declares batch insertion of posts and reading the posts stored for a user id.
 */
package com.quaberen.data.local.dao;

import com.quaberen.models.Post;

import java.util.List;

public interface PostDao {
    long[] insertPosts(List<Post> posts);

    List<Post> getPosts(int userId);
}
