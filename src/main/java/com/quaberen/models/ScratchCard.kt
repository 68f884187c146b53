/*
 * Scratch card model, made Parcelable by hand so it can be passed in a Parcel; writeToParcel and
 * the Parcel constructor must keep the same field order.
 */
package com.quaberen.models

import android.os.Parcel
import android.os.Parcelable

data class ScratchCard(
    var cardImage: String? = null,
    var claimed: Boolean = false,
    var cardType: String? = null,
    var value: Int? = null,
    var description: String? = null,
    var id: Int? = null,
    var sharingInfoApp: String? = null
) : Parcelable {
  /**
   * Reads the fields in exactly the order writeToParcel wrote them; an Int written as null by
   * writeValue reads back as null.
   */
  constructor(parcel: Parcel) : this(
      parcel.readString(),
      parcel.readByte() != 0.toByte(),
      parcel.readString(),
      parcel.readValue(Int::class.java.classLoader) as? Int,
      parcel.readString(),
      parcel.readValue(Int::class.java.classLoader) as? Int,
      parcel.readString()
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(cardImage)
    // The Boolean is stored as one byte, 1 for true and 0 for false, and is decoded by comparing
    // it with 0.
    parcel.writeByte(if (claimed) 1 else 0)
    parcel.writeString(cardType)
    parcel.writeValue(value)
    parcel.writeString(description)
    parcel.writeValue(id)
    parcel.writeString(sharingInfoApp)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<ScratchCard> {
    override fun createFromParcel(parcel: Parcel): ScratchCard {
      return ScratchCard(parcel)
    }

    override fun newArray(size: Int): Array<ScratchCard?> {
      return arrayOfNulls(size)
    }
  }
}
