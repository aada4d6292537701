/*
 * Covers applying for device installation and the smoke-alarm detail screen, using the rooms,
 * signed-in main screen and helpers that RoomTest provides. Rooms are picked in
 * SelectHouseSourceAct, which is started for a result and hands its result back through returnTo.
 * Submitting shows a confirmation screen and saves a deviceApplication row on the server. Other
 * tests check the My Devices lists, the list of applications, and an alarm's map marker and dial
 * intent.
 */
package com.jm.dyc.meter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import android.support.v4.app.Fragment;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.jm.dyc.R;
import com.jm.dyc.ui.frstPage.act.ApplyInstallDeviceAct;
import com.jm.dyc.ui.frstPage.act.DeviceInstallApplyBillAct;
import com.jm.dyc.ui.frstPage.act.HouseDetailAct;
import com.jm.dyc.ui.frstPage.act.SelectHouseSourceAct;
import com.jm.dyc.ui.mine.act.ApplyBillDetailAct;
import com.jm.dyc.ui.mine.act.DeviceInstalApplyBillAct;
import com.jm.dyc.ui.mine.act.MyDeviceAct;
import com.jm.dyc.ui.mine.act.SmokeMessDetailAct;
import com.jm.dyc.ui.mine.fgm.MessageFgm;
import com.jm.dyc.ui.mine.fgm.SmokeMessFgm;

import org.junit.Test;

public class DeviceTest extends RoomTest {

    private static String name(View grid, int position) {
        // Reads the room name of the tile at a position in one of the apply or device grids.
        return ((TextView) row(grid, position).findViewById(R.id.tv_home_name)).getText().toString();
    }

    /** Taps the grid's "添加房源" tile, selects all rooms offered and returns them. */
    private static void addAll(ApplyInstallDeviceAct apply, int grid, int offered) {
        // The grid's last tile is the add tile, so it sits at rows - 1 however many rooms are
        // already chosen.
        View list = apply.findViewById(grid);
        row(list, rows(list) - 1).findViewById(R.id.tv_home_name).performClick();
        // The request intent is taken with peek before next, because returnTo needs it to deliver
        // the selection back to the apply screen.
        Intent request = shadowOf(apply).peekNextStartedActivityForResult().intent;
        SelectHouseSourceAct select = next(apply, SelectHouseSourceAct.class);
        // Waits until the list holds every room offered for this device type before select-all, so
        // no room is missed.
        until(() -> rows(select.findViewById(R.id.recyclerView)) == offered);
        click(select, R.id.tv_select_all);
        click(select, R.id.tv_confirm);
        returnTo(apply, request, select);
    }

    @Test
    public void applyingForSmokeDetectorsFromAHouse() {
        JsonObject first = room("101", 28);
        JsonObject second = room("102", 0);
        HouseDetailAct house = openHouse(main, 0);
        click(house, R.id.tv_apply_device);
        ApplyInstallDeviceAct apply = next(house, ApplyInstallDeviceAct.class);
        // Submitting with no rooms only raises a toast and writes nothing.
        click(apply, R.id.tv_commit_apply);
        untilToast("请选择需要安装设备的房源");
        assertEquals(0, server.table("deviceApplication").size());
        addAll(apply, R.id.smokeRecyclerView, 2);
        View smoke = apply.findViewById(R.id.smokeRecyclerView);
        // Two chosen rooms plus the add tile make 3 tiles, with 102 at position 1.
        assertEquals(3, rows(smoke));
        assertEquals("阳光公寓102", name(smoke, 1));
        click(apply, R.id.tv_commit_apply);
        until(() -> shadowOf(apply).peekNextStartedActivity() != null);
        DeviceInstallApplyBillAct bill = next(apply, DeviceInstallApplyBillAct.class);
        assertTrue(text(bill, R.id.tv_smoke_list).contains("阳光公寓101"));
        assertTrue(text(bill, R.id.tv_smoke_list).contains("阳光公寓102"));
        // Started from a house, the confirmation offers a way back to the house detail; started
        // from My Devices it offers the home page instead.
        assertEquals("返回房源详情", text(bill, R.id.tv_back_home));
        JsonObject saved = server.table("deviceApplication").get(0);
        // The saved row joins the chosen room ids with commas in the order shown, e.g. "7,8" for
        // ids 7 and 8. A device type with no rooms is saved as an empty string.
        assertEquals(first.get("id") + "," + second.get("id"), saved.get("smokeDetector").getAsString());
        assertEquals("", saved.get("waterMeter").getAsString());
    }

    @Test
    public void aRoomUntickedOnReopeningStaysUntickedAfterARefresh() {
        room("101", 28);
        room("102", 0);
        HouseDetailAct house = openHouse(main, 0);
        click(house, R.id.tv_apply_device);
        ApplyInstallDeviceAct apply = next(house, ApplyInstallDeviceAct.class);
        addAll(apply, R.id.smokeRecyclerView, 2);
        View smoke = apply.findViewById(R.id.smokeRecyclerView);
        // After two rooms are added the add tile is at position 2; reopening it shows both rooms
        // ticked.
        row(smoke, 2).findViewById(R.id.tv_home_name).performClick();
        Intent request = shadowOf(apply).peekNextStartedActivityForResult().intent;
        SelectHouseSourceAct select = next(apply, SelectHouseSourceAct.class);
        View list = select.findViewById(R.id.recyclerView);
        until(() -> rows(list) == 2);
        String kept = ((TextView) row(list, 1).findViewById(R.id.tv_house_name)).getText().toString();
        row(list, 0).performClick();
        // Unticking row 0 and then pulling to refresh checks that the refresh keeps the unticked
        // state, so only the room in row 1 comes back.
        pullDown((View) list.getParent());
        untilAnswered();
        click(select, R.id.tv_confirm);
        returnTo(apply, request, select);
        assertEquals(2, rows(smoke));
        assertEquals(kept, name(smoke, 0));
    }

