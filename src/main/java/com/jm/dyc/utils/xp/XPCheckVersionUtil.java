/*
 * Asks the server about a new version and downloads installer packages. checkVersion opens
 * VersionUpdateCheckAct whenever the reply's data converts to a VersionBean. dycUpdateApk
 * downloads the given url with OkHttp into appName.apk in the app's files directory. It then
 * returns to the main thread through a Handler, either to show a failure toast or to start the
 * package installer on the saved file.
 */
package com.jm.dyc.utils.xp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.jm.core.common.tools.tools.GsonUtil;
import com.jm.dyc.bean.VersionBean;
import com.jm.dyc.http.HttpCenter;
import com.jm.dyc.listener.LoadingErrorResultListener;
import com.jm.dyc.ui.setting.act.VersionUpdateCheckAct;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 版本检查与安装包下载
 */
public class XPCheckVersionUtil extends XPBaseUtil {

    /**
     * Base name of the downloaded package file. For example, "app" gives app.apk in the files
     * directory.
     */
    private final String appName;

    public XPCheckVersionUtil(Activity activity, String appName) {
        super(activity);
        this.appName = appName;
    }

    /**
     * Opens the update screen when the server offers a version.
     */
    public void checkVersion() {
        HttpCenter.getInstance(getContext()).getUserHttpTool().httpCheckVersion(new LoadingErrorResultListener(getContext()) {
            @Override
            public void state(int threadRunId, boolean started, Object... otherArgs) {
            }

            @Override
            public void normal(int threadRunId, JSONObject jsonObject, Object[] o) {
                VersionBean versionBean = GsonUtil.gsonToBean(jsonObject.optJSONObject("data"), VersionBean.class);
                // If no data object is present or it does not convert, the update screen is not
                // opened.
                if (versionBean != null) {
                    VersionUpdateCheckAct.actionStart(getContext(), versionBean);
                }
            }
        });
    }

    /**
     * Downloads the package into the app's files, then hands it to the system installer.
     */
    public void dycUpdateApk(String url) {
        showToast("正在下载");
        final File file = new File(getContext().getFilesDir(), appName + ".apk");
        // OkHttp calls back on a background thread. This Handler on the main looper is how both
        // the toasts and the installer start get back to the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showToast("下载失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A reply outside the success range is closed and passed to onFailure. The user
                // therefore sees the same failure toast as for a network error.
                if (!response.isSuccessful()) {
                    response.close();
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // Copies the body in 8 KB chunks, and each download overwrites the previous file.
                // An IOException here leaves onResponse before the installer step is posted.
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // The installer is launched only after the stream has been fully written
                        // and closed, so it always receives the complete file.
                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);
                    }
                });
            }
        });
    }
}
