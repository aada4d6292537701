/*
 * Base for screens that sit under a shared title bar. It builds a vertical root with
 * layout_title_bar above the subclass layout, keeps handles to the title, the right text and both
 * side areas, and registers each screen with ActivitiesManager and the default EventBus for its
 * whole lifetime. Subclasses fill the bar through setTitle and react to posted MessageEvents by
 * overriding onEventCallBack, which onEvent calls on the main thread. The findViewById shortcuts
 * and the keyboard, status bar and toast helpers spare subclasses from repeating the same calls.
 */
package com.jm.dyc.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.core.common.tools.utils.ActivitiesManager;
import com.jm.core.common.widget.toast.MyToast;
import com.jm.dyc.R;
import com.jm.dyc.base.impl.EventBusInterface;
import com.jm.dyc.bean.UserData;
import com.jm.dyc.config.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A screen under a title bar (back, title, right text). onCreate sets the content from layoutResID();
 * initData with the launch extras, initTitle, initViewAndUtil and initNetLink follow once the subclass's
 * onCreate has returned.
 */
public abstract class MyTitleBarActivity extends FragmentActivity implements EventBusInterface {

    /**
     * The inflated title bar row, kept so hideTitleBar and setTitleBarBackgroundColor can change
     * it after onCreate.
     */
    private View titleBar;
    private TextView titleView;
    private TextView rightTextView;
    private View leftLayout;
    private View rightLayout;
    /**
     * Set on the first onPostCreate so the init chain below runs at most once for this instance.
     */
    private boolean initialised;

    /**
     * Layout placed under the title bar in onCreate; it is inflated straight into the root, so it
     * must be a valid layout id.
     */
    protected abstract int layoutResID();

    protected abstract void initTitle();

    public abstract void initViewAndUtil();

    public abstract void initNetLink();

    protected void initData(Bundle bundle) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitiesManager.getInstance().pushActivity(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // The bar is inflated with attachToRoot false and added by hand, then the page layout is
        // attached directly, so the bar is always the first child of the vertical stack.
        titleBar = getLayoutInflater().inflate(R.layout.layout_title_bar, root, false);
        root.addView(titleBar);
        getLayoutInflater().inflate(layoutResID(), root, true);
        setContentView(root);
        // These ids come from layout_title_bar and are looked up only after setContentView,
        // because findViewById searches the window content that setContentView installs.
        titleView = findViewById(R.id.tv_bar_title);
        rightTextView = findViewById(R.id.tv_right);
        leftLayout = findViewById(R.id.ll_left);
        rightLayout = findViewById(R.id.ll_right);
        // By default the back area closes the screen; setLeftLayoutClickListener replaces this
        // listener.
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Pairs with the unregister in onDestroy; EventBus only accepts a subscriber that has a
        // @Subscribe method, which onEvent below supplies.
        registerEventBus();
    }

    /**
     * onPostCreate comes after onStart and onRestoreInstanceState, so restored view state is
     * already in place when initViewAndUtil runs.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!initialised) {
            initialised = true;
            // getExtras returns null when the intent carried no extras, so initData overrides must
            // handle a null bundle.
            initData(getIntent().getExtras());
            initTitle();
            initViewAndUtil();
            initNetLink();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters and drops the screen from ActivitiesManager before super.onDestroy, so no
        // event reaches a screen that is going away.
        unregisterEventBus();
        ActivitiesManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public Activity getActivity() {
        return this;
    }

    /**
     * INVISIBLE rather than GONE, so the back area keeps its space in the bar when hidden.
     */
    public void setTitle(boolean showBack, String title) {
        titleView.setText(title);
        leftLayout.setVisibility(showBack ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Also shows the right area, which the two-argument setTitle leaves as the layout has it.
     */
    public void setTitle(boolean showBack, String title, String rightText) {
        setTitle(showBack, title);
        rightTextView.setText(rightText);
        rightLayout.setVisibility(View.VISIBLE);
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public View getLeftLayout() {
        return leftLayout;
    }

    public void setRightLayoutClickListener(View.OnClickListener listener) {
        rightLayout.setOnClickListener(listener);
    }

    public void setLeftLayoutClickListener(View.OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
    }

    /**
     * GONE removes the bar from the stack, so the page layout takes its height.
     */
    public void hideTitleBar() {
        titleBar.setVisibility(View.GONE);
    }

    /**
     * Takes a color resource id, not a color value; ContextCompat resolves it for the current
     * theme.
     */
    public void setTitleBarBackgroundColor(int colorRes) {
        titleBar.setBackgroundColor(ContextCompat.getColor(this, colorRes));
    }

    /**
     * Window.setStatusBarColor exists only on API 21 and later.
     */
    public void setStatusBarColor(int colorRes) {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
    }

    /**
     * ORs the light status bar flag into the current flags so the others stay set; the flag only
     * takes effect on API 23 and later.
     */
    public void setStatusBarBlackFont() {
        View decor = getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public void hideStatusBar(boolean hide) {
        if (hide) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void showToast(String text) {
        MyToast.showToast(this, text);
    }

    /**
     * Never null: UserData returns an empty string when no session is stored.
     */
    public String getSessionId() {
        return UserData.getInstance().getSessionId();
    }

    /**
     * Maps null to an empty string for setText and string joins; any other value passes through
     * unchanged.
     */
    public String getStr(String text) {
        return text == null ? "" : text;
    }

    /**
     * These shortcuts use the generic findViewById, so the cast happens at the call site: a
     * missing id gives null, and a view of another type throws ClassCastException there.
     */
    public EditText edt(int id) {
        return findViewById(id);
    }

    public TextView tv(int id) {
        return findViewById(id);
    }

    public RelativeLayout rl(int id) {
        return findViewById(id);
    }

    public View v(int id) {
        return findViewById(id);
    }

    public RecyclerView rv(int id) {
        return findViewById(id);
    }

    /**
     * Does nothing when no view has focus, since the window token is taken from the focused view.
     */
    public void hideSoftInput() {
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Same as hideSoftInput under another name.
     */
    public void hideSoftKeyboard() {
        hideSoftInput();
    }

    @Override
    public void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void postEvent(int what, Object... obj) {
        EventBus.getDefault().post(new MessageEvent(what, obj));
    }

    /**
     * MAIN mode delivers every posted MessageEvent on the UI thread, whatever thread posted it;
     * subclasses filter by getId in onEventCallBack.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        onEventCallBack(event);
    }

    /**
     * Empty by default, so screens that ignore events can still register.
     */
    @Override
    public void onEventCallBack(MessageEvent event) {
    }
}
