// Stand-in for the maker's library com.jm.core: base of dialogs whose content is a layout of the app.
package com.jm.core.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public abstract class MyCustomDialog {

    public enum DialogGravity {
        CENTER, CENTER_BOTTOM
    }

    private final Context context;
    private final Dialog dialog;

    /** Inflates requestLayoutId() and hands it to initDialogView() right away, before show(). */
    public MyCustomDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(requestLayoutId(), null);
        dialog.setContentView(view);
        initDialogView(view);
    }

    public abstract int requestLayoutId();

    public abstract void initDialogView(View view);

    public DialogGravity requestDialogGravity() {
        return DialogGravity.CENTER;
    }

    public int requestDialogWidth() {
        return (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
    }

    public void show() {
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(requestDialogGravity() == DialogGravity.CENTER_BOTTOM ? Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM : Gravity.CENTER);
        dialog.show();
        window.setLayout(requestDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public Context getContext() {
        return context;
    }
}
