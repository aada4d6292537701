/*
 * Newest version info (name, description and url), Parcelable so it can be handed to another
 * screen or dialog.
 */
package com.jm.dyc.bean

import android.os.Parcel
import android.os.Parcelable

data class VersionBean(
    val name: String,
    val description: String,
    val url: String
) : Parcelable {
    /**
     * Reads the three strings in the order writeToParcel writes them.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(name)
        writeString(description)
        writeString(url)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VersionBean> = object : Parcelable.Creator<VersionBean> {
            override fun createFromParcel(source: Parcel): VersionBean = VersionBean(source)
            override fun newArray(size: Int): Array<VersionBean?> = arrayOfNulls(size)
        }
    }
}
