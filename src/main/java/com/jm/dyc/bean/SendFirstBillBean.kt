/*
 * Parcelable fee line whose price is a String rather than a number; price and isSelect are var, so
 * a list can change them in place.
 */
package com.jm.dyc.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * One fee line of a bill being made: type 1 rent, 2 another fee. Lines start selected.
 */
class SendFirstBillBean(
    val type: Int,
    val name: String,
    var price: String,
    var isSelect: Boolean = true
) : Parcelable {
    /**
     * Read in writeToParcel's order: type, name, price, then isSelect as 1 or 0.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readInt() == 1
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(type)
        writeString(name)
        writeString(price)
        writeInt(if (isSelect) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SendFirstBillBean> = object : Parcelable.Creator<SendFirstBillBean> {
            override fun createFromParcel(source: Parcel): SendFirstBillBean = SendFirstBillBean(source)
            override fun newArray(size: Int): Array<SendFirstBillBean?> = arrayOfNulls(size)
        }
    }
}
