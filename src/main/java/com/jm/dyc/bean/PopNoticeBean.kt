/*
 * Holds nine immutable values and lets Android pass them between components inside a Parcel. The
 * secondary constructor rebuilds an instance by reading the values back in the order writeToParcel
 * writes them. CREATOR exposes that constructor to the framework, which looks it up by that static
 * field name.
 */
package com.jm.dyc.bean

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

data class PopNoticeBean(
        val content: String,
        val createTime: String,
        val id: Int,
        val ids: Int,
        val msgType: Int,
        val remark: String,
        val sendState: Int,
        val title: String,
        val type: Int
) : Parcelable {
    /**
     * The reads must match the write order field by field, because a Parcel stores no field names;
     * swapping two reads silently moves values between fields.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readString(),
            source.readInt(),
            source.readString(),
            source.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(content)
        writeString(createTime)
        writeInt(id)
        writeInt(ids)
        writeInt(msgType)
        writeString(remark)
        writeInt(sendState)
        writeString(title)
        writeInt(type)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PopNoticeBean> = object : Parcelable.Creator<PopNoticeBean> {
            override fun createFromParcel(source: Parcel): PopNoticeBean = PopNoticeBean(source)
            override fun newArray(size: Int): Array<PopNoticeBean?> = arrayOfNulls(size)
        }
    }
}
