/*
 * Carries a room's id and name as a Parcelable, so Android can pass it between components; CREATOR
 * rebuilds it through the Parcel constructor, which reads back what writeToParcel wrote.
 */
package com.jm.dyc.bean

import android.os.Parcel
import android.os.Parcelable

data class ElectricityMeterRoom(
    val id: Int,
    val name: String
) : Parcelable {
    /**
     * Reads must follow the write order, id then name, or values land in the wrong fields.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {

            writeInt(id)
            writeString(name)
        }
    }

    override fun describeContents() = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ElectricityMeterRoom> =
            object : Parcelable.Creator<ElectricityMeterRoom> {
                override fun createFromParcel(source: Parcel): ElectricityMeterRoom =
                    ElectricityMeterRoom(
                        source
                    )

                override fun newArray(size: Int): Array<ElectricityMeterRoom?> = arrayOfNulls(size)
            }
    }
}
