/*
 * Takes a landlord's room from empty to let and back again: linking a tenant through the contract
 * form, a template or a phone number, adding occupants with ID photos, changing fees, renewing and
 * ending a tenancy, and contract templates. Each test seeds a landlord, an apartment and one room
 * through openRoom, which records the room id in houseId. linked goes further: it saves a
 * contract, marks the first payment as taken offline, has the server accept the request and
 * refreshes the detail screen. Assertions read back the house, contract, association, tenant and
 * bill rows, whose ids are reached from the house row.
 */
package com.jm.dyc.tenant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dmcbig.mediapicker.PickerActivity;
import com.google.gson.JsonObject;
import com.jm.dyc.AppTest;
import com.jm.dyc.R;
import com.jm.dyc.server.HouseRoutes;
import com.jm.dyc.ui.frstPage.act.AddOrModifyGuestAct;
import com.jm.dyc.ui.frstPage.act.HouseDetailAct;
import com.jm.dyc.ui.frstPage.act.RelativeRenterAct;
import com.jm.dyc.ui.frstPage.act.RelieveHouseResultAct;
import com.jm.dyc.ui.frstPage.act.RelieveRelativeAct;
import com.jm.dyc.ui.frstPage.act.UploadAgreementAct;
import com.jm.dyc.ui.frstPage.act.UploadRenterInfoAct;
import com.jm.dyc.ui.login.act.CreateAgreementAct;
import com.jm.dyc.ui.main.act.Main2Act;
import com.jm.dyc.ui.mine.act.ContractInformationMouldAct;
import com.jm.dyc.ui.mine.act.ContractMouldDetailAct;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Base64;

public class TenantTest extends AppTest {

    /**
     * Set by openRoom and used to look up the house row after the app has changed it.
     */
    private int houseId;

