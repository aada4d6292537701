// Stand-in for the maker's library com.jm.api: a message dialog with an optional title and one or two buttons.
package com.jm.api.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MySpecificDialog extends Dialog {

    public interface MyDialogCallBack {
        void onLeftBtnFun(Dialog dialog);

        void onRightBtnFun(Dialog dialog);
    }

    public interface MyDialogCenterCallBack {
        void onCenterBtnFun(Dialog dialog);
    }

    private MySpecificDialog(final Builder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = builder.context;
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        root.setBackground(background);

        if (!TextUtils.isEmpty(builder.title)) {
            TextView title = text(context, builder.title, 17, "#333333");
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setPadding(padding, padding, padding, 0);
            root.addView(title);
        }
        TextView message = text(context, builder.message, 15, "#333333");
        message.setPadding(padding, padding, padding, padding);
        root.addView(message);

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#DDDDDD"));
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        int buttonHeight = (int) (48 * density);
        if (builder.center != null) {
            TextView center = text(context, builder.center, 16, "#4185FF");
            center.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (builder.centerCallBack != null) {
                        builder.centerCallBack.onCenterBtnFun(MySpecificDialog.this);
                    } else {
                        dismiss();
                    }
                }
            });
            buttons.addView(center, new LinearLayout.LayoutParams(0, buttonHeight, 1));
        } else {
            TextView left = text(context, builder.left, 16, "#999999");
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (builder.callBack != null) {
                        builder.callBack.onLeftBtnFun(MySpecificDialog.this);
                    } else {
                        dismiss();
                    }
                }
            });
            buttons.addView(left, new LinearLayout.LayoutParams(0, buttonHeight, 1));
            View divider = new View(context);
            divider.setBackgroundColor(Color.parseColor("#DDDDDD"));
            buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView right = text(context, builder.right, 16, "#4185FF");
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (builder.callBack != null) {
                        builder.callBack.onRightBtnFun(MySpecificDialog.this);
                    } else {
                        dismiss();
                    }
                }
            });
            buttons.addView(right, new LinearLayout.LayoutParams(0, buttonHeight, 1));
        }
        root.addView(buttons);
        setContentView(root);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private static TextView text(Context context, String text, int sp, String color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(Color.parseColor(color));
        view.setGravity(Gravity.CENTER);
        return view;
    }

    public void showDialog() {
        show();
        getWindow().setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String left = "取消";
        private String right = "确定";
        private String center;
        private MyDialogCallBack callBack;
        private MyDialogCenterCallBack centerCallBack;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder strTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder strMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder strLeft(String left) {
            this.left = left;
            return this;
        }

        public Builder strRight(String right) {
            this.right = right;
            return this;
        }

        public Builder strCenter(String center) {
            this.center = center;
            return this;
        }

        public Builder myDialogCallBack(MyDialogCallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        public Builder myDialogCenterCallBack(MyDialogCenterCallBack centerCallBack) {
            this.centerCallBack = centerCallBack;
            return this;
        }

        public MySpecificDialog buildDialog() {
            return new MySpecificDialog(this);
        }
    }
}
