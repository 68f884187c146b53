/*
 * Wraps a list of User objects in one data class.
 */
package com.quaberen.models

import java.util.ArrayList

data class UserListModel(val users: ArrayList<User>)
