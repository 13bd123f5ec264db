/*
 * Adapts the callback-based OkHttp calls in OkHttpImp to the app's HttpPoxy interface. Each
 * asynchronous method hands OkHttpImp a Callback that logs the outcome, reads the whole body and
 * reports to the caller's IHttpCallback. On a 2xx status the caller gets the body text or bytes,
 * on any other status an Exception carrying the status code, and the IOException itself when the
 * call fails. One OkHttpImp, and so one client, is created per instance and shared by all methods.
 * Callbacks run on OkHttp's worker threads, not on the Android main thread.
 */
package com.zenvitra.gwc.Web.Http.okHttp3;

import android.app.Activity;

import com.zenvitra.gwc.Util.LoggerUtil;
import com.zenvitra.gwc.Util.StringUtil;
import com.zenvitra.gwc.Web.Http.HttpPoxy;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class OkHttp implements HttpPoxy{
    private OkHttpImp okHttpImp;
    public OkHttp() {
        okHttpImp = new OkHttpImp();
    }

    @Override
    public void post(String url, String Json, IHttpCallback callback) {
        LoggerUtil.Debug(LoggerUtil.WebQuest, StringUtil.format("Post[url=%s,Json=%s]", url, Json));
        okHttpImp.post(url, Json, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoggerUtil.Exception(e);
                if (callback != null)
                    callback.OnFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check so that error replies are logged too;
                // string() consumes the body, so it can be read only once per response.
                String string =response.body().string();
                LoggerUtil.Info(LoggerUtil.WebResponse, string);
                if (response.isSuccessful()) {
                    if(callback!=null)
                        callback.OnSuccess(string);
                }else {
                    // A non-2xx status becomes a failure whose message holds the HTTP code; for
                    // example, a 404 reply gives "服务器错误码：404". The body text is logged but not
                    // passed to the caller.
                    if (callback != null)
                        callback.OnFailure(new Exception("服务器错误码：" + response.code()));
                }
            }
        });
    }

    @Override
    public void postByTags(String url, Activity activity, String Json, IHttpCallback callback) {
        // Follows the same flow as post, except that the request is tagged with the Activity and
        // is not logged before sending.
        okHttpImp.postByTags(url, Json, activity, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                LoggerUtil.Exception(e);
                if (callback != null)
                    callback.OnFailure(e);
                // The call is cancelled only after the caller has been told of the failure; this
                // is the only failure handler here that does so.
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string =response.body().string();
                LoggerUtil.Info(LoggerUtil.WebResponse, string);
                if (response.isSuccessful()) {
                    if(callback!=null)
                        callback.OnSuccess(string);
                }else {
                    if (callback != null)
                        callback.OnFailure(new Exception("服务器错误码：" + response.code()));
                }
            }
        });
    }

    @Override
    public void get(String url, IHttpCallback callback) {
        LoggerUtil.Debug(LoggerUtil.WebQuest, StringUtil.format("Get[url=%s]", url));
        okHttpImp.get(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoggerUtil.Exception(e);
                if(callback!=null)
                    callback.OnFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string =response.body().string();
                LoggerUtil.Info(LoggerUtil.WebResponse, string);
                if (response.isSuccessful()) {
                    if(callback!=null)
                        callback.OnSuccess(string);
                }else {
                    if (callback != null)
                        callback.OnFailure(new Exception("服务器错误码：" + response.code()));
                }
            }
        });
    }

    @Override
    public void getByTags(String url, Activity activity, IHttpCallback callback) {
        okHttpImp.getByTags(url, activity, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoggerUtil.Exception(e);
                if(callback!=null)
                    callback.OnFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string =response.body().string();
                LoggerUtil.Info(LoggerUtil.WebResponse, string);
                if (response.isSuccessful()) {
                    if(callback!=null)
                        callback.OnSuccess(string);
                }else {
                    if (callback != null)
                        callback.OnFailure(new Exception("服务器错误码：" + response.code()));
                }
            }
        });
    }

    @Override
    public void getBytes(String url, IHttpCallback<byte[]> callback) {
        LoggerUtil.Debug(LoggerUtil.WebQuest, StringUtil.format("GetByte[url=%s]", url));
        // Reuses the plain GET from OkHttpImp; only the response handling differs, because the raw
        // bytes are delivered instead of text.
        okHttpImp.get(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoggerUtil.Exception(e);
                if(callback!=null)
                    callback.OnFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The bytes are read in full, and not logged, before the status check;
                // requireNonNull throws if the response carries no body.
                byte[] bytes = Objects.requireNonNull(response.body()).bytes();
                if (response.isSuccessful()) {
                    if(callback!=null)
                        callback.OnSuccess(bytes);
                }else {
                    if (callback != null)
                        callback.OnFailure(new Exception("服务器错误码：" + response.code()));
                }
            }
        });
    }

    @Override
    public String getSync(String url) throws IOException {
        // Blocks the calling thread until the reply arrives, so it must not run on the Android
        // main thread. The body is returned whatever the status code, and network IOExceptions
        // propagate to the caller.
        String string= Objects.requireNonNull(okHttpImp.getSync(url).body()).string();
        LoggerUtil.Info(LoggerUtil.WebResponse, StringUtil.format("[%s]", string));
        return string;
    }

    @Override
    public String getSyncByTags(String url) throws IOException {
        return null;
    }

    @Override
    public void enqueueCancelAllNet(){
        // Cancels every queued and running call on the shared client, tagged or not; each
        // cancelled asynchronous call then reports through its onFailure.
        okHttpImp.enqueueCancelAllNet();
    }
}
