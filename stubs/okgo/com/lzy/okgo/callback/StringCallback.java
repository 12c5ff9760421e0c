// Stand-in for OkGo's StringCallback (com.lzy.okgo.callback): the response body as text, or the
// failure (httpCode -1 when no HTTP answer came).
package com.lzy.okgo.callback;

public abstract class StringCallback {

    public abstract void onSuccess(String body);

    public abstract void onError(int httpCode, Exception e);
}
