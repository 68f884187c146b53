// Stand-in for the WebEngage user (not served): holds the logged-in id and the attributes set on it.
package com.webengage.sdk.android;

import java.util.LinkedHashMap;
import java.util.Map;

public final class User {
    private String loginId;
    private final Map<String, Object> attributes = new LinkedHashMap<>();

    User() {
    }

    public synchronized void login(String id) {
        loginId = id;
    }

    /** Forgets the identity and every attribute set for it. */
    public synchronized void logout() {
        loginId = null;
        attributes.clear();
    }

    public synchronized void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setEmail(String email) {
        setAttribute("we_email", email);
    }

    public void setBirthDate(String birthDate) {
        setAttribute("we_birth_date", birthDate);
    }

    public void setFirstName(String firstName) {
        setAttribute("we_first_name", firstName);
    }

    public void setPhoneNumber(String phoneNumber) {
        setAttribute("we_phone", phoneNumber);
    }
}
