/*
 * Copies the non-null fields of a profile onto the current WebEngage user on a background thread:
 * email, birth date, full name as first name, and username as the "fp_username" attribute. Fields
 * are set in that order inside one try block, so an exception stops the rest, while fields already
 * set stay set.
 */
package com.quaberen.utils.animation;

import com.quaberen.models.User;
import com.webengage.sdk.android.WebEngage;

import java.text.SimpleDateFormat;
import java.util.Locale;

final class UserProfileTask implements Runnable {
  final User profile;

  @Override // java.lang.Runnable
  public final void run() {
    try {
      com.webengage.sdk.android.User user = WebEngage.get().user();
      String email = this.profile.getEmail();
      if (email != null) {
        user.setEmail(email);
      }
      String dob = this.profile.getDob();
      if (dob != null) {
        try {
          user.setBirthDate(new SimpleDateFormat("yyyy-mm-dd", Locale.ENGLISH).format(dob));
        } catch (Exception e) {
          e.printStackTrace();
          // If formatting throws, the raw dob string is sent as it stands.
          user.setBirthDate(dob);
        }
      }
      String fullName = this.profile.getFullName();
      if (fullName != null) {
        // The whole full name goes into the first name field, without being split.
        user.setFirstName(fullName);
      }
      String username = this.profile.getUsername();
      if (username != null) {
        user.setAttribute("fp_username", username);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  UserProfileTask(User user) {
    this.profile = user;
  }
}