    @Test
    public void myDevicesAndApplications() {
        room("101", 28);
        // With 101 plain and 102 fitted with meters, the device page is expected to list 2 water
        // rooms, only 101 for electricity and no smoke rooms.
        metersFitted(room("102", 0), 0);
        click(main, R.id.ll_four);
        click(main, R.id.tvMyDevice);
        MyDeviceAct devices = next(main, MyDeviceAct.class);
        until(() -> rows(devices.findViewById(R.id.waterRecyclerView)) == 2);
        assertEquals(1, rows(devices.findViewById(R.id.electricRecyclerView)));
        assertEquals("阳光公寓101", name(devices.findViewById(R.id.electricRecyclerView), 0));
        assertEquals(0, rows(devices.findViewById(R.id.smokeRecyclerView)));

        click(devices, R.id.tv_apply_instal_device);
        ApplyInstallDeviceAct apply = next(devices, ApplyInstallDeviceAct.class);
        // Only 102 is offered for an electricity application, and the confirmation lists just that
        // room.
        addAll(apply, R.id.electricRecyclerView, 1);
        click(apply, R.id.tv_commit_apply);
        until(() -> shadowOf(apply).peekNextStartedActivity() != null);
        DeviceInstallApplyBillAct bill = next(apply, DeviceInstallApplyBillAct.class);
        assertEquals("阳光公寓102", text(bill, R.id.tv_electric_list));
        assertEquals("返回首页", text(bill, R.id.tv_back_home));

        // The title bar's right text opens the list of applications made so far.
        devices.getRightTextView().performClick();
        DeviceInstalApplyBillAct applications = next(devices, DeviceInstalApplyBillAct.class);
        View list = applications.findViewById(R.id.recyclerView);
        until(() -> rows(list) == 1);
        row(list, 0).performClick();
        ApplyBillDetailAct detail = next(applications, ApplyBillDetailAct.class);
        until(() -> text(detail, R.id.tv_electric_list).equals("阳光公寓102"));
        assertTrue(text(detail, R.id.tv_time).startsWith("提交时间："));
    }

    @Test
    public void aSmokeAlarmShowsItsPlaceAndCallsTheTenant() {
        JsonObject room = room("101", 28);
        server.seed("smokeAlarm", "{\"accountId\":" + landlord.get("id") + ",\"resourceId\":" + room.get("id")
                + ",\"smokeDetectorId\":1,\"name\":\"烟雾报警\",\"room\":\"阳光公寓101\",\"address\":\"浙江省杭州市西湖区文三路1号\","
                + "\"tenantName\":\"李四\",\"tenantMobile\":\"13900000001\",\"latitude\":\"30.2741\",\"longitude\":\"120.1551\","
                + "\"createTime\":\"2026-12-11 22:10:00\",\"isRead\":0,\"pcIsRead\":0}");
        click(main, R.id.ll_three);
        click(main, R.id.tvSmoke);
        SmokeMessFgm page = null;
        // The smoke page is a child fragment of the message tab, so it is looked up through that
        // tab's child fragment manager.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MessageFgm) {
                for (Fragment child : tab.getChildFragmentManager().getFragments()) {
                    if (child instanceof SmokeMessFgm) {
                        page = (SmokeMessFgm) child;
                    }
                }
            }
        }
        View list = page.getView().findViewById(R.id.recyclerView);
        // The pull refresh makes the list load the alarm seeded after sign-in.
        pullDown((View) list.getParent());
        until(() -> rows(list) == 1);
        row(list, 0).performClick();
        SmokeMessDetailAct detail = next(main, SmokeMessDetailAct.class);
        until(() -> text(detail, R.id.tvAddress).equals("浙江省杭州市西湖区文三路1号"));
        assertEquals("烟雾报警       阳光公寓101", text(detail, R.id.tvTitle));
        assertEquals(1, server.table("smokeAlarm").get(0).get("isRead").getAsInt());
        // The map's first marker must sit at the latitude and longitude stored on the alarm.
        LatLng place = ((MapView) detail.findViewById(R.id.map)).getMap().getMapScreenMarkers().get(0).getPosition();
        assertEquals(30.2741, place.latitude, 1e-9);
        assertEquals(120.1551, place.longitude, 1e-9);

        TextView phone = detail.findViewById(R.id.tvNamePhone);
        assertEquals("租客：李四       电话：13900000001", phone.getText().toString());
        Spanned spans = (Spanned) phone.getText();
        // The name and phone line holds a clickable span; clicking it opens a dialog whose call
        // button starts a dial intent with a tel: address for the tenant's mobile.
        spans.getSpans(0, spans.length(), ClickableSpan.class)[0].onClick(phone);
        latestDialog().findViewById(R.id.tv_call).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:13900000001"), dial.getData());
    }
}
