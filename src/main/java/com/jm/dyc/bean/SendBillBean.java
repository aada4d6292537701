/*
 * Holds one bill-sending record as a plain bean, with a tenant account, a meter reading and a list
 * of extra contract fees nested inside it, so the record can be passed between Android components
 * through a Parcel. Each of the four classes writes its fields in writeToParcel and reads them
 * back in its Parcel constructor, in the same fixed order. The outer class hands its nested
 * objects to their own writeToParcel methods and CREATOR fields. A change to any class's field
 * list must therefore be made in both of that class's methods.
 */
package com.jm.dyc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The bean is mutable and unchecked: every field has a public setter with no validation, so money
 * values, readings and times are carried exactly as set. Strings, the nested beans and the fee
 * list may be null.
 */
public class SendBillBean implements Parcelable {
    private int resourceId;
    private double electricityRate;
    /**
     * Times are kept as strings, and nothing in this class parses or checks their format.
     */
    private String checkInTime;
    private TenantAccountBean tenantAccount;
    private MeterReadingBean meterReading;
    private double rent;
    private double waterRate;
    private int paymentType;
    private int accountId;
    private String expireTime;
    private String createTime;
    private String name;
    private double deposit;
    /**
     * isAutoSend, paymentType and paymentTime are plain ints that pass through unchanged; this
     * class gives them no fixed set of values.
     */
    private int isAutoSend;
    private int id;
    private int paymentTime;
    private List<ContractOtherFeeListBean> contractOtherFeeList;

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public double getElectricityRate() {
        return electricityRate;
    }

    public void setElectricityRate(double electricityRate) {
        this.electricityRate = electricityRate;
    }

    public String getCheckInTime() {
        return checkInTime;
    }

    public void setCheckInTime(String checkInTime) {
        this.checkInTime = checkInTime;
    }

    public TenantAccountBean getTenantAccount() {
        return tenantAccount;
    }

    public void setTenantAccount(TenantAccountBean tenantAccount) {
        this.tenantAccount = tenantAccount;
    }

    public MeterReadingBean getMeterReading() {
        return meterReading;
    }

    public void setMeterReading(MeterReadingBean meterReading) {
        this.meterReading = meterReading;
    }

    public double getRent() {
        return rent;
    }

    public void setRent(double rent) {
        this.rent = rent;
    }

    public double getWaterRate() {
        return waterRate;
    }

    public void setWaterRate(double waterRate) {
        this.waterRate = waterRate;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getDeposit() {
        return deposit;
    }

    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }

    public int getIsAutoSend() {
        return isAutoSend;
    }

