package com.jm.dyc.meter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.jm.dyc.AppTest;
import com.jm.dyc.R;
import com.jm.dyc.server.HouseRoutes;
import com.jm.dyc.ui.frstPage.act.CreateNewHouseAct;
import com.jm.dyc.ui.frstPage.act.HouseDetailAct;
import com.jm.dyc.ui.frstPage.act.UploadAgreementAct;
import com.jm.dyc.ui.main.act.Main2Act;

import org.junit.Before;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** The landlord logged in, making rooms and linking tenants through the app's screens, for the device-side jobs. */
public abstract class RoomTest extends AppTest {

    protected JsonObject landlord;
    protected Main2Act main;

    /** The landlord 13800000000/123456, logged in from the app's start; new apartments get 3 rooms. */
    @Before
    public void signIn() {
        server.seed("configure", "{\"name\":\"freeHouseNumber\",\"value\":\"3\"}");
        landlord = landlord("13800000000", "123456");
        main = login("13800000000", "123456");
    }

    /**
     * A room of 阳光公寓 made on the main screen's add-house form, with the meters the installer fitted; when payDay > 0
     * a tenant (registered in the tenant app) is linked on its detail with a contract paid on that day of the month,
     * the first payment taken offline, and accepts the link in the tenant app.
     */
    protected JsonObject room(String number, int payDay) {
        click(main, R.id.iv_add);
        CreateNewHouseAct create = next(main, CreateNewHouseAct.class);
        type(create, R.id.edit_apartment_name, "阳光公寓");
        type(create, R.id.edit_house_num, number);
        type(create, R.id.edit_detail_address, "文三路1号");
        click(create, R.id.edt_address_choice);
        // Accepts whatever region the address picker opens on.
        latestDialog().findViewById(R.id.tv_finish).performClick();
        click(create, R.id.btn_confirm_create);
        press("确认新建吗？", "确认");
        until(() -> shadowOf(create).peekNextStartedActivity() != null);
        HouseDetailAct detail = next(create, HouseDetailAct.class);
        // Found by room number, so each number used in one test must be unique.
        JsonObject house = server.first("house", h -> h.get("roomNumber").getAsString().equals(number));
        // A pay day of 0 or below leaves the room without tenant or contract.
        if (payDay > 0) {
            // e.g. room "101" gives tenant mobile 13900000101.
            server.seed("account", "{\"mobile\":\"13900000" + number + "\",\"realName\":\"李四\",\"password\":\"\"}");
            UploadAgreementAct form = contractForm(detail, "13900000" + number, "1000", "1000", "5");
            type(form, R.id.edt_pay_time, String.valueOf(payDay));
            pick(form, R.id.tv_select_into_time, 2026, 1, 1);
            // Move-out on January 1 of next year keeps the contract running on any test date.
            pick(form, R.id.tv_select_out_off_time, Calendar.getInstance().get(Calendar.YEAR) + 1, 1, 1);
            click(form, R.id.tv_save);
            press("合同信息已保存成功是否需要发起首次缴费？", "已线下缴费");
            until(form::isFinishing);
            // The tenant accepts the link request that the contract save left on the house.
            HouseRoutes.accept(server, house.get("requestId").getAsInt());
        }
        return metersFitted(house, 1);
    }

    /** The installer's work outside the app: a water meter, and an electricity meter when electricity is 1. */
    protected static JsonObject metersFitted(JsonObject house, int electricity) {
        house.addProperty("isInstallWaterMeter", 1);
        house.addProperty("isInstallElectricityMeter", electricity);
        return house;
    }

    /** A reading the landlord saved in an earlier month ("yyyy-MM", months back from now). */
    protected JsonObject reading(JsonObject house, int monthsBack, int lastWater, int thisWater) {
        Calendar month = Calendar.getInstance();
        // monthsBack 0 is the current month, which counts as already read this month.
        month.add(Calendar.MONTH, -monthsBack);
        String time = new SimpleDateFormat("yyyy-MM-15 10:00:00").format(month.getTime());
        // Electricity is ten times water, e.g. 100→120 tons gives 1000→1200 kw·h.
        return server.seed("meterReading", "{\"accountId\":" + landlord.get("id") + ",\"resourceId\":" + house.get("id")
                + ",\"month\":\"" + time.substring(0, 7) + "\",\"isGenerateWaterBill\":0,\"isGenerateElectricityBill\":0,"
                + "\"lastWaterReading\":" + lastWater + ".0,\"thisWaterReading\":" + thisWater + ".0,\"waterUpdateTime\":\"" + time
                + "\",\"lastElectricityReading\":" + lastWater * 10 + ".0,\"thisElectricityReading\":" + thisWater * 10
                + ".0,\"electricityUpdateTime\":\"" + time + "\"}");
    }

    /** A repair order a tenant of the room filed in the tenant app, for the landlord with landlordId. */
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

    /** Pulls the list down by a finger's sweep, as a person refreshes a list that was loaded before. */
    protected static void pullDown(View layout) {
        // Every event shares one down time. The finger stays at x 10 and sweeps y from 10 to 600.
        long t = SystemClock.uptimeMillis();
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], 10, step[1], 0));
        }
    }

    protected static int rows(View list) {
        // Counts the adapter's items, so rows off screen are included.
        return ((RecyclerView) list).getAdapter().getItemCount();
    }

}
