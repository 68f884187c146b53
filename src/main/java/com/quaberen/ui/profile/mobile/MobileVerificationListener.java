/*
 * Single-method callback for being told that a mobile number has been verified.
 */
package com.quaberen.ui.profile.mobile;

public interface MobileVerificationListener {
    void onMobileVerified();
}
