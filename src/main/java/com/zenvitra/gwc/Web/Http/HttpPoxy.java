/*
 * Transport contract that HttpImp delegates to. It covers asynchronous post and get, variants tied
 * to an Activity's lifecycle, cancel-all, blocking string fetches that throw IOException, and raw
 * byte downloads.
 */
package com.zenvitra.gwc.Web.Http;

import android.app.Activity;

import java.io.IOException;

public interface HttpPoxy {

    // 取消所有网络请求
    void enqueueCancelAllNet();

    /***************************** 异步方法 ***************************/
    //POST方式
    void post(String url, String params, IHttpCallback callback);

    //与外部关联生命周期
    void postByTags(String url, Activity tag, String params, IHttpCallback callback);

    //GET方式
    void get(String url, IHttpCallback callback);

    void getByTags(String url, Activity tag, IHttpCallback callback);

    // 同步网络请求
    String getSync(String url) throws IOException;

    String getSyncByTags(String url) throws IOException;

    //获取图片
    void getBytes(String url,IHttpCallback<byte[]> callback);
}
