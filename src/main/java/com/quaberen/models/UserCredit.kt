/*
 * Holds one credit or payment record; every field has a default, so an empty instance can be built
 * and filled in later.
 */
package com.quaberen.models

import com.quaberen.ui.payments.payment.PaymentMode
import com.quaberen.utils.PaymentGateway

/**
 * Only id and gateway are non-null; gateway falls back to PaymentGateway.CASHFREE.
 */
data class UserCredit(
    var id: Int = 0,
    var serviceProvider: String? = null,
    var paymentData: PaymentData? = null,
    var amount: Double? = null,
    var enterAmount: Double? = null,
    var bonus: String? = null,
    var status: String? = null,
    var orderId: String? = null,
    var txnid: String? = null,
    var createdAtStrSmall: String? = null,
    var createdAtInMillis: Long? = null,
    var paymentMessage: String? = null,
    var time: String? = null,
    var productinfo: String? = null,
    var gateway: PaymentGateway = PaymentGateway.CASHFREE,
    var paymentModes: PaymentMode? = null,
)
