/*
 * Every request is an OkHttp POST queued on OkHttp's own threads. load gives it a number and
 * reports state true at once on the caller's thread. On the main thread it then reports success
 * with the parsed JSON object, or failure, and after either one, state false. The form, JSON and
 * image methods differ only in the body they build.
 */
package com.jm.dyc.http;

import android.os.Handler;
import android.os.Looper;

import com.jm.core.common.http.okhttp.ResultListener;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts to the server and hands the JSON answer to the listener on the main thread.
 */
public class HttpTool {

    /**
     * The charset is named so the JSON body is sent as UTF-8.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Request counter; each load takes the next number and passes it to every listener callback
     * for that request.
     */
    private int threadRunId;

    /**
     * 表单提交
     */
    public void httpLoadPost(String url, Map<String, String> params, ResultListener listener) {
        FormBody.Builder builder = new FormBody.Builder();
        // Entries with null values are left out of the form, so no key is sent for them.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        load(url, builder.build(), listener);
    }

    /**
     * JSON 提交：每个值都是字符串（数组也以字符串提交），null 为 JSON null
     */
    public void httpLoadPostJson(String url, Map<String, String> params, ResultListener listener) {
        // JSONObject(Map) writes each value as a JSON string, so a count of 3 goes out as "3", not
        // 3.
        load(url, RequestBody.create(JSON, new JSONObject(params).toString()), listener);
    }

    /**
     * 上传图片，表单字段 file
     */
    public void httpUploadImage(String url, File file, ResultListener listener) {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        load(url, body, listener);
    }

    private void load(String url, RequestBody body, final ResultListener listener) {
        // Taken before the call starts, so state(id, true) and the later callbacks all share one
        // id.
        final int id = ++threadRunId;
        // Reported synchronously on the calling thread, before the request is queued.
        listener.state(id, true);
        client.newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(id, call, e, listener);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                try {
                    // The body is read before the status check so it is always consumed; a non-2xx
                    // answer is then handed to fail as an IOException.
                    String text = response.body().string();
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // Parsed off the main thread; a body that is not a JSON object throws
                    // JSONException and goes to fail.
                    final JSONObject json = new JSONObject(text);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // success runs before state false, so listeners get the result while
                            // the request still counts as running.
                            listener.success(id, call, response, json);
                            listener.state(id, false);
                        }
                    });
                } catch (Exception e) {
                    // Status and parse errors take the same route as network failures, so each
                    // request ends in either success or fail.
                    fail(id, call, e, listener);
                }
            }
        });
    }

    /**
     * Moves the failure to the main thread and ends with state false, the same as the success
     * path.
     */
    private void fail(final int id, final Call call, final Exception e, final ResultListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.fail(id, call, e);
                listener.state(id, false);
            }
        });
    }
}