    public void setIsAutoSend(int isAutoSend) {
        this.isAutoSend = isAutoSend;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPaymentTime() {
        return paymentTime;
    }

    public void setPaymentTime(int paymentTime) {
        this.paymentTime = paymentTime;
    }

    public List<ContractOtherFeeListBean> getContractOtherFeeList() {
        // Returns the stored list itself, not a copy. Adding to or removing from it changes this
        // bean and what a later writeToParcel writes.
        return contractOtherFeeList;
    }

    public void setContractOtherFeeList(List<ContractOtherFeeListBean> contractOtherFeeList) {
        this.contractOtherFeeList = contractOtherFeeList;
    }

    @Override
    public int describeContents() {
        // Zero reports that no written field holds a file descriptor; only primitives, strings and
        // the beans of this class are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the wire format, because a Parcel has no field names, so
        // the Parcel constructor must read the same types in the same order. For example, if a
        // double were added after rent here but not in the constructor, waterRate would be read
        // from that new value and every later field would shift.
        dest.writeInt(this.resourceId);
        dest.writeDouble(this.electricityRate);
        dest.writeString(this.checkInTime);
        // writeParcelable records the object's class name before its fields and writes a null
        // marker for a null object. A missing tenant account or meter reading therefore comes back
        // as null instead of failing.
        dest.writeParcelable(this.tenantAccount, flags);
        dest.writeParcelable(this.meterReading, flags);
        dest.writeDouble(this.rent);
        dest.writeDouble(this.waterRate);
        dest.writeInt(this.paymentType);
        dest.writeInt(this.accountId);
        dest.writeString(this.expireTime);
        dest.writeString(this.createTime);
        dest.writeString(this.name);
        dest.writeDouble(this.deposit);
        dest.writeInt(this.isAutoSend);
        dest.writeInt(this.id);
        dest.writeInt(this.paymentTime);
        // writeTypedList writes the element count and then each element, with no class names. A
        // null list is written as a count of -1 and read back as null; an empty list is written as
        // zero and read back as an empty ArrayList.
        dest.writeTypedList(this.contractOtherFeeList);
    }

    /**
     * Leaves every number at zero and every reference null until setters fill them.
     */
    public SendBillBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. It is protected, so code
     * outside the class rebuilds the bean through CREATOR.
     */
    protected SendBillBean(Parcel in) {
        this.resourceId = in.readInt();
        this.electricityRate = in.readDouble();
        this.checkInTime = in.readString();
        // The nested class's own class loader is passed so readParcelable can resolve the class
        // name that writeParcelable stored; it then builds the object through that class's
        // CREATOR.
        this.tenantAccount = in.readParcelable(TenantAccountBean.class.getClassLoader());
        this.meterReading = in.readParcelable(MeterReadingBean.class.getClassLoader());
        this.rent = in.readDouble();
        this.waterRate = in.readDouble();
        this.paymentType = in.readInt();
        this.accountId = in.readInt();
        this.expireTime = in.readString();
        this.createTime = in.readString();
        this.name = in.readString();
        this.deposit = in.readDouble();
        this.isAutoSend = in.readInt();
        this.id = in.readInt();
        this.paymentTime = in.readInt();
        // Uses ContractOtherFeeListBean.CREATOR directly, matching writeTypedList, which stored no
        // class names. The result is an ArrayList of that type, or null if a null list was
        // written.
        this.contractOtherFeeList = in.createTypedArrayList(ContractOtherFeeListBean.CREATOR);
    }

    /**
     * The Android framework looks up this static field by the name CREATOR to rebuild the bean
     * from a Parcel. newArray supplies typed arrays when beans are read in bulk.
     */
    public static final Parcelable.Creator<SendBillBean> CREATOR = new Parcelable.Creator<SendBillBean>() {
        @Override
        public SendBillBean createFromParcel(Parcel source) {
            return new SendBillBean(source);
        }

        @Override
        public SendBillBean[] newArray(int size) {
            return new SendBillBean[size];
        }
    };

    /**
     * Tenant contact data nested in the bill, parceled as two strings followed by one int.
     */
    public static class TenantAccountBean implements Parcelable {
        private String realName;
        private String mobile;
        private int id;

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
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
            // Must match the Parcel constructor below: realName, mobile, then id.
            dest.writeString(this.realName);
            dest.writeString(this.mobile);
            dest.writeInt(this.id);
        }

        public TenantAccountBean() {
        }

        protected TenantAccountBean(Parcel in) {
            this.realName = in.readString();
            this.mobile = in.readString();
            this.id = in.readInt();
        }

        /**
         * Used by the outer bean's readParcelable after it resolves this class by name.
         */
        public static final Parcelable.Creator<TenantAccountBean> CREATOR = new Parcelable.Creator<TenantAccountBean>() {
            @Override
            public TenantAccountBean createFromParcel(Parcel source) {
                return new TenantAccountBean(source);
            }

            @Override
            public TenantAccountBean[] newArray(int size) {
                return new TenantAccountBean[size];
            }
        };
    }

    /**
     * Meter data for one resource: a current and a previous reading each for water and
     * electricity, two int flags and two update times. Nothing here works out usage from the
     * readings.
     */
    public static class MeterReadingBean implements Parcelable {
        private String electricityUpdateTime;
        private int resourceId;
        private double thisWaterReading;
        private double thisElectricityReading;
        private double lastWaterReading;
        private int isGenerateWaterBill;
        private int id;
        private int isGenerateElectricityBill;
        private double lastElectricityReading;
        private String waterUpdateTime;

        public String getElectricityUpdateTime() {
            return electricityUpdateTime;
        }

        public void setElectricityUpdateTime(String electricityUpdateTime) {
            this.electricityUpdateTime = electricityUpdateTime;
        }

        public int getResourceId() {
            return resourceId;
        }

        public void setResourceId(int resourceId) {
            this.resourceId = resourceId;
        }

        public double getThisWaterReading() {
            return thisWaterReading;
        }

        public void setThisWaterReading(double thisWaterReading) {
            this.thisWaterReading = thisWaterReading;
        }

        public double getThisElectricityReading() {
            return thisElectricityReading;
        }

        public void setThisElectricityReading(double thisElectricityReading) {
            this.thisElectricityReading = thisElectricityReading;
        }

        public double getLastWaterReading() {
            return lastWaterReading;
        }

        public void setLastWaterReading(double lastWaterReading) {
            this.lastWaterReading = lastWaterReading;
        }

