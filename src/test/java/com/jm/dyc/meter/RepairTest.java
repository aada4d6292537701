/*
 * Exercises repair orders filed by tenants as the landlord works through them, from the house
 * detail, from the full order list and from the My tab's split into waiting and history lists.
 * Each tap on a row's state button moves the order one step, from state 0 (labelled 已查阅) to 1
 * (已处理) to 2 (删除), and at state 2 it asks for deletion. Several tests keep a row from one screen,
 * change the same order on another, and then tap the stale row, checking that the server's state,
 * not the row's stale copy, decides what happens.
 */
package com.jm.dyc.meter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jm.dyc.R;
import com.jm.dyc.ui.frstPage.act.HouseDetailAct;
import com.jm.dyc.ui.frstPage.act.RepairOrderAct;
import com.jm.dyc.ui.mine.act.RepairBillAct;

import org.junit.Test;

import okhttp3.Dispatcher;

public class RepairTest extends RoomTest {

    /**
     * Returns the state button of the row at this position; the row must be laid out.
     */
    private static TextView state(View list, int position) {
        return row(list, position).findViewById(R.id.tv_repair_state);
    }

    private static View listOf(Fragment page) {
        return page.getView().findViewById(R.id.recyclerView);
    }

    /** Waits until every request under way is answered, leaving the answers queued for the screens. */
    private static void answeredNotTaken() {
        Dispatcher dispatcher = dispatcher();
        try {
            // Polls every 20 ms until the HTTP dispatcher has no running calls, failing after 10
            // seconds.
            for (long end = System.currentTimeMillis() + 10000; dispatcher.runningCallsCount() > 0; Thread.sleep(20)) {
                assertTrue("timed out", System.currentTimeMillis() < end);
            }
        } catch (InterruptedException e) {
            // An interrupt becomes a test failure rather than a checked exception.
            throw new AssertionError(e);
        }
    }

    @Test
    public void aHouseRepairOrderIsReadHandledAndDeleted() {
        JsonObject room = room("101", 28);
        int me = landlord.get("id").getAsInt();
        JsonObject order = repairOrder(room, me, "水龙头漏水", 0);
        repairOrder(room, me, "门锁坏了", 2);
        HouseDetailAct house = openHouse(main, 0);
        // The house detail shows the state-2 order, so its state button offers deletion.
        assertEquals("门锁坏了", text(house, R.id.tv_repair_order_content));
        click(house, R.id.tv_repair_state);
        press("确认删除吗？", "确认");
        until(() -> "水龙头漏水".equals(text(house, R.id.tv_repair_order_content)));
        assertEquals(1, server.table("repairOrder").size());
        // Once that order is deleted, the detail falls back to the remaining state-0 order.
        assertEquals("已查阅", text(house, R.id.tv_repair_state));
        click(house, R.id.tv_repair_order_more);
        RepairOrderAct orders = next(house, RepairOrderAct.class);
        View list = orders.findViewById(R.id.recyclerView);
        until(() -> rows(list) == 1);
        assertEquals("水龙头漏水", ((TextView) row(list, 0).findViewById(R.id.tv_content)).getText().toString());
        // Each tap advances the order one step; the test polls the object that seed returned, so
        // the server must change that same object.
        state(list, 0).performClick();
        until(() -> order.get("state").getAsInt() == 1);
        until(() -> "已处理".equals(state(list, 0).getText().toString()));
        state(list, 0).performClick();
        until(() -> order.get("state").getAsInt() == 2);
        until(() -> "删除".equals(state(list, 0).getText().toString()));
        state(list, 0).performClick();
        press("确认删除吗？", "确认");
        untilToast("删除成功");
        until(() -> rows(list) == 0);
        assertEquals(0, server.table("repairOrder").size());
    }

