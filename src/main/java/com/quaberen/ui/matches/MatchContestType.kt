/*
 * Lists five contest categories: match, series, PUBG, popular and cricket.
 */
package com.quaberen.ui.matches

enum class MatchContestType {
    MATCH, SERIES, PUBG, POPULAR, CRICKET
}