    @Before
    public void photoInPictures() throws Exception {
        // The picker used by pickPhoto lists this folder, so it needs a file there before any test
        // picks one.
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "card.png"))) {
            // The decoded bytes are written as card.png, the one file the picker will offer.
            out.write(Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="));
        }
        // The tenant account 李四 with mobile 13900000001, which the forms link by phone.
        server.seed("account", "{\"mobile\":\"13900000001\",\"realName\":\"李四\",\"password\":\"\"}");
    }

    @Test
    public void linkTenantWithContractFromTemplate() {
        HouseDetailAct detail = openRoom();
        // Seeded after openRoom, because its account id comes from the landlord row that openRoom
        // creates.
        server.seed("template", "{\"accountId\":" + landlordId() + ",\"name\":\"整租模板\",\"paymentType\":0,\"paymentTime\":0,\"rent\":1500.0,"
                + "\"deposit\":3000.0,\"waterRate\":5.0,\"electricityRate\":1.0,\"resourceId\":0,\"createTime\":\"2024-01-01 00:00:00\","
                + "\"updateTime\":\"2024-01-01 00:00:00\",\"templateOtherFeeList\":[{\"name\":\"网费\",\"paymentCycle\":1,\"price\":50.0}]}");
        click(detail, R.id.tv_relative_renter);
        UploadAgreementAct form = next(detail, UploadAgreementAct.class);
        // Reads the form's private contract list by reflection and waits for it to load before the
        // right-hand button opens the template dialog.
        until(() -> !((java.util.List<?>) field(form, "contractList")).isEmpty());
        form.getRightTextView().performClick();
        Dialog templates = latestDialog();
        row(templates.findViewById(R.id.recyclerView), 0).findViewById(R.id.tv_module_nume).performClick();
        templates.findViewById(R.id.tv_confirm).performClick();
        // Choosing the template fills the form, and a rent of 1500.0 shows that it has been
        // applied.
        until(() -> "1500.0".equals(text(form, R.id.edt_rent)));
        type(form, R.id.edt_renter_name, "李四");
        type(form, R.id.edt_renter_phone, "13900000001");
        pick(form, R.id.tv_select_into_time, 2024, 1, 1);
        pick(form, R.id.tv_select_out_off_time, 2030, 1, 1);
        click(form, R.id.tv_save);
        untilDialog("合同信息已保存成功是否需要发起首次缴费？");

        // The house row points to the saved contract and to the request, whose association state
        // is still 0 until it is accepted.
        JsonObject house = server.byId("house", String.valueOf(houseId));
        JsonObject contract = server.byId("contract", house.get("contractId").getAsString());
        assertEquals(1500.0, contract.get("rent").getAsDouble(), 0);
        assertEquals("网费", contract.getAsJsonArray("contractOtherFeeList").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("2030-01-01 00:00:00", contract.get("expireTime").getAsString());
        assertEquals(0, server.byId("association", house.get("requestId").getAsString()).get("state").getAsInt());

        press("合同信息已保存成功是否需要发起首次缴费？", "已线下缴费");
        until(form::isFinishing);
        // Choosing offline payment stores the first bill with state 2.
        assertEquals(2, server.first("bill", b -> b.get("contractId").getAsInt() == contract.get("id").getAsInt())
                .get("state").getAsInt());
        until(() -> "租客:李四".equals(text(detail, R.id.tv_renter_name)));
        assertEquals("1500.0元/月", text(detail, R.id.tv_rent_money));
    }

    @Test
    public void contractFormRules() {
        HouseDetailAct detail = openRoom();
        click(detail, R.id.tv_relative_renter);
        UploadAgreementAct form = next(detail, UploadAgreementAct.class);
        // Saving the empty form, and then again after each correction, shows the rules in this
        // order: tenant details, rent, billing day, move-in date, expiry date, and then the order
        // of the two dates.
        click(form, R.id.tv_save);
        untilToast("请先完善需要关联租客的信息");
        type(form, R.id.edt_renter_name, "李四");
        type(form, R.id.edt_renter_phone, "13900000001");
        click(form, R.id.tv_save);
        // Matched by the unit, which is part of the rent message.
        untilToast("元/月");
        type(form, R.id.edt_rent, "1500");
        type(form, R.id.edt_deposit, "3000");
        type(form, R.id.edt_water_money, "5");
        type(form, R.id.edt_electric_money, "1");
        click(form, R.id.tv_save);
        untilToast("请输入日期（1-28）");
        // Choosing the day text supplies the billing day that the 1-28 rule asks for.
        click(form, R.id.tv_time);
        click(form, R.id.tv_save);
        untilToast("请选择入住时间");
        pick(form, R.id.tv_select_into_time, 2030, 1, 1);
        click(form, R.id.tv_save);
        untilToast("请选择到期时间");
        // An expiry in 2024 comes before the 2030 move-in and is refused.
        pick(form, R.id.tv_select_out_off_time, 2024, 1, 1);
        click(form, R.id.tv_save);
        untilToast("入住时间不能大于到期时间");
        pick(form, R.id.tv_select_out_off_time, 2031, 1, 1);

        click(form, R.id.tv_add);
        Dialog fee = latestDialog();
        ((TextView) fee.findViewById(R.id.edt_free_name)).setText("网费");
        // The fee dialog refuses a fee that has no amount.
        fee.findViewById(R.id.tv_confirm).performClick();
        untilToast("请完善费用金额");
        ((TextView) fee.findViewById(R.id.edt_money_value)).setText("50");
        fee.findViewById(R.id.tv_confirm).performClick();
        ((TextView) row(form.findViewById(R.id.recyclerView), 0).findViewById(R.id.edt_free_value)).setText("");
        click(form, R.id.tv_save);
        untilToast("请检查其他费用金额的输入");
        // None of the refused saves stored a contract.
        assertTrue(server.table("contract").isEmpty());
    }

    @Test
    public void addAndEditOccupantWithIdPhotos() {
        // A let room whose contract runs to 2030-01-01.
        HouseDetailAct detail = linked(2030, 1);
        click(detail, R.id.tv_add_guest);
        AddOrModifyGuestAct add = next(detail, AddOrModifyGuestAct.class);
        type(add, R.id.edt_name, "王五");
        type(add, R.id.edt_phone, "13900000002");
        click(add, R.id.tv_confirm_modify);
        untilToast("请上传身份证正面图片");
        // Each pick waits for the named upload field to fill, so the next click sees the uploaded
        // address.
        pickPhoto(add, R.id.iv_add_top_idCard, "currentIdCardTopUrl");
        click(add, R.id.tv_confirm_modify);
        untilToast("请上传身份证反面图片");
        pickPhoto(add, R.id.iv_add_bottom_idCard, "currentIdCardBottomUrl");
        // Deleting the front photo clears it, so the front check fires again.
        click(add, R.id.iv_top_delete);
        click(add, R.id.tv_confirm_modify);
        untilToast("请上传身份证正面图片");
        pickPhoto(add, R.id.iv_add_top_idCard, "currentIdCardTopUrl");
        click(add, R.id.tv_confirm_modify);
        until(add::isFinishing);
        // Occupants are tenant rows of type 1; the contract holder is type 0.
        JsonObject guest = server.first("tenant", t -> t.get("type").getAsInt() == 1);
        assertEquals("王五", guest.get("name").getAsString());
        assertTrue(!guest.get("idCardFront").getAsString().isEmpty() && !guest.get("idCardReverse").getAsString().isEmpty());

        // Row 0 is the contract holder, so the new occupant is row 1.
        View guestRow = row(detail.findViewById(R.id.customerRecyclerView), 1);
        assertEquals("住客:王五", ((TextView) guestRow.findViewById(R.id.tv_customer_name)).getText().toString());
        guestRow.findViewById(R.id.tv_edit).performClick();
        AddOrModifyGuestAct edit = next(detail, AddOrModifyGuestAct.class);
        assertEquals("王五", text(edit, R.id.edt_name));
        type(edit, R.id.edt_name, "王六");
        click(edit, R.id.tv_confirm_modify);
        until(edit::isFinishing);
        assertEquals("王六", guest.get("name").getAsString());
        assertTrue(!guest.get("idCardFront").getAsString().isEmpty());

        // Deleting the occupant leaves one row in the list and no type 1 tenant.
        row(detail.findViewById(R.id.customerRecyclerView), 1).findViewById(R.id.tv_cancel).performClick();
        press("确认删除此住客吗？", "确定");
        until(() -> ((RecyclerView) detail.findViewById(R.id.customerRecyclerView)).getAdapter().getItemCount() == 1);
        assertNull(server.first("tenant", t -> t.get("type").getAsInt() == 1));
    }

    @Test
    public void uploadFirstTenantIdPhotosThenContract() {
        HouseDetailAct detail = linked(2030, 1);
        click(detail, R.id.tv_house_name);
        UploadRenterInfoAct upload = next(detail, UploadRenterInfoAct.class);
        pickPhoto(upload, R.id.iv_add_top_idCard, "currentIdCardTopUrl");
        // Here the back photo is missing first; after the front is deleted, the front check fires.
        click(upload, R.id.btn_next);
        untilToast("请上传身份证反面图片");
        pickPhoto(upload, R.id.iv_add_bottom_idCard, "currentIdCardBottomUrl");
        click(upload, R.id.iv_top_delete);
        click(upload, R.id.btn_next);
        untilToast("请上传身份证正面图片");
        pickPhoto(upload, R.id.iv_add_top_idCard, "currentIdCardTopUrl");
        click(upload, R.id.btn_next);
        until(() -> shadowOf(upload).peekNextStartedActivity() != null);
        next(upload, UploadAgreementAct.class);
        // The holder's tenant row gets both photos before the contract form opens.
        JsonObject tenant = server.first("tenant", t -> t.get("type").getAsInt() == 0);
        assertEquals("李四", tenant.get("name").getAsString());
        assertTrue(!tenant.get("idCardFront").getAsString().isEmpty() && !tenant.get("idCardReverse").getAsString().isEmpty());
    }

    @Test
    public void modifyContractFees() {
        HouseDetailAct detail = linked(2030, 1);
        click(detail, R.id.tv_modify_free);
        UploadAgreementAct form = next(detail, UploadAgreementAct.class);
        until(() -> "1500.0".equals(text(form, R.id.edt_rent)));
        type(form, R.id.edt_rent, "1800");
        click(form, R.id.tv_save);
        // Fee changes need this confirmation, since they feed the automatic bill settings.
        press("费用信息修改后将同步到自动发送账单设置并在下次缴费时生效，是否确认修改？", "确认修改");
        untilToast("保存成功");
        // The contract id is read from the detail screen's bean.
        assertEquals(1800.0, server.byId("contract", String.valueOf(detail.getHouseDetailBean().getContractId()))
                .get("rent").getAsDouble(), 0);
        until(() -> "1800.0元/月".equals(text(detail, R.id.tv_rent_money)));
    }

    @Test
    public void renewThenCancelRenewal() {
        // A contract ending 2024-06-01, for which the detail offers renewal.
        HouseDetailAct detail = linked(2024, 6);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_continue_rental).getVisibility());
        click(detail, R.id.tv_continue_rental);
        UploadAgreementAct form = next(detail, UploadAgreementAct.class);
        until(() -> "1500.0".equals(text(form, R.id.edt_rent)));
        // The renewal form keeps the original move-in time.
        assertEquals("2024-01-01 00:00:00", text(form, R.id.tv_select_into_time));
        pick(form, R.id.tv_select_out_off_time, 2030, 6, 1);
        click(form, R.id.tv_save);
        untilToast("保存成功");
        JsonObject house = server.byId("house", String.valueOf(houseId));
        // The renewal is a separate association row that points to a new contract.
        JsonObject renewal = server.byId("contract", String.valueOf(
                server.byId("association", house.get("renewalId").getAsString()).get("contractId").getAsInt()));
        assertEquals("2030-06-01 00:00:00", renewal.get("expireTime").getAsString());

        // Resuming the detail reloads it, which brings up the cancel-renewal button.
        reopen(detail);
        until(() -> detail.findViewById(R.id.tv_no_continue_rental).getVisibility() == View.VISIBLE);
        click(detail, R.id.tv_no_continue_rental);
        untilToast("解除成功");
        // Cancelling sets the house's renewal link back to 0.
        assertEquals(0, house.get("renewalId").getAsInt());
    }

    @Test
    public void endTenancy() {
        // Agreement type 8 supplies the text for the end-tenancy flow.
        server.seed("agreement", "{\"type\":\"8\",\"content\":\"<p>解除关联后租客将无法查看房源</p>\"}");
        HouseDetailAct detail = linked(2030, 1);
        click(detail, R.id.tv_relieve);
        until(() -> shadowOf(detail).peekNextStartedActivity() != null);
        RelieveRelativeAct relieve = next(detail, RelieveRelativeAct.class);
        until(() -> "租客：李四".equals(text(relieve, R.id.tv_rental_name)));
        click(relieve, R.id.tv_confirm_relieve);
        until(() -> shadowOf(relieve).peekNextStartedActivity() != null);
        RelieveHouseResultAct result = next(relieve, RelieveHouseResultAct.class);
        assertEquals("解除成功", text(result, R.id.tv_relieve_result));
        JsonObject house = server.byId("house", String.valueOf(houseId));
        // Ending the tenancy clears the house's live flag and contract and removes every tenant
        // row.
        assertEquals(0, house.get("isLive").getAsInt());
        assertEquals(0, house.get("contractId").getAsInt());
        assertTrue(server.table("tenant").isEmpty());
        click(result, R.id.tv_back_house_detail);
        until(() -> detail.findViewById(R.id.tv_no_rental_customer).getVisibility() == View.VISIBLE);
    }

    @Test
    public void endTenancyWithUnpaidBill() {
        HouseDetailAct detail = linked(2030, 1);
        // A copy of the offline-paid bill is inserted as a second, unpaid bill (state 0, type 1);
        // deepCopy leaves the original bill unchanged.
        JsonObject bill = server.first("bill", b -> true).deepCopy();
        bill.addProperty("state", 0);
        bill.addProperty("type", 1);
        JsonObject unpaid = server.insert("bill", bill);
        click(detail, R.id.tv_relieve);
        press("租客尚有缴费账单未缴纳，是否需要先发送催缴费通知", "发送通知");
        // Sending the reminder raises the unpaid bill's call count to 1.
        until(() -> unpaid.has("callCount") && unpaid.get("callCount").getAsInt() == 1);
        click(detail, R.id.tv_relieve);
        // Choosing to end at once goes on to the end-tenancy screen despite the bill.
        press("租客尚有缴费账单未缴纳，是否需要先发送催缴费通知", "直接解除");
        next(detail, RelieveRelativeAct.class);
    }

    @Test
    public void relateTenantByPhone() {
        openRoom();
        // Started directly with the house id as an intent extra, without going through the detail
        // screen.
        RelativeRenterAct relate = start(new Intent(RuntimeEnvironment.getApplication(), RelativeRenterAct.class)
                .putExtra("houseId", houseId));
        type(relate, R.id.edt_renter_name, "李四");
        type(relate, R.id.edt_renter_phone, "13900000009");
        click(relate, R.id.tv_save);
        // A number with no account is refused; the seeded tenant's number is accepted after
        // confirming.
        untilToast("租客信息不存在");
        type(relate, R.id.edt_renter_phone, "13900000001");
        click(relate, R.id.tv_save);
        press("确认关联李四吗？", "确定");
        until(relate::isFinishing);
        JsonObject house = server.byId("house", String.valueOf(houseId));
        assertEquals("13900000001", server.byId("association", house.get("requestId").getAsString()).get("mobile").getAsString());
    }

    @Test
    public void callTenant() {
        HouseDetailAct detail = linked(2030, 1);
        // Looks inside the tenant info block, since other rows hold views with the same id.
        detail.findViewById(R.id.ll_renter_costomer_info).findViewById(R.id.tv_phone).performClick();
        Dialog call = latestDialog();
        assertEquals("13900000001", ((TextView) call.findViewById(R.id.tv_phone)).getText().toString());
        call.findViewById(R.id.tv_call).performClick();
        // Tapping call sends a dial intent with the tenant's number, not a direct call.
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
    }

    @Test
    public void contractTemplates() {
        Main2Act main = signedIn();
        click(main, R.id.ll_four);
        // Gives the mine tab's views real sizes before the template entry is clicked.
        layout(main.getWindow().getDecorView());
        click(main, R.id.tvContractMould);
        ContractInformationMouldAct list = next(main, ContractInformationMouldAct.class);
        click(list, R.id.tv_add_contract);
        CreateAgreementAct create = next(list, CreateAgreementAct.class);
        type(create, R.id.edt_contract_name, "合租模板");
        // Choosing the date text comes before the day field is filled with 5.
        click(create, R.id.tv_date);
        type(create, R.id.edt_time, "5");
        type(create, R.id.edt_rent, "900");
        type(create, R.id.edt_deposit, "900");
        type(create, R.id.edt_water, "5");
        type(create, R.id.edt_electric, "1");
        for (int i = 1; i <= 7; i++) { // seven fees: redrawn, the list binds its rows to other fees than before
            // Fee i gets the price i times 10, for example 费用3 at 30.
            addFee(create, R.id.tv_add, "费用" + i, String.valueOf(i * 10));
            row(create.findViewById(R.id.recyclerView), i - 1);
        }
        click(create, R.id.btn_save);
        until(create::isFinishing);

        View first = row(list.findViewById(R.id.recyclerView), 0);
        assertEquals("合租模板", ((TextView) first.findViewById(R.id.tv_contract_name)).getText().toString());
        first.performClick();
        ContractMouldDetailAct detail = next(list, ContractMouldDetailAct.class);
        until(() -> "900.0".equals(text(detail, R.id.tv_rent_money)));
        assertEquals("5", text(detail, R.id.tv_pay_time));
        click(detail, R.id.tv_modify_contract);
        CreateAgreementAct edit = next(detail, CreateAgreementAct.class);
        until(() -> "900.0".equals(text(edit, R.id.edt_rent)));
        assertEquals("5", text(edit, R.id.edt_time));
        type(edit, R.id.edt_rent, "950");
        click(edit, R.id.btn_save);
        until(edit::isFinishing);
        until(() -> "950.0".equals(text(detail, R.id.tv_rent_money)));
        JsonObject template = server.first("template", t -> true);
        for (int i = 1; i <= 7; i++) {
            JsonObject fee = template.getAsJsonArray("templateOtherFeeList").get(i - 1).getAsJsonObject();
            // The fees must come back in the order they were added with their prices, for example
            // "费用3 30.0", even after the edit saved the form again.
            assertEquals("费用" + i + " " + i * 10.0, fee.get("name").getAsString() + " " + fee.get("price").getAsDouble());
        }
    }

    /** A landlord with one empty room, as HouseRoutes stores a room made in the app; logged in, its detail open. */
    private HouseDetailAct openRoom() {
        // The landlord's id ties the apartment and house rows to the account.
        int me = landlord("13800000000", "123456").get("id").getAsInt();
        String region = "\"sheng\":\"广东省\",\"shi\":\"深圳市\",\"qu\":\"南山区\",\"address\":\"科技园\",\"shengId\":1,\"shiId\":2,\"quId\":3";
        int apartment = server.seed("apartment", "{\"accountId\":" + me + ",\"apartmentName\":\"阳光公寓\"," + region
                + ",\"vipLevel\":0,\"endTime\":\"\",\"sumHouse\":3,\"createTime\":\"2024-01-01 00:00:00\",\"state\":0,\"isFree\":1,\"isLive\":\"0\"}")
                .get("id").getAsInt();
        // The house starts empty: not live, with the contract, tenant, request and renewal ids all
        // 0.
        houseId = server.seed("house", "{\"accountId\":" + me + ",\"apartmentId\":" + apartment + ",\"roomNumber\":\"101\","
                + "\"name\":\"阳光公寓101\",\"apartmentName\":\"阳光公寓\"," + region + ",\"isLive\":0,\"labelId\":1,\"state\":0,"
                + "\"fzType\":0,\"fzTime\":\"\",\"smokeState\":-1,\"isInstallWaterMeter\":0,\"isInstallElectricityMeter\":0,"
                + "\"isInstallSmokeDetector\":0,\"contractId\":0,\"tenantAccountId\":0,\"requestId\":0,\"renewalId\":0,"
                + "\"requestName\":\"\",\"requestMobile\":\"\",\"createTime\":\"2024-01-01 00:00:00\",\"updateTime\":\"2024-01-01 00:00:00\"}")
                .get("id").getAsInt();
        // Logs in and opens the first house in the list, which is the only one seeded.
        return openHouse(login("13800000000", "123456"), 0);
    }

    /** The room let to 李四 by a contract from 2024-01-01 to the given month, first payment taken offline, accepted by the tenant; the detail shown again. */
    private HouseDetailAct linked(int year, int month) {
        HouseDetailAct detail = openRoom();
        // The form helper fills the contract for the seeded tenant's mobile; its 1500 is the rent
        // that later tests read back.
        UploadAgreementAct form = contractForm(detail, "13900000001", "1500", "3000", "5");
        click(form, R.id.tv_time);
        pick(form, R.id.tv_select_into_time, 2024, 1, 1);
        pick(form, R.id.tv_select_out_off_time, year, month, 1);
        click(form, R.id.tv_save);
        press("合同信息已保存成功是否需要发起首次缴费？", "已线下缴费");
        until(form::isFinishing);
        untilAnswered();
        // The server accepts the pending request on the tenant's behalf, which the detail then
        // shows as live.
        HouseRoutes.accept(server, server.byId("house", String.valueOf(houseId)).get("requestId").getAsInt());
        // Resuming the detail reloads it, so it shows the accepted tenant.
        reopen(detail);
        until(() -> detail.getHouseDetailBean().isLive() == 1);
        return detail;
    }

    private int landlordId() {
        // Finds the landlord by mobile; if the account is missing, first returns null and the
        // chained get throws.
        return server.first("account", a -> a.get("mobile").getAsString().equals("13800000000")).get("id").getAsInt();
    }

    /** Back on a screen after another one: it resumes. */
    private static void reopen(Activity activity) {
        // A bare Instrumentation calls the lifecycle methods directly, so onPause and then
        // onResume run as when returning to the screen, along with any reload done in them.
        Instrumentation instrumentation = new Instrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
    }

    /** Camera or album → album → the picker lists the Pictures folder → first image; waits for its upload. */
    private static void pickPhoto(Activity form, int addButton, String urlField) {
        click(form, addButton);
        latestDialog().findViewById(R.id.tvPhoto).performClick();
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(form).getNextStartedActivity(); // the same start, so that a wait for the next screen does not take the picker
        // Built and set up straight from the captured intent rather than started through the form.
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class, request.intent).setup().get();
        ListView images = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // Clicks the first item, which sets the picker's result code and intent.
        images.performItemClick(null, 0, 0);
        shadowOf(form).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The form is ready only once its upload field holds an address.
        until(() -> !((String) field(form, urlField)).isEmpty());
    }

    private static void layout(View root) {
        // Exact 1080 by 4000 specs give the whole hierarchy fixed sizes, unlike the unspecified
        // measure used for lists.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
    }

    private static Object field(Object owner, String name) {
        try {
            // getDeclaredField sees only fields declared on the runtime class itself, not
            // inherited ones.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field fails the test, with the cause attached.
            throw new AssertionError(e);
        }
    }
}
