/*
 * Lets a fallback message and URL travel in a Parcel between Android components.
 */
package com.quaberen.models

import android.os.Parcel
import android.os.Parcelable

data class Fallback(val messageHtml: String? = null, val url: String? = null) : Parcelable {
    /**
     * Reads back in the same order that writeToParcel writes, messageHtml then url. Changing
     * either order alone would swap the two values.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(messageHtml)
        parcel.writeString(url)
    }

    /**
     * Returns 0 because no file descriptors are stored.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Fallback> {
        override fun createFromParcel(parcel: Parcel): Fallback {
            return Fallback(parcel)
        }

        override fun newArray(size: Int): Array<Fallback?> {
            return arrayOfNulls(size)
        }
    }
}
