/*
 * Declares a single operation: inserting a list of users and returning a long array.
 */
package com.quaberen.data.local.dao;

import com.quaberen.models.User;

import java.util.List;

public interface UserDao {
    long[] insertUsers(List<User> users);
}
