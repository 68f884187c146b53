/*
 * Background task that sets the given phone number on the current WebEngage user; exceptions are
 * printed and dropped.
 */
package com.quaberen.utils.animation;

import com.webengage.sdk.android.WebEngage;

final class PhoneNumberTask implements Runnable {
  final String phoneNumber;

  @Override // java.lang.Runnable
  public final void run() {
    try {
      WebEngage.get().user().setPhoneNumber(this.phoneNumber);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  PhoneNumberTask(String phoneNumber) {
    this.phoneNumber = phoneNumber;
  }
}
