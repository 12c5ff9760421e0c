/*
 * Callback contract for a data request: failure with a code and message, or success with one bean
 * or a list.
 */
package com.example.c.utils.inface;

import java.util.List;

public interface BaseCallback<T> {

    /**
     * demo:数据请求失败回调
     */
    void onError(int what, String defaultError);

    /**
     * demo:数据请求成功回调
     */
    void onSuccess(int what, T bean);

    /**
     * demo:数据请求成功回调
     */
    void onSuccess(int what, List<T> beans);
}
