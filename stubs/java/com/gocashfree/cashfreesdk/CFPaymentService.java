// Stand-in for the Cashfree payment SDK (not served): each payment opens CFPaymentActivity, the
// stand-in's page, with startActivityForResult(REQ_CODE); it pays nothing and answers FAILED unless
// a test has called approveNextPayment(). The UPI clients are the installed apps that handle upi://pay.
package com.gocashfree.cashfreesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Map;

public final class CFPaymentService {
    public static final int REQ_CODE = 9919;

    private static final CFPaymentService INSTANCE = new CFPaymentService();
    private static boolean approveNext;

    private String upiClient;
    private int orientation;

    private CFPaymentService() {
    }

    public static CFPaymentService getCFPaymentServiceInstance() {
        return INSTANCE;
    }

    /** For tests only: the next payment ends paid. */
    public static synchronized void approveNextPayment() {
        approveNext = true;
    }

    static synchronized boolean takeApproval() {
        boolean approved = approveNext;
        approveNext = false;
        return approved;
    }

    public void selectUpiClient(String packageName) {
        upiClient = packageName;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public ArrayList<String> getUpiClients(Context context) {
        ArrayList<String> clients = new ArrayList<>();
        Intent upi = new Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay"));
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(upi, 0)) {
            if (!clients.contains(info.activityInfo.packageName)) {
                clients.add(info.activityInfo.packageName);
            }
        }
        return clients;
    }

    /**
     * The stage, both colours and hideOrderId are ignored, and no checkout screen opens. The
     * Cashfree SDK uses stage to choose its test or production environment and styles its checkout
     * page with the rest.
     */
    public void doPayment(Activity activity, Map<String, String> params, String token, String stage,
                          String color1, String color2, boolean hideOrderId) {
        start(activity, params, token, params.get("paymentOption"));
    }

    public void upiPayment(Activity activity, Map<String, String> params, String token, String stage) {
        start(activity, params, token, "upi");
    }

    public void gPayPayment(Activity activity, Map<String, String> params, String token, String stage) {
        start(activity, params, token, "gpay");
    }

    private void start(Activity activity, Map<String, String> params, String token, String paymentMode) {
        Intent intent = new Intent(activity, CFPaymentActivity.class);
        for (Map.Entry<String, String> param : params.entrySet()) {
            intent.putExtra(param.getKey(), param.getValue());
        }
        intent.putExtra("tokenData", token);
        intent.putExtra("paymentMode", paymentMode == null ? "" : paymentMode);
        intent.putExtra("upiClient", upiClient);
        intent.putExtra("orientation", orientation);
        activity.startActivityForResult(intent, REQ_CODE);
    }
}
