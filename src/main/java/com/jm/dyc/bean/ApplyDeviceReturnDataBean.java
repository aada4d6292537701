/*
 * Carries one record and lets it pass through an Android Parcel. The record holds an account id,
 * meter and detector strings, a name, an id and a state, plus three lists of room entries.
 * writeToParcel writes the eight scalar fields and then the three lists in a fixed order. The
 * protected Parcel constructor reads them back in that same order, so the two must always change
 * together. CREATOR builds instances from a Parcel through that constructor, and each nested
 * room-entry class follows the same pattern for its own name and id.
 */
package com.jm.dyc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields start at Java defaults, 0 for ints and null for strings and lists, until a setter or the
 * Parcel constructor fills them.
 */
public class ApplyDeviceReturnDataBean implements Parcelable {

    private int accountId;
    private String electricityMeter;
    private String smokeDetector;
    private String createTime;
    private String waterMeter;
    private String name;
    private int id;
    private int state;
    /**
     * Held by reference: setWaterMeterRoomList keeps the very list passed in and
     * getWaterMeterRoomList hands back that same object, so edits made through either side are
     * shared; the other two lists behave the same way.
     */
    private List<WaterMeterRoomListBean> waterMeterRoomList;
    private List<ElectricityMeterRoomListBean> electricityMeterRoomList;
    private List<SmokeDetectorRoomListBean> smokeDetectorRoomList;

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public String getElectricityMeter() {
        return electricityMeter;
    }

    public void setElectricityMeter(String electricityMeter) {
        this.electricityMeter = electricityMeter;
    }

    public String getSmokeDetector() {
        return smokeDetector;
    }

