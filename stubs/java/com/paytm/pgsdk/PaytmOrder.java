// Stand-in for the Paytm payment SDK (not served): the order a transaction is started with, the
// request parameters (ORDER_ID, MID, TXN_AMOUNT, CHECKSUMHASH, ...) as the app's server made them.
package com.paytm.pgsdk;

import java.util.HashMap;
import java.util.Map;

public final class PaytmOrder {
    private final Map<String, String> requestParamMap;

    public PaytmOrder(Map<String, String> requestParamMap) {
        this.requestParamMap = new HashMap<>(requestParamMap);
    }

    public Map<String, String> getRequestParamMap() {
        return requestParamMap;
    }
}
