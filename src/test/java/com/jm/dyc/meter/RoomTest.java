package com.jm.dyc.meter;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jm.dyc.AppTest;
import com.jm.dyc.R;
import com.jm.dyc.ui.frstPage.act.HouseDetailAct;
import com.jm.dyc.ui.main.act.Main2Act;

import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Rooms a landlord made before, with tenants and devices from outside the app, for the device-side jobs. */
public abstract class RoomTest extends AppTest {

    protected JsonObject landlord;

    /** The landlord 13800000000/123456 with an apartment; log in after seeding the rest. */
    protected JsonObject apartment(String name) {
        landlord = landlord("13800000000", "123456");
        return server.seed("apartment", "{\"accountId\":" + landlord.get("id") + ",\"apartmentName\":\"" + name
                + "\",\"sheng\":\"浙江省\",\"shi\":\"杭州市\",\"qu\":\"西湖区\",\"address\":\"文三路1号\",\"shengId\":0,\"shiId\":0,"
                + "\"quId\":0,\"vipLevel\":0,\"endTime\":\"\",\"sumHouse\":10,\"createTime\":\"2026-01-01 10:00:00\",\"state\":0,"
                + "\"isFree\":1,\"isLive\":\"0\"}");
    }

    /** A room with water and electricity meters; lived when payDay > 0 (a contract paid on that day). */
    protected JsonObject room(JsonObject apartment, String number, int payDay) {
        JsonObject house = server.seed("house", "{\"accountId\":" + landlord.get("id") + ",\"apartmentId\":" + apartment.get("id")
                + ",\"roomNumber\":\"" + number + "\",\"name\":\"" + apartment.get("apartmentName").getAsString() + number
                + "\",\"apartmentName\":" + apartment.get("apartmentName") + ",\"sheng\":\"浙江省\",\"shi\":\"杭州市\",\"qu\":\"西湖区\","
                + "\"address\":\"文三路1号\",\"shengId\":0,\"shiId\":0,\"quId\":0,\"isLive\":0,\"labelId\":1,\"state\":0,\"fzType\":0,"
                + "\"fzTime\":\"\",\"smokeState\":-1,\"isInstallWaterMeter\":1,\"isInstallElectricityMeter\":1,\"isInstallSmokeDetector\":0,"
                + "\"contractId\":0,\"tenantAccountId\":0,\"requestId\":0,\"renewalId\":0,\"requestName\":\"\",\"requestMobile\":\"\","
                + "\"createTime\":\"2026-01-01 10:00:00\",\"updateTime\":\"2026-01-01 10:00:00\"}");
        if (payDay > 0) {
            JsonObject tenant = server.seed("account", "{\"mobile\":\"1390000000" + house.get("id") + "\",\"password\":\"\","
                    + "\"realName\":\"李四\",\"idCard\":\"\",\"avatar\":\"\",\"vipLevel\":0,\"amount\":0}");
            Calendar year = Calendar.getInstance();
            year.add(Calendar.YEAR, 1);
            JsonObject contract = server.seed("contract", "{\"accountId\":" + landlord.get("id") + ",\"resourceId\":" + house.get("id")
                    + ",\"tenantAccountId\":" + tenant.get("id") + ",\"isAutoSend\":0,\"state\":0,\"createTime\":\"2026-01-01 10:00:00\","
                    + "\"paymentType\":1,\"paymentTime\":" + payDay + ",\"rent\":1000.0,\"deposit\":1000.0,\"waterRate\":5.0,"
                    + "\"electricityRate\":1.0,\"checkInTime\":\"2026-01-01 00:00:00\",\"expireTime\":\""
                    + new SimpleDateFormat("yyyy-MM-dd").format(year.getTime()) + " 00:00:00\",\"contractOtherFeeList\":[]}");
            house.addProperty("isLive", 1);
            house.add("contractId", contract.get("id"));
            house.add("tenantAccountId", tenant.get("id"));
        }
        return house;
    }

    /** A reading the landlord saved in an earlier month ("yyyy-MM", months back from now). */
    protected JsonObject reading(JsonObject house, int monthsBack, int lastWater, int thisWater) {
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, -monthsBack);
        String time = new SimpleDateFormat("yyyy-MM-15 10:00:00").format(month.getTime());
        return server.seed("meterReading", "{\"accountId\":" + landlord.get("id") + ",\"resourceId\":" + house.get("id")
                + ",\"month\":\"" + time.substring(0, 7) + "\",\"isGenerateWaterBill\":0,\"isGenerateElectricityBill\":0,"
                + "\"lastWaterReading\":" + lastWater + ".0,\"thisWaterReading\":" + thisWater + ".0,\"waterUpdateTime\":\"" + time
                + "\",\"lastElectricityReading\":" + lastWater * 10 + ".0,\"thisElectricityReading\":" + thisWater * 10
                + ".0,\"electricityUpdateTime\":\"" + time + "\"}");
    }

    /** A repair order a tenant of the room filed in the tenant app (landlordId 0: another landlord's). */
    protected JsonObject repairOrder(JsonObject house, int landlordId, String content, int state) {
        return server.seed("repairOrder", "{\"accountId\":" + house.get("tenantAccountId") + ",\"landlordId\":" + landlordId
                + ",\"resourceId\":" + house.get("id") + ",\"contractId\":" + house.get("contractId") + ",\"content\":\"" + content
                + "\",\"beginHomeTime\":\"2026-12-20 09:00:00\",\"endHomeTime\":\"2026-12-20 12:00:00\",\"createTime\":"
                + "\"2026-12-10 08:00:00\",\"dealTime\":\"\",\"readTime\":\"\",\"updateTime\":\"\",\"state\":" + state + "}");
    }

    /** Hands the result of a screen started for a result back to the screen that started it. */
    protected static void returnTo(Activity caller, Intent request, Activity from) {
        shadowOf(caller).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** The house list's room at this position opened from the main screen. */
    protected static HouseDetailAct openHouse(Main2Act main, int position) {
        until(() -> rows(main.findViewById(R.id.recyclerView)) > position);
        row(main.findViewById(R.id.recyclerView), position).performClick();
        HouseDetailAct house = next(main, HouseDetailAct.class);
        until(() -> house.getHouseDetailBean() != null);
        return house;
    }

    /** The list's row at this position, laid out as on screen. */
    protected static View row(View list, int position) {
        RecyclerView recycler = (RecyclerView) list;
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        recycler.layout(0, 0, 1080, recycler.getMeasuredHeight());
        View row = recycler.getLayoutManager().findViewByPosition(position);
        assertNotNull("no row " + position, row);
        return row;
    }

    protected static int rows(View list) {
        return ((RecyclerView) list).getAdapter().getItemCount();
    }

    /** Taps the button with this text in the dialog shown last. */
    protected static void confirm(String button) {
        Dialog dialog = latestDialog();
        assertNotNull("no dialog", dialog);
        View view = find(dialog.getWindow().getDecorView(), button);
        assertNotNull("no " + button, view);
        view.performClick();
    }

}
