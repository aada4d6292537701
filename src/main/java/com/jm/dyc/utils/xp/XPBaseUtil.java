/*
 * Shared base for the XP helpers. It keeps the Context it was built with and offers the session id
 * from UserData, toasts, the server's desc message, EventBus posts, and finishing the host screen.
 */
package com.jm.dyc.utils.xp;

import android.app.Activity;
import android.content.Context;

import com.jm.core.common.widget.toast.MyToast;
import com.jm.dyc.bean.UserData;
import com.jm.dyc.config.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Base of the screens' helpers: the host, the session, toasts and events.
 */
public class XPBaseUtil {

    private final Context context;

    public XPBaseUtil(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Casts the stored context, so this method and finish() only work when the helper was built
     * with an Activity.
     */
    public Activity getActivity() {
        return (Activity) context;
    }

    public String getSessionId() {
        return UserData.getInstance().getSessionId();
    }

    public void showToast(String text) {
        MyToast.showToast(context, text);
    }

    public void showDesc(JSONObject json) {
        showToast(json.optString("desc"));
    }

    /**
     * Wraps the code and any extra arguments in one MessageEvent and posts it on the default
     * EventBus.
     */
    public void postEvent(int what, Object... obj) {
        EventBus.getDefault().post(new MessageEvent(what, obj));
    }

    public void finish() {
        getActivity().finish();
    }
}
