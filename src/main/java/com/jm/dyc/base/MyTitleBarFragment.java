/*
 * Fragment counterpart of the title bar screen: it stacks layout_title_bar above the page layout
 * in a vertical root and stays registered with the default EventBus from onCreate to onDestroy.
 * Posted MessageEvents reach onEventCallBack on the main thread through onEvent.
 */
package com.jm.dyc.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jm.core.common.widget.toast.MyToast;
import com.jm.dyc.R;
import com.jm.dyc.base.impl.EventBusInterface;
import com.jm.dyc.config.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A page under a title bar. onCreateView inflates layoutResID(), then runs initData with the
 * arguments, initTitle, initViewAndUtil and initNetLink, all before onViewCreated.
 */
public abstract class MyTitleBarFragment extends Fragment implements EventBusInterface {

    /**
     * Reassigned on every onCreateView, so hideTitleBar acts on the current view only.
     */
    private View titleBar;

    protected abstract int layoutResID();

    protected abstract void initTitle();

    public abstract void initViewAndUtil(View view);

    public abstract void initNetLink();

    protected void initData(Bundle bundle) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with the fragment rather than the view, so events still arrive while the view
        // is destroyed on the back stack; onEventCallBack must not assume views exist.
        registerEventBus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = inflater.inflate(R.layout.layout_title_bar, root, false);
        root.addView(titleBar);
        inflater.inflate(layoutResID(), root, true);
        // The init chain runs inside onCreateView, so getView is still null here and subclasses
        // must find their views through the root passed to initViewAndUtil.
        initData(getArguments());
        initTitle();
        initViewAndUtil(root);
        initNetLink();
        return root;
    }

    @Override
    public void onDestroy() {
        unregisterEventBus();
        super.onDestroy();
    }

    /**
     * Throws instead of returning null when no view exists yet, or no longer exists.
     */
    public final View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return view;
    }

    /**
     * Must be called after onCreateView, which sets titleBar.
     */
    public void hideTitleBar() {
        titleBar.setVisibility(View.GONE);
    }

    /**
     * getActivity is null once the fragment is detached, and it is passed to MyToast as it is.
     */
    public void showToast(String text) {
        MyToast.showToast(getActivity(), text);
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        onEventCallBack(event);
    }

    @Override
    public void onEventCallBack(MessageEvent event) {
    }
}
