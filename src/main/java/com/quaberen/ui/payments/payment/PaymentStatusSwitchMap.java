/*
 * Builds ordinal-indexed case tables for PaymentResponseState and PaymentGateway when the class
 * loads. A switch reads table[state.ordinal()] and branches on the number, and any constant not
 * set reads 0.
 */
package com.quaberen.ui.payments.payment;

import com.quaberen.utils.PaymentGateway;

// Ordinal-to-case lookup tables for switches over the payment enums.
public final class PaymentStatusSwitchMap {
  public static final int[] $SwitchMap$com$quaberen$ui$payments$payment$PaymentStatus = new int[PaymentResponseState.values().length];
  public static final int[] $SwitchMap$com$quaberen$utils$PaymentGateway;
  public static final int[] $SwitchMap$com$quaberen$ui$payments$payment$PaymentStatus$;

  static {
    PaymentResponseState successLoading = PaymentResponseState.SUCCESS_LOADING;
    $SwitchMap$com$quaberen$ui$payments$payment$PaymentStatus[successLoading.ordinal()] = 1;
    PaymentResponseState failureLoading = PaymentResponseState.FAILURE_LOADING;
    $SwitchMap$com$quaberen$ui$payments$payment$PaymentStatus[failureLoading.ordinal()] = 2;
    PaymentResponseState failure = PaymentResponseState.FAILURE;
    $SwitchMap$com$quaberen$ui$payments$payment$PaymentStatus[failure.ordinal()] = 3;
    PaymentResponseState success = PaymentResponseState.SUCCESS;
    $SwitchMap$com$quaberen$ui$payments$payment$PaymentStatus[success.ordinal()] = 4;
    $SwitchMap$com$quaberen$utils$PaymentGateway = new int[PaymentGateway.values().length];
    $SwitchMap$com$quaberen$utils$PaymentGateway[PaymentGateway.PAYU.ordinal()] = 1;
    $SwitchMap$com$quaberen$utils$PaymentGateway[PaymentGateway.PAYTM.ordinal()] = 2;
    $SwitchMap$com$quaberen$utils$PaymentGateway[PaymentGateway.CASHFREE.ordinal()] = 3;
    // Numbers the same four states as the first table, except that SUCCESS and FAILURE trade
    // places: SUCCESS is 4 there and 3 here, FAILURE is 3 there and 4 here. Each table must
    // therefore pair only with its own switch.
    $SwitchMap$com$quaberen$ui$payments$payment$PaymentStatus$ = new int[PaymentResponseState.values().length];
    $SwitchMap$com$quaberen$ui$payments$payment$PaymentStatus$[successLoading.ordinal()] = 1;
    $SwitchMap$com$quaberen$ui$payments$payment$PaymentStatus$[failureLoading.ordinal()] = 2;
    $SwitchMap$com$quaberen$ui$payments$payment$PaymentStatus$[success.ordinal()] = 3;
    $SwitchMap$com$quaberen$ui$payments$payment$PaymentStatus$[failure.ordinal()] = 4;
  }
}
