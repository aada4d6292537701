/*
 * Exercises the landlord's house screens against the server the tests seed: creating one house or
 * a batch of rooms, the detail screen's states and buttons, editing, deleting, marking a room
 * faulty and ending a tenancy. Each test seeds accounts, apartments and rooms through the helpers
 * at the end of the class, logs in, drives the screens, and then checks both the views and the
 * server rows. apartment and room build the seed rows; room copies the apartment's name and
 * region, so a house name reads as apartment name plus room number. tenancy then turns a room into
 * a lived one. open, rows and state read the houses tab, which page finds as the FirstPageFgm
 * among Main2Act's fragments.
 */
package com.jm.dyc.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jm.dyc.AppTest;
import com.jm.dyc.R;
import com.jm.dyc.ui.frstPage.act.CreateMultiHouseAct;
import com.jm.dyc.ui.frstPage.act.CreateNewHouseAct;
import com.jm.dyc.ui.frstPage.act.HouseDetailAct;
import com.jm.dyc.ui.frstPage.act.ModifyHouseSourceAct;
import com.jm.dyc.ui.frstPage.act.RelieveHouseResultAct;
import com.jm.dyc.ui.frstPage.act.RelieveRelativeAct;
import com.jm.dyc.ui.frstPage.fgm.FirstPageFgm;
import com.jm.dyc.ui.main.act.Main2Act;
import com.jm.dyc.ui.mine.act.UpgradeVipAct;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class HouseTest extends AppTest {

    @Test
    public void createAHouseOpensItsDetailAndTheListShowsIt() {
        server.seed("configure", "{\"name\":\"freeHouseNumber\",\"value\":\"3\"}");
        Main2Act main = signedIn();
        click(main, R.id.iv_add);
        CreateNewHouseAct create = next(main, CreateNewHouseAct.class);
        type(create, R.id.edit_apartment_name, "幸福公寓");
        type(create, R.id.edit_house_num, "101");
        type(create, R.id.edit_detail_address, "人民路1号");
        click(create, R.id.edt_address_choice);
        Dialog picker = latestDialog();
        // Two taps down from the first province reach 江苏省, then one tap each reaches 苏州市 and 姑苏区.
        tap(picker, R.id.wv_sheng, 2);
        tap(picker, R.id.wv_shi, 1);
        tap(picker, R.id.wv_qu, 1);
        picker.findViewById(R.id.tv_finish).performClick();
        assertEquals("江苏省—苏州市—姑苏区", text(create, R.id.edt_address_choice));
        assertTrue(create.findViewById(R.id.btn_confirm_create).isEnabled());
        click(create, R.id.btn_confirm_create);
        press("确认新建吗？", "确认");
        until(() -> shadowOf(create).peekNextStartedActivity() != null);
        HouseDetailAct detail = next(create, HouseDetailAct.class);
        until(() -> "幸福公寓101".equals(text(detail, R.id.tv_house_name)));
        assertEquals("江苏省—苏州市—姑苏区", text(detail, R.id.tv_address));
        assertEquals("空白", text(detail, R.id.tv_rent_state));
        until(() -> rows(main).contains("幸福公寓101"));
        JsonObject apartment = server.table("apartment").get(0);
        // The chosen district is stored by its id, 320508, the same quId that the apartment helper
        // seeds for 姑苏区.
        assertEquals(320508, apartment.get("quId").getAsInt());
        assertEquals("人民路1号", apartment.get("address").getAsString());
    }

    @Test
    public void namesAreCutAtTheirWeightedLengthAndConfirmNeedsEveryFieldAndARegion() {
        Main2Act main = signedIn();
        click(main, R.id.iv_add);
        CreateNewHouseAct create = next(main, CreateNewHouseAct.class);
        // Apartment names stop at weight 10: ten Latin letters, or "ab" (weight 2) plus four
        // Chinese characters (weight 2 each).
        type(create, R.id.edit_apartment_name, "ABCDEFGHIJKL");
        assertEquals("ABCDEFGHIJ", text(create, R.id.edit_apartment_name));
        type(create, R.id.edit_apartment_name, "ab幸福公寓大厦");
        assertEquals("ab幸福公寓", text(create, R.id.edit_apartment_name));
        // Room numbers stop at weight 8: eight digits, or four Chinese characters.
        type(create, R.id.edit_house_num, "123456789");
        assertEquals("12345678", text(create, R.id.edit_house_num));
        type(create, R.id.edit_house_num, "一二三四五");
        assertEquals("一二三四", text(create, R.id.edit_house_num));
        type(create, R.id.edit_detail_address, "人民路1号");
        // Without a region, confirm stays off even when the other fields are filled.
        assertFalse(create.findViewById(R.id.btn_confirm_create).isEnabled());
        click(create, R.id.edt_address_choice);
        // Finishing the picker without turning it takes its first entries, 北京市—北京市—东城区.
        latestDialog().findViewById(R.id.tv_finish).performClick();
        assertEquals("北京市—北京市—东城区", text(create, R.id.edt_address_choice));
        assertTrue(create.findViewById(R.id.btn_confirm_create).isEnabled());
        // An address made of a single space counts as empty.
        type(create, R.id.edit_detail_address, " ");
        assertFalse(create.findViewById(R.id.btn_confirm_create).isEnabled());

        ((View) create.getRightTextView().getParent()).performClick();
        CreateMultiHouseAct multi = next(create, CreateMultiHouseAct.class);
        // The batch screen's apartment name follows the same limit of weight 10: five Chinese
        // characters.
        type(multi, R.id.edit_apartment_name, "幸福公寓大厦一号");
        assertEquals("幸福公寓大", text(multi, R.id.edit_apartment_name));
        TextView room = roomField(multi, 0);
        room.setText("123456789");
        assertEquals("12345678", room.getText().toString());
        // Deleting the only row opens no dialog: the latest dialog is still the one from before.
        Dialog before = latestDialog();
        ((ViewGroup) multi.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.iv_delete).performClick();
        assertTrue(before == latestDialog());
        // With no apartments seeded, choosing one only shows a toast.
        click(multi, R.id.linear_select_apartment);
        untilToast("暂无公寓,请先添加");
    }

    @Test
    public void batchCreateAddsRoomsToAChosenApartment() {
        int me = landlord("13800000000", "123456").get("id").getAsInt();
        // Two apartments are seeded; 阳光公寓 already has room 101.
        apartment(me, "幸福公寓", 3);
        JsonObject sunny = apartment(me, "阳光公寓", 3);
        room(sunny, "101");
        Main2Act main = login("13800000000", "123456");
        click(main, R.id.tv_batch_create);
        until(() -> shadowOf(main).peekNextStartedActivity() != null);
        CreateMultiHouseAct multi = next(main, CreateMultiHouseAct.class);
        // The click is repeated until a dialog appears, because the screen may still be loading
        // its apartments.
        until(() -> {
            click(multi, R.id.linear_select_apartment);
            return latestDialog() != null;
        });
        Dialog picker = latestDialog();
        // One tap moves the picker from 幸福公寓 to the second apartment, 阳光公寓, and its region fills
        // the address.
        tap(picker, R.id.options1, 1);
        picker.findViewById(R.id.tv_finish).performClick();
        assertEquals("阳光公寓", text(multi, R.id.text_apartment));
        assertEquals("江苏省苏州市姑苏区", text(multi, R.id.edt_address_choice));
        roomField(multi, 0).setText("201");
        click(multi, R.id.tv_add_new_item);
        roomField(multi, 1).setText("202");
        click(multi, R.id.tv_add_new_item);
        // A third row left empty keeps confirm off until that row is deleted.
        roomField(multi, 2);
        assertFalse(multi.findViewById(R.id.btn_confirm_create).isEnabled());
        ((ViewGroup) multi.findViewById(R.id.recyclerView)).getChildAt(2).findViewById(R.id.iv_delete).performClick();
        // Deleting one row among several asks for confirmation, unlike deleting the only row.
        press("确认删除此识别信息吗？", "确定");
        until(() -> multi.findViewById(R.id.btn_confirm_create).isEnabled());
        click(multi, R.id.btn_confirm_create);
        press("确认新建吗？", "确认");
        untilToast("新建成功");
        assertTrue(multi.isFinishing());
        until(() -> rows(main).containsAll(Arrays.asList("阳光公寓101", "阳光公寓201", "阳光公寓202")));
        // Room 101 plus the two new rooms.
        assertEquals(3, server.find("house", h -> h.get("apartmentId").getAsInt() == sunny.get("id").getAsInt()).size());
    }

    @Test
    public void batchCreateWithNoFreeRoomOffersTheUpgrade() {
        int me = landlord("13800000000", "123456").get("id").getAsInt();
        // The apartment's sumHouse is 1 and it already holds one room; the prompt then reports 0
        // rooms available.
        room(apartment(me, "幸福公寓", 1), "101");
        Main2Act main = login("13800000000", "123456");
        click(main, R.id.tv_batch_create);
        until(() -> latestDialog() != null);
        press("您当前的可用房源数量为0，请升级会员解锁更多房源", "前往升级");
        // Pressing 前往升级 starts UpgradeVipAct from the main screen.
        assertEquals(UpgradeVipAct.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void detailShowsTheTenancyAndRefusesEditingWhileATenantIsBound() {
        int me = landlord("13800000000", "123456").get("id").getAsInt();
        JsonObject house = room(apartment(me, "幸福公寓", 3), "101");
        // The contract ends in ten days, so the house state reads 合同快到期.
        tenancy(house);
        server.seed("tenant", "{\"accountId\":" + me + ",\"resourceId\":" + id(house) + ",\"type\":0,\"name\":\"李四\",\"mobile\":\"13900000000\","
                + "\"idCardFront\":\"\",\"idCardReverse\":\"\"}");
        server.seed("repairOrder", "{\"resourceId\":" + id(house) + ",\"state\":1,\"content\":\"水龙头漏水\",\"beginHomeTime\":\"2024-05-01 09:00:00\","
                + "\"endHomeTime\":\"2024-05-01 11:00:00\",\"createTime\":\"2024-04-30 10:00:00\"}");
        server.seed("smokeDetector", "{\"resourceId\":" + id(house) + ",\"name\":\"客厅烟感\",\"state\":0}");
        Main2Act main = login("13800000000", "123456");
        HouseDetailAct detail = open(main, "幸福公寓101");
        assertEquals("住人", text(detail, R.id.tv_rent_state));
        assertEquals("合同快到期", text(detail, R.id.tv_house_state));
        assertEquals("租客:李四", text(detail, R.id.tv_renter_name));
        assertEquals("1500.0元/月", text(detail, R.id.tv_rent_money));
        assertEquals("按入住时间", text(detail, R.id.tvElectCharge));
        assertEquals("水龙头漏水", text(detail, R.id.tv_repair_order_content));
        assertEquals("已处理", text(detail, R.id.tv_repair_state));
        assertEquals("设备状态：正常", text(detail, R.id.tv_install_smoke_state));
        assertTrue(detail.findViewById(R.id.ll_have_stay_customer).isShown());
        assertShown(detail, R.id.tv_send_order, R.id.tv_continue_rental);
        // With a tenant bound, the empty-room buttons and the pending-link button are hidden.
        assertHidden(detail, R.id.ll_no_people_bottom, R.id.tv_repeat_send_order, R.id.tv_no_continue_rental);
        // Editing is refused while a tenant is bound, and no edit screen starts.
        detail.getRightTextView().performClick();
        untilToast("绑定了租客，不可修改房源信息");
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void endingATenancyWaitsForTheHousesDetail() {
        int me = landlord("13800000000", "123456").get("id").getAsInt();
        JsonObject house = room(apartment(me, "幸福公寓", 3), "101");
        // An accepted link (state 1) tied to the tenancy's contract; the house refers to it
        // through requestId.
        JsonObject link = server.seed("association", "{\"accountId\":" + me + ",\"resourceId\":" + id(house) + ",\"contractId\":"
                + tenancy(house) + ",\"type\":0,\"state\":1,\"name\":\"李四\",\"mobile\":\"13900000000\",\"sendCount\":1}");
        house.addProperty("requestId", id(link));
        Main2Act main = login("13800000000", "123456");
        HouseDetailAct detail = open(main, "幸福公寓101");
        click(detail, R.id.tv_relieve);
        until(() -> shadowOf(detail).peekNextStartedActivity() != null);
        RelieveRelativeAct relieve;
        // The screen is created and confirm pressed inside a block synchronized on the server,
        // right after the screen starts and before it has shown the tenancy.
        synchronized (server) {
            relieve = next(detail, RelieveRelativeAct.class);
            relieve.findViewById(R.id.tv_confirm_relieve).performClick();
        }
        // Once the tenant's name shows, the test checks that the early press started nothing.
        until(() -> "租客：李四".equals(text(relieve, R.id.tv_rental_name)));
        assertNull(shadowOf(relieve).getNextStartedActivity());
        // A press after loading ends the tenancy and shows 解除成功.
        click(relieve, R.id.tv_confirm_relieve);
        until(() -> shadowOf(relieve).peekNextStartedActivity() != null);
        assertEquals("解除成功", text(next(relieve, RelieveHouseResultAct.class), R.id.tv_relieve_result));
    }

    @Test
    public void bottomButtonsFollowTheLinkAndRenewalStates() {
        int me = landlord("13800000000", "123456").get("id").getAsInt();
        JsonObject apartment = apartment(me, "幸福公寓", 3);
        JsonObject waiting = room(apartment, "101");
        // A pending link (state 0) from 王五, with no contract.
        JsonObject link = server.seed("association", "{\"accountId\":" + me + ",\"resourceId\":" + id(waiting) + ",\"contractId\":0,\"type\":0,"
                + "\"state\":0,\"name\":\"王五\",\"mobile\":\"13700000000\",\"tenantAccountId\":0,\"sendCount\":1}");
        // The room refers to the pending request by its id and name.
        waiting.addProperty("requestId", id(link));
        waiting.addProperty("requestName", "王五");
        // Room 102 is lived and carries a renewal request, renewalId 99.
        JsonObject renewing = room(apartment, "102");
        renewing.addProperty("isLive", 1);
        renewing.addProperty("renewalId", 99);
        Main2Act main = login("13800000000", "123456");
        HouseDetailAct detail = open(main, "幸福公寓101");
        // A pending link shows 待确认关联 and, of the send buttons, only the resend one.
        assertEquals("待确认关联", text(detail, R.id.tv_house_state));
        assertShown(detail, R.id.ll_have_people_bottom, R.id.tv_repeat_send_order);
        assertHidden(detail, R.id.ll_no_people_bottom, R.id.tv_send_order, R.id.tv_continue_rental, R.id.tv_no_continue_rental);
        detail = open(main, "幸福公寓102");
        // A renewal request replaces the continue-rental button with the decline one.
        assertShown(detail, R.id.tv_relieve, R.id.tv_no_continue_rental);
        assertHidden(detail, R.id.tv_continue_rental);
    }

    @Test
    public void modifyChangesTheRoomNumberButNotWhenItIsEmpty() {
        int me = landlord("13800000000", "123456").get("id").getAsInt();
        JsonObject house = room(apartment(me, "幸福公寓", 3), "101");
        Main2Act main = login("13800000000", "123456");
        HouseDetailAct detail = open(main, "幸福公寓101");
        detail.getRightTextView().performClick();
        ModifyHouseSourceAct modify = next(detail, ModifyHouseSourceAct.class);
        until(() -> "101".equals(text(modify, R.id.edt_room_num)));
        assertEquals("江苏省—苏州市—姑苏区", text(modify, R.id.edt_select_address));
        assertEquals("幸福公寓", text(modify, R.id.edt_floor_name));
        // A room number made of a single space is refused after the confirm dialog.
        type(modify, R.id.edt_room_num, " ");
        click(modify, R.id.tv_save);
        press("确认保存修改吗？", "确定");
        untilToast("请输入房间号");
        type(modify, R.id.edt_room_num, "102");
        click(modify, R.id.tv_save);
        press("确认保存修改吗？", "确定");
        untilToast("保存成功");
        assertTrue(modify.isFinishing());
        // The new number shows on the detail, in the list and in the server row.
        until(() -> "幸福公寓102".equals(text(detail, R.id.tv_house_name)));
        until(() -> rows(main).contains("幸福公寓102"));
        assertEquals("102", house.get("roomNumber").getAsString());
    }

    @Test
    public void modifySavesTheNameRegionAndAddressItShows() {
        int me = landlord("13800000000", "123456").get("id").getAsInt();
        JsonObject house = room(apartment(me, "幸福公寓", 3), "101");
        Main2Act main = login("13800000000", "123456");
        HouseDetailAct detail = open(main, "幸福公寓101");
        detail.getRightTextView().performClick();
        ModifyHouseSourceAct modify = next(detail, ModifyHouseSourceAct.class);
        until(() -> "幸福公寓101".equals(text(modify, R.id.edt_house_name)));
        // The edited name replaces the apartment-plus-number name on the detail and in the list.
        type(modify, R.id.edt_house_name, "朝南大间");
        type(modify, R.id.edt_detail_address, "人民路2号");
        // Finishing the picker without turning it switches the region from 江苏省 to its first
        // entries, 北京市—北京市—东城区.
        click(modify, R.id.edt_select_address);
        latestDialog().findViewById(R.id.tv_finish).performClick();
        click(modify, R.id.tv_save);
        press("确认保存修改吗？", "确定");
        untilToast("保存成功");
        until(() -> "朝南大间".equals(text(detail, R.id.tv_house_name)));
        assertEquals("北京市—北京市—东城区", text(detail, R.id.tv_address));
        assertEquals("人民路2号", house.get("address").getAsString());
        until(() -> rows(main).contains("朝南大间"));
    }

    @Test
    public void batchRowsKeepTheirOwnNumbersWhenOneIsClearedOrDeleted() {
        int me = landlord("13800000000", "123456").get("id").getAsInt();
        JsonObject sunny = apartment(me, "阳光公寓", 3);
        Main2Act main = login("13800000000", "123456");
        click(main, R.id.tv_batch_create);
        until(() -> shadowOf(main).peekNextStartedActivity() != null);
        CreateMultiHouseAct multi = next(main, CreateMultiHouseAct.class);
        until(() -> {
            click(multi, R.id.linear_select_apartment);
            return latestDialog() != null;
        });
        latestDialog().findViewById(R.id.tv_finish).performClick();
        roomField(multi, 0).setText("201");
        click(multi, R.id.tv_add_new_item);
        roomField(multi, 1).setText("202");
        click(multi, R.id.tv_add_new_item);
        roomField(multi, 2).setText("203");
        // Clearing any row's number disables confirm.
        roomField(multi, 0).setText("");
        assertFalse(multi.findViewById(R.id.btn_confirm_create).isEnabled());
        roomField(multi, 0).setText("201");
        ViewGroup list = multi.findViewById(R.id.recyclerView);
        // Deleting the middle row must leave each remaining row with its own number: 201 and 203,
        // not a shifted copy.
        list.getChildAt(1).findViewById(R.id.iv_delete).performClick();
        press("确认删除此识别信息吗？", "确定");
        until(() -> list.getChildCount() == 2);
        assertEquals("201", roomField(multi, 0).getText().toString());
        assertEquals("203", roomField(multi, 1).getText().toString());
        roomField(multi, 1).setText("204");
        click(multi, R.id.tv_add_new_item);
        roomField(multi, 2).setText("205");
        click(multi, R.id.btn_confirm_create);
        press("确认新建吗？", "确认");
        untilToast("新建成功");
        List<String> numbers = new ArrayList<>();
        for (JsonObject h : server.find("house", h -> h.get("apartmentId").getAsInt() == id(sunny))) {
            numbers.add(h.get("roomNumber").getAsString());
        }
        // Only the numbers shown at confirm are stored, in row order.
        assertEquals(Arrays.asList("201", "204", "205"), numbers);
    }

    @Test
    public void deleteAfterConfirmRemovesTheHouseFromTheList() {
        int me = landlord("13800000000", "123456").get("id").getAsInt();
        JsonObject apartment = apartment(me, "幸福公寓", 3);
        room(apartment, "101");
        room(apartment, "102");
        Main2Act main = login("13800000000", "123456");
        HouseDetailAct detail = open(main, "幸福公寓101");
        click(detail, R.id.tv_delete_house);
        press("确认删除房源吗？", "确定");
        // After confirming, the detail closes and only 102 remains, both in the list and in the
        // server table.
        until(detail::isFinishing);
        until(() -> rows(main).equals(Arrays.asList("幸福公寓102")));
        assertEquals(1, server.table("house").size());
    }

    @Test
    public void faultIsSetAndClearedWithTheServersWordsAndTheButtonsFollow() {
        int me = landlord("13800000000", "123456").get("id").getAsInt();
        room(apartment(me, "幸福公寓", 3), "101");
        Main2Act main = login("13800000000", "123456");
        HouseDetailAct detail = open(main, "幸福公寓101");
        // An empty room offers delete, set-fault and link-tenant.
        assertShown(detail, R.id.ll_no_people_bottom, R.id.tv_delete_house, R.id.tv_set_fault_house, R.id.tv_relative_renter);
        assertHidden(detail, R.id.tv_relieve_fault, R.id.ll_have_people_bottom);
        click(detail, R.id.tv_set_fault_house);
        // Once the room is faulty, link-tenant and set-fault hide, release-fault shows, and the
        // list's first row reads 状态:故障.
        press("设为故障房源后将无法关联租客，确认设为故障房源吗？", "确定");
        untilToast("已设为故障房源");
        until(() -> "故障".equals(text(detail, R.id.tv_rent_state)));
        assertShown(detail, R.id.tv_relieve_fault, R.id.tv_delete_house);
        assertHidden(detail, R.id.tv_set_fault_house, R.id.tv_relative_renter);
        until(() -> state(main).equals("状态:故障"));
        // Releasing the fault returns the room to 空白 and brings the buttons back.
        click(detail, R.id.tv_relieve_fault);
        untilToast("已解除故障");
        until(() -> "空白".equals(text(detail, R.id.tv_rent_state)));
        assertShown(detail, R.id.tv_set_fault_house, R.id.tv_relative_renter);
        assertHidden(detail, R.id.tv_relieve_fault);
        until(() -> state(main).equals("状态:空白"));
    }

    private JsonObject apartment(int owner, String name, int sumHouse) {
        // The region is fixed at 江苏省 苏州市 姑苏区, with ids 320000, 320500 and 320508; sumHouse is
        // passed in.
        return server.seed("apartment", "{\"accountId\":" + owner + ",\"apartmentName\":\"" + name + "\",\"sheng\":\"江苏省\",\"shi\":\"苏州市\","
                + "\"qu\":\"姑苏区\",\"address\":\"人民路1号\",\"shengId\":320000,\"shiId\":320500,\"quId\":320508,\"vipLevel\":0,\"endTime\":\"\","
                + "\"sumHouse\":" + sumHouse + ",\"createTime\":\"2024-01-01 00:00:00\",\"state\":0,\"isFree\":1,\"isLive\":\"0\"}");
    }

    /** An empty room of the apartment, as the landlord created it before. */
    private JsonObject room(JsonObject apartment, String number) {
        JsonObject house = server.seed("house", "{\"accountId\":" + apartment.get("accountId") + ",\"apartmentId\":" + id(apartment)
                + ",\"roomNumber\":\"" + number + "\",\"isLive\":0,\"labelId\":1,\"state\":0,\"fzType\":0,\"fzTime\":\"\",\"smokeState\":-1,"
                + "\"isInstallWaterMeter\":0,\"isInstallElectricityMeter\":0,\"isInstallSmokeDetector\":0,\"contractId\":0,\"tenantAccountId\":0,"
                + "\"requestId\":0,\"renewalId\":0,\"requestName\":\"\",\"requestMobile\":\"\",\"createTime\":\"2024-01-01 00:00:00\","
                + "\"updateTime\":\"2024-01-01 00:00:00\"}");
        // Copies the apartment's name and region onto the returned house row after seeding; other
        // tests also change seeded rows in place and see the changes on screen.
        for (String key : new String[]{"apartmentName", "sheng", "shi", "qu", "address", "shengId", "shiId", "quId"}) {
            house.add(key, apartment.get(key));
        }
        // For example, 幸福公寓 + 101 gives 幸福公寓101, the text the houses tab lists.
        house.addProperty("name", apartment.get("apartmentName").getAsString() + number);
        return house;
    }

    /** A tenant 李四 (13900000000) living in the house on a contract ending in ten days; returns the contract's id. */
    private int tenancy(JsonObject house) {
        int me = house.get("accountId").getAsInt();
        // Seeds a fresh tenant account on each call.
        int tenant = server.seed("account", "{\"mobile\":\"13900000000\",\"realName\":\"李四\",\"password\":\"\"}").get("id").getAsInt();
        Calendar soon = Calendar.getInstance();
        soon.add(Calendar.DAY_OF_MONTH, 10);
        JsonObject contract = server.seed("contract", "{\"accountId\":" + me + ",\"resourceId\":" + id(house) + ",\"tenantAccountId\":" + tenant
                + ",\"checkInTime\":\"2024-01-01\",\"expireTime\":\"" + new SimpleDateFormat("yyyy-MM-dd").format(soon.getTime())
                + "\",\"rent\":1500.0,\"deposit\":3000.0,\"waterRate\":5.0,\"electricityRate\":1.0,\"paymentType\":0,\"paymentTime\":0,"
                + "\"isAutoSend\":0,\"state\":0,\"contractOtherFeeList\":[]}");
        // Marks the house as lived and bound to the contract and the tenant.
        house.addProperty("isLive", 1);
        house.addProperty("contractId", id(contract));
        house.addProperty("tenantAccountId", tenant);
        return id(contract);
    }

    private static int id(JsonObject row) {
        return row.get("id").getAsInt();
    }

    /** Opens a house from the houses tab and waits for its detail. */
    private static HouseDetailAct open(Main2Act main, String name) {
        // Waits for the name, then clicks the row at the same index among the laid-out children.
        until(() -> rows(main).contains(name));
        ViewGroup list = page(main).findViewById(R.id.recyclerView);
        list.getChildAt(rows(main).indexOf(name)).performClick();
        HouseDetailAct detail = next(main, HouseDetailAct.class);
        // The detail counts as loaded once its title shows the same name.
        until(() -> name.equals(text(detail, R.id.tv_house_name)));
        return detail;
    }

    private static void assertShown(Activity activity, int... ids) {
        for (int id : ids) {
            // The view's resource name is used as the failure message, naming the view that
            // failed.
            assertTrue(activity.getResources().getResourceEntryName(id), activity.findViewById(id).isShown());
        }
    }

    private static void assertHidden(Activity activity, int... ids) {
        for (int id : ids) {
            assertFalse(activity.getResources().getResourceEntryName(id), activity.findViewById(id).isShown());
        }
    }

    /** The room number field of a row of the batch screen, once laid out. */
    private static TextView roomField(Activity activity, int row) {
        ViewGroup list = activity.findViewById(R.id.recyclerView);
        // Waits until the row exists, because rows appear only after layout following a click.
        until(() -> list.getChildCount() > row);
        return list.getChildAt(row).findViewById(R.id.edit_house_multi);
    }

    /** The state line of the first house of the houses tab. */
    private static String state(Main2Act main) {
        ViewGroup list = page(main).findViewById(R.id.recyclerView);
        // Returns an empty string for an empty list, so until keeps waiting instead of failing.
        return list.getChildCount() == 0 ? "" : ((TextView) list.getChildAt(0).findViewById(R.id.tv_house_state)).getText().toString();
    }

    /** Taps below the wheel's centre row, turning it one item down, as many times as asked. */
    private static void tap(Dialog dialog, int id, int times) {
        View wheel = dialog.findViewById(id);
        for (int i = 0; i < times; i++) {
            long t = SystemClock.uptimeMillis();
            // y is one pixel past the wheel's height, below its bottom edge; x = 10 lies inside
            // its width.
            float y = wheel.getHeight() + 1;
            // Down and up at the same point and time form a tap, not a drag.
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y, 0));
        }
    }

    /** The house names the houses tab lists. */
    private static List<String> rows(Main2Act main) {
        ViewGroup list = page(main).findViewById(R.id.recyclerView);
        List<String> names = new ArrayList<>();
        // Only the child views currently laid out are read.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    private static View page(Main2Act main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FirstPageFgm) {
                return f.getView();
            }
        }
        // Fails the test when Main2Act holds no FirstPageFgm.
        throw new AssertionError("no houses tab");
    }
}
