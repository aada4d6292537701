/*
 * Exercises the landlord's wallet: the balance and transaction records by tab and by month,
 * adding, setting as default and deleting bank cards, and cashing out with an SMS code. Each test
 * seeds a landlord with an amount and rows in the server's tables, then opens the wallet through
 * the mine tab. The account field holds the seeded row, so later helpers can take its id and
 * amount. The static helpers for laying out lists, reading row text, clicking by text and getting
 * the latest dialog are also used by other test classes, such as the avatar test.
 */
package com.jm.dyc.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jm.dyc.AppTest;
import com.jm.dyc.R;
import com.jm.dyc.server.UserRoutes;
import com.jm.dyc.ui.main.act.Main2Act;
import com.jm.dyc.ui.mine.act.AccountCashOutAct;
import com.jm.dyc.ui.mine.act.AddBankCardAct;
import com.jm.dyc.ui.mine.act.MyBankCardAct;
import com.jm.dyc.ui.mine.act.MyWalletAct;

import org.junit.Test;

import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WalletTest extends AppTest {

    /**
     * Set by landlord(double); card, record and wallet read its id or amount, so that method must
     * run first.
     */
    private JsonObject account;

    /** The landlord with money in the account. */
    private void landlord(double amount) {
        // Overloads the two-argument landlord helper: it keeps the seeded account and then gives
        // it the balance as a number property.
        account = landlord("13800000000", "123456");
        account.addProperty("amount", amount);
    }

    /** Logged in, from the mine tab to the wallet screen. */
    private MyWalletAct wallet() {
        Main2Act main = login("13800000000", "123456");
        click(main, R.id.ll_four);
        click(main, R.id.tvMyWallet);
        MyWalletAct wallet = next(main, MyWalletAct.class);
        // 88.5 becomes "¥ 88.5" and 50 becomes "¥ 50.0", because a Java double prints with a
        // decimal part.
        String amount = "¥ " + account.get("amount").getAsDouble();
        // Waiting for this text means the balance has been fetched before the caller goes on.
        until(() -> text(wallet, R.id.tv_current_money).equals(amount));
        return wallet;
    }

    private JsonObject card(String bank, int state) {
        // The tests treat state 1 as the default card and state 0 as an ordinary one.
        return server.seed("bankCard", "{\"accountId\":" + account.get("id") + ",\"bankName\":\"" + bank
                + "\",\"bankNick\":\"张三\",\"bankAccount\":\"6222 0202 0000 1234\",\"createTime\":\"2024-01-01 10:00:00\",\"state\":" + state + "}");
    }

    static RecyclerView rows(View root) {
        // The list is laid out before it is returned, because a RecyclerView creates row views
        // only during layout; without this, child counts would stay 0.
        return laidOut(root.findViewById(R.id.recyclerView));
    }

    static RecyclerView laidOut(RecyclerView list) {
        // Zero is an unspecified measure spec; the fixed 1080 by 5000 bounds then leave room to
        // bind all rows of these short lists.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    static String rowText(RecyclerView list, int position, int id) {
        // The position is an index among bound row views, which matches the adapter position only
        // while the list sits at the top and every row fits.
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    /** Clicks the view of a dialog (or screen) showing the given text. */
    static boolean clickText(View view, String text) {
        // Searches depth-first: a matching TextView is clicked and the result of performClick is
        // returned. If that click does nothing, the result is false, so the search carries on in
        // later siblings.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // False when nothing matched, which lets callers poll until a dialog with that text has
        // appeared.
        return false;
    }

    static Dialog dialog() {
        // Static, so other test classes can import it.
        return latestDialog();
    }

    private void record(String name, int genre, int type, double price, String time) {
        // Prices are joined in as doubles, so 100 is stored as 100.0 and the order number becomes
        // N100.0.
        server.seed("transaction", "{\"accountId\":" + account.get("id") + ",\"createTime\":\"" + time + "\",\"genre\":" + genre
                + ",\"name\":\"" + name + "\",\"orderNo\":\"N" + price + "\",\"payType\":1,\"price\":" + price
                + ",\"remark\":\"\",\"type\":" + type + "}");
    }

    @Test
    public void walletShowsBalanceAndRecordsByTabAndMonth() {
        landlord(88.5);
        // The current month in yyyy-MM form, which is the value the time picker's finish button is
        // expected to select.
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        // One record far in the past and one on the first of this month, so the month filter keeps
        // only the second.
        record("房租", 0, 0, 100, "2020-01-05 10:00:00");
        record("提现", 1, 1, 20, month + "-01 10:00:00");
        MyWalletAct wallet = wallet();
        View[] tabs = new View[3];
        for (int i = 0; i < 3; i++) {
            // The three fragments are taken in the manager's order: all records, income, then
            // cash-outs, as the later assertions use them.
            tabs[i] = wallet.getSupportFragmentManager().getFragments().get(i).getView();
        }
        until(() -> rows(tabs[0]).getChildCount() == 2);
        // Newest first: this month's cash-out is row 0 with a minus sign, and the 2020 rent is row
        // 1 with a plus sign.
        assertEquals("提现", rowText(rows(tabs[0]), 0, R.id.tv_title));
        assertEquals("-20.0", rowText(rows(tabs[0]), 0, R.id.tv_price));
        assertEquals("+100.0", rowText(rows(tabs[0]), 1, R.id.tv_price));
        click(wallet, R.id.rlIncome);
        until(() -> rows(tabs[1]).getChildCount() == 1);
        assertEquals("房租", rowText(rows(tabs[1]), 0, R.id.tv_title));
        click(wallet, R.id.rlRecord);
        until(() -> rows(tabs[2]).getChildCount() == 1);
        assertEquals("提现", rowText(rows(tabs[2]), 0, R.id.tv_title));

        click(wallet, R.id.tv_select_time);
        // Finishing the picker without changing it selects the current month; the income tab then
        // empties, because its only record is from 2020.
        dialog().findViewById(R.id.tv_finish).performClick();
        assertEquals(month, text(wallet, R.id.tv_select_time));
        until(() -> rows(tabs[0]).getChildCount() == 1 && rows(tabs[1]).getChildCount() == 0);
        assertEquals("提现", rowText(rows(tabs[0]), 0, R.id.tv_title));
        click(wallet, R.id.tv_select_time);
        // The all-time choice drops the month filter and brings both records back.
        dialog().findViewById(R.id.tv_all_time).performClick();
        until(() -> rows(tabs[0]).getChildCount() == 2);
    }

    @Test
    public void addCardSetDefaultAndDelete() {
        landlord(50);
        MyWalletAct wallet = wallet();
        click(wallet, R.id.tv_add_bank);
        AddBankCardAct add = next(wallet, AddBankCardAct.class);
        type(add, R.id.edt_bank_name, "工商银行");
        type(add, R.id.edt_people_name, "张三");
        type(add, R.id.edt_bank_num, "6222020200001234");
        click(add, R.id.btn_save);
        untilToast("添加成功");
        assertTrue(add.isFinishing());
        until(() -> text(wallet, R.id.tv_bank_name).equals("工商银行"));
        // The wallet's default-card block appears once a card exists.
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.ll_default_bank_info).getVisibility());

        // A second, non-default card is seeded straight into the server, and the list shows it
        // first.
        card("建设银行", 0);
        click(wallet, R.id.tv_manage_bank_card);
        MyBankCardAct cards = next(wallet, MyBankCardAct.class);
        until(() -> rows(cards.getWindow().getDecorView()).getChildCount() == 2);
        RecyclerView list = rows(cards.getWindow().getDecorView());
        assertEquals("建设银行", rowText(list, 0, R.id.tv_bank_name));
        list.getChildAt(0).findViewById(R.id.tv_defalut_bank_card).performClick();
        // Setting it as default moves state 1 to this card, and exactly one card keeps state 1.
        until(() -> server.first("bankCard", c -> c.get("state").getAsInt() == 1).get("bankName").getAsString().equals("建设银行"));
        assertEquals(1, server.find("bankCard", c -> c.get("state").getAsInt() == 1).size());

        // Row 1 is the card added through the form; deleting it and confirming leaves only the
        // seeded card.
        rows(cards.getWindow().getDecorView()).getChildAt(1).findViewById(R.id.tv_delete).performClick();
        clickText(dialog().getWindow().getDecorView(), "确定");
        untilToast("删除成功");
        until(() -> rows(cards.getWindow().getDecorView()).getChildCount() == 1);
        assertEquals(1, server.table("bankCard").size());
        assertEquals("建设银行", server.table("bankCard").get(0).get("bankName").getAsString());
    }

    @Test
    public void cashOutWithTheSmsCode() {
        // Sets a minimum cash-out of 10, which the cash-out screen uses in its checks.
        server.seed("configure", "{\"name\":\"minCashMoney\",\"value\":\"10\"}");
        landlord(88.5);
        // A default card, so the cash screen shows it and goes on to the code dialog.
        card("工商银行", 1);
        MyWalletAct wallet = wallet();
        click(wallet, R.id.tv_immediately_cash_out);
        AccountCashOutAct cash = next(wallet, AccountCashOutAct.class);
        until(() -> text(cash, R.id.tv_bank_name).equals("工商银行"));
        type(cash, R.id.edt_cash_out_money, "30");
        click(cash, R.id.btn_immediately_cash_out);
        // The code exists on the server only after the app has asked for it, which the cash-out
        // click does.
        until(() -> UserRoutes.code(server, "13800000000", "Cash") != null);
        String code = UserRoutes.code(server, "13800000000", "Cash");
        Dialog dialog = dialog();
        int[] boxes = {R.id.edt_1, R.id.edt_2, R.id.edt_3, R.id.edt_4};
        // The dialog has one box per digit, so the code goes in one character per box; this needs
        // a four-character code.
        for (int i = 0; i < 4; i++) {
            ((TextView) dialog.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
        dialog.findViewById(R.id.tv_immediately_cash_out).performClick();
        // Polls until the result dialog is up and its button could be clicked.
        until(() -> clickText(dialog().getWindow().getDecorView(), "我知道了"));
        assertTrue(cash.isFinishing());
        // 88.5 minus the 30 taken out leaves 58.5.
        until(() -> text(wallet, R.id.tv_current_money).equals("¥ 58.5"));
        JsonObject record = server.first("transaction", t -> t.get("type").getAsInt() == 1);
        assertEquals("提现", record.get("name").getAsString());
    }

    @Test
    public void cashOutRefusals() {
        server.seed("configure", "{\"name\":\"minCashMoney\",\"value\":\"10\"}");
        landlord(88.5);
        MyWalletAct wallet = wallet();
        click(wallet, R.id.tv_immediately_cash_out);
        AccountCashOutAct cash = next(wallet, AccountCashOutAct.class);
        until(() -> cash.findViewById(R.id.tv_add_bank).getVisibility() == View.VISIBLE);
        // A lone point gives no amount, 5 is under the minimum of 10 and 100 is over the 88.5
        // balance; each is refused in that order, before any card check.
        type(cash, R.id.edt_cash_out_money, ".");
        click(cash, R.id.btn_immediately_cash_out);
        untilToast("请输入提现金额");
        type(cash, R.id.edt_cash_out_money, "5");
        click(cash, R.id.btn_immediately_cash_out);
        untilToast("提现金额不能低于最低提现金额10.0");
        type(cash, R.id.edt_cash_out_money, "100");
        click(cash, R.id.btn_immediately_cash_out);
        untilToast("提现金额不能大于最大提现余额");
        type(cash, R.id.edt_cash_out_money, "30");
        click(cash, R.id.btn_immediately_cash_out);
        // With no card, the valid amount of 30 opens a dialog offering to add one.
        assertTrue(clickText(dialog().getWindow().getDecorView(), "添加银行卡"));
        AddBankCardAct add = next(cash, AddBankCardAct.class);
        type(add, R.id.edt_bank_name, "工商银行");
        type(add, R.id.edt_people_name, "张三");
        type(add, R.id.edt_bank_num, "6222020200001234");
        click(add, R.id.btn_save);
        // Once the card is saved, the cash screen shows it without being reopened.
        until(() -> text(cash, R.id.tv_bank_name).equals("工商银行"));

        click(cash, R.id.btn_immediately_cash_out);
        Dialog code = dialog();
        // Submitting the dialog with no code is refused, yet a code still gets sent, so the test
        // waits for one to exist.
        code.findViewById(R.id.tv_immediately_cash_out).performClick();
        until(() -> ShadowToast.showedToast("请输入提现验证码"));
        until(() -> UserRoutes.code(server, "13800000000", "Cash") != null);
        // The first digit always differs, so the code is wrong: a code starting with 1 gets 2222,
        // and any other gets 1111.
        String wrong = UserRoutes.code(server, "13800000000", "Cash").startsWith("1") ? "2222" : "1111";
        int[] boxes = {R.id.edt_1, R.id.edt_2, R.id.edt_3, R.id.edt_4};
        for (int i = 0; i < 4; i++) {
            ((TextView) code.findViewById(boxes[i])).setText(wrong.substring(i, i + 1));
        }
        code.findViewById(R.id.tv_immediately_cash_out).performClick();
        untilToast("验证码错误");
        // A wrong code leaves the balance as it was and writes no transaction.
        assertEquals(88.5, account.get("amount").getAsDouble(), 0);
        assertEquals(0, server.table("transaction").size());
    }
}
