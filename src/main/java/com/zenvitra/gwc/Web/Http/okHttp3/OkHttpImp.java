/*
 * Builds OkHttp requests and issues them through one OkHttpClient with 45-second connect, read and
 * write timeouts. POST bodies are sent as UTF-8 JSON, and GETs carry no body. The asynchronous
 * methods enqueue the request and return at once, handing the result to the given Callback. The
 * sync methods execute on the calling thread and return the raw Response, which the caller must
 * consume or close. The tagged variants attach the Activity as the request tag.
 */
package com.zenvitra.gwc.Web.Http.okHttp3;

import android.app.Activity;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * <p>description：okHttp</p>
 */
public class OkHttpImp {
    /**
     * Shared by both POST builders so that every body is labelled application/json with a UTF-8
     * charset.
     */
    private MediaType mediaType;
    private OkHttpClient okHttpClient;

    /**
     * Package-private, so instances can only be created within this package, for example by
     * OkHttp.
     */
    OkHttpImp() {
        mediaType = MediaType.parse("application/json; charset=utf-8");
        okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(45000, TimeUnit.MILLISECONDS)
                .readTimeout(45000, TimeUnit.MILLISECONDS)
                .writeTimeout(45000, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * Post请求
     *
     * @param url
     * @param Json
     * @param okCallback
     */
    public void post(String url, String Json, Callback okCallback) {
        // RequestBody.create with a MediaType encodes the string in that type's charset, which is
        // UTF-8 here.
        RequestBody requestBody = RequestBody.create(mediaType, Json);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        okHttpClient.newCall(request).enqueue(okCallback);
    }

    /**
     * Post请求
     *
     * @param url
     * @param Json
     * @param okCallback
     */
    public void postByTags(String url, String Json, Activity activity, Callback okCallback) {
        // The Activity becomes the request tag, which lets this request be picked out by tag among
        // the client dispatcher's calls.
        RequestBody requestBody = RequestBody.create(mediaType, Json);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .tag(activity)
                .build();
        okHttpClient.newCall(request).enqueue(okCallback);
    }

    /**
     * Get请求
     * @param url
     * @param okCallback
     */
    public void get(String url, Callback okCallback) {
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        okHttpClient.newCall(request).enqueue(okCallback);
    }

    /**
     * Get请求
     * @param url
     * @param okCallback
     */
    public void getByTags(String url, Activity activity, Callback okCallback) {
        Request request = new Request.Builder()
                .url(url)
                .get()
                .tag(activity)
                .build();
        okHttpClient.newCall(request).enqueue(okCallback);
    }

    /**
     * 同步的get请求
     *
     * @param url
     * @return
     * @throws IOException
     */
    public Response getSync(String url) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        // execute() blocks until the response headers arrive or a timeout fires; any failure is
        // thrown as an IOException instead of reaching a callback.
        return okHttpClient.newCall(request).execute();
    }

    /**
     * 同步的get请求
     *
     * @param url
     * @return
     * @throws IOException
     */
    public Response getSyncBuTags(Activity activity,String url) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .get()
                .tag(activity)
                .build();
        return okHttpClient.newCall(request).execute();
    }

    public void enqueueCancelAllNet() {
        // Cancels every call on this client, whether queued or running and whatever its tag.
        okHttpClient.dispatcher().cancelAll();
    }
}
