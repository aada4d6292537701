/*
 * Screen that lists server addresses. The header shows the address BaseCloudApi currently reports,
 * and a vertical list shows each name from its name array. It only displays data: rows get no
 * click handling here and no request is made.
 */
package com.jm.dyc.ui.common.act;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jm.api.util.IntentUtil;
import com.jm.core.common.tools.utils.LayoutManagerTool;
import com.jm.core.common.widget.adapter.listadapter.BaseRecyclerAdapter;
import com.jm.core.common.widget.adapter.viewholder.ViewHolder;
import com.jm.dyc.R;
import com.jm.dyc.base.MyTitleBarActivity;
import com.jm.dyc.http.api.BaseCloudApi;

import java.util.Arrays;

import butterknife.ButterKnife;

/**
 * 服务器地址：当前地址与可选服务器的名称
 */
public class SelectServiceAct extends MyTitleBarActivity {

    TextView tvService;
    RecyclerView recyclerView;

    public static void actionStart(Context context) {
        IntentUtil.intentToActivity(context, SelectServiceAct.class);
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_select_service;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initTitle() {
        setTitle(true, "服务器地址");
        setStatusBarBlackFont();
    }

    @Override
    public void initViewAndUtil() {
        // The current address is read from BaseCloudApi.getIP() each time the view is built.
        tvService.setText(BaseCloudApi.getIP());
        new LayoutManagerTool.Builder(this, recyclerView).build().linearLayoutMgr();
        // The name array is wrapped by Arrays.asList, a fixed-size list backed by the array, and
        // each row puts one name into tv_name.
        recyclerView.setAdapter(new BaseRecyclerAdapter<String>(this, R.layout.item_select_service, Arrays.asList(BaseCloudApi.getIpNameArray())) {
            @Override
            public void convert(ViewHolder holder, String item, int position) {
                holder.setText(R.id.tv_name, item);
            }
        });
    }

    @Override
    public void initNetLink() {
    }
}
