/*
 * Exercises the landlord's apartments from the My tab: a seeded apartment's list row, its detail
 * with rooms and its upgrade link, and then an apartment added and renamed through the add form.
 * The list and dialog helpers imported from WalletTest locate the RecyclerView and its row texts.
 * The server's apartment table is read directly to confirm what the form saved and that an edit
 * changes the existing record instead of adding one.
 */
package com.jm.dyc.mine;

import static com.jm.dyc.mine.WalletTest.dialog;
import static com.jm.dyc.mine.WalletTest.laidOut;
import static com.jm.dyc.mine.WalletTest.rowText;
import static com.jm.dyc.mine.WalletTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.jm.dyc.AppTest;
import com.jm.dyc.R;
import com.jm.dyc.ui.main.act.Main2Act;
import com.jm.dyc.ui.mine.act.AddApartmentAct;
import com.jm.dyc.ui.mine.act.MyApartmentAct;
import com.jm.dyc.ui.mine.act.MyApartmentDetailAct;
import com.jm.dyc.ui.mine.act.UpgradeVipAct;

import org.junit.Test;

public class ApartmentTest extends AppTest {

    /**
     * Reaches the apartment list through the My tab; the main screen must already be logged in.
     */
    private static MyApartmentAct apartments(Main2Act main) {
        click(main, R.id.ll_four);
        click(main, R.id.tvMyApartment);
        return next(main, MyApartmentAct.class);
    }

    /**
     * Seeds the apartment for the first account in the table, so a landlord must already exist;
     * sumHouse is 5.
     */
    private JsonObject apartment(String name, int level, String end) {
        int account = server.table("account").get(0).get("id").getAsInt();
        return server.seed("apartment", "{\"accountId\":" + account + ",\"apartmentName\":\"" + name + "\",\"sheng\":\"浙江省\",\"shi\":\"杭州市\","
                + "\"qu\":\"西湖区\",\"address\":\"文三路1号\",\"shengId\":1,\"shiId\":2,\"quId\":3,\"vipLevel\":" + level + ",\"endTime\":\"" + end
                + "\",\"sumHouse\":5,\"state\":0,\"isFree\":0,\"isLive\":\"0\"}");
    }

    @Test
    public void apartmentListAndDetail() {
        landlord("13800000000", "123456");
        JsonObject apartment = apartment("阳光公寓", 2, "2099-01-01 00:00:00");
        int account = apartment.get("accountId").getAsInt();
        server.seed("house", "{\"accountId\":" + account + ",\"apartmentId\":" + apartment.get("id") + ",\"roomNumber\":\"101\",\"name\":\"阳光公寓101\",\"isLive\":1}");
        server.seed("house", "{\"accountId\":" + account + ",\"apartmentId\":" + apartment.get("id") + ",\"roomNumber\":\"102\",\"name\":\"阳光公寓102\",\"isLive\":0}");
        MyApartmentAct list = apartments(login("13800000000", "123456"));
        until(() -> rows(list.getWindow().getDecorView()).getChildCount() == 1);
        RecyclerView rows = rows(list.getWindow().getDecorView());
        assertEquals("阳光公寓", rowText(rows, 0, R.id.text_name));
        assertEquals("浙江省杭州市西湖区文三路1号", rowText(rows, 0, R.id.text_address));
        // The 3 remaining rooms come from sumHouse 5 less the apartment's two seeded houses.
        assertEquals("剩余可用房源：3个", rowText(rows, 0, R.id.text_have));
        assertEquals("到期时间：2099-01-01 00:00:00", rowText(rows, 0, R.id.text_time));

        rows.getChildAt(0).findViewById(R.id.layout_item).performClick();
        MyApartmentDetailAct detail = next(list, MyApartmentDetailAct.class);
        // The detail loads asynchronously; its type label for vipLevel 2 is the sign that it has
        // loaded.
        until(() -> text(detail, R.id.text_type).equals("铂金公寓"));
        RecyclerView rooms = laidOut(detail.findViewById(R.id.recycler_view));
        assertEquals("阳光公寓102", rowText(rooms, 1, R.id.text_name));
        // For this seeded apartment the edit button gives only a toast, whereas the apartment
        // added in the next test opens the form.
        click(detail, R.id.ll_right);
        untilToast("暂不能修改信息");
        click(detail, R.id.text_vip);
        Intent upgrade = shadowOf(detail).getNextStartedActivity();
        assertEquals(UpgradeVipAct.class.getName(), upgrade.getComponent().getClassName());
        // The upgrade screen receives the current level and the apartment id as extras.
        assertEquals(2, upgrade.getExtras().getInt("currentGrade"));
        assertEquals(apartment.get("id").getAsInt(), upgrade.getExtras().getInt("id"));
    }

    @Test
    public void addThenEditAnApartment() {
        server.seed("configure", "{\"name\":\"freeHouseNumber\",\"value\":\"3\"}");
        Main2Act main = signedIn();
        MyApartmentAct list = apartments(main);
        click(list, R.id.tv_add);
        AddApartmentAct add = next(list, AddApartmentAct.class);
        click(add, R.id.btn_submit);
        // Submitting before an address has been picked is refused.
        untilToast("请选择房源地址");
        click(add, R.id.linear_address);
        dialog().findViewById(R.id.tv_finish).performClick();
        type(add, R.id.edit_address_detail, "文三路1号");
        type(add, R.id.edit_name, "阳光公寓");
        click(add, R.id.btn_submit);
        // The upgrade dialog appears only after the save succeeds, so the apartment row can be
        // read once it is showing.
        until(() -> dialog().findViewById(R.id.tv_upgrade) != null && dialog().isShowing());
        JsonObject saved = server.table("apartment").get(0);
        assertEquals("阳光公寓", saved.get("apartmentName").getAsString());
        // sumHouse takes the free house number of 3 seeded into the configuration.
        assertEquals(3, saved.get("sumHouse").getAsInt());
        dialog().findViewById(R.id.tv_upgrade).performClick();
        Intent upgrade = shadowOf(add).getNextStartedActivity();
        assertEquals(UpgradeVipAct.class.getName(), upgrade.getComponent().getClassName());
        assertEquals(saved.get("id").getAsInt(), upgrade.getExtras().getInt("id"));
        // Tapping upgrade also closes the add form.
        until(add::isFinishing);

        MyApartmentAct again = apartments(main);
        View page = again.getWindow().getDecorView();
        until(() -> rows(page).getChildCount() == 1);
        rows(page).getChildAt(0).findViewById(R.id.layout_item).performClick();
        MyApartmentDetailAct detail = next(again, MyApartmentDetailAct.class);
        until(() -> text(detail, R.id.text_name).equals("阳光公寓"));
        click(detail, R.id.ll_right);
        AddApartmentAct edit = next(detail, AddApartmentAct.class);
        assertEquals("文三路1号", text(edit, R.id.edit_address_detail));
        type(edit, R.id.edit_name, "月亮公寓");
        click(edit, R.id.btn_submit);
        untilToast("修改成功");
        // The saved object itself carries the new name, and the table still holds one apartment,
        // so the edit changed the existing record.
        assertEquals("月亮公寓", saved.get("apartmentName").getAsString());
        assertEquals(1, server.table("apartment").size());
    }
}
