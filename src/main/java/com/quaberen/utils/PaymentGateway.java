/*
 * getGateway lower-cases with the ENGLISH locale, so the result is the same on every device, e.g.
 * PAYTM gives "paytm".
 */
package com.quaberen.utils;

/**
 * The payment services a deposit can go through; the name in lower case is what the server calls
 * each one.
 */
public enum PaymentGateway {
    PAYU, PAYTM, CASHFREE, RAZORPAY;

    public String getGateway() {
        return name().toLowerCase(java.util.Locale.ENGLISH);
    }
}
