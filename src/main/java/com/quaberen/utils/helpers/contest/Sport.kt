/*
 * Sports a match can belong to, matched by the lowercase sportSlug from the server.
 */
package com.quaberen.utils.helpers.contest

import androidx.annotation.Keep

@Keep
enum class Sport(val sportSlug: String) {
    CRICKET("cricket"), FOOTBALL("football"), PUBG_FANTASY("fantasy-pubg"), F1_FANTASY("f1-fantasy"),
    ;
}
