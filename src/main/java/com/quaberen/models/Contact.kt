/*
 * Holds a contact's name, mobile number and email, each of them nullable.
 */
package com.quaberen.models

data class Contact(
        var name: String?,
        val mobile_no: String?,
        val email: String?
) {
    /**
     * Replaces the generated toString so mobile_no is printed as mobileNumber, after email.
     */
    override fun toString(): String {
        return "Contact(name=$name, email=$email, mobileNumber=$mobile_no)"
    }
}