    @Test
    public void anOrderHandledWhileTheListReloadsChangesItsOwnRow() {
        JsonObject room = room("101", 28);
        int me = landlord.get("id").getAsInt();
        JsonObject order = repairOrder(room, me, "水龙头漏水", 0);
        repairOrder(room, me, "门锁坏了", 2);
        HouseDetailAct house = openHouse(main, 0);
        click(house, R.id.tv_repair_order_more);
        RepairOrderAct orders = next(house, RepairOrderAct.class);
        View list = orders.findViewById(R.id.recyclerView);
        until(() -> rows(list) == 2);
        // Before anything is deleted, the second row's state button is kept; the final checks
        // expect tapping it to act on `order`.
        TextView tapped = state(list, 1);
        click(main, R.id.ll_four);
        click(main, R.id.tvRepairBill);
        RepairBillAct bills = next(main, RepairBillAct.class);
        // The state-2 order is deleted from the My tab's history list, leaving the first screen's
        // two rows out of date.
        click(bills, R.id.rlHistoryBill);
        View history = listOf(bills.fragment[1]);
        until(() -> rows(history) == 1);
        state(history, 0).performClick();
        press("确认删除吗？", "确认");
        untilToast("删除成功");
        // The pull starts a reload, and waiting for the reply without running the screen's queue
        // means the adapter still holds two rows when the kept button is tapped.
        pullDown((View) list.getParent());
        answeredNotTaken();
        tapped.performClick();
        answeredNotTaken();
        // After the reload there is one row, and it must be the handled `order`, now at state 1,
        // rather than whatever sits at the tapped button's old position.
        until(() -> rows(list) == 1 && order.get("state").getAsInt() == 1);
        until(() -> "已处理".equals(state(list, 0).getText().toString()));
    }

    @Test
    public void myRepairOrdersAreSplitIntoWaitingAndHistory() {
        JsonObject room = room("101", 28);
        int me = landlord.get("id").getAsInt();
        repairOrder(room, me, "门锁坏了", 0);
        repairOrder(room, me, "灯不亮", 1);
        repairOrder(room, me, "空调不制冷", 2);
        // An order for another landlord must not appear in either list.
        repairOrder(room, me + 100, "别人的工单", 0);
        click(main, R.id.ll_four);
        click(main, R.id.tvRepairBill);
        RepairBillAct bills = next(main, RepairBillAct.class);
        View waiting = listOf(bills.fragment[0]);
        until(() -> rows(waiting) == 2);
        // The waiting list holds states 0 and 1, with the state-1 order first; the state-2 order
        // goes to history.
        assertEquals("灯不亮", ((TextView) row(waiting, 0).findViewById(R.id.tv_content)).getText().toString());
        assertEquals("已处理", state(waiting, 0).getText().toString());
        assertEquals("已查阅", state(waiting, 1).getText().toString());
        click(bills, R.id.rlHistoryBill);
        View history = listOf(bills.fragment[1]);
        until(() -> rows(history) == 1);
        assertEquals("空调不制冷", ((TextView) row(history, 0).findViewById(R.id.tv_content)).getText().toString());
        assertEquals("删除", state(history, 0).getText().toString());
    }

    @Test
    public void anOrderMovedElsewhereCannotSkipAStep() {
        JsonObject order = repairOrder(room("101", 28), landlord.get("id").getAsInt(), "门锁坏了", 0);
        click(main, R.id.ll_four);
        click(main, R.id.tvRepairBill);
        RepairBillAct bills = next(main, RepairBillAct.class);
        View waiting = listOf(bills.fragment[0]);
        until(() -> rows(waiting) == 1);
        click(main, R.id.ll_one);
        HouseDetailAct house = openHouse(main, 0);
        click(house, R.id.tv_repair_state);
        // The house detail moves the order to state 1, while the My tab's list still shows it at
        // state 0.
        until(() -> "已处理".equals(text(house, R.id.tv_repair_state)));
        state(waiting, 0).performClick();
        // Tapping the stale row is refused by the server, so the label stays unchanged and the
        // stored state is not moved on to 2.
        untilToast("维修单状态不可修改");
        assertEquals("已查阅", state(waiting, 0).getText().toString());
        assertEquals(1, order.get("state").getAsInt());
    }
}