    public void setSmokeDetector(String smokeDetector) {
        this.smokeDetector = smokeDetector;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getWaterMeter() {
        return waterMeter;
    }

    public void setWaterMeter(String waterMeter) {
        this.waterMeter = waterMeter;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<WaterMeterRoomListBean> getWaterMeterRoomList() {
        return waterMeterRoomList;
    }

    public void setWaterMeterRoomList(List<WaterMeterRoomListBean> waterMeterRoomList) {
        this.waterMeterRoomList = waterMeterRoomList;
    }

    public List<ElectricityMeterRoomListBean> getElectricityMeterRoomList() {
        return electricityMeterRoomList;
    }

    public void setElectricityMeterRoomList(List<ElectricityMeterRoomListBean> electricityMeterRoomList) {
        this.electricityMeterRoomList = electricityMeterRoomList;
    }

    public List<SmokeDetectorRoomListBean> getSmokeDetectorRoomList() {
        return smokeDetectorRoomList;
    }

    public void setSmokeDetectorRoomList(List<SmokeDetectorRoomListBean> smokeDetectorRoomList) {
        this.smokeDetectorRoomList = smokeDetectorRoomList;
    }

    /**
     * The no-argument constructor leaves every field at its default, giving a plain way to build
     * the bean alongside the Parcel constructor.
     */
    public ApplyDeviceReturnDataBean() {

    }

    /**
     * Returns 0 because no field holds a file descriptor, which is the special content this flag
     * would report.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the ints and strings first, then each list with writeList, which records the list
     * size and writes every element as a tagged value. The room beans are Parcelable, so each
     * element goes out through its own writeToParcel. Any change to this sequence must be mirrored
     * in the Parcel constructor, or every later field is read from the wrong position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.accountId);
        dest.writeString(this.electricityMeter);
        dest.writeString(this.smokeDetector);
        dest.writeString(this.createTime);
        dest.writeString(this.waterMeter);
        dest.writeString(this.name);
        dest.writeInt(this.id);
        dest.writeInt(this.state);
        dest.writeList(this.waterMeterRoomList);
        dest.writeList(this.electricityMeterRoomList);
        dest.writeList(this.smokeDetectorRoomList);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them; Parcel data carries no
     * field names, so position alone decides which value lands in which field.
     */
    protected ApplyDeviceReturnDataBean(Parcel in) {
        this.accountId = in.readInt();
        this.electricityMeter = in.readString();
        this.smokeDetector = in.readString();
        this.createTime = in.readString();
        this.waterMeter = in.readString();
        this.name = in.readString();
        this.id = in.readInt();
        this.state = in.readInt();
        // A fresh ArrayList is created first because readList fills the list it is given rather
        // than returning one. As a result, a list that was null when written comes back empty, not
        // null.
        this.waterMeterRoomList = new ArrayList<WaterMeterRoomListBean>();
        // Passing the nested class's class loader lets readList find that class's CREATOR when it
        // rebuilds each element.
        in.readList(this.waterMeterRoomList, WaterMeterRoomListBean.class.getClassLoader());
        this.electricityMeterRoomList = new ArrayList<ElectricityMeterRoomListBean>();
        in.readList(this.electricityMeterRoomList, ElectricityMeterRoomListBean.class.getClassLoader());
        this.smokeDetectorRoomList = new ArrayList<SmokeDetectorRoomListBean>();
        in.readList(this.smokeDetectorRoomList, SmokeDetectorRoomListBean.class.getClassLoader());
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances.
     * createFromParcel delegates to the protected constructor, and newArray allocates arrays of
     * the given size for Parcel array reads.
     */
    public static final Creator<ApplyDeviceReturnDataBean> CREATOR = new Creator<ApplyDeviceReturnDataBean>() {
        @Override
        public ApplyDeviceReturnDataBean createFromParcel(Parcel source) {
            return new ApplyDeviceReturnDataBean(source);
        }

        @Override
        public ApplyDeviceReturnDataBean[] newArray(int size) {
            return new ApplyDeviceReturnDataBean[size];
        }
    };

    /**
     * This is the element type of waterMeterRoomList. Its Parcel layout is name and then id, and
     * its protected constructor reads them in that order.
     */
    public static class WaterMeterRoomListBean implements Parcelable {

        private String name;
        private int id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public WaterMeterRoomListBean() {

        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order here, name and then id, must match the reads in the protected constructor
            // below.
            dest.writeString(this.name);
            dest.writeInt(this.id);
        }

        protected WaterMeterRoomListBean(Parcel in) {
            this.name = in.readString();
            this.id = in.readInt();
        }

        /**
         * The outer bean's readList reaches this CREATOR through the class loader passed there, to
         * rebuild each list element.
         */
        public static final Creator<WaterMeterRoomListBean> CREATOR = new Creator<WaterMeterRoomListBean>() {
            @Override
            public WaterMeterRoomListBean createFromParcel(Parcel source) {
                return new WaterMeterRoomListBean(source);
            }

            @Override
            public WaterMeterRoomListBean[] newArray(int size) {
                return new WaterMeterRoomListBean[size];
            }
        };
    }

    /**
     * This is the element type of electricityMeterRoomList, with the same name-then-id Parcel
     * layout as WaterMeterRoomListBean.
     */
    public static class ElectricityMeterRoomListBean implements Parcelable {

        private String name;
        private int id;

        public ElectricityMeterRoomListBean() {

        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeInt(this.id);
        }

        protected ElectricityMeterRoomListBean(Parcel in) {
            this.name = in.readString();
            this.id = in.readInt();
        }

        public static final Creator<ElectricityMeterRoomListBean> CREATOR = new Creator<ElectricityMeterRoomListBean>() {
            @Override
            public ElectricityMeterRoomListBean createFromParcel(Parcel source) {
                return new ElectricityMeterRoomListBean(source);
            }

            @Override
            public ElectricityMeterRoomListBean[] newArray(int size) {
                return new ElectricityMeterRoomListBean[size];
            }
        };
    }

    /**
     * This is the element type of smokeDetectorRoomList. It has the same two fields and Parcel
     * layout as the other room entries, and its no-argument constructor sits after writeToParcel.
     */
    public static class SmokeDetectorRoomListBean implements Parcelable {

        private String name;
        private int id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeInt(this.id);
        }

        public SmokeDetectorRoomListBean() {

        }


        protected SmokeDetectorRoomListBean(Parcel in) {
            this.name = in.readString();
            this.id = in.readInt();
        }

        public static final Creator<SmokeDetectorRoomListBean> CREATOR = new Creator<SmokeDetectorRoomListBean>() {
            @Override
            public SmokeDetectorRoomListBean createFromParcel(Parcel source) {
                return new SmokeDetectorRoomListBean(source);
            }

            @Override
            public SmokeDetectorRoomListBean[] newArray(int size) {
                return new SmokeDetectorRoomListBean[size];
            }
        };
    }

}
