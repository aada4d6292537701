/*
 * Holds one record as private fields with a getter and a setter for each, and nests ResourcesBean
 * for the entries of its resources list. Nothing is computed or checked: each setter stores the
 * value given and each getter returns it unchanged. Several fields are declared as Object, so they
 * accept a value of any type, and callers must check or cast what they read back.
 */
package com.jm.dyc.bean;

import java.util.List;

/**
 * With no constructor of its own, the implicit no-argument one leaves ints at 0 and leaves
 * strings, Object fields and the list at null.
 */
public class Bean {

    private int shengId;
    private String address;
    private int useHouse;
    private String qu;
    private int shiId;
    private int quId;
    private String sheng;
    private int accountId;
    private int vipLevel;
    private String apartmentName;
    /**
     * isLive is a String here, while ResourcesBean declares its own isLive as an int, so code
     * copying one to the other must convert.
     */
    private String isLive;
    /**
     * Because isFree is typed as Object, it can hold any value or null, and callers must check its
     * runtime type before use.
     */
    private Object isFree;
    private String shi;
    private String createTime;
    private int id;
    private int state;
    /**
     * endTime is also an Object, unlike createTime, which is a String, so the same
     * check-before-cast rule applies to getEndTime.
     */
    private Object endTime;
    private int sumHouse;
    /**
     * Kept by reference: setResources stores the caller's list itself and getResources returns
     * that same list, so changes made through either are shared, and a null set here is returned
     * as null.
     */
    private List<ResourcesBean> resources;

    public int getShengId() {
        return shengId;
    }

    public void setShengId(int shengId) {
        this.shengId = shengId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getUseHouse() {
        return useHouse;
    }

    public void setUseHouse(int useHouse) {
        this.useHouse = useHouse;
    }

    public String getQu() {
        return qu;
    }

    public void setQu(String qu) {
        this.qu = qu;
    }

    public int getShiId() {
        return shiId;
    }

    public void setShiId(int shiId) {
        this.shiId = shiId;
    }

    public int getQuId() {
        return quId;
    }

    public void setQuId(int quId) {
        this.quId = quId;
    }

    public String getSheng() {
        return sheng;
    }

    public void setSheng(String sheng) {
        this.sheng = sheng;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getApartmentName() {
        return apartmentName;
    }

    public void setApartmentName(String apartmentName) {
        this.apartmentName = apartmentName;
    }

    public String getIsLive() {
        return isLive;
    }

    public void setIsLive(String isLive) {
        this.isLive = isLive;
    }

    /**
     * Returns the stored reference without conversion, which is null when nothing was set.
     */
    public Object getIsFree() {
        return isFree;
    }

    public void setIsFree(Object isFree) {
        this.isFree = isFree;
    }

    public String getShi() {
        return shi;
    }

    public void setShi(String shi) {
        this.shi = shi;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public Object getEndTime() {
        return endTime;
    }

    public void setEndTime(Object endTime) {
        this.endTime = endTime;
    }

    public int getSumHouse() {
        return sumHouse;
    }

    public void setSumHouse(int sumHouse) {
        this.sumHouse = sumHouse;
    }

    public List<ResourcesBean> getResources() {
        return resources;
    }

    public void setResources(List<ResourcesBean> resources) {
        this.resources = resources;
    }

    /**
     * This is the entry type for the resources list. Like the outer class, it only stores and
     * returns values, relies on the implicit no-argument constructor, and declares its accessors
     * in a different order from its fields.
     */
    public static class ResourcesBean {

        private int accountId;
        private int apartmentId;
        /**
         * contractId, fzTime, requestId and tenantAccountId are declared as Object, so each may
         * hold any type or null and must be checked before a cast.
         */
        private Object contractId;
        private String createTime;
        private Object fzTime;
        private int fzType;
        private int id;
        /**
         * The three isInstall fields are plain ints with no range check, so any int a setter
         * receives is kept.
         */
        private int isInstallElectricityMeter;
        private int isInstallSmokeDetector;
        private int isInstallWaterMeter;
        /**
         * Shares its name with the outer Bean.isLive, but this one is an int rather than a String.
         */
        private int isLive;
        private int labelId;
        private int lastLabelId;
        private String name;
        private Object requestId;
        private String roomNumber;
        /**
         * smokeState and state are separate ints, so setting one never changes the other.
         */
        private int smokeState;
        private int state;
        private Object tenantAccountId;
        private String updateTime;

        public int getIsInstallWaterMeter() {
            return isInstallWaterMeter;
        }

        public void setIsInstallWaterMeter(int isInstallWaterMeter) {
            this.isInstallWaterMeter = isInstallWaterMeter;
        }

        public String getRoomNumber() {
            return roomNumber;
        }

        public void setRoomNumber(String roomNumber) {
            this.roomNumber = roomNumber;
        }

        public int getFzType() {
            return fzType;
        }

        public void setFzType(int fzType) {
            this.fzType = fzType;
        }

        public int getIsInstallSmokeDetector() {
            return isInstallSmokeDetector;
        }

        public void setIsInstallSmokeDetector(int isInstallSmokeDetector) {
            this.isInstallSmokeDetector = isInstallSmokeDetector;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public Object getFzTime() {
            return fzTime;
        }

        public void setFzTime(Object fzTime) {
            this.fzTime = fzTime;
        }

        public int getLastLabelId() {
            return lastLabelId;
        }

        public void setLastLabelId(int lastLabelId) {
            this.lastLabelId = lastLabelId;
        }

        public int getAccountId() {
            return accountId;
        }

        public void setAccountId(int accountId) {
            this.accountId = accountId;
        }

        public int getIsLive() {
            return isLive;
        }

        public void setIsLive(int isLive) {
            this.isLive = isLive;
        }

        public int getIsInstallElectricityMeter() {
            return isInstallElectricityMeter;
        }

        public void setIsInstallElectricityMeter(int isInstallElectricityMeter) {
            this.isInstallElectricityMeter = isInstallElectricityMeter;
        }

        public int getLabelId() {
            return labelId;
        }

        public void setLabelId(int labelId) {
            this.labelId = labelId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public Object getRequestId() {
            return requestId;
        }

        public void setRequestId(Object requestId) {
            this.requestId = requestId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Object getContractId() {
            return contractId;
        }

        public void setContractId(Object contractId) {
            this.contractId = contractId;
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

        public int getSmokeState() {
            return smokeState;
        }

        public void setSmokeState(int smokeState) {
            this.smokeState = smokeState;
        }

        public int getApartmentId() {
            return apartmentId;
        }

        public void setApartmentId(int apartmentId) {
            this.apartmentId = apartmentId;
        }

        public Object getTenantAccountId() {
            return tenantAccountId;
        }

        public void setTenantAccountId(Object tenantAccountId) {
            this.tenantAccountId = tenantAccountId;
        }
    }
}
