/*
 * Carries a contract id, phone and password between Android components through a Parcel, and the
 * Parcel constructor must read fields in the order writeToParcel writes them.
 */
package com.jm.dyc.bean

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

/**
 * contractId defaults to -1 and the strings to empty when not supplied.
 */
class LoginDataBean(
        var contractId: Int = -1,
        var phone: String = "",
        var password: String = ""
) : Parcelable {
    /**
     * Rebuilds from a Parcel in write order: contractId, then phone, then password.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readString(),
            source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(contractId)
        writeString(phone)
        writeString(password)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoginDataBean> = object : Parcelable.Creator<LoginDataBean> {
            override fun createFromParcel(source: Parcel): LoginDataBean = LoginDataBean(source)
            override fun newArray(size: Int): Array<LoginDataBean?> = arrayOfNulls(size)
        }
    }
}
