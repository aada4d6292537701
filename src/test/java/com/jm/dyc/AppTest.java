package com.jm.dyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.google.gson.JsonObject;
import com.jm.dyc.http.HttpCenter;
import com.jm.dyc.http.HttpTool;
import com.jm.dyc.http.api.BaseCloudApi;
import com.jm.dyc.ui.frstPage.act.HouseDetailAct;
import com.jm.dyc.ui.frstPage.act.UploadAgreementAct;
import com.jm.dyc.ui.login.act.LoginAct;
import com.jm.dyc.ui.main.act.Main2Act;
import com.jm.dyc.server.StubServer;
import com.sina.weibo.sdk.utils.MD5;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * Jobs run as a person runs them: from the launcher, against the server replacement, whose
 * address is stored where BaseCloudApi.refreshIP reads it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StubServer server;

    @Before
    public void startServer() {
        server = StubServer.get();
        // The server is shared through get(), so it is reset so that nothing seeded by an earlier
        // test is left.
        server.reset();
        Context app = RuntimeEnvironment.getApplication();
        // Written synchronously before refreshIP, which reads this key.
        app.getSharedPreferences("serverIP", Context.MODE_PRIVATE).edit()
                .putString("serverIP", server.address()).commit();
        BaseCloudApi.refreshIP(app);
    }

    /**
     * Lets the requests still under way answer and the clicks' debounce reopen, then forgets the
     * screens subscribed to the event bus, so that nothing of this test reaches the next one.
     */
    @After
    public void settle() throws Exception {
        untilAnswered();
        // Clearing the static default instance drops every subscribed screen, and the next
        // getDefault() builds a fresh bus.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Lets every request under way answer, and the screens take the answers. */
    protected static void untilAnswered() {
        Dispatcher dispatcher = dispatcher();
        // Fails through until after ten seconds if a request never ends.
        until(() -> dispatcher.runningCallsCount() == 0);
        // The callbacks of finished calls are posted to the main thread and run only when it
        // idles.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's HTTP client's dispatcher, which counts the requests under way. */
    protected static Dispatcher dispatcher() {
        try {
            // Reaches the client through the fields HttpCenter.httpTool and HttpTool.client.
            // Renaming either makes every test fail here with an AssertionError.
            Field tool = HttpCenter.class.getDeclaredField("httpTool");
            tool.setAccessible(true);
            Field client = HttpTool.class.getDeclaredField("client");
            client.setAccessible(true);
            return ((OkHttpClient) client.get(tool.get(HttpCenter.getInstance(RuntimeEnvironment.getApplication())))).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The shown dialog holding this text, or null. */
    protected static Dialog dialogWith(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // getShownDialogs also returns dialogs already dismissed, so only those still showing
            // count.
            if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** The showing dialog with this text, once it shows. */
    protected static Dialog untilDialog(String text) {
        until(() -> dialogWith(text) != null);
        // Looked up again because the condition can only answer true or false.
        return dialogWith(text);
    }

    /** Taps this button in the dialog that shows this message, once it shows. */
    protected static void press(String message, String button) {
        // If the dialog has no view with the button's text, find returns null and this throws.
        find(untilDialog(message).getWindow().getDecorView(), button).performClick();
    }

    /** The dialog shown last that is still showing, once the requests under way have answered. */
    protected static Dialog latestDialog() {
        untilAnswered();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searched from the end, so the newest dialog still showing wins.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** A landlord registered before, as the server keeps them. */
    protected JsonObject landlord(String mobile, String password) {
        // The password is stored as its MD5 hex, the form RegisterTest finds the server keeping
        // for a registered account.
        return server.seed("account", "{\"mobile\":\"" + mobile + "\",\"password\":\"" + MD5.hexdigest(password)
                + "\",\"realName\":\"张三\",\"idCard\":\"110101199003071234\",\"avatar\":\"\",\"vipLevel\":0,\"amount\":0}");
    }

    /** From the launcher through the guide to the login screen, as on a first start. */
    protected static LoginAct openLogin() {
        Activity main = launch();
        // Three taps pass the guide on a first start, as StartTest also checks.
        for (int i = 0; i < 3; i++) {
            click(main, R.id.btn_enter);
        }
        return next(main, LoginAct.class);
    }

    /** Logs in on the login screen and returns the main screen it opens. */
    protected static Main2Act login(String mobile, String password) {
        LoginAct login = openLogin();
        type(login, R.id.edit_mobile, mobile);
        type(login, R.id.edit_psw, password);
        click(login, R.id.btn_login);
        // The login answer arrives asynchronously. peek leaves the intent in place for next() to
        // take.
        until(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login, Main2Act.class);
    }

    /** A registered landlord, logged in from the app's start. */
    protected Main2Act signedIn() {
        landlord("13800000000", "123456");
        return login("13800000000", "123456");
    }

    protected static Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.jm.dyc");
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Intent intent) {
        try {
            // The cast is unchecked. A wrong type only fails where the caller assigns the result.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen the given one opened, started as the system would start it. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened from " + from.getClass().getSimpleName(), intent);
        // Comparing the class name makes a wrong screen fail here, with both names shown.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(intent);
    }

    /** Runs the main thread until the condition holds, letting answers from the server arrive. */
    protected static void until(BooleanSupplier condition) {
        // A ten-second wall-clock deadline. The 20 ms sleep lets the HTTP threads progress between
        // idles.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void untilToast(String text) {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The house list's room at this position opened from the main screen, its detail loaded. */
    protected static HouseDetailAct openHouse(Main2Act main, int position) {
        row(main.findViewById(R.id.recyclerView), position).performClick();
        HouseDetailAct house = next(main, HouseDetailAct.class);
        // The detail is loaded from the server after the screen opens.
        until(() -> house.getHouseDetailBean() != null);
        return house;
    }

    /** The tenant contract form opened from a room's detail and filled for the tenant 李四; dates and payment day are the caller's. */
    protected static UploadAgreementAct contractForm(HouseDetailAct detail, String phone, String rent, String deposit, String waterRate) {
        click(detail, R.id.tv_relative_renter);
        UploadAgreementAct form = next(detail, UploadAgreementAct.class);
        type(form, R.id.edt_renter_name, "李四");
        type(form, R.id.edt_renter_phone, phone);
        type(form, R.id.edt_rent, rent);
        type(form, R.id.edt_deposit, deposit);
        type(form, R.id.edt_water_money, waterRate);
        type(form, R.id.edt_electric_money, "1");
        return form;
    }

    /** The list's row at this position, once the list holds it, laid out as on screen. */
    protected static View row(View list, int position) {
        RecyclerView recycler = (RecyclerView) list;
        // getItemCount() > position, e.g. position 0 needs at least one item.
        until(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() > position);
        // The list is measured and laid out by hand at 1080 wide and up to 5000 tall, so that rows
        // get views. A row lying beyond that height gets none and fails the assertion below.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        recycler.layout(0, 0, 1080, recycler.getMeasuredHeight());
        View row = recycler.getLayoutManager().findViewByPosition(position);
        assertNotNull("no row " + position, row);
        return row;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The view under this one that shows the given text (spaces around it aside), or null. */
    protected static View find(View view, String text) {
        // Surrounding spaces are trimmed before comparing, and the first match in depth-first
        // order is returned.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Picks a date on the date field's picker (its years start at 2014). */
    protected static void pick(Activity activity, int field, int year, int month, int day) {
        click(activity, field);
        Dialog dialog = latestDialog();
        ((WheelView) dialog.findViewById(R.id.year)).setCurrentItem(year - 2014);
        ((WheelView) dialog.findViewById(R.id.month)).setCurrentItem(month - 1);
        ((WheelView) dialog.findViewById(R.id.day)).setCurrentItem(day - 1);
        dialog.findViewById(R.id.tv_finish).performClick();
    }

    /** Adds a fee on the screen's add-fee dialog. */
    protected static void addFee(Activity activity, int add, String name, String price) {
        click(activity, add);
        Dialog dialog = latestDialog();
        ((TextView) dialog.findViewById(R.id.edt_free_name)).setText(name);
        ((TextView) dialog.findViewById(R.id.edt_money_value)).setText(price);
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    /** Clicks as a person does: once the screen has taken the answers it was waiting for. */
    protected static void click(Activity activity, int id) {
        // Waiting first keeps a click from landing on a screen that has not yet shown its last
        // answer.
        untilAnswered();
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
    }
}
