// Stand-in for OkGo's request builder base (com.lzy.okgo.request): url, tag and an asynchronous
// execute over OkHttp.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class Request<R extends Request> {

    protected final String url;
    protected Object tag;

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    protected abstract okhttp3.Request build();

    /** Sends the request; the callback runs once on the main thread, unless the tag is cancelled. */
    public void execute(StringCallback callback) {
        // OkGo itself also runs the callback's start and finish hooks around each request; this
        // stub calls only onSuccess or onError.
        OkGo okGo = OkGo.getInstance();
        okhttp3.Request request;
        try {
            request = build();
        } catch (RuntimeException e) { // a malformed url
            okGo.getDelivery().post(() -> callback.onError(-1, e));
            return;
        }
        Call call = okGo.getOkHttpClient().newCall(request);
        okGo.addCall(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                okGo.deliver(c, () -> callback.onError(-1, e));
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    String body = response.body() != null ? response.body().string() : "";
                    if (response.isSuccessful()) {
                        okGo.deliver(c, () -> callback.onSuccess(body));
                    } else {
                        int code = response.code();
                        okGo.deliver(c, () -> callback.onError(code, new IOException("HTTP " + code)));
                    }
                } catch (IOException e) {
                    okGo.deliver(c, () -> callback.onError(-1, e));
                } finally {
                    response.close();
                }
            }
        });
    }
}
