/*
 * Exercises the landlord's monthly water and electricity meter reading through the app's screens:
 * rooms made by the inherited room helper are listed on the reading screen, readings typed into
 * each row are saved through a confirmation dialog, and the results are checked on the bill
 * screen, in the server's tables and on the house detail. openReading must run before enter,
 * because enter writes into row views that only exist once the list has loaded. Readings seeded
 * for earlier months act as both the reading history and the last reading the screen starts from.
 */
package com.jm.dyc.meter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jm.api.widget.MySpecificDialog;
import com.jm.dyc.R;
import com.jm.dyc.ui.frstPage.act.HouseDetailAct;
import com.jm.dyc.ui.frstPage.act.WaterAndElectricBillAct;
import com.jm.dyc.ui.frstPage.act.WaterAndElectricOrderDetailAct;
import com.jm.dyc.ui.frstPage.act.WaterAndElectricReadingAct;
import com.jm.dyc.ui.main.act.Main2Act;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

public class MeterTest extends RoomTest {

    /**
     * Opens the reading screen from the main screen and returns it only after the list has at
     * least one row, so callers can address rows by position straight away.
     */
    private static WaterAndElectricReadingAct openReading(Main2Act main) {
        click(main, R.id.tv_reading);
        WaterAndElectricReadingAct reading = next(main, WaterAndElectricReadingAct.class);
        until(() -> rows(reading.findViewById(R.id.recyclerView)) > 0);
        return reading;
    }

    /**
     * Writes the last and current readings into the row at this adapter position; the row view
     * must already be laid out, which openReading ensures.
     */
    private static void enter(WaterAndElectricReadingAct reading, int position, String last, String now) {
        View row = row(reading.findViewById(R.id.recyclerView), position);
        ((TextView) row.findViewById(R.id.edt_next_count)).setText(last);
        ((TextView) row.findViewById(R.id.edt_current_count)).setText(now);
    }

    @Test
    public void readingWaterMetersBillsTheRooms() {
        // Room 101's rent falls due today and room 102's a day earlier; on the 1st of a month that
        // second payDay is 0, so room 102 gets no tenant at all, which is why the bill check below
        // splits on day > 1.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        room("101", day);
        JsonObject late = room("102", day - 1);
        WaterAndElectricReadingAct reading = openReading(main);
        assertEquals("阳光公寓", ((TextView) reading.findViewById(R.id.tv_floor)).getText().toString());
        assertEquals(2, rows(reading.findViewById(R.id.recyclerView)));
        enter(reading, 0, "100", "120");
        enter(reading, 1, "200", "230");
        click(reading, R.id.tv_save);
        // The list is only saved after the confirm button of this dialog, and the bill screen
        // opens only after that request returns, hence the wait.
        press("一个月只能抄表一次，请确认好读数再保存哦！", "确认生成账单");
        until(() -> shadowOf(reading).peekNextStartedActivity() != null);
        WaterAndElectricBillAct bill = next(reading, WaterAndElectricBillAct.class);

        TextView normal = bill.findViewById(R.id.tv_water_bill);
        TextView overdue = bill.findViewById(R.id.tv_water_delay_hint);
        if (day > 1) {
            assertEquals("阳光公寓101", normal.getText().toString());
            assertEquals("其中阳光公寓102因逾期抄表，账单已直接发送至租客！", overdue.getText().toString());
            assertEquals(View.VISIBLE, overdue.getVisibility());
            // The overdue room's bill is sent straight to its tenant: 230 minus 200 is 30 tons,
            // and the expected 150.0 works out at 5 per ton.
            JsonObject sent = server.first("bill", b -> b.get("resourceId").getAsInt() == late.get("id").getAsInt()
                    && b.get("type").getAsInt() == 1);
            assertEquals(1, sent.get("sent").getAsInt());
            assertEquals(150.0, sent.get("waterCharge").getAsDouble(), 0.001);
        } else {
            assertEquals("阳光公寓101、阳光公寓102", normal.getText().toString());
            assertEquals(View.GONE, overdue.getVisibility());
        }
        assertEquals(2, server.table("meterReading").size());
        // The first house's detail shows the readings typed into row 0, with the pair formatted to
        // one decimal place.
        HouseDetailAct house = openHouse(main, 0);
        assertEquals("上月读数：100.0吨", text(house, R.id.tv_water_reading_one));
        assertEquals("本月读数：120.0吨", text(house, R.id.tv_water_reading_two));
    }

    @Test
    public void aHouseShowsItsReadingHistory() {
        JsonObject room = room("101", 28);
        // Two seeded months: the detail shows the one from a month back, and the history lists it
        // first, with a rise of 120 minus 100, which is 20 tons.
        reading(room, 2, 80, 100);
        reading(room, 1, 100, 120);
        HouseDetailAct house = openHouse(main, 0);
        assertEquals("上月读数：100.0吨", text(house, R.id.tv_water_reading_one));
        assertEquals("本月读数：120.0吨", text(house, R.id.tv_water_reading_two));
        click(house, R.id.tv_look_more);
        WaterAndElectricOrderDetailAct detail = next(house, WaterAndElectricOrderDetailAct.class);
        until(() -> rows(listIn(detail, 0)) == 2);
        View newest = row(listIn(detail, 0), 0);
        assertEquals("120.0吨", ((TextView) newest.findViewById(R.id.tv_reading_num)).getText().toString());
        assertEquals("20.0吨", ((TextView) newest.findViewById(R.id.tv_reading_increase)).getText().toString());
        until(() -> rows(listIn(detail, 1)) == 2);
        // The reading helper stores electricity as ten times the water figures, so the newest
        // water reading of 120 appears here as 1200.
        assertEquals("1200.0kw·h", ((TextView) row(listIn(detail, 1), 0).findViewById(R.id.tv_reading_num)).getText().toString());
    }

