// Stand-in for the maker's library com.jm.api: the app's result callback.
package com.jm.api.util;

public abstract class RequestCallBack {

    public abstract void success(Object result);

    public void error(Object result) {
    }
}
