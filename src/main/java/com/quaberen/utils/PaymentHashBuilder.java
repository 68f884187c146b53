/*
 * Joins a PaymentData's fields into one query-style string in a fixed order, key through hash,
 * ending with a fixed service_provider value; a null field prints as "null".
 */
package com.quaberen.utils;

import com.quaberen.models.PaymentData;

public final class PaymentHashBuilder {
   public static final PaymentHashBuilder instance;

   static {
      PaymentHashBuilder builder = new PaymentHashBuilder();
      instance = builder;
   }

   private PaymentHashBuilder() {
   }

   public final String buildHashInput(PaymentData data) {
      return "key=" + data.getKey() + "&txnid=" + data.getTxnid() + "&amount=" + data.getEnterAmount() + "&productinfo=" + data.getProductinfo() + "&firstname=" + data.getFirstname() + "&email=" + data.getEmail() + "&phone=" + data.getPhone() + "&surl=" + data.getSurl() + "&furl=" + data.getFurl() + "&udf1=" + data.getUdf1() + "&hash=" + data.getHash() + "&service_provider=payu_paisa";
   }
}
