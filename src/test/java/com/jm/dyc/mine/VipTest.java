/*
 * Tests the VIP upgrade flow against a seeded price list of two levels, each with yearly, six-,
 * three- and one-month prices. Each test logs in a landlord whose level and end time the helper
 * sets, then opens the VIP centre from the mine tab. It reads prices from the upgrade screen's
 * fragments and checks which orders reach the server. Whether a payment goes through depends on a
 * static paid flag on IWXAPI, which the tests set and reset after each one.
 */
package com.jm.dyc.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jm.dyc.AppTest;
import com.jm.dyc.R;
import com.jm.dyc.server.VipRoutes;
import com.jm.dyc.ui.main.act.Main2Act;
import com.jm.dyc.ui.mine.act.UpgradeVipAct;
import com.jm.dyc.ui.mine.act.VipCenterAct;
import com.jm.dyc.ui.mine.fgm.UpgradeBoJinVipFgm;
import com.jm.dyc.ui.mine.fgm.UpgradeZuanShiVipFgm;
import com.jm.dyc.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.After;
import org.junit.Test;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class VipTest extends AppTest {

    @After
    public void unpaid() {
        // The paid flag is static, so it is cleared after every test; otherwise a test that set it
        // would let the next test's payment succeed.
        IWXAPI.setPaid(false);
    }

    /** The VIP price list, and a landlord holding the given level for 100 more days. */
    private VipCenterAct vipCentre(int level) {
        server.seed("vipLevel", "{\"type\":1,\"year\":365,\"six\":200,\"three\":110,\"one\":40,\"sumHouse\":20}");
        server.seed("vipLevel", "{\"type\":2,\"year\":1000,\"six\":550,\"three\":300,\"one\":110,\"sumHouse\":50}");
        JsonObject account = landlord("13800000000", "123456");
        // Level 0 leaves the account as seeded, which the centre shows as the ordinary grade with
        // no end date.
        if (level > 0) {
            account.addProperty("vipLevel", level);
            // The extra hour keeps the whole days left at 100 even after the time the test takes,
            // and the deduction test depends on that figure.
            account.addProperty("endTime", LocalDateTime.now().plusDays(100).plusHours(1)
                    .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        }
        Main2Act main = login("13800000000", "123456");
        click(main, R.id.ll_four);
        click(main, R.id.tvVipCenter);
        return next(main, VipCenterAct.class);
    }

    /**
     * Returns the view of the fragment of the given class among the upgrade screen's fragments; if
     * the page is absent, the test fails and the error names the class.
     */
    private static View page(UpgradeVipAct upgrade, Class<?> page) {
        for (Fragment fragment : upgrade.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(page);
    }

    private static String shown(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void upgradeIsPaidOnlyWhenWeChatPays() {
        VipCenterAct centre = vipCentre(0);
        until(() -> !text(centre, R.id.tv_expire_time).isEmpty());
        assertEquals("普通会员", text(centre, R.id.tv_vip_grade));
        assertEquals("到期时间：无", text(centre, R.id.tv_expire_time));
        click(centre, R.id.tv_upgrade_vip);
        UpgradeVipAct upgrade = next(centre, UpgradeVipAct.class);
        View diamond = page(upgrade, UpgradeZuanShiVipFgm.class);
        // 365.0 is the yearly price of the type 1 level, and the diamond page shows it.
        until(() -> shown(diamond, R.id.tv_total_money).equals("￥365.0"));

        // With the flag unset the payment is cancelled, but an order is still written with state 0
        // and the upgrade screen stays open.
        diamond.findViewById(R.id.tv_pay).performClick();
        until(() -> org.robolectric.Shadows.shadowOf(upgrade).peekNextStartedActivity() != null);
        next(upgrade, WXPayEntryActivity.class);
        untilToast("支付已取消");
        assertTrue(!upgrade.isFinishing());
        assertEquals(0, server.table("vipOrder").get(0).get("state").getAsInt());

        IWXAPI.setPaid(true);
        diamond.findViewById(R.id.tv_pay).performClick();
        until(() -> server.table("vipOrder").size() == 2);
        JsonObject order = server.table("vipOrder").get(1);
        assertEquals(365.0, order.get("price").getAsDouble(), 0);
        until(() -> org.robolectric.Shadows.shadowOf(upgrade).peekNextStartedActivity() != null);
        // The order is marked paid on the server, by its number, before the pay-result screen is
        // opened; the upgrade screen then closes and the centre shows the diamond grade.
        VipRoutes.paid(server, order.get("orderNo").getAsString());
        next(upgrade, WXPayEntryActivity.class);
        until(upgrade::isFinishing);
        until(() -> text(centre, R.id.tv_vip_grade).equals("钻石会员"));
        // The end time now begins with a date instead of the none text.
        assertTrue(text(centre, R.id.tv_expire_time).startsWith("到期时间：2"));
    }

    @Test
    public void upgradeDeductsTheDaysLeftOfTheCurrentLevel() {
        // A level 1 (diamond) holder with 100 days left.
        VipCenterAct centre = vipCentre(1);
        until(() -> text(centre, R.id.tv_vip_grade).equals("钻石会员"));
        click(centre, R.id.tv_upgrade_vip);
        UpgradeVipAct upgrade = next(centre, UpgradeVipAct.class);
        View diamond = page(upgrade, UpgradeZuanShiVipFgm.class);
        View platinum = page(upgrade, UpgradeBoJinVipFgm.class);
        until(() -> shown(diamond, R.id.tv_total_money).equals("￥365.0"));
        // 900.0 is the type 2 yearly price of 1000 less the 100.0 deduction for the days left, and
        // the stored order carries that reduced price.
        until(() -> shown(platinum, R.id.tv_total_money).equals("￥900.0"));
        assertEquals("原公寓剩余天数抵扣金额：-100.0元", shown(platinum, R.id.tv_original_money));
        platinum.findViewById(R.id.tv_pay).performClick();
        until(() -> server.table("vipOrder").size() == 1);
        assertEquals(900.0, server.table("vipOrder").get(0).get("price").getAsDouble(), 0);
    }

    @Test
    public void platinumCannotBuyDiamond() {
        VipCenterAct centre = vipCentre(2);
        until(() -> text(centre, R.id.tv_vip_grade).equals("铂金会员"));
        click(centre, R.id.tv_upgrade_vip);
        UpgradeVipAct upgrade = next(centre, UpgradeVipAct.class);
        View diamond = page(upgrade, UpgradeZuanShiVipFgm.class);
        until(() -> shown(diamond, R.id.tv_total_money).equals("￥365.0"));
        diamond.findViewById(R.id.tv_pay).performClick();
        // A platinum holder is refused the lower level with a toast, and no order is written.
        untilToast("您现在是铂金公寓无法续费低级公寓");
        assertEquals(0, server.table("vipOrder").size());
    }
}
