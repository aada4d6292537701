/*
 * Drives the landlord's main screen under Robolectric against the fake server from AppTest. Each
 * test seeds rows with server.seed, signs in, then taps tabs, list rows, drop-downs and dialogs.
 * It checks the text shown, the next activity started and the server's tables afterwards. The
 * seeding helpers embed the account id held in me, so each test assigns me from landlord(...)
 * first. Seeding then comes before signIn so the first load of every page already sees the rows.
 * The static helpers find a page's view through nested fragment managers and read RecyclerView
 * rows by their text.
 */
package com.jm.dyc.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jm.dyc.AppTest;
import com.jm.dyc.R;
import com.jm.dyc.ui.frstPage.act.CreateNewHouseAct;
import com.jm.dyc.ui.frstPage.act.HouseDetailAct;
import com.jm.dyc.ui.frstPage.act.SearchAct;
import com.jm.dyc.ui.frstPage.act.WaterAndElectricReadingAct;
import com.jm.dyc.ui.frstPage.fgm.FirstPageFgm;
import com.jm.dyc.ui.main.act.Main2Act;
import com.jm.dyc.ui.mine.act.MyBillAct;
import com.jm.dyc.ui.mine.act.NoticeMessDetailAct;
import com.jm.dyc.ui.mine.act.SmokeMessDetailAct;
import com.jm.dyc.ui.mine.act.UpgradeVipAct;
import com.jm.dyc.ui.mine.fgm.NoticeMessFgm;
import com.jm.dyc.ui.mine.fgm.SmokeMessFgm;
import com.jm.dyc.ui.mine.fgm.SystemMessFgm;
import com.jm.dyc.ui.rentalPage.act.RentalCenterDetailAct;
import com.jm.dyc.ui.rentalPage.fgm.RentalCenterFgm;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class MainTest extends AppTest {

    /**
     * Account id of the landlord created at the start of each test; every seeding helper except
     * article writes it into its row, and it is 0 until a test assigns it.
     */
    private int me;

    private JsonObject apartment(String name) {
        // The returned row is passed to room, which reads its id and apartmentName, so every room
        // of one apartment shares that apartment's name prefix.
        return server.seed("apartment", "{\"accountId\":" + me + ",\"apartmentName\":\"" + name + "\",\"sheng\":\"广东省\",\"shi\":\"深圳市\","
                + "\"qu\":\"南山区\",\"address\":\"科技路1号\",\"shengId\":1,\"shiId\":2,\"quId\":3,\"vipLevel\":0,\"endTime\":\"\","
                + "\"sumHouse\":20,\"createTime\":\"2024-01-01 00:00:00\",\"state\":0,\"isFree\":1,\"isLive\":\"0\"}");
    }

    /** A room as HouseRoutes keeps it, with the given fields replaced. */
    private JsonObject room(JsonObject apartment, String number, String fields) {
        // The name is apartmentName followed by number, e.g. "阳光公寓" + "101" gives "阳光公寓101", the
        // text the tests look for in tv_name. The fields string is spliced in just before the
        // closing brace, so it must be empty or start with a comma, as in ",\"isLive\":2", and it
        // repeats keys already set above.
        return server.seed("house", "{\"accountId\":" + me + ",\"apartmentId\":" + apartment.get("id") + ",\"roomNumber\":\""
                + number + "\",\"name\":\"" + apartment.get("apartmentName").getAsString() + number + "\",\"apartmentName\":\""
                + apartment.get("apartmentName").getAsString() + "\",\"sheng\":\"广东省\",\"shi\":\"深圳市\",\"qu\":\"南山区\","
                + "\"address\":\"科技路1号\",\"shengId\":1,\"shiId\":2,\"quId\":3,\"isLive\":0,\"labelId\":1,\"state\":0,\"fzType\":0,"
                + "\"fzTime\":\"\",\"smokeState\":-1,\"isInstallWaterMeter\":0,\"isInstallElectricityMeter\":0,\"isInstallSmokeDetector\":0,"
                + "\"contractId\":0,\"tenantAccountId\":0,\"requestId\":0,\"renewalId\":0,\"requestName\":\"\",\"requestMobile\":\"\","
                + "\"createTime\":\"2024-01-01 00:00:00\",\"updateTime\":\"2024-01-01 00:00:00\"" + fields + "}");
    }

    /** A room whose tenant 王五 has not yet confirmed the link (label 6). */
    private JsonObject waitingRoom(JsonObject apartment, String number) {
        // The association row is seeded first because its id becomes the room's requestId; the
        // name and mobile are repeated on the room so the list row and the call dialog can show
        // them.
        JsonObject link = server.seed("association", "{\"accountId\":" + me + ",\"resourceId\":0,\"contractId\":0,\"type\":0,\"state\":0,"
                + "\"name\":\"王五\",\"mobile\":\"13700000000\",\"tenantAccountId\":0,\"sendCount\":0,\"createTime\":\"2024-01-01 00:00:00\"}");
        return room(apartment, number, ",\"requestId\":" + link.get("id") + ",\"requestName\":\"王五\",\"requestMobile\":\"13700000000\"");
    }

    /**
     * resourceId 0 gives an alarm tied to no seeded room, which is enough for the badge and list
     * tests; the pop-up test passes a real house id instead.
     */
    private void alarm(int resourceId) {
        server.seed("smokeAlarm", "{\"accountId\":" + me + ",\"resourceId\":" + resourceId + ",\"smokeDetectorId\":1,\"name\":\"烟感1\","
                + "\"room\":\"阳光公寓101\",\"address\":\"科技路1号\",\"tenantName\":\"李四\",\"tenantMobile\":\"13900000000\","
                + "\"latitude\":\"22.5\",\"longitude\":\"113.9\",\"createTime\":\"2024-05-01 10:00:00\",\"isRead\":0,\"pcIsRead\":0}");
    }

    private void article(String table, String title) {
        // The table picks the page that lists the article: "information" rows appear in the rental
        // centre tab and "announcement" rows appear in the notice list of the message tab.
        server.seed(table, "{\"title\":\"" + title + "\",\"desc\":\"摘要\",\"image\":\"\",\"content\":\"<p>正文</p>\",\"type\":\"1\","
                + "\"createTime\":\"2024-05-01 10:00:00\",\"updateTime\":\"\",\"authorId\":1,\"avatar\":\"\",\"categoryId\":1,"
                + "\"name\":\"小编\",\"state\":\"1\"}");
    }

    private void notice(int msgType, int ids, String content) {
        // msgType decides where the notice leads, as the tests expect it: 0 opens MyBillAct, 1
        // opens HouseDetailAct for the house id passed in ids, and 2 offers renewal through
        // UpgradeVipAct or shows no detail link.
        server.seed("notice", "{\"accountId\":" + me + ",\"title\":\"通知\",\"content\":\"" + content + "\",\"msgType\":" + msgType
                + ",\"ids\":" + ids + ",\"remark\":\"\",\"sendState\":1,\"type\":1,\"createTime\":\"2024-05-01 10:00:00\"}");
    }

    private Main2Act signIn() {
        // Uses the same phone and password every test passes to landlord(...), so the session
        // belongs to the account stored in me.
        return login("13800000000", "123456");
    }

    /** The view of the page of this class, wherever it sits among the main screen's fragments. */
    private static View page(Main2Act main, Class<? extends Fragment> cls) {
        View view = page(main.getSupportFragmentManager(), cls);
        // Failing here makes a missing page show up as an assertion on the lookup instead of a
        // NullPointerException in a later findViewById.
        assertNotNull(view);
        return view;
    }

    /**
     * Depth-first search: a fragment of the wanted class gives its own view, and any other
     * fragment has its child fragments searched. The first non-null view wins. A matching fragment
     * with no view yet yields null, so the search goes on to its siblings, and the method returns
     * null when nothing matches.
     */
    private static View page(FragmentManager manager, Class<? extends Fragment> cls) {
        for (Fragment fragment : manager.getFragments()) {
            View view = cls.isInstance(fragment) ? fragment.getView() : page(fragment.getChildFragmentManager(), cls);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private static RecyclerView list(View page) {
        // The house list, each message page, the rental centre and the search screen all keep
        // their list under this same id, so one lookup serves them all.
        return page.findViewById(R.id.recyclerView);
    }

    private static List<String> texts(RecyclerView list, int id) {
        // Only children that are laid out are read, not every adapter item, so rows scrolled off
        // screen are missing. Entry i always matches getChildAt(i), which row relies on.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static View row(RecyclerView list, int id, String text) {
        // Waits until the text is among the laid-out rows, then maps its position in texts back to
        // the same child. With duplicate texts, indexOf picks the first row shown.
        until(() -> texts(list, id).contains(text));
        return list.getChildAt(texts(list, id).indexOf(text));
    }

    private static int count(RecyclerView list) {
        // Counts adapter items, including rows not laid out, unlike texts; the paging test sees 10
        // after the first load and 12 once a scroll pulls the next page.
        return list.getAdapter().getItemCount();
    }

    private static String text(View root, int id) {
        // The id must name a TextView inside root, or the cast fails.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens a drop-down of the house list by its title and returns its content. */
    private static View popup(Main2Act main, int title) {
        // The click is what asks the house list to show its drop-down, so the popup only exists
        // after it.
        click(main, title);
        // Runs the tasks the click posted on the main looper, so the popup window is showing
        // before it is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * find comes from the shared test base; waiting on it first lets the popup's list load its
     * options before anything is clicked.
     */
    private static void choose(View popup, int listId, String text) {
        RecyclerView list = popup.findViewById(listId);
        until(() -> find(list, text) != null);
        View item = find(list, text);
        // Climbs from the matching view to the list's direct child, so performClick reaches the
        // row itself rather than an inner text view.
        while (item.getParent() != list) {
            item = (View) item.getParent();
        }
        item.performClick();
    }

    private static String nextScreen(Activity from) {
        // Robolectric's getNextStartedActivity removes the intent it returns, so each started
        // screen can be checked only once; a second call sees the next launch or null.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void tabsSwitchAndBadgesCountWhatIsUnread() {
        // 100 information articles push the rental badge past 99. Two announcements plus one
        // unread alarm are what the message badge is expected to count as 3.
        me = landlord("13800000000", "123456").get("id").getAsInt();
        for (int i = 1; i <= 100; i++) {
            article("information", "资讯" + i);
        }
        article("announcement", "公告1");
        article("announcement", "公告2");
        alarm(0);
        Main2Act main = signIn();
        TextView rental = main.findViewById(R.id.tv_unread_num_two);
        TextView messages = main.findViewById(R.id.tv_unread_num_three);
        until(() -> "3".equals(messages.getText().toString()));
        assertEquals("99+", rental.getText().toString());
        assertEquals(View.VISIBLE, rental.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_unread_num_one).getVisibility());

        ViewPager pager = main.findViewById(R.id.viewPager);
        int[] tabs = {R.id.ll_one, R.id.ll_two, R.id.ll_three, R.id.ll_four};
        // Tabs are clicked from last to first so every click moves the pager, and the loop ends
        // with tab one selected; the two colour checks below rely on that.
        for (int i = tabs.length - 1; i >= 0; i--) {
            click(main, tabs[i]);
            assertEquals(i, pager.getCurrentItem());
        }
        assertEquals(main.getResources().getColor(R.color.color4185FF), ((TextView) main.findViewById(R.id.tv_one)).getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.color999999), ((TextView) main.findViewById(R.id.tv_two)).getCurrentTextColor());

        // Reselecting the rental tab before the lookup keeps its fragment's view attached for
        // page.
        click(main, R.id.ll_two);
        RecyclerView articles = list(page(main, RentalCenterFgm.class));
        row(articles, R.id.tv_title, "资讯100").performClick();
        RentalCenterDetailAct detail = next(main, RentalCenterDetailAct.class);
        until(() -> "资讯100".equals(text(detail, R.id.tv_title)));
        // A second article is opened from the same list; once articles are read the badge drops
        // below 100, loses its plus sign and reads "99", while the message badge stays at 3.
        row(articles, R.id.tv_title, "资讯99").performClick();
        until(() -> "99".equals(rental.getText().toString()));
        assertEquals("3", messages.getText().toString());
    }

    @Test
    public void houseListShowsTheRowsAndLeadsOn() {
        me = landlord("13800000000", "123456").get("id").getAsInt();
        JsonObject sunny = apartment("阳光公寓");
        JsonObject alarmed = room(sunny, "101", "");
        // Only 101 gets a smoke detector, with state 1, which the row shows as an alarm; 102 has
        // none and shows as not installed.
        server.seed("smokeDetector", "{\"resourceId\":" + alarmed.get("id") + ",\"name\":\"烟感1\",\"state\":1}");
        // The rows cover four cases: 101 normal, 102 with isLive 2 shown as faulty, 103 with state
        // 1 and fzType 1 frozen by the platform, and 104 with state 1 and fzType 0 frozen because
        // membership ran out.
        room(sunny, "102", ",\"isLive\":2");
        room(sunny, "103", ",\"state\":1,\"fzType\":1");
        room(sunny, "104", ",\"state\":1,\"fzType\":0");
        Main2Act main = signIn();
        RecyclerView rows = list(page(main, FirstPageFgm.class));
        View normal = row(rows, R.id.tv_name, "阳光公寓101");
        assertEquals("报警", text(normal, R.id.tv_alarm));
        assertEquals("状态:空白", text(normal, R.id.tv_house_state));
        assertEquals("正常", text(normal, R.id.tv_label));
        assertEquals(View.GONE, normal.findViewById(R.id.view_mask).getVisibility());
        View faulty = row(rows, R.id.tv_name, "阳光公寓102");
        assertEquals("状态:故障", text(faulty, R.id.tv_house_state));
        assertEquals("未安装", text(faulty, R.id.tv_alarm));

        View frozen = row(rows, R.id.tv_name, "阳光公寓103");
        assertEquals(View.VISIBLE, frozen.findViewById(R.id.view_mask).getVisibility());
        // A frozen row is covered by view_mask, and tapping it opens a dialog instead of the
        // detail screen; the fzType 0 dialog leads on to UpgradeVipAct.
        frozen.performClick();
        press("该房源已被平台冻结，请联系平台管理员解冻", "知道了");
        row(rows, R.id.tv_name, "阳光公寓104").performClick();
        press("您的房源因会员到期而冻结，续费后自动解锁", "前往续费");
        assertEquals(UpgradeVipAct.class.getName(), nextScreen(main));

        click(main, R.id.tv_search);
        assertEquals(SearchAct.class.getName(), nextScreen(main));
        click(main, R.id.iv_add);
        assertEquals(CreateNewHouseAct.class.getName(), nextScreen(main));
        click(main, R.id.tv_reading);
        assertEquals(WaterAndElectricReadingAct.class.getName(), nextScreen(main));

        normal.performClick();
        HouseDetailAct detail = next(main, HouseDetailAct.class);
        until(() -> "阳光公寓101".equals(text(detail, R.id.tv_house_name)));
    }

    @Test
    public void houseListFiltersSortsAndPagesOn() {
        me = landlord("13800000000", "123456").get("id").getAsInt();
        JsonObject sunny = apartment("阳光公寓");
        // Eleven rooms in one apartment plus one waiting room in another give 12 in total: the
        // first page holds 10, and scrolling to position 9 loads the remaining 2.
        for (int i = 101; i <= 110; i++) {
            room(sunny, String.valueOf(i), "");
        }
        room(sunny, "111", ",\"isLive\":2");
        JsonObject happy = apartment("幸福公寓");
        waitingRoom(happy, "201");
        Main2Act main = signIn();
        RecyclerView rows = list(page(main, FirstPageFgm.class));
        until(() -> count(rows) == 10);
        rows.scrollToPosition(9);
        until(() -> count(rows) == 12);

        View sort = popup(main, R.id.ll_order_title);
        // Changing the order reloads from the first page, so the count falls back to 10. The room
        // seeded last, in the second apartment, is expected at the top.
        sort.findViewById(R.id.tv_show_newest).performClick();
        until(() -> count(rows) == 10);
        rows.scrollToPosition(0);
        until(() -> texts(rows, R.id.tv_name).get(0).equals("幸福公寓201"));

        View screen = popup(main, R.id.ll_screen_title);
        // Filtering by the faulty state leaves just room 111, the only one seeded with isLive 2.
        choose(screen, R.id.recyclerView_room_state, "故障");
        screen.findViewById(R.id.tv_confirm).performClick();
        until(() -> count(rows) == 1 && texts(rows, R.id.tv_name).contains("阳光公寓111"));

        screen = popup(main, R.id.ll_screen_title);
        choose(screen, R.id.recyclerView_room_state, "故障");
        // With this second selection only the waiting room is expected, and its row shows the
        // pending-link label and the tenant name taken from the association.
        choose(screen, R.id.recyclerView_room_label, "待租客确认关联");
        screen.findViewById(R.id.tv_confirm).performClick();
        View waiting = row(rows, R.id.tv_name, "幸福公寓201");
        assertEquals(1, count(rows));
        assertEquals("待确认关联", text(waiting, R.id.tv_label));
        assertEquals("王五", text(waiting, R.id.tv_people_name));

        screen = popup(main, R.id.ll_screen_title);
        // Clearing and confirming drops every filter, so the list goes back to a first page of 10.
        screen.findViewById(R.id.tv_clear_select).performClick();
        screen.findViewById(R.id.tv_confirm).performClick();
        until(() -> count(rows) == 10);

        // Picking an apartment from the floor drop-down narrows the list to its single room and
        // shows the apartment name in tv_floor.
        choose(popup(main, R.id.ll_floor_title), R.id.recyclerView_room, "幸福公寓");
        until(() -> count(rows) == 1);
        assertEquals("幸福公寓", text(main, R.id.tv_floor));
    }

    @Test
    public void searchFindsByKeywordAndKeepsTheLastTenKeywords() {
        me = landlord("13800000000", "123456").get("id").getAsInt();
        JsonObject sunny = apartment("阳光公寓");
        room(sunny, "101", "");
        waitingRoom(sunny, "102");
        Main2Act main = signIn();
        click(main, R.id.tv_search);
        SearchAct search = next(main, SearchAct.class);
        // Searching with an empty keyword only raises a toast.
        click(search, R.id.tv_search);
        untilToast("请输入需要搜索的关键字");

        // The tenant name matches only room 102, whose requestName came from waitingRoom; while
        // results are shown the history block is hidden.
        type(search, R.id.edt_pop_search, "王五");
        click(search, R.id.tv_search);
        RecyclerView rows = list(search.getWindow().getDecorView());
        View found = row(rows, R.id.tv_name, "阳光公寓102");
        assertEquals(1, count(rows));
        assertEquals(View.GONE, search.findViewById(R.id.ll_history_record).getVisibility());
        found.findViewById(R.id.tv_call_phone).performClick();
        assertEquals("13700000000", text(latestDialog().getWindow().getDecorView(), R.id.tv_phone));
        found.performClick();
        assertEquals(HouseDetailAct.class.getName(), nextScreen(search));

        for (int i = 1; i <= 10; i++) {
            // i % 10 gives the keywords "101" to "109" and then "100" for i = 10. With the earlier
            // tenant name that makes 11 searches, and the history is expected to keep only 10.
            type(search, R.id.edt_pop_search, "10" + (i % 10));
            click(search, R.id.tv_search);
        }
        // A fresh SearchAct built from the same intent has to read its history back from storage,
        // which checks that the keywords were saved, not just held in memory.
        SearchAct again = start(search.getIntent());
        RecyclerView history = again.findViewById(R.id.recordRecyclerView);
        assertEquals(10, count(history));
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_history_record).getVisibility());
        // Tapping a stored keyword runs the search again; "101" matches only room 101, because
        // 102's name does not contain it.
        row(history, R.id.tv_name, "101").findViewById(R.id.tv_name).performClick();
        RecyclerView result = list(again.getWindow().getDecorView());
        until(() -> count(result) == 1 && texts(result, R.id.tv_name).contains("阳光公寓101"));

        click(again, R.id.iv_clear_record);
        // Confirming the clear must empty both the on-screen history and the LitePal table behind
        // it.
        press("确认清空搜索历史？", "确认");
        assertEquals(0, count(history));
        assertEquals(0, org.litepal.LitePal.findAll(com.jm.dyc.database.HistoryRecordBean.class).size());
    }

    @Test
    public void popUpNoticesAndTheSmokeAlarmLeadToTheirScreens() {
        me = landlord("13800000000", "123456").get("id").getAsInt();
        JsonObject house = room(apartment("阳光公寓"), "101", "");
        // Two notices and one alarm exist at sign-in, so three prompts appear. They are answered
        // in the order the screen is expected to show them: renewal first, then the house notice,
        // then the alarm.
        notice(1, house.get("id").getAsInt(), "阳光公寓101有新消息");
        notice(2, 0, "您的会员即将到期，请及时续费");
        alarm(house.get("id").getAsInt());
        Main2Act main = signIn();

        press("您的会员即将到期，请及时续费", "前往续费");
        assertEquals(UpgradeVipAct.class.getName(), nextScreen(main));
        press("阳光公寓101有新消息", "查看详情");
        HouseDetailAct detail = next(main, HouseDetailAct.class);
        until(() -> "阳光公寓101".equals(text(detail, R.id.tv_house_name)));

        Dialog alarm = dialogWith("烟感1报警");
        assertNotNull(alarm);
        assertEquals("房源名称：阳光公寓101", text(alarm.getWindow().getDecorView(), R.id.tv_room_name));
        alarm.findViewById(R.id.tv_look_detail).performClick();
        SmokeMessDetailAct smoke = next(main, SmokeMessDetailAct.class);
        until(() -> "报警时间：2024-05-01 10:00:00".equals(text(smoke, R.id.tvTime)));
        // After the prompts every seeded notice is expected to be marked popped on the server, so
        // none would pop up again.
        assertEquals(0, server.table("notice").stream().filter(n -> n.get("popped").getAsInt() == 0).count());
    }

    @Test
    public void announcementOpensItsContent() {
        me = landlord("13800000000", "123456").get("id").getAsInt();
        article("announcement", "停水公告");
        Main2Act main = signIn();
        click(main, R.id.ll_three);
        row(list(page(main, NoticeMessFgm.class)), R.id.tv_title, "停水公告").performClick();
        NoticeMessDetailAct detail = next(main, NoticeMessDetailAct.class);
        until(() -> "停水公告".equals(text(detail, R.id.tv_title)));
        assertEquals("发布于2024-05-01 10:00:00", text(detail, R.id.tv_time));
        // Opening the announcement records exactly one row in the server's read table.
        assertEquals(1, server.table("read").size());
    }

    @Test
    public void systemNoticesLinkByTheirType() {
        me = landlord("13800000000", "123456").get("id").getAsInt();
        JsonObject house = room(apartment("阳光公寓"), "101", "");
        notice(0, 0, "账单通知");
        notice(2, 0, "续费通知");
        notice(1, house.get("id").getAsInt(), "房源通知");
        Main2Act main = signIn();
        click(main, R.id.ll_three);
        main.findViewById(R.id.tvSystem).performClick();
        RecyclerView rows = list(page(main, SystemMessFgm.class));
        until(() -> texts(rows, R.id.tvConten).size() == 3);
        // A renewal notice has no detail link, while bill and house notices do and lead to their
        // screens.
        assertEquals(View.GONE, row(rows, R.id.tvConten, "续费通知").findViewById(R.id.tv_detail).getVisibility());
        row(rows, R.id.tvConten, "账单通知").findViewById(R.id.tv_detail).performClick();
        assertEquals(MyBillAct.class.getName(), nextScreen(main));
        row(rows, R.id.tvConten, "房源通知").findViewById(R.id.tv_detail).performClick();
        HouseDetailAct detail = next(main, HouseDetailAct.class);
        until(() -> "阳光公寓101".equals(text(detail, R.id.tv_house_name)));
    }

    @Test
    public void smokeAlarmListOpensTheAlarm() {
        me = landlord("13800000000", "123456").get("id").getAsInt();
        alarm(0);
        Main2Act main = signIn();
        click(main, R.id.ll_three);
        main.findViewById(R.id.tvSmoke).performClick();
        // The list row joins the tenant's name and phone with one space; the detail title puts
        // several spaces between the detector name and the room.
        View alarm = row(list(page(main, SmokeMessFgm.class)), R.id.tvTitle, "烟感1");
        assertEquals("李四 13900000000", text(alarm, R.id.tvNameAndPhone));
        assertEquals("科技路1号", text(alarm, R.id.tvAddress));
        alarm.performClick();
        SmokeMessDetailAct detail = next(main, SmokeMessDetailAct.class);
        until(() -> "科技路1号".equals(text(detail, R.id.tvAddress)));
        assertEquals("烟感1       阳光公寓101", text(detail, R.id.tvTitle));
        // Opening the alarm marks it read on the server.
        assertEquals(1, server.table("smokeAlarm").get(0).get("isRead").getAsInt());
    }

    @Test
    public void rentalCentreOpensTheArticle() {
        me = landlord("13800000000", "123456").get("id").getAsInt();
        article("information", "租房指南");
        Main2Act main = signIn();
        click(main, R.id.ll_two);
        row(list(page(main, RentalCenterFgm.class)), R.id.tv_title, "租房指南").performClick();
        RentalCenterDetailAct detail = next(main, RentalCenterDetailAct.class);
        until(() -> "租房指南".equals(text(detail, R.id.tv_title)));
        assertEquals("小编", text(detail, R.id.tv_nick));
        assertEquals("发布于2024-05-01 10:00:00", text(detail, R.id.tv_time));
        // Reading an article leaves a read row of kind "information"; other read rows may exist,
        // hence anyMatch.
        assertTrue(server.table("read").stream().anyMatch(r -> r.get("kind").getAsString().equals("information")));
    }
}
