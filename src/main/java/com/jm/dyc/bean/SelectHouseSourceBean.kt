/*
 * One selectable house in a list, Parcelable so a selection can pass between screens. Defaults let
 * it be built empty, and isSelect is the only mutable field, so a list can toggle it in place.
 */
package com.jm.dyc.bean

import android.os.Parcel
import android.os.Parcelable

data class SelectHouseSourceBean(
    val id: Int = 0,
    val name: String = "",
    val sheng: String = "",
    val shi: String = "",
    val qu: String = "",
    var isSelect: Boolean = false
) : Parcelable {
    /**
     * The Boolean travels as an int, 1 for true and anything else false, matching writeToParcel.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readInt() == 1
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeString(name)
        writeString(sheng)
        writeString(shi)
        writeString(qu)
        writeInt(if (isSelect) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectHouseSourceBean> = object : Parcelable.Creator<SelectHouseSourceBean> {
            override fun createFromParcel(source: Parcel): SelectHouseSourceBean = SelectHouseSourceBean(source)
            override fun newArray(size: Int): Array<SelectHouseSourceBean?> = arrayOfNulls(size)
        }
    }
}