    /**
     * Tab 0 is the list shown in tons and tab 1 the one shown in kw·h; the fragment's view must
     * already exist before this is called.
     */
    private static View listIn(WaterAndElectricOrderDetailAct detail, int tab) {
        return detail.getFragment()[tab].getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void readingsBelowTheLastOrNotWholeAreRefused() {
        reading(room("101", 28), 1, 100, 120);
        WaterAndElectricReadingAct reading = openReading(main);
        View row = row(reading.findViewById(R.id.recyclerView), 0);
        TextView last = row.findViewById(R.id.edt_next_count);
        // The last-reading field is filled from the previous month's current reading and cannot be
        // edited by touch.
        assertEquals("120", last.getText().toString());
        assertFalse(last.isFocusableInTouchMode());
        ((TextView) row.findViewById(R.id.edt_current_count)).setText("110");
        click(reading, R.id.tv_save);
        // 110 is below the last reading of 120, so saving is refused with a toast.
        untilToast("本次读数不能小于上次读数");
        ((TextView) row.findViewById(R.id.edt_current_count)).setText("130.5");
        click(reading, R.id.tv_save);
        // A fractional reading is refused as well; neither refusal reaches the confirm dialog or
        // writes anything, so only the seeded reading remains.
        untilToast("数据不完整，不允许提交");
        assertFalse(latestDialog() instanceof MySpecificDialog);
        assertEquals(1, server.table("meterReading").size());
    }

    /** Six rooms: closing the bill type popup redraws the list with its rows bound to other rooms than before. */
    @Test
    public void readingsStayWithTheirRoomsWhenTheListIsRedrawn() {
        // payDay 0 leaves this room without a tenant; its five copies, rooms 102 to 106, go
        // straight into the server's house table.
        JsonObject first = room("101", 0);
        for (int i = 2; i <= 6; i++) {
            JsonObject other = first.deepCopy();
            other.addProperty("roomNumber", "10" + i);
            other.addProperty("name", "阳光公寓10" + i);
            server.insert("house", other);
        }
        WaterAndElectricReadingAct reading = openReading(main);
        View list = reading.findViewById(R.id.recyclerView);
        for (int i = 0; i < 6; i++) {
            // Row i gets (i+1)00 and (i+1)50, so row 2, for example, gets 300 and 350.
            enter(reading, i, (i + 1) + "00", (i + 1) + "50");
        }
        // Opening the bill type popup and closing it redraws the list, yet row 0 must still show
        // its own current reading of 150.
        click(reading, R.id.ll_water_title);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.view_bill_bottom).performClick();
        assertEquals(6, rows(list));
        assertEquals("150", ((TextView) row(list, 0).findViewById(R.id.edt_current_count)).getText().toString());
        // Clearing the current reading makes the whole save fail, which checks that the redrawn
        // rows still feed the check for missing readings.
        enter(reading, 0, "100", "");
        click(reading, R.id.tv_save);
        untilToast("数据不完整，不允许提交");
        enter(reading, 0, "100", "150");
        click(reading, R.id.tv_save);
        press("一个月只能抄表一次，请确认好读数再保存哦！", "确认生成账单");
        until(() -> server.table("meterReading").size() == 6);
        for (JsonObject saved : server.table("meterReading")) {
            // The room number minus 100 gives the row's number: room 104 maps to 4, which expects
            // 450 and 400, so every saved reading must belong to the room whose row it was typed
            // into.
            int room = Integer.parseInt(server.byId("house", saved.get("resourceId").getAsString()).get("roomNumber").getAsString()) - 100;
            assertEquals(room * 100 + 50, saved.get("thisWaterReading").getAsDouble(), 0.001);
            assertEquals(room * 100, saved.get("lastWaterReading").getAsDouble(), 0.001);
        }
    }

    @Test
    public void aRoomIsReadOnceAMonth() {
        JsonObject first = room("101", 28);
        room("102", 28);
        WaterAndElectricReadingAct reading = openReading(main);
        enter(reading, 0, "100", "120");
        enter(reading, 1, "200", "230");
        // This reading is seeded for the current month only after the screen has opened, so the
        // screen still lists room 101 and only the server knows it has already been read.
        reading(first, 0, 100, 110);
        click(reading, R.id.tv_save);
        press("一个月只能抄表一次，请确认好读数再保存哦！", "确认生成账单");
        untilToast("阳光公寓101本月已抄表，一个月只能抄表一次");
        assertEquals(1, server.table("meterReading").size());
        // The save fails as a whole: nothing is stored for room 102 either, and no bill screen
        // opens.
        assertNull(shadowOf(reading).peekNextStartedActivity());
        WaterAndElectricReadingAct again = openReading(main);
        // On reopening, the room already read this month is left out, so only 102 remains.
        assertEquals(1, rows(again.findViewById(R.id.recyclerView)));
        assertEquals("102", text(again, R.id.tv_room_num));
    }
}
