// Stand-in for the Paytm payment SDK (not served): no payment page is shown and nothing is paid.
// A transaction ends unpaid (STATUS TXN_FAILURE) unless a test has called approveNextTransaction();
// its response reaches the callback on the main thread, as the SDK's does when its page closes.
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public final class PaytmPGService {
    private static boolean approveNext;

    private PaytmOrder order;

    private PaytmPGService() {
    }

    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    /** For tests only: the next transaction started ends paid. */
    public static synchronized void approveNextTransaction() {
        approveNext = true;
    }

    private static synchronized boolean takeApproval() {
        boolean approved = approveNext;
        approveNext = false;
        return approved;
    }

    public void initialize(PaytmOrder order, Object clientCertificate) {
        this.order = order;
    }

    /**
     * Context, hideHeader and sendAllChecksumResponseParamsToPG are all ignored and no page opens.
     * The Paytm SDK starts its payment activity from context and takes the payment on that page.
     */
    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG,
                                        PaytmPaymentTransactionCallback callback) {
        if (order == null) {
            throw new IllegalStateException("initialize() was not called");
        }
        Map<String, String> params = order.getRequestParamMap();
        boolean paid = takeApproval();
        Bundle response = new Bundle();
        response.putString("ORDERID", params.get("ORDER_ID"));
        response.putString("MID", params.get("MID"));
        response.putString("TXNAMOUNT", params.get("TXN_AMOUNT"));
        response.putString("STATUS", paid ? "TXN_SUCCESS" : "TXN_FAILURE");
        response.putString("RESPCODE", paid ? "01" : "227");
        response.putString("RESPMSG", paid ? "Txn Success" : "Payment not completed");
        new Handler(Looper.getMainLooper()).post(() -> callback.onTransactionResponse(response));
    }
}
