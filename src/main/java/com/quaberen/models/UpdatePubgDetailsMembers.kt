/*
 * Carries a contest_id with its Members list, and neither field has a default.
 */
package com.quaberen.models

import java.util.ArrayList

data class UpdatePubgDetailsMembers(val contest_id: String, val members: ArrayList<Members>)
