// Stand-in for the Cashfree payment SDK (not served): its payment page. It pays nothing: it answers
// at once with txStatus FAILED, or SUCCESS when a test has called
// CFPaymentService.approveNextPayment(), and the order it was given.
package com.gocashfree.cashfreesdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public final class CFPaymentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        boolean paid = CFPaymentService.takeApproval();
        Intent result = new Intent();
        result.putExtra("orderId", request.getStringExtra("orderId"));
        result.putExtra("orderAmount", request.getStringExtra("orderAmount"));
        result.putExtra("paymentMode", request.getStringExtra("paymentMode"));
        // Reference id is just CF plus the order id here; Cashfree assigns its own.
        result.putExtra("referenceId", paid ? "CF" + request.getStringExtra("orderId") : "");
        result.putExtra("txStatus", paid ? "SUCCESS" : "FAILED");
        result.putExtra("txMsg", paid ? "Transaction successful" : "Payment not completed");
        setResult(Activity.RESULT_OK, result);
        finish();
    }
}
