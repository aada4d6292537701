/*
 * Drives the landlord's billing screens end to end against the server the tests seed. Each test
 * seeds rows, logs in, and walks either from the room detail or from the My Bills tab through
 * SendBillAct, SendFirstBillAct and ConfirmBillAct. It then checks both the figures on screen and
 * the rows the server ends up holding. The room-based helpers build on one another: openHouse,
 * then contract, then livedHouse or contractOnly, then accepted, with reading and sendBill added
 * where a monthly bill is needed. openHouse must run first because it fills the shared fields
 * main, house and me that the later helpers read.
 */
package com.jm.dyc.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jm.dyc.AppTest;
import com.jm.dyc.R;
import com.jm.dyc.server.HouseRoutes;
import com.jm.dyc.ui.frstPage.act.BillListAct;
import com.jm.dyc.ui.frstPage.act.ConfirmBillAct;
import com.jm.dyc.ui.frstPage.act.HouseDetailAct;
import com.jm.dyc.ui.frstPage.act.SendBillAct;
import com.jm.dyc.ui.frstPage.act.SendFirstBillAct;
import com.jm.dyc.ui.frstPage.act.UploadAgreementAct;
import com.jm.dyc.ui.main.act.Main2Act;
import com.jm.dyc.ui.mine.act.MyBillAct;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BillTest extends AppTest {

    /**
     * The main screen logged in by openHouse; tests check it stays open after the bill screens
     * finish, and reuse it to reach My Bills.
     */
    private Main2Act main;
    /**
     * The seeded room row; later changes to it, such as clearing contractId, reach what the server
     * serves, and reading() takes its id.
     */
    private JsonObject house;
    /**
     * Account id of the seeded landlord, set by openHouse and written into the meter reading row.
     */
    private int me;

    /** A landlord's room, opened from the house list of the main screen. */
    private HouseDetailAct openHouse() {
        // Seeds the landlord first, then a second account 13900000000 that contract later links as
        // the tenant; the apartment and room 101 belong to the landlord through accountId.
        me = landlord("13800000000", "123456").get("id").getAsInt();
        server.seed("account", "{\"mobile\":\"13900000000\",\"realName\":\"李四\",\"password\":\"\"}");
        JsonObject apartment = server.seed("apartment", "{\"accountId\":" + me + ",\"apartmentName\":\"阳光公寓\",\"sheng\":\"广东省\",\"shi\":\"深圳市\","
                + "\"qu\":\"南山区\",\"address\":\"科技路1号\",\"shengId\":1,\"shiId\":2,\"quId\":3,\"vipLevel\":0,\"endTime\":\"\","
                + "\"sumHouse\":3,\"createTime\":\"2024-01-01 00:00:00\",\"state\":0,\"isFree\":1,\"isLive\":\"0\"}");
        house = server.seed("house", "{\"accountId\":" + me + ",\"apartmentId\":" + apartment.get("id") + ",\"roomNumber\":\"101\",\"name\":\"阳光公寓101\","
                + "\"apartmentName\":\"阳光公寓\",\"sheng\":\"广东省\",\"shi\":\"深圳市\",\"qu\":\"南山区\",\"address\":\"科技路1号\",\"shengId\":1,"
                + "\"shiId\":2,\"quId\":3,\"isLive\":0,\"labelId\":1,\"state\":0,\"fzType\":0,\"fzTime\":\"\",\"smokeState\":-1,"
                + "\"isInstallWaterMeter\":0,\"isInstallElectricityMeter\":0,\"isInstallSmokeDetector\":0,\"contractId\":0,"
                + "\"tenantAccountId\":0,\"requestId\":0,\"renewalId\":0,\"requestName\":\"\",\"requestMobile\":\"\","
                + "\"createTime\":\"2024-01-01 00:00:00\",\"updateTime\":\"2024-01-01 00:00:00\"}");
        main = login("13800000000", "123456");
        // Index 0 opens the first listed house, the only one seeded here.
        return openHouse(main, 0);
    }

    /** Links the tenant with a contract through UploadAgreementAct and answers its first-payment prompt. */
    private UploadAgreementAct contract(HouseDetailAct detail, String checkIn, String expire) {
        // Waits for the link-tenant button, which is visible on the loaded detail of the empty
        // room.
        until(() -> detail.findViewById(R.id.tv_relative_renter).getVisibility() == View.VISIBLE);
        // The numbers match what the tests assert later: rent 3000, deposit 1000 and water rate
        // 3.5, so that 20 units of water cost 70.
        UploadAgreementAct upload = contractForm(detail, "13900000000", "3000", "1000", "3.5");
        // Pay day 25; with check-in on 2024-03-10 the first bill's rent row reads 1451.61, which
        // equals 3000 / 31 × 15.
        type(upload, R.id.edt_pay_time, "25");
        type(upload, R.id.tv_select_into_time, checkIn);
        type(upload, R.id.tv_select_out_off_time, expire);
        click(upload, R.id.tv_save);
        // The save leaves the first-payment prompt open; callers either press one of its buttons
        // or dismiss it.
        until(() -> dialogWith("合同信息已保存成功是否需要发起首次缴费？") != null);
        return upload;
    }

    /** A lived room whose first bill was sent (as bill/sendBill keeps it) in the given state, its detail screen shown again. */
    private HouseDetailAct livedHouse(String expire, int state) {
        HouseDetailAct detail = openHouse();
        contract(detail, day(-40), expire);
        // The only bill at this point is the one the contract save produced; marking it sent with
        // the given state makes the first-payment step count as done.
        JsonObject bill = server.first("bill", b -> true);
        bill.addProperty("sent", 1);
        bill.addProperty("state", state);
        // The prompt stays open; accepted starts a fresh detail screen above it.
        return accepted(detail);
    }

    /** A room with a contract whose first bill is not sent yet. */
    private HouseDetailAct contractOnly() {
        HouseDetailAct detail = openHouse();
        contract(detail, day(-40), day(300));
        // Dismissing the prompt leaves the contract with its first bill unsent.
        latestDialog().dismiss();
        return detail;
    }

    /** The tenant accepts the link; the landlord opens the room again. */
    private HouseDetailAct accepted(HouseDetailAct detail) {
        // Accepts the link request on the server side, as the tenant would; only one association
        // exists at this point.
        HouseRoutes.accept(server, server.first("association", a -> true).get("id").getAsInt());
        // A new instance built from the same intent reloads the room, now lived, so the send-order
        // button appears.
        HouseDetailAct again = start(detail.getIntent());
        until(() -> again.findViewById(R.id.tv_send_order).getVisibility() == View.VISIBLE);
        return again;
    }

    /** This month's water reading, as housing/resources/readingMeter keeps it. */
    private void reading() {
        // The month is the current yyyy-MM, so the reading counts for this month's bill; readings
        // 100 to 120 give 20 units, which cost 70 at the contract's rate of 3.5.
        server.seed("meterReading", "{\"accountId\":" + me + ",\"resourceId\":" + house.get("id") + ",\"month\":\""
                + new SimpleDateFormat("yyyy-MM").format(new Date()) + "\",\"lastWaterReading\":100.0,\"thisWaterReading\":120.0,"
                + "\"isGenerateWaterBill\":0,\"isGenerateElectricityBill\":0,\"waterUpdateTime\":\"\",\"electricityUpdateTime\":\"\"}");
    }

    /** From the room's send button through the decision chain to SendBillAct, its data loaded. */
    private static SendBillAct sendBill(HouseDetailAct detail) {
        // The click passes through the room's checks before SendBillAct starts, so the test waits
        // for that start first.
        click(detail, R.id.tv_send_order);
        until(() -> shadowOf(detail).peekNextStartedActivity() != null);
        SendBillAct send = next(detail, SendBillAct.class);
        // A total that is no longer empty shows that the bill data has been loaded into the form.
        until(() -> !text(send, R.id.edt_total).isEmpty());
        return send;
    }

    private static String day(int offset) {
        // Shifts today by offset days and formats the result as yyyy-MM-dd. day(-40) gives a
        // check-in more than a month back, and day(300) gives an expiry most of a year ahead.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    @Test
    public void monthlyBillGoesToTheTenantOnceAMonth() {
        // State 2 is the state that an offline payment leaves a bill in, so the first bill counts
        // as settled here.
        HouseDetailAct detail = livedHouse(day(300), 2);
        reading();
        SendBillAct send = sendBill(detail);
        assertEquals("3000.0", text(send, R.id.edt_rent));
        assertEquals("70.00", text(send, R.id.edt_water_total));
        addFee(send, R.id.tv_add, "网费", "50");
        // 3120 = 3000 rent + 70 water + 50 for the added fee; no electricity reading is seeded.
        assertEquals("3120.0", text(send, R.id.edt_total));
        click(send, R.id.btn_confirm_bill);
        ConfirmBillAct confirm = next(send, ConfirmBillAct.class);
        assertEquals("¥ 3120.0", text(confirm, R.id.tv_total_money));
        click(confirm, R.id.tv_confirm_send);
        // Sending finishes the confirm screen; the send and detail screens finish with it, while
        // the main screen stays open.
        until(confirm::isFinishing);
        assertTrue(send.isFinishing() && detail.isFinishing() && !main.isFinishing());
        // The monthly bill is the one of type 1; the contract's first bill is also in the table.
        JsonObject bill = server.first("bill", b -> b.get("type").getAsInt() == 1);
        assertEquals(3120.0, bill.get("price").getAsDouble(), 0.001);
        assertEquals(70.0, bill.get("waterCharge").getAsDouble(), 0.001);
        assertEquals("网费", bill.getAsJsonArray("billOtherFeeList").get(0).getAsJsonObject().get("name").getAsString());

        // Reopened, the room shows the new bill's total and refuses a second monthly bill within
        // the same month.
        HouseDetailAct again = start(detail.getIntent());
        until(() -> text(again, R.id.tvAllPrice).equals("¥ 3120.0"));
        click(again, R.id.tv_send_order);
        untilToast("本月已经发送过账单了");
    }

    @Test
    public void monthlyBillProratesTheLastMonthAndNeedsItsCharges() {
        Calendar today = Calendar.getInstance();
        // The expiry day must differ from today: it is day 1, or day 2 when today is the 1st.
        int expireDay = today.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1;
        // The contract expires within this month, so the bill covers only part of it.
        HouseDetailAct detail = livedHouse(new SimpleDateFormat("yyyy-MM-").format(today.getTime()) + String.format("%02d", expireDay), 2);
        reading();
        SendBillAct send = sendBill(detail);
        int days = today.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Prorated rent = 3000 / days in the month × days between today and expiry. For example,
        // on the 16th of a 30-day month with expiry on the 1st: 3000 / 30 × 15 = 1500.0.
        String rent = String.valueOf(3000.0 / days * Math.abs(today.get(Calendar.DAY_OF_MONTH) - expireDay));
        // The expected text is cut after two decimals, not rounded: 3000 / 31 × 14 = 1354.8387… is
        // expected as 1354.83, and Math.min keeps a short value such as 1500.0 whole.
        assertEquals(rent.substring(0, Math.min(rent.length(), rent.indexOf('.') + 3)), text(send, R.id.edt_rent));
        // An empty water total blocks confirmation with its own toast, and so does an empty rent.
        type(send, R.id.edt_water_total, "");
        click(send, R.id.btn_confirm_bill);
        untilToast("请检查输入的水费金额");
        type(send, R.id.edt_water_total, "70");
        type(send, R.id.edt_rent, "");
        click(send, R.id.btn_confirm_bill);
        untilToast("请检查输入的租金金额");
        // Neither of the refused confirmations started ConfirmBillAct.
        assertNull(shadowOf(send).getNextStartedActivity());
    }

    @Test
    public void firstBillFromTheContractPromptListsTheContractsBills() {
        SendFirstBillAct send = firstBill();
        RecyclerView rows = send.findViewById(R.id.firstRecyclerView);
        // Two fee rows: the prorated rent, and a second row worth the 1000 by which the total
        // exceeds it.
        until(() -> rows.getChildCount() == 2);
        assertEquals("1451.61", ((TextView) rows.getChildAt(0).findViewById(R.id.edt_price)).getText().toString());
        assertEquals(2451.61, Double.parseDouble(text(send, R.id.edt_total)), 0.001);
        // Unticking both rows leaves no fee selected, and confirm refuses that.
        rows.getChildAt(0).findViewById(R.id.tv_free_name).performClick();
        rows.getChildAt(1).findViewById(R.id.tv_free_name).performClick();
        click(send, R.id.btn_confirm_bill);
        untilToast("必须选择一个费用");
        // Ticking both rows again restores the full bill.
        rows.getChildAt(0).findViewById(R.id.tv_free_name).performClick();
        rows.getChildAt(1).findViewById(R.id.tv_free_name).performClick();
        click(send, R.id.btn_confirm_bill);
        ConfirmBillAct confirm = next(send, ConfirmBillAct.class);
        assertEquals("1000.0元", text(confirm, R.id.tvDeposit));
        click(confirm, R.id.tv_confirm_send);
        until(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        // Sending the first bill opens the bill list instead of returning to the room.
        BillListAct list = next(confirm, BillListAct.class);
        RecyclerView bills = list.findViewById(R.id.recyclerView);
        until(() -> bills.getChildCount() == 1);
        assertEquals("¥ 2451.61", ((TextView) bills.getChildAt(0).findViewById(R.id.tvAllPrice)).getText().toString());
        // The new bill is listed as unpaid.
        assertEquals("未缴清", ((TextView) bills.getChildAt(0).findViewById(R.id.tvPayment)).getText().toString());
    }

    /** A contract made from the house detail, then the prompt's 发送账单: the first bill's screen. */
    private SendFirstBillAct firstBill() {
        // A fixed check-in date keeps the expected 1451.61 independent of today's date.
        UploadAgreementAct upload = contract(openHouse(), "2024-03-10", day(300));
        press("发送账单", "发送账单");
        return next(upload, SendFirstBillAct.class);
    }

    private static TextView price(View list, int position) {
        return row(list, position).findViewById(R.id.edt_price);
    }

    /** Seven fees redraw the list so that its rows are bound to other fees than before. */
    @Test
    public void monthlyBillTotalsTheFeesAsShown() {
        HouseDetailAct detail = livedHouse(day(300), 2);
        reading();
        SendBillAct send = sendBill(detail);
        View rows = send.findViewById(R.id.recyclerView);
        // Fees 10, 20, … 70 add up to 280, so the total is 3000 + 70 + 280 = 3350.
        for (int i = 1; i <= 7; i++) {
            addFee(send, R.id.tv_add, "费用" + i, String.valueOf(i * 10));
            row(rows, i - 1);
        }
        assertEquals("3350.0", text(send, R.id.edt_total));
        // A lone dot counts as zero: row 2 held 30, so the total drops from 3350 to 3320.
        price(rows, 2).setText(".");
        assertEquals("3320.0", text(send, R.id.edt_total));
        // An empty price also counts as zero: row 1's 20 drops out, giving 3300.
        price(rows, 1).setText("");
        assertEquals("3300.0", text(send, R.id.edt_total));
        // 3235 = 2900 rent + 70 water + fees 10 + 0 + 35 + 40 + 50 + 60 + 70; the water total
        // stays at 70 although this month's reading field is cleared.
        price(rows, 2).setText("35");
        type(send, R.id.edt_this_water_reading, "");
        type(send, R.id.edt_rent, "2900");
        assertEquals("3235.0", text(send, R.id.edt_total));
        click(send, R.id.btn_confirm_bill);
        ConfirmBillAct confirm = next(send, ConfirmBillAct.class);
        click(confirm, R.id.tv_confirm_send);
        until(confirm::isFinishing);
        JsonObject bill = server.first("bill", b -> b.get("type").getAsInt() == 1);
        assertEquals(3235.0, bill.get("price").getAsDouble(), 0.001);
        // The stored fee list keeps the edited 35 at index 2, the position where it was shown.
        assertEquals(35.0, bill.getAsJsonArray("billOtherFeeList").get(2).getAsJsonObject().get("price").getAsDouble(), 0.001);
    }

    @Test
    public void monthlyBillWhoseDataFailsToLoadIsNotConfirmed() {
        HouseDetailAct detail = livedHouse(day(300), 2);
        reading();
        click(detail, R.id.tv_send_order);
        until(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // Clearing the contract between the click and the creation of SendBillAct means the
        // screen's data request finds no linked tenant.
        house.addProperty("contractId", 0); // the tenant is unlinked meanwhile, on another device
        SendBillAct send = next(detail, SendBillAct.class);
        untilToast("房源未关联租客");
        // With nothing loaded, confirm must not open ConfirmBillAct.
        click(send, R.id.btn_confirm_bill);
        assertNull(shadowOf(send).getNextStartedActivity());
    }

    /** Six fees, one of them unticked: the list is redrawn with its rows bound to other fees than before. */
    @Test
    public void firstBillTotalsTheTickedFeesAsShown() {
        SendFirstBillAct send = firstBill();
        View rows = send.findViewById(R.id.firstRecyclerView);
        // The four fees 10 to 40 become rows 2 to 5, after the rent row and the 1000 row.
        for (int i = 1; i <= 4; i++) {
            addFee(send, R.id.tv_add_first, "费用" + i, String.valueOf(i * 10));
        }
        row(rows, 5);
        // Unticking the 1000 row: 2451.61 + 100 − 1000 = 1551.61.
        row(rows, 1).findViewById(R.id.tv_free_name).performClick();
        assertEquals("40", price(rows, 5).getText().toString());
        assertEquals(1551.61, Double.parseDouble(text(send, R.id.edt_total)), 0.001);
        // Row 2 held 10 and a dot counts as zero, giving 1541.61.
        price(rows, 2).setText(".");
        assertEquals(1541.61, Double.parseDouble(text(send, R.id.edt_total)), 0.001);
        // Row 3 held 20 and an empty price also counts as zero, giving 1521.61.
        price(rows, 3).setText("");
        assertEquals(1521.61, Double.parseDouble(text(send, R.id.edt_total)), 0.001);
        // A ticked fee with an empty price blocks confirmation.
        click(send, R.id.btn_confirm_bill);
        untilToast("请检查所选费用金额的输入");
        assertNull(shadowOf(send).getNextStartedActivity());
        row(rows, 3).findViewById(R.id.tv_free_name).performClick(); // an unticked fee's empty price is not checked
        click(send, R.id.btn_confirm_bill);
        next(send, ConfirmBillAct.class);
    }

    @Test
    public void firstBillSentFromTheRoomThenRemindedAndPaidOffline() {
        // A room whose contract has an unsent first bill, with its link now accepted.
        HouseDetailAct detail = accepted(contractOnly());
        // Without this month's meter reading, sending the first bill is refused with a dialog.
        click(detail, R.id.tv_send_order);
        press("发送账单", "发送账单");
        until(() -> dialogWith("此房源还未抄表，请先抄表后再发送账单") != null);
        latestDialog().dismiss();
        // After the reading is seeded and the room reopened, the same send goes through.
        reading();
        HouseDetailAct room = start(detail.getIntent());
        until(() -> room.findViewById(R.id.tv_send_order).getVisibility() == View.VISIBLE);
        click(room, R.id.tv_send_order);
        press("发送账单", "发送账单");
        // The sent first bill shows on the room as unpaid, at ¥ 4000.0.
        until(() -> text(room, R.id.tvPayment).equals("未缴清"));
        assertEquals("¥ 4000.0", text(room, R.id.tvAllPrice));

        // The reminder confirms with a toast and is counted once in the bill's callCount.
        click(room, R.id.tv_requement_money);
        press("确定", "确定");
        untilToast("已发送催缴通知");
        assertEquals(1, server.first("bill", b -> true).get("callCount").getAsInt());

        // Confirming the offline-payment dialog marks the bill on the room as paid offline.
        click(room, R.id.btn_call_payment_1);
        latestDialog().findViewById(R.id.tv_confirm).performClick();
        untilToast("已线下缴费成功");
        until(() -> text(room, R.id.tvPayment).equals("已线下缴清"));
    }

    @Test
    public void firstBillPaidOfflineThenAutoSendRefusesAManualBill() {
        HouseDetailAct detail = accepted(contractOnly());
        click(detail, R.id.tv_send_order);
        // Choosing offline payment on the first-payment prompt leaves the bill in state 2.
        press("已线下缴费", "已线下缴费");
        until(() -> server.first("bill", b -> b.get("state").getAsInt() == 2) != null);
        // Turning auto-send on writes isAutoSend 1 to the contract row.
        click(detail, R.id.tv_auto_send);
        press("确认设置", "确认设置");
        untilToast("已开启自动发送账单");
        JsonObject contract = server.first("contract", c -> true);
        assertEquals(1, contract.get("isAutoSend").getAsInt());
        // A freshly opened detail picks up the auto-send flag.
        detail.finish();
        HouseDetailAct again = openHouse(main, 0);
        click(again, R.id.tv_send_order);
        // With auto-send on, the send button shows only a warning and starts no screen.
        until(() -> dialogWith("您已设置自动发送账单，请勿重复发送。") != null);
        assertNull(shadowOf(again).getNextStartedActivity());
        latestDialog().dismiss();
        click(again, R.id.tv_auto_send);
        // Turning auto-send off goes through a confirmation, and then the contract holds 0 again.
        press("您正在关闭自动发送缴费账单，关闭后下个缴费日将不再自动发送，确认设置吗？", "确认设置");
        untilToast("已关闭自动发送账单");
        assertEquals(0, contract.get("isAutoSend").getAsInt());
    }

    /** A sent, unpaid bill of the landlord's room 101 with this deposit and these meter readings (last, this). */
    private void sentBill(int landlord, double deposit, double water, double electricity) {
        // A reading of zero also makes the last reading 0, so a bill without meters has both
        // readings at 0; otherwise the last readings are 100 for water and 50 for electricity.
        // Charges and price stay fixed whatever the readings.
        server.seed("bill", "{\"landlordId\":" + landlord + ",\"sent\":1,\"state\":0,\"type\":1,\"resourceName\":\"阳光公寓101\","
                + "\"realName\":\"李四\",\"mobile\":\"13900000000\",\"rent\":3000.0,\"deposit\":" + deposit
                + ",\"lastWaterReading\":" + (water == 0 ? 0 : 100) + ",\"thisWaterReading\":" + water + ",\"waterRate\":3.5,\"waterCharge\":70.0"
                + ",\"lastElectricityReading\":" + (electricity == 0 ? 0 : 50) + ",\"thisElectricityReading\":" + electricity
                + ",\"electricityRate\":1.0,\"electricityCharge\":30.0,\"price\":4100.0,\"billOtherFeeList\":[],\"payTime\":\"\","
                + "\"billNo\":\"ZD1\",\"createTime\":\"2024-03-01 10:00:00\"}");
    }

    @Test
    public void myBillsRowShowsTheDepositAndMetersOfTheBillItNowHolds() {
        // This local me shadows the field; the test seeds its own landlord and does not go through
        // openHouse.
        int me = landlord("13800000000", "123456").get("id").getAsInt();
        // A this-month water reading of 120 against the last 100 gives 20 tons.
        sentBill(me, 1000, 120, 80);
        // A bill with no deposit and no meter readings.
        sentBill(me, 0, 0, 0);
        main = login("13800000000", "123456");
        click(main, R.id.ll_four);
        click(main, R.id.tvMyBill);
        MyBillAct bills = next(main, MyBillAct.class);
        // fragment[0] is the unpaid tab.
        RecyclerView rows = bills.fragment[0].getView().findViewById(R.id.recyclerView);
        row(rows, 1);
        // Row 0 holds the zero-deposit bill, so its deposit line is invisible.
        assertEquals(View.INVISIBLE, row(rows, 0).findViewById(R.id.ll_deposit).getVisibility());
        // Paying that bill offline removes it from the unpaid list, leaving one bill.
        row(rows, 0).findViewById(R.id.btnGiveMoney).performClick();
        latestDialog().findViewById(R.id.tv_confirm).performClick();
        untilToast("已线下缴费成功");
        until(() -> rows.getAdapter().getItemCount() == 1);
        // The remaining bill now sits in row 0, and its deposit and both meter lines show again,
        // with 120 − 100 = 20.0 tons of water.
        View row = row(rows, 0);
        assertEquals("1000.0", ((TextView) row.findViewById(R.id.tvDeposit)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_deposit).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_water_charge).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_electric_charge).getVisibility());
        assertEquals("20.0吨", ((TextView) row.findViewById(R.id.tvWaterDosageMoth)).getText().toString());
    }

    @Test
    public void myBillsPaidOfflineMoveToHistory() {
        // State 0 keeps the first bill unpaid, so My Bills lists it; livedHouse also fills main.
        livedHouse(day(300), 0);
        click(main, R.id.ll_four);
        click(main, R.id.tvMyBill);
        MyBillAct bills = next(main, MyBillAct.class);
        View unpaid = bills.fragment[0].getView();
        RecyclerView rows = unpaid.findViewById(R.id.recyclerView);
        until(() -> rows.getChildCount() == 1);
        assertEquals("阳光公寓101", ((TextView) rows.getChildAt(0).findViewById(R.id.tvRoom)).getText().toString());
        assertEquals("¥ 4000.0", ((TextView) rows.getChildAt(0).findViewById(R.id.tvAllPrice)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.btn_call_payment).performClick();
        press("确定", "确定");
        untilToast("已发送催缴通知");
        rows.getChildAt(0).findViewById(R.id.btnGiveMoney).performClick();
        latestDialog().findViewById(R.id.tv_confirm).performClick();
        untilToast("已线下缴费成功");
        // Once paid, the bill leaves the unpaid tab, which then shows its empty view.
        until(() -> unpaid.findViewById(R.id.llNoContent).getVisibility() == View.VISIBLE);
        // A new My Bills screen is opened and its paid tab, fragment[1], is chosen to find the
        // bill there.
        bills.finish();
        click(main, R.id.tvMyBill);
        MyBillAct again = next(main, MyBillAct.class);
        again.findViewById(R.id.rlPaidBill).performClick();
        RecyclerView history = again.fragment[1].getView().findViewById(R.id.recyclerView);
        until(() -> history.getChildCount() == 1);
        assertEquals("已线下缴清", ((TextView) history.getChildAt(0).findViewById(R.id.tvPayment)).getText().toString());
    }
}
