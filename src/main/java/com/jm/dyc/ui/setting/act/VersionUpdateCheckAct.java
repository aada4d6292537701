/*
 * Shows an available app version and installs it on request. actionStart puts a VersionBean into
 * the start bundle, and initData reads it back. initViewAndUtil writes the bean's name and
 * description into the labels. A click on tv_install passes the bean's url to
 * XPCheckVersionUtil.dycUpdateApk. Without a bean, the labels keep their layout text and the
 * install click does nothing.
 */
package com.jm.dyc.ui.setting.act;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jm.api.util.IntentUtil;
import com.jm.dyc.R;
import com.jm.dyc.base.MyTitleBarActivity;
import com.jm.dyc.bean.VersionBean;
import com.jm.dyc.utils.xp.XPCheckVersionUtil;

/**
 * 版本检查更新
 */
public class VersionUpdateCheckAct extends MyTitleBarActivity {

    @BindView(R.id.tv_version_num)
    TextView tvVersionNum;
    @BindView(com.jm.api.R.id.webView)
    WebView webView;

    @BindView(R.id.tv_version_content)
    TextView tvVersionContent;

    /**
     * Null when the activity was started without a versionBean extra; each use checks for this.
     */
    private VersionBean versionBean;
    private XPCheckVersionUtil xpCheckVersionUtil = null;

    @Override
    public void initViewAndUtil() {
        // The app name read from resources is passed along with the activity.
        xpCheckVersionUtil = new XPCheckVersionUtil(getActivity(),getActivity().getResources().getString(R.string.app_name));

        if (versionBean != null) {
            tvVersionNum.setText("版本号：" + versionBean.getName());
            tvVersionContent.setText("版本说明：" + versionBean.getDescription());
        }
    }


    @Override
    public void initNetLink() {

    }

    @Override
    protected void initTitle() {
        setTitle(true, "版本更新");
        setStatusBarBlackFont();
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // Reads the parcel under the same key that actionStart writes; if the key is missing, the
        // result is null.
        versionBean = bundle.getParcelable("versionBean");
    }

    public static void actionStart(Context context, VersionBean versionBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("versionBean", versionBean);
        IntentUtil.intentToActivity(context, VersionUpdateCheckAct.class, bundle);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_version_update_check;
    }


    @OnClick({R.id.tv_install})
    public void onViewClicked(View view) {
        // Only tv_install is bound to this handler, but its id is still checked before acting.
        if (view.getId() == R.id.tv_install) {
            if(versionBean != null){
                xpCheckVersionUtil.dycUpdateApk(versionBean.getUrl());
            }
        }

    }
}
