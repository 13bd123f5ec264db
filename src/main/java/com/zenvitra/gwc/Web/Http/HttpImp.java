/*
 * Base HTTP layer that resolves the server address and protocol once, from ApplicationConfig or a
 * gwc.server system property, into UnionURL. It forwards post, get, tagged get, cancel-all and
 * byte downloads to an OkHttp-backed HttpPoxy. Subclasses send their commands to UnionURL.
 */
package com.zenvitra.gwc.Web.Http;

import android.app.Activity;

import com.zenvitra.gwc.ApplicationConfig;
import com.zenvitra.gwc.Util.StringUtil;
import com.zenvitra.gwc.Web.Http.okHttp3.OkHttp;

public class HttpImp {

    public static final boolean CertificationCheck = true;
    static final boolean BoolTestHttp = false;

    

    //流媒体环境配置
    public static final boolean StreamTest=false;
    //http环境配置
    private static final ApplicationConfig.Environment environment = ApplicationConfig.environment;

    //设置 gwc.server（host:port/path）时连它，否则用下面各环境的地址
    public static final String IP_PORT = System.getProperty("gwc.server", getIP());
    /**
     * HTTPS depends on the environment alone, so a gwc.server override changes the host but not
     * the protocol.
     */
    private static final boolean BooleanHTTPS = environment == ApplicationConfig.Environment.Real
            || environment == ApplicationConfig.Environment.Reproduce||
            environment == ApplicationConfig.Environment.PrePost;

    private static final String Protocol = BooleanHTTPS ? "https" : "http";

    static final String UnionURL = StringUtil.format("%s://%s/service/api.do", Protocol, IP_PORT);

    private static String getIP() {
        String ip = "";
        switch (environment) {
            case InnerTest:
                ip = "203.0.113.10:18081/test_ypt_gwc";
                break;
            case Reproduce:
                ip = "demo.example/gwc";
                break;
            case Real:
                ip = "service.example/gwc";
                break;
            case Lan:
                ip = "tunnel.example/gwc";
                break;
            case PrePost:
                ip = "203.0.113.20:8080/gwc/";
                break;
        }
        return ip;
    }

    //OkHttp
    private HttpPoxy httpPoxy = new OkHttp();

    //POST
    @SuppressWarnings("unchecked")
    public void post(String url, String data, IHttpCallback callback) {
        // The callback is a raw IHttpCallback, so the unchecked warning is suppressed; the
        // subclass's callback decides how to parse the String result.
        httpPoxy.post(url, data, callback);
    }

    //GET
    @SuppressWarnings("unchecked")
    public void get(String url, IHttpCallback callback) {
        httpPoxy.get(url, callback);
    }

    @SuppressWarnings("unchecked")
    public void getByTags(String url, Activity tag, IHttpCallback callback) {
        httpPoxy.getByTags(url, tag, callback);
    }

    /**
     * Each HttpImp builds its own OkHttp, so this cancels only through this instance's transport.
     */
    public void enqueueCancelAllNet() {
        httpPoxy.enqueueCancelAllNet();
    }

    //获取图片
    void getBytes(String url, IHttpCallback<byte[]> callback) {
        httpPoxy.getBytes(url, callback);
    }

}
