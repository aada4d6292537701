/*
 * Immutable bank-account record that Android can pass through a Parcel, and writeToParcel and the
 * Parcel constructor must keep the same field order.
 */
package com.jm.dyc.bean

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

data class MyBankBean(
        val accountId: Int,
        val bankAccount: String,
        val bankName: String,
        val bankNick: String,
        val createTime: String,
        val id: Int,
        val state: Int
) : Parcelable {
    /**
     * Reads in write order: accountId, bankAccount, bankName, bankNick, createTime, id, state, so
     * reordering either side shifts every later value.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readInt(),
            source.readInt()
    )

    override fun describeContents() = 0

    /**
     * A new field must be added here and in the Parcel constructor at the same position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(accountId)
        writeString(bankAccount)
        writeString(bankName)
        writeString(bankNick)
        writeString(createTime)
        writeInt(id)
        writeInt(state)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MyBankBean> = object : Parcelable.Creator<MyBankBean> {
            override fun createFromParcel(source: Parcel): MyBankBean = MyBankBean(source)
            override fun newArray(size: Int): Array<MyBankBean?> = arrayOfNulls(size)
        }
    }
}
