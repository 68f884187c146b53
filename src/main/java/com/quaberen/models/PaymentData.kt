/*
 * Holds the parameters of a payment request as one immutable value; every field has a default, so
 * a caller sets only the fields a given request uses.
 */
package com.quaberen.models

/**
 * As a data class it gets equals, hashCode, toString and copy over all fields. Every String field
 * defaults to null, but custId and udf1 default to 0, so an unset number looks the same as a real
 * zero.
 */
data class PaymentData(
        val url: String? = null,
        val hash: String? = null,
        val requestType: String? = null,
        val mid: String? = null,
        val orderId: String? = null,
        val custId: Int = 0,
        val industryTypeId: String? = null,
        val channelId: String? = null,
        val txnAmount: String? = null,
        val email: String? = null,
        val mobile: String? = null,
        val website: String? = null,
        val callbackUrl: String? = null,

        val key: String? = null,
        val txnid: String? = null,
        val enterAmount: String? = null,
        val phone: String? = null,
        val appId: String? = null,
        val firstname: String? = null,
        val productinfo: String? = null,
        val udf1: Int = 0,
        val surl: String? = null,
        val furl: String? = null,


        val merchantId: String? = null,
        val serviceProvider: String? = null,
        val paymentRelatedDetailsForMobileSdk: String? = null,
        val notifyUrl: String? = null,
        val orderCurrency: String? = null
)
