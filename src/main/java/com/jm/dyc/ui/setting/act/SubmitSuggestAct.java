/*
 * Feedback screen where the user types a message and, optionally, a contact, then submits both
 * with the current session id. A TextWatcher keeps a running character count beside the message
 * field. A successful submission shows the server's desc text and closes the screen.
 */
package com.jm.dyc.ui.setting.act;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.jm.api.util.IntentUtil;
import com.jm.core.common.tools.base.EditUtil;
import com.jm.dyc.R;
import com.jm.dyc.base.MyTitleBarActivity;
import com.jm.dyc.http.HttpCenter;
import com.jm.dyc.listener.LoadingErrorResultListener;

import org.json.JSONObject;

import butterknife.ButterKnife;

/**
 * 意见反馈
 */
public class SubmitSuggestAct extends MyTitleBarActivity {

    EditText editMessage;
    TextView tvSumFont;
    EditText editContact;

    public static void actionStart(Context context) {
        IntentUtil.intentToActivity(context, SubmitSuggestAct.class);
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_submit_suggest;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initTitle() {
        setTitle(true, "意见反馈");
        setStatusBarBlackFont();
    }

    @Override
    public void initViewAndUtil() {
        // The counter is rewritten after every edit, including deletions. For example, 37
        // characters show "37/200". The 200 appears here only as display text.
        editMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvSumFont.setText(s.length() + "/200");
            }
        });
    }

    @Override
    public void initNetLink() {
    }

    /**
     * Only the message goes through EditUtil's check, and a null result stops the submit. The
     * contact is read directly from its field and trimmed, so it may be sent as an empty string.
     */
    public void onViewClicked() {
        String[] strEdit = EditUtil.getEditsStringAutoTip(this, editMessage);
        if (strEdit == null) return;
        HttpCenter.getInstance(this).getUserHttpTool().httpSubmitSuggest(getSessionId(), strEdit[0],
                editContact.getText().toString().trim(), new LoadingErrorResultListener(this) {
                    @Override
                    public void normal(int threadRunId, JSONObject jsonObject, Object[] o) {
                        // desc is taken from the server's reply. optString yields an empty string
                        // when the key is missing, so the toast still shows, but with no text.
                        showToast(jsonObject.optString("desc"));
                        finish();
                    }
                });
    }
}
