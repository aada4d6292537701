/*
 * Drives a SmartRefreshLayout for a paged list. startRefresh stores the shared list, the adapter
 * and the callback, wires pull-to-refresh and load-more to them, and makes the first request. The
 * callback performs each request. refreshListData takes the reply's data object and either clears
 * the list or appends to it. It turns load-more on only after a full page and then notifies the
 * adapter. stopRefreshLoad ends both spinners.
 */
package com.jm.dyc.utils.xp;

import android.content.Context;

import com.jm.core.common.tools.tools.GsonUtil;
import com.jm.core.common.widget.adapter.listadapter.BaseRecyclerAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Pull to refresh and load more: asks for pages of PAGE_SIZE rows, from page 1, and puts the
 * rows of the answer's data.list into the shared list.
 */
public class XPRefreshLoadUtil<T> {

    private static final int PAGE_SIZE = 10;

    private final SmartRefreshLayout refreshLayout;
    private List<T> list;
    private BaseRecyclerAdapter<T> adapter;
    private RefreshLoadCallBack callBack;
    /**
     * Holds the last requested page. The single-argument refreshListData treats page 1 as a
     * reload.
     */
    private int page = 1;

    public XPRefreshLoadUtil(Context context, SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    public void startRefresh(List<T> list, BaseRecyclerAdapter<T> adapter, RefreshLoadCallBack callBack) {
        this.list = list;
        this.adapter = adapter;
        this.callBack = callBack;
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                reloadListData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout layout) {
                // The next page is derived from the number of rows held. For example, 20 rows give
                // 20/10+1 = 3.
                page = XPRefreshLoadUtil.this.list.size() / PAGE_SIZE + 1;
                XPRefreshLoadUtil.this.callBack.httpListRecord(page, PAGE_SIZE);
            }
        });
        reloadListData();
    }

    public void reloadListData() {
        page = 1;
        callBack.httpListRecord(page, PAGE_SIZE);
    }

    public void refreshListData(JSONObject data, Class<T> cls) {
        // Whether to reload is decided from the page of the latest request, so the reply belongs
        // to that request.
        refreshListData(data, cls, page == 1);
    }

    public void refreshListData(JSONObject data, Class<T> cls, boolean reload) {
        if (reload) {
            page = 1;
            list.clear();
        }
        // A missing data object or a missing list counts as zero rows. After a reload, that leaves
        // the list empty.
        JSONArray rows = data == null ? null : data.optJSONArray("list");
        int count = rows == null ? 0 : rows.length();
        if (count > 0) {
            list.addAll(GsonUtil.gsonToList(rows, cls));
        }
        // Load-more stays enabled only after a full page. For example, 10 rows enable it, while 9
        // or 0 rows disable it.
        refreshLayout.setEnableLoadmore(count >= PAGE_SIZE);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void stopRefreshLoad() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
    }

    public interface RefreshLoadCallBack {
        void httpListRecord(int page, int pageSize);
    }
}
