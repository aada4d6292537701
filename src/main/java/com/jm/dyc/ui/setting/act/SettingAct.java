/*
 * Settings screen offering password change, cache clearing with the current size shown on its
 * label, account deletion behind a confirmation dialog, logout and server selection. onCreate
 * binds the views with ButterKnife after the base onCreate has run. initViewAndUtil creates the
 * XPSettingUtil used for logout and writes the cache size into the label. onViewClicked dispatches
 * clicks from the five bound views by their id.
 */
package com.jm.dyc.ui.setting.act;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jm.api.util.IntentUtil;
import com.jm.core.common.tools.utils.DataCleanManager;
import com.jm.dyc.R;
import com.jm.dyc.base.MyTitleBarActivity;
import com.jm.dyc.bean.UserData;
import com.jm.dyc.ui.common.act.SelectServiceAct;
import com.jm.dyc.ui.setting.util.XPSettingUtil;
import com.jm.dyc.widget.dialog.DestoryAccoutDialog;

/**
 * 功能设置相关
 */
public class SettingAct extends MyTitleBarActivity {

    @BindView(R.id.tv_alter_psw)
    TextView tvAlterPsw;
    @BindView(R.id.tv_clear_cache)
    TextView tvClearCache;
    @BindView(R.id.tv_destory_account)
    TextView tvDestoryAccount;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    @BindView(R.id.btn_select_ip)
    Button btnSelectIp;

    /**
     * Created in initViewAndUtil and used by the logout click, so it must exist before tv_logout
     * can be tapped.
     */
    private XPSettingUtil xpSettingUtil;
    /**
     * Created on first use and then reused, so repeated taps show the same dialog instance.
     */
    private DestoryAccoutDialog destoryAccoutDialog;


    @Override
    protected void initTitle() {
        setTitle(true, "设置");
        setStatusBarBlackFont();
    }

    @Override
    public void initViewAndUtil() {
        xpSettingUtil = new XPSettingUtil(this);
        getCacheSizeAndShow();
    }


    @Override
    public void initNetLink() {

    }

    /**
     * If reading the cache size throws, the exception is printed and the label keeps its previous
     * text, for example the size shown before a clear.
     */
    private void getCacheSizeAndShow() {
        //获取缓存大小
        try {
            String totalCacheSize = DataCleanManager.getTotalCacheSize(getActivity());
            tvClearCache.setText("清除缓存(" + totalCacheSize + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts this screen with no extras.
     */
    public static void actionStart(Context context) {
        IntentUtil.intentToActivity(context, SettingAct.class);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Fills the @BindView fields, which stay null until this call returns.
        ButterKnife.bind(this);
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_setting;
    }

    @OnClick({R.id.tv_alter_psw, R.id.tv_clear_cache, R.id.tv_destory_account,R.id.tv_logout,R.id.btn_select_ip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_alter_psw:

                AlterPswAct.actionStart(this, UserData.getInstance().getMobile());
                break;
            case R.id.tv_clear_cache:
                // Clears first, then re-reads the size so the label shows what remains after
                // clearing.
                DataCleanManager.clearAllCache(getActivity());
                getCacheSizeAndShow();
                break;
            case R.id.tv_destory_account: //注销的时候要进行二次确认
                showDestoryAccountDialog();
                break;
            case R.id.tv_logout:
                // Passes the current session id to XPSettingUtil, which carries out the logout.
                xpSettingUtil.logout(getSessionId());
                break;
            case R.id.btn_select_ip: //服务器地址
                SelectServiceAct.actionStart(getActivity());
                break;
            default:
        }
    }

    private void showDestoryAccountDialog() {
        if(destoryAccoutDialog == null){
            destoryAccoutDialog = new DestoryAccoutDialog(this);
        }
        destoryAccoutDialog.show();
    }
}
