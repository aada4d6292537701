/*
 * Carries four lists of strings, grouped as expire and normal for electricity and for water, and
 * passes them through an Android Parcel. writeToParcel and the protected Parcel constructor handle
 * the lists in the same fixed order. CREATOR rebuilds instances through that constructor.
 */
package com.jm.dyc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ReadingMeterReturnBean implements Parcelable {
    private List<String> expireElectricityResourceList;
    private List<String> normalWaterResourceList;
    private List<String> normalElectricityResourceList;
    private List<String> expireWaterResourceList;

    /**
     * Leaves all four lists null until a setter or the Parcel constructor assigns them.
     */
    public ReadingMeterReturnBean() {

    }

    public List<String> getExpireElectricityResourceList() {
        return expireElectricityResourceList;
    }

    public void setExpireElectricityResourceList(List<String> expireElectricityResourceList) {
        this.expireElectricityResourceList = expireElectricityResourceList;
    }

    public List<String> getNormalWaterResourceList() {
        return normalWaterResourceList;
    }

    public void setNormalWaterResourceList(List<String> normalWaterResourceList) {
        this.normalWaterResourceList = normalWaterResourceList;
    }

    public List<String> getNormalElectricityResourceList() {
        return normalElectricityResourceList;
    }

    public void setNormalElectricityResourceList(List<String> normalElectricityResourceList) {
        this.normalElectricityResourceList = normalElectricityResourceList;
    }

    public List<String> getExpireWaterResourceList() {
        return expireWaterResourceList;
    }

    public void setExpireWaterResourceList(List<String> expireWaterResourceList) {
        this.expireWaterResourceList = expireWaterResourceList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeStringList records each list's size and then its strings, writing -1 for a null
        // list. This order must match the constructor's reads exactly.
        dest.writeStringList(this.expireElectricityResourceList);
        dest.writeStringList(this.normalWaterResourceList);
        dest.writeStringList(this.normalElectricityResourceList);
        dest.writeStringList(this.expireWaterResourceList);
    }

    protected ReadingMeterReturnBean(Parcel in) {
        // createStringArrayList returns a new ArrayList, or null when the stored size is -1, so a
        // null list stays null after the round trip, unlike the readList calls in
        // ApplyDeviceReturnDataBean.
        this.expireElectricityResourceList = in.createStringArrayList();
        this.normalWaterResourceList = in.createStringArrayList();
        this.normalElectricityResourceList = in.createStringArrayList();
        this.expireWaterResourceList = in.createStringArrayList();
    }

    /**
     * This is the static CREATOR field that Android's Parcel machinery uses to rebuild this bean
     * and to allocate arrays of it.
     */
    public static final Creator<ReadingMeterReturnBean> CREATOR = new Creator<ReadingMeterReturnBean>() {
        @Override
        public ReadingMeterReturnBean createFromParcel(Parcel source) {
            return new ReadingMeterReturnBean(source);
        }

        @Override
        public ReadingMeterReturnBean[] newArray(int size) {
            return new ReadingMeterReturnBean[size];
        }
    };
}
