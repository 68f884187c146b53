/*
 * Represents a mention suggestion that can travel in an Android Parcel; the Parcel constructor and
 * writeToParcel must keep the same field order, and CREATOR builds instances from parcels.
 */
package com.quaberen.models

import android.os.Parcel
import android.os.Parcelable
import com.quaberen.utils.mentions.suggestion.Suggestible

data class UserMention(
    var image: String? = null,
    var username: String? = null,
    var fullName: String? = null,
    var slug: String? = null
) : Suggestible, Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * A null slug hashes to 0, so mentions without a slug share one id.
     */
    override fun getSuggestibleId(): Int = slug.hashCode()

    /**
     * A null fullName shows as empty text.
     */
    override fun getSuggestiblePrimaryText(): String = fullName ?: ""

    override fun getDeleteStyle(): Suggestible.DeleteStyle = Suggestible.DeleteStyle.FULL_DELETE

    override fun getTextForDisplayMode(mode: Suggestible.DisplayMode): String = "@$username "

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image)
        parcel.writeString(username)
        parcel.writeString(fullName)
        parcel.writeString(slug)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserMention> {
        override fun createFromParcel(parcel: Parcel): UserMention {
            return UserMention(parcel)
        }

        override fun newArray(size: Int): Array<UserMention?> {
            return arrayOfNulls(size)
        }
    }
}
