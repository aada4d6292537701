/*
 * Holds a record's values as public mutable fields with no accessors; unlike Bean, endTime here is
 * a String and isFree is an int.
 */
package com.jm.dyc.bean;

public class HouseHomeBean {

    public int shengId;
    public String address;
    public int useHouse;
    public String qu;
    public int shiId;
    public int quId;
    public String sheng;
    public int accountId;
    public int vipLevel;
    public String apartmentName;
    public String shi;
    public String createTime;
    public int id;
    public int state;
    public String endTime;
    public int sumHouse;
    public int isFree;
}
