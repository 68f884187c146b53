/*
 * Three constants, each carrying a lowercase string exposed as filter.
 */
package com.quaberen.ui.profile

enum class ProfileFilter(val filter: String) {
    ALL("all"), CREATED("created"), JOINED("joined")
}
