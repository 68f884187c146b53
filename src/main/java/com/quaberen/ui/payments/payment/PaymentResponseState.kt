/*
 * Lists the four states of the payment result dialog: two loading and two final.
 */
package com.quaberen.ui.payments.payment

enum class PaymentResponseState {
    SUCCESS_LOADING,
    FAILURE_LOADING,
    FAILURE,
    SUCCESS;
}
