/*
 * Describes a player row that Room stores, with name, character id, phone, count and role.
 */
package com.quaberen.models

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class PubgUserDetail(var inGameName: String, var charId: String, var mobileNumber: String? = null, var count: Int = 0, var role: String? = null) {

    /**
     * Declared outside the constructor, so equals and hashCode ignore it, and null lets Room
     * generate it.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null

    override fun toString(): String {
        return "PubgUserDetail(inGameName='$inGameName', charId='$charId', mobileNumber=$mobileNumber, count=$count, id=$id)"
    }


}
