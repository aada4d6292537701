/*
 * Carries a bill confirmation between Android components by writing its resource id, nested bill,
 * four text amounts and extra-fee list into a Parcel. The secondary constructor must read the
 * values in the same order writeToParcel writes them, because a Parcel stores values without
 * names.
 */
package com.jm.dyc.bean

import android.os.Parcel
import android.os.Parcelable

class ConfirmBillBean(val resourceId: Int, val sendBillBean: SendBillBean, val edtRent: String,
                      val edtWaterCharge: String, val edtElectricityCharge: String, val edtTotalMoney: String,
                      val otherFreeList: List<SendFirstBillBean>
): Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them, so reordering either side
     * shifts every later value.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readParcelable<SendBillBean>(SendBillBean::class.java.classLoader),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.createTypedArrayList(SendFirstBillBean.CREATOR)

    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(resourceId)
        // The nested bean is written with its class name, so reading it back needs SendBillBean's
        // class loader.
        writeParcelable(sendBillBean, 0)
        writeString(edtRent)
        writeString(edtWaterCharge)
        writeString(edtElectricityCharge)
        writeString(edtTotalMoney)
        // The list must be read back with SendFirstBillBean.CREATOR to match this typed write.
        writeTypedList(otherFreeList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Exposes CREATOR as a static Java field, which the Parcelable framework looks up by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ConfirmBillBean> = object : Parcelable.Creator<ConfirmBillBean> {
            override fun createFromParcel(source: Parcel): ConfirmBillBean = ConfirmBillBean(source)
            override fun newArray(size: Int): Array<ConfirmBillBean?> = arrayOfNulls(size)
        }
    }
}
