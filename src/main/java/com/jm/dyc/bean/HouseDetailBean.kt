/*
 * Holds one house's full detail as the server sends it: location names and ids, occupancy and
 * device flags, meter reading histories, tenants, the tenant account, the contract, a bill and a
 * repair order. Every nested class is Serializable, which Java serialization requires of each
 * object in the tree when the whole detail is put in an Intent or Bundle. TenantListBean is also
 * Parcelable, so a single tenant can travel on its own.
 */
package com.jm.dyc.bean

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * electricityMeterRecordList uses WaterMeterRecordBean too, so both meter histories share the same
 * reading, increase and time shape.
 */
data class HouseDetailBean(
    val id: Int,
    val name: String,
    val sheng: String,
    val shi: String,
    val qu: String,
    val shengId: Int,
    val shiId: Int,
    val quId: Int,
    val address: String,
    val apartmentId: Int,
    val apartmentName: String,
    val isLive: Int,
    val labelId: Int,
    val contractId: Int,
    val tenantAccountId: Int,
    val requestId: Int,
    val renewalId: Int,
    val requestName: String,
    val requestMobile: String,
    val isInstallSmokeDetector: Int,
    val isInstallElectricityMeter: Int,
    val isInstallWaterMeter: Int,
    val smokeDetector: SmokeDetectorBean,
    val electricityMeterRecordList: List<WaterMeterRecordBean>,
    val waterMeterRecordList: List<WaterMeterRecordBean>,
    val tenantList: List<TenantListBean>,
    val tenantAccount: TenantAccountBean,
    val contract: ContractBean,
    val bill: BillBean,
    val repairOrder: RepairOrderBean
) : Serializable {

    data class SmokeDetectorBean(val name: String, val state: Int) : Serializable

    data class TenantAccountBean(val id: Int, val realName: String, val mobile: String) : Serializable

    /**
     * state is the only var in the whole tree, so a repair order's state can be changed in place
     * without copying the detail.
     */
    data class RepairOrderBean(
        val id: Int,
        var state: Int,
        val content: String,
        val beginHomeTime: String,
        val endHomeTime: String,
        val createTime: String
    ) : Serializable

    /**
     * contractOtherFeeList holds extra name and price pairs beside rent, deposit, water and
     * electricity rates.
     */
    data class ContractBean(
        val checkInTime: String,
        val expireTime: String,
        val rent: Double,
        val deposit: Double,
        val waterRate: Double,
        val electricityRate: Double,
        val paymentType: Int,
        val paymentTime: Int,
        val isAutoSend: Int,
        val contractOtherFeeList: List<ContractOtherFeeListBean>
    ) : Serializable {
        data class ContractOtherFeeListBean(val name: String, val price: Double) : Serializable
    }

    /**
     * Holds both the readings and the charges as given; nothing here computes one from the other.
     */
    data class BillBean(
        val id: Int,
        val rent: Double,
        val deposit: Double,
        val waterCharge: Double,
        val electricityCharge: Double,
        val thisWaterReading: Double,
        val lastWaterReading: Double,
        val thisElectricityReading: Double,
        val lastElectricityReading: Double,
        val price: Double,
        val state: Int,
        val createTime: String,
        val payTime: String,
        val billNo: String,
        val readInfo: Boolean,
        val billOtherFeeList: List<BillOtherFeeListBean>
    ) : Serializable {
        data class BillOtherFeeListBean(val name: String, val price: Double) : Serializable
    }

    /**
     * Both Parcelable and Serializable: the Parcel constructor and writeToParcel must keep the
     * same order, id and type, then the four strings.
     */
    data class TenantListBean(
        val id: Int,
        val type: Int,
        val name: String,
        val mobile: String,
        val idCardFront: String,
        val idCardReverse: String
    ) : Parcelable, Serializable {
        /**
         * Reads fields in exactly the order writeToParcel writes them, so adding a field means
         * changing both in step.
         */
        constructor(source: Parcel) : this(
            source.readInt(),
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString()
        )

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeInt(id)
            writeInt(type)
            writeString(name)
            writeString(mobile)
            writeString(idCardFront)
            writeString(idCardReverse)
        }

        /**
         * 0 because no field holds a file descriptor.
         */
        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TenantListBean> = object : Parcelable.Creator<TenantListBean> {
                override fun createFromParcel(source: Parcel): TenantListBean = TenantListBean(source)
                // Only sizes the array; every entry starts out null.
                override fun newArray(size: Int): Array<TenantListBean?> = arrayOfNulls(size)
            }
        }
    }
}
