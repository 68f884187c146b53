/*
 * Lists the three passbook categories: WINNING, UNUSED and COINS.
 */
package com.quaberen.ui.payments.passbook.filter

enum class PassbookType {
    WINNING, UNUSED, COINS
}