        public int getIsGenerateWaterBill() {
            return isGenerateWaterBill;
        }

        public void setIsGenerateWaterBill(int isGenerateWaterBill) {
            this.isGenerateWaterBill = isGenerateWaterBill;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIsGenerateElectricityBill() {
            return isGenerateElectricityBill;
        }

        public void setIsGenerateElectricityBill(int isGenerateElectricityBill) {
            this.isGenerateElectricityBill = isGenerateElectricityBill;
        }

        public double getLastElectricityReading() {
            return lastElectricityReading;
        }

        public void setLastElectricityReading(double lastElectricityReading) {
            this.lastElectricityReading = lastElectricityReading;
        }

        public String getWaterUpdateTime() {
            return waterUpdateTime;
        }

        public void setWaterUpdateTime(String waterUpdateTime) {
            this.waterUpdateTime = waterUpdateTime;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written in declaration order, with strings first and last. The Parcel constructor
            // reads the same ten values in the same order, so a swap of any two int or double
            // writes would silently move values between fields.
            dest.writeString(this.electricityUpdateTime);
            dest.writeInt(this.resourceId);
            dest.writeDouble(this.thisWaterReading);
            dest.writeDouble(this.thisElectricityReading);
            dest.writeDouble(this.lastWaterReading);
            dest.writeInt(this.isGenerateWaterBill);
            dest.writeInt(this.id);
            dest.writeInt(this.isGenerateElectricityBill);
            dest.writeDouble(this.lastElectricityReading);
            dest.writeString(this.waterUpdateTime);
        }

        public MeterReadingBean() {
        }

        /**
         * Mirrors writeToParcel step by step; a double read where an int was written would
         * misalign every value after it.
         */
        protected MeterReadingBean(Parcel in) {
            this.electricityUpdateTime = in.readString();
            this.resourceId = in.readInt();
            this.thisWaterReading = in.readDouble();
            this.thisElectricityReading = in.readDouble();
            this.lastWaterReading = in.readDouble();
            this.isGenerateWaterBill = in.readInt();
            this.id = in.readInt();
            this.isGenerateElectricityBill = in.readInt();
            this.lastElectricityReading = in.readDouble();
            this.waterUpdateTime = in.readString();
        }

        public static final Parcelable.Creator<MeterReadingBean> CREATOR = new Parcelable.Creator<MeterReadingBean>() {
            @Override
            public MeterReadingBean createFromParcel(Parcel source) {
                return new MeterReadingBean(source);
            }

            @Override
            public MeterReadingBean[] newArray(int size) {
                return new MeterReadingBean[size];
            }
        };
    }

    /**
     * One extra fee of a contract, with its price, name, payment cycle and ids. The outer bean
     * parcels a list of these with writeTypedList.
     */
    public static class ContractOtherFeeListBean implements Parcelable {
        private double price;
        private String name;
        private int paymentCycle;
        private int contractId;
        private int id;

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPaymentCycle() {
            return paymentCycle;
        }

        public void setPaymentCycle(int paymentCycle) {
            this.paymentCycle = paymentCycle;
        }

        public int getContractId() {
            return contractId;
        }

        public void setContractId(int contractId) {
            this.contractId = contractId;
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
            // Five values in a fixed order. The outer list is rebuilt with this class's CREATOR
            // rather than by class name, so a mismatch here would corrupt this element and every
            // element after it in the list.
            dest.writeDouble(this.price);
            dest.writeString(this.name);
            dest.writeInt(this.paymentCycle);
            dest.writeInt(this.contractId);
            dest.writeInt(this.id);
        }

        public ContractOtherFeeListBean() {
        }

        /**
         * Reads price, name, paymentCycle, contractId and id in the order writeToParcel wrote
         * them.
         */
        protected ContractOtherFeeListBean(Parcel in) {
            this.price = in.readDouble();
            this.name = in.readString();
            this.paymentCycle = in.readInt();
            this.contractId = in.readInt();
            this.id = in.readInt();
        }

        /**
         * The outer bean's createTypedArrayList calls createFromParcel once for each element.
         */
        public static final Parcelable.Creator<ContractOtherFeeListBean> CREATOR = new Parcelable.Creator<ContractOtherFeeListBean>() {
            @Override
            public ContractOtherFeeListBean createFromParcel(Parcel source) {
                return new ContractOtherFeeListBean(source);
            }

            @Override
            public ContractOtherFeeListBean[] newArray(int size) {
                return new ContractOtherFeeListBean[size];
            }
        };
    }
}
