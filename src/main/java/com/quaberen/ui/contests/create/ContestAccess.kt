/*
 * Pairs each contest access level with the string held in its access field.
 */
package com.quaberen.ui.contests.create

enum class ContestAccess(val access: String) {
    PUBLIC("public_contest"), PRIVATE("private_contest")
}
