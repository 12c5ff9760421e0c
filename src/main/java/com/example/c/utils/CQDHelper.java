package com.example.c.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.c.CxdValue;
import com.example.c.base.BaseBackBean;
import com.example.c.bean.ErrorBean;
import com.example.c.utils.inface.BaseCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.File;
import java.util.List;

/**
 * The HTTP layer of every screen. Each request ends in exactly one onSuccess or onError, on the
 * main thread, and is tagged with the context given here, so OkGo.getInstance().cancelTag(activity)
 * in the base classes drops its answer. The callers show and hide their progress dialog.
 */
public class CQDHelper<T> {

    private static final String NET_ERROR = "网络连接失败，请检查网络";
    private static final String DATA_ERROR = "数据解析失败";
    private static final String NO_DATA = "未查询到信息";

    private final Context context;
    private final BaseCallback<T> callback;

    public CQDHelper(Context context, BaseCallback<T> callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * The ERP DoService call: posts body ({"Message":{...}}) to LOGIN_SERVICE. An ErrorMessage with
     * text goes to onError, anything else hands the raw answer to onSuccess.
     */
    public void onDoService(int what, String body) {
        OkGo.post(CxdValue.LOGIN_SERVICE).tag(context).upJson(body).execute(new Reply(what) {
            @Override
            public void onSuccess(String text) {
                String errMsg;
                try {
                    ErrorBean error = JSON.parseObject(text, ErrorBean.class);
                    errMsg = error == null || error.getMessage() == null || error.getMessage().getErrorMessage() == null
                            ? null : error.getMessage().getErrorMessage().getErrMsg();
                } catch (RuntimeException e) {
                    callback.onError(what, DATA_ERROR);
                    return;
                }
                if (JsonUtils.isEmpty(errMsg)) {
                    success(what, text);
                } else {
                    callback.onError(what, errMsg);
                }
            }
        });
    }

    /** Posts json to url and hands the parsed envelope (an instance of cls) to onSuccess. */
    public void onDoService(int what, String url, String json, Class<?> cls) {
        OkGo.post(url).tag(context).upJson(json).execute(new Reply(what) {
            @Override
            public void onSuccess(String text) {
                BaseBackBean back = envelope(what, text);
                if (back == null) return;
                Object data;
                try {
                    data = cls.isInstance(back) ? back : JSON.parseObject(text, cls);
                } catch (RuntimeException e) {
                    callback.onError(what, DATA_ERROR);
                    return;
                }
                success(what, data);
            }
        });
    }

    /** GETs url and hands the raw answer text to onSuccess; a failure envelope goes to onError. */
    public void onDoGetService(int what, String url) {
        OkGo.get(url).tag(context).execute(new Reply(what) {
            @Override
            public void onSuccess(String text) {
                if (envelope(what, text) != null) {
                    success(what, text);
                }
            }
        });
    }

    /** GETs url; responseObj is an array of cls. */
    public void doGetListService(int what, String url, Class<?> cls) {
        OkGo.get(url).tag(context).execute(new Reply(what) {
            @Override
            public void onSuccess(String text) {
                list(what, text, cls, null, false);
            }
        });
    }

    /** Posts body; responseObj is an array of cls. */
    public void doListService(int what, String url, JSONObject body, Class<?> cls) {
        doListService(what, url, body, cls, null, false);
    }

    /** Posts body; with inObject the array of cls is responseObj[listKey], otherwise responseObj. */
    public void doListService(int what, String url, JSONObject body, Class<?> cls, String listKey, boolean inObject) {
        OkGo.post(url).tag(context).upJson(body.toJSONString()).execute(new Reply(what) {
            @Override
            public void onSuccess(String text) {
                list(what, text, cls, listKey, inObject);
            }
        });
    }

    /** Uploads the file as multipart part "file" to UP_FILE_SERVICE; onSuccess gets its URL. */
    public void onUpFile(int what, String path) {
        if (JsonUtils.isEmpty(path) || !new File(path).isFile()) {
            OkGo.getInstance().getDelivery().post(() -> callback.onError(what, "文件不存在"));
            return;
        }
        OkGo.post(CxdValue.UP_FILE_SERVICE).tag(context).params("file", new File(path)).execute(new Reply(what) {
            @Override
            public void onSuccess(String text) {
                BaseBackBean back = envelope(what, text);
                if (back != null) {
                    success(what, back.getResponseObj());
                }
            }
        });
    }

    /** The envelope when its code is 2xx; otherwise reports onError and returns null. */
    private BaseBackBean envelope(int what, String text) {
        BaseBackBean back;
        try {
            back = JSON.parseObject(text, BaseBackBean.class);
        } catch (RuntimeException e) {
            back = null;
        }
        if (back == null) {
            callback.onError(what, DATA_ERROR);
            return null;
        }
        if (back.getCode() < 200 || back.getCode() >= 300) {
            callback.onError(what, JsonUtils.isEmpty(back.getMessage()) ? "请求失败(" + back.getCode() + ")" : back.getMessage());
            return null;
        }
        return back;
    }

    @SuppressWarnings("unchecked")
    private void list(int what, String text, Class<?> cls, String listKey, boolean inObject) {
        BaseBackBean back = envelope(what, text);
        if (back == null) return;
        List<?> items;
        try {
            String array = back.getResponseObj();
            if (inObject && array != null) {
                JSONObject object = JSON.parseObject(array);
                array = object == null ? null : object.getString(listKey);
            }
            items = array == null ? null : JSON.parseArray(array, cls);
        } catch (RuntimeException e) {
            callback.onError(what, DATA_ERROR);
            return;
        }
        if (items == null || items.isEmpty()) {
            callback.onError(what, JsonUtils.isEmpty(back.getMessage()) ? NO_DATA : back.getMessage());
            return;
        }
        callback.onSuccess(what, (List<T>) items);
    }

    /** Typed as T (erased to Object) so the List overload of onSuccess is never picked. */
    @SuppressWarnings("unchecked")
    private void success(int what, Object data) {
        T bean = (T) data;
        callback.onSuccess(what, bean);
    }

    private abstract class Reply extends StringCallback {
        final int what;

        Reply(int what) {
            this.what = what;
        }

        @Override
        public void onError(int httpCode, Exception e) {
            callback.onError(what, httpCode < 0 ? NET_ERROR : "服务器异常(" + httpCode + ")");
        }
    }
}
