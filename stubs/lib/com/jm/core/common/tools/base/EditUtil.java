// Stand-in for the maker's library com.jm.core: reading, checking and watching input fields.
package com.jm.core.common.tools.base;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

public class EditUtil {

    public interface EditStatusCallBack {
        void haveNull(EditText editText);

        void allFill();
    }

    /** The trimmed texts in argument order, or null after a tip when a field is empty. */
    public static String[] getEditsStringAutoTip(Context context, EditText... edits) {
        String[] result = new String[edits.length];
        for (int i = 0; i < edits.length; i++) {
            EditText edit = edits[i];
            String text = edit == null ? "" : edit.getText().toString().trim();
            if (text.length() == 0) {
                CharSequence hint = edit == null ? null : edit.getHint();
                Toast.makeText(context, TextUtils.isEmpty(hint) ? "请完善信息" : hint, Toast.LENGTH_SHORT).show();
                return null;
            }
            result[i] = text;
        }
        return result;
    }

    public static boolean checkSamePsw(Context context, EditText pwd, EditText confirm, int minLength) {
        String first = pwd.getText().toString();
        if (first.length() < minLength) {
            Toast.makeText(context, "密码长度不能少于" + minLength + "位", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!first.equals(confirm.getText().toString())) {
            Toast.makeText(context, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public static void setMoneyEditType(EditText edit, int decimals) {
        edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        final String pattern = "\\d*(\\.\\d{0," + decimals + "})?";
        edit.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String head = dest.subSequence(0, dstart).toString();
                String tail = dest.subSequence(dend, dest.length()).toString();
                for (int i = end; i > start; i--) {
                    if ((head + source.subSequence(start, i) + tail).matches(pattern)) {
                        return i == end ? null : source.subSequence(start, i);
                    }
                }
                return "";
            }
        }});
    }

    public static void setEditStatusListener(final EditStatusCallBack callBack, final EditText... edits) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                notifyStatus(callBack, edits);
            }
        };
        for (EditText edit : edits) {
            edit.addTextChangedListener(watcher);
        }
        notifyStatus(callBack, edits);
    }

    private static void notifyStatus(EditStatusCallBack callBack, EditText[] edits) {
        for (EditText edit : edits) {
            if (edit.getText().toString().trim().length() == 0) {
                callBack.haveNull(edit);
                return;
            }
        }
        callBack.allFill();
    }
}
