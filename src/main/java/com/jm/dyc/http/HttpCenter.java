/*
 * Entry point for network calls: it holds one HttpTool and passes it to the getInstance of each
 * per-area request tool. Screens reach a request through getInstance(context) and one of the
 * getters below.
 */
package com.jm.dyc.http;

import android.content.Context;

import com.jm.dyc.http.tool.BankHttpTool;
import com.jm.dyc.http.tool.BillHttpTool;
import com.jm.dyc.http.tool.ContractHttpTool;
import com.jm.dyc.http.tool.HouseHttpTool;
import com.jm.dyc.http.tool.MeterHttpTool;
import com.jm.dyc.http.tool.MineHttpTool;
import com.jm.dyc.http.tool.MyApartmentTool;
import com.jm.dyc.http.tool.RentalCenterHttpTool;
import com.jm.dyc.http.tool.UserHttpTool;
import com.jm.dyc.http.tool.RepairOrderHttpTool;
import com.jm.dyc.http.tool.VipHttpTool;

/**
 * One HttpTool for the whole app, handed to each request tool.
 */
public class HttpCenter {

    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static HttpCenter instance;

    /**
     * Shared by every tool below, so they all use one OkHttpClient, one request counter and one
     * main-thread handler.
     */
    private final HttpTool httpTool = new HttpTool();

    public static HttpCenter getInstance(Context context) {
        if (instance == null) {
            instance = new HttpCenter();
        }
        return instance;
    }

    public BankHttpTool getBankHttpTool() {
        return BankHttpTool.Companion.getInstance(httpTool);
    }

    public BillHttpTool getBillHttpTool() {
        return BillHttpTool.Companion.getInstance(httpTool);
    }

    public ContractHttpTool getContractHttpTool() {
        return ContractHttpTool.Companion.getInstance(httpTool);
    }

    public HouseHttpTool getHouseHttpTool() {
        return HouseHttpTool.Companion.getInstance(httpTool);
    }

    public MeterHttpTool getMeterHttpTool() {
        return MeterHttpTool.Companion.getInstance(httpTool);
    }

    public MineHttpTool getMineHttpTool() {
        return MineHttpTool.Companion.getInstance(httpTool);
    }

    public RepairOrderHttpTool getRepairOrderHttpTool() {
        return RepairOrderHttpTool.Companion.getInstance(httpTool);
    }

    public VipHttpTool getVipHttpTool() {
        return VipHttpTool.Companion.getInstance(httpTool);
    }

    public MyApartmentTool getMyApartment() {
        return MyApartmentTool.Companion.getInstance(httpTool);
    }

    public RentalCenterHttpTool getRentalCenterHttpTool() {
        return RentalCenterHttpTool.Companion.getInstance(httpTool);
    }

    /**
     * UserHttpTool keeps the first HttpTool it is given, so this returns a tool built around this
     * class's httpTool.
     */
    public UserHttpTool getUserHttpTool() {
        return UserHttpTool.Companion.getInstance(httpTool);
    }
}
