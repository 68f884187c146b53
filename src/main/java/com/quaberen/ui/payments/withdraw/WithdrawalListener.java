/*
 * Receives each withdraw amount edit as an int, 0 when blank or unparseable.
 */
package com.quaberen.ui.payments.withdraw;

public interface WithdrawalListener {
    void onAmountChanged(int amount);
}
