// Stand-in for the maker's library com.jm.core: what a request reports back (start and end, the parsed answer, a failure).
package com.jm.core.common.http.okhttp;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Response;

public abstract class ResultListener {

    public abstract void success(int threadRunId, Call call, Response response, JSONObject responseJson, Object... otherArgs);

    public void fail(int threadRunId, Call call, Exception e, Object... otherArgs) {
    }

    public void state(int threadRunId, boolean started, Object... otherArgs) {
    }
}
