package com.jm.dyc.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.jm.core.common.widget.dialog.MyCustomDialog;
import com.jm.core.common.widget.toast.MyToast;

/**
 * The app's dialogs: the content is requestLayoutId(), bound in initDialogView() when the dialog is created.
 */
public abstract class BaseCustomDialog extends MyCustomDialog implements View.OnClickListener {

    public BaseCustomDialog(Context context) {
        super(context);
    }

    /**
     * Throws ClassCastException unless the dialog was created with an Activity.
     */
    public Activity getActivity() {
        return (Activity) getContext();
    }

    /**
     * Toasts use the dialog's context.
     */
    public void showToast(String text) {
        MyToast.showToast(getContext(), text);
    }
}
