/*
 * Wraps the app's server calls. Each request goes to the single UnionURL endpoint, naming the
 * server command in a cmd field and, for most calls, the session token. The logged-in session
 * lives in one static cache: getLoginInfo fills it lazily from default SharedPreferences and Login
 * replaces it, so token-bearing requests need a stored login first. GET helpers put cmd and token
 * in the query string, while POST helpers send a JSON envelope of cmd, token and params. Both
 * parse the reply into the caller's Response subclass: retCode 1 goes to OnSuccess, any other
 * parsed reply to OnError, and an unparsable body or transport failure to OnFailure. The public
 * methods only choose a command, a reply type and paging values.
 */
package com.zenvitra.gwc.Web.Http;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.util.Log;

import com.zenvitra.gwc.GWCApplication;
import com.zenvitra.gwc.JPush.example.JPushHelperUtil;
import com.zenvitra.gwc.LocationChoose.Reponse_LocationChooseBean;
import com.zenvitra.gwc.Util.InstanceUtil;
import com.zenvitra.gwc.Util.JsonUtil;
import com.zenvitra.gwc.Util.LoggerUtil;
import com.zenvitra.gwc.Util.MD5Util;
import com.zenvitra.gwc.Web.Bean.Alarm.Response_alarm;
import com.zenvitra.gwc.Web.Bean.Alarm.Response_alarm_detail;
import com.zenvitra.gwc.Web.Bean.Car.Response_car;
import com.zenvitra.gwc.Web.Bean.CarUser.Response_carUser;
import com.zenvitra.gwc.Web.Bean.Dirc.Response_dirc;
import com.zenvitra.gwc.Web.Bean.Driver.Response_driver;
import com.zenvitra.gwc.Web.Bean.Fee.Response_FeeDetail;
import com.zenvitra.gwc.Web.Bean.HttpPost;
import com.zenvitra.gwc.Web.Bean.Login.Request_params_login;
import com.zenvitra.gwc.Web.Bean.Login.Response_appLogin;
import com.zenvitra.gwc.Web.Bean.RealTimeQuery.Response_realtimeCarQuery;
import com.zenvitra.gwc.Web.Bean.Response;
import com.zenvitra.gwc.Web.Bean.SysDeptCarTree.Node;
import com.zenvitra.gwc.Web.Bean.SysDeptCarTree.Request_params_SysDeptCarTree;
import com.zenvitra.gwc.Web.Bean.SysDeptCarTree.Response_sysDeptCarTree;
import com.zenvitra.gwc.Web.Bean.TTS.Response_tts_common;
import com.zenvitra.gwc.Web.Bean.TraceDetail.Response_trackDetail;
import com.zenvitra.gwc.Web.Bean.TraceSegment.Response_traceSegment;
import com.zenvitra.gwc.Web.Bean.VideoMonitor.Response_VideoResource;
import com.zenvitra.gwc.Web.Bean.VideoMonitor.Response_playbackChannel;
import com.zenvitra.gwc.Web.Bean.WorkFlow.Response_flow;
import com.zenvitra.gwc.Web.Bean.WorkFlow.Response_procdeuser;
import com.zenvitra.gwc.Web.Bean.WorkFlow.TaskDetails;
import com.zenvitra.gwc.Web.Version.Response_version;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Uses get, getByTags, getBytes and post from HttpImp and reports results through IHttpCallback,
 * mapping server retCode values onto its OnSuccess, OnError and OnFailure methods.
 */
public class GwcBasicHttpImp extends HttpImp {
    private static final String TAG = GwcBasicHttpImp.class.getCanonicalName();

    /**
     * Session cache shared by all instances and threads. Null means nothing is loaded yet, so the
     * next getLoginInfo call reads SharedPreferences again. Login clears it and sets it to the
     * server reply on success.
     */
    private static transient Response_appLogin loginInfo;

    /**
     * Returns the cached session if present. Otherwise it parses the JSON stored under
     * appLoginInfo and caches it. It returns null when nothing is stored or the stored text does
     * not parse, and then retries on the next call.
     */
    public static Response_appLogin getLoginInfo() {
        if (loginInfo != null) {
            return loginInfo;
        }

        Context ctx = GWCApplication.getContext();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        String loginInfo = sharedPreferences.getString("appLoginInfo", "");
        LoggerUtil.Debug("appLoginInfo--->"+loginInfo);

        // getString returns the "" default when the key is absent, so an empty string means no
        // stored session and the cache stays null.
        if (!Objects.requireNonNull(loginInfo).isEmpty()) {
            GwcBasicHttpImp.loginInfo = JsonUtil.StringToObject(loginInfo, Response_appLogin.class);
        }

        // The push alias is set only on the path that just loaded the session from preferences,
        // since a cached session returns earlier. It uses the app user id inside the stored reply.
        if (GwcBasicHttpImp.loginInfo != null) {
            JPushHelperUtil.setAlias(GWCApplication.getContext(),GwcBasicHttpImp.loginInfo.getLoginInfo().getAppUserInfo().getAppUserId());
        }

        return GwcBasicHttpImp.loginInfo;
    }

    /**
     * Joins system id and department id with an underscore, e.g. sysId 3 and deptId 12 give
     * "3_12". A session must be available, because a null getLoginInfo result makes the first
     * getter chain throw.
     */
    public static String getLoginSysDeptId(){
        String r = "";
        r+=  getLoginInfo().getLoginInfo().getUserSysDept().getAppSysId();
        r+= "_";
        r+= getLoginInfo().getLoginInfo().getUserSysDept().getAppDeptId();

        return r;
    }


    <T extends Response> void basicGetQuest(String method, IHttpCallback<? super T> callback, Class<T> t){
        // Needs a session: with none cached or stored, getToken is called on null and throws
        // before any request is sent.
        String token = getLoginInfo().getToken();

        // The command and token are concatenated into the query string as they are, e.g. method
        // workflow/query gives UnionURL?cmd=workflow/query&token=<token>, so both must already be
        // URL-safe.
        String cmd = (GwcBasicHttpImp.UnionURL + "?cmd="+ method + "&token="+ token).trim();


        get(cmd,new IHttpCallback<String>() {
            @Override
            public void OnSuccess(String result) {
                // Converts the body with the caller's class t. A null result means it did not
                // parse; otherwise retCode alone decides between OnSuccess and OnError, and both
                // receive the typed reply.
                T response = JsonUtil.StringToObject(result,t);
                if (response != null) {

                    if (response.getRetCode() == 1)
                        callback.OnSuccess(response);
                    else
                        callback.OnError(response);
                }
                else {
                    // The raw body becomes the exception message, so the caller can still see what
                    // the server sent.
                    callback.OnFailure(new Exception(result));
                }
            }

            @Override
            public void OnFailure(Exception exception) {
                callback.OnFailure(exception);
            }

            @Override
            public void OnError(String result) {

            }
        } );
    }


    <T extends Response> void   basicGetByTagsQuest(String method, Activity activity,IHttpCallback<? super T> callback, Class<T> t){
        String token = getLoginInfo().getToken();

        String cmd = (GwcBasicHttpImp.UnionURL + "?cmd="+ method + "&token="+ token).trim();

        // Same URL and same reply dispatch as basicGetQuest, but the request goes through
        // getByTags with the given activity.
        getByTags(cmd,activity, new IHttpCallback<String>() {
            @Override
            public void OnSuccess(String result) {
                T response = JsonUtil.StringToObject(result,t);
                if (response != null) {

                    if (response.getRetCode() == 1)
                        callback.OnSuccess(response);
                    else
                        callback.OnError(response);
                }
                else {
                    callback.OnFailure(new Exception(result));
                }
            }

            @Override
            public void OnFailure(Exception exception) {
                callback.OnFailure(exception);
            }

            @Override
            public void OnError(String result) {

            }
        } );
    }

    /**
     * Public entry point. It always performs a real network request by passing false for the
     * virtual flag.
     */
    public <T extends Response> void  basicPostQuest(String method, Map<String, Object> params, IHttpCallback<? super T> callback, Class<T> t){
        basicPostQuest(method, params,callback,t,false);
    }

    /**
     * Shared POST path. When isVirtual is true it returns a generated dummy reply instead of
     * contacting the server; otherwise it posts the cmd/token/params envelope to UnionURL.
     */
    private <T extends Response> void  basicPostQuest(String method, Map<String, Object> params, IHttpCallback<? super T> callback, Class<T> t,boolean isVirtual){
        // The virtual branch never reads the token, so it also works with no session.
        if (isVirtual){
            virtualHttp(callback,t);
            return;
        }
        String url = GwcBasicHttpImp.UnionURL;

        String token = getLoginInfo().getToken();

        Map map = new HashMap<>();
        // A null params map becomes an empty one, so the envelope always carries a params object
        // instead of null.
        if(params == null) {
            params = new HashMap<>();
        }
        map.put("cmd", method);
        map.put("token", token);
        map.put("params", params);

        // Produces an envelope such as {"cmd":"/terminal/alarm/query","token":"…","params":{…}};
        // the server command travels in the body, not the URL.
        String jsonString = JsonUtil.ObjectToString(map);

        post(url.trim(), jsonString, new IHttpCallback<String>() {
            @Override
            public void OnSuccess(String result) {
                // Same dispatch rule as the GET helpers: unparsable body goes to OnFailure,
                // retCode 1 to OnSuccess, anything else to OnError.
                T response = JsonUtil.StringToObject(result,t);
                if (response != null) {

                    if (response.getRetCode() == 1)
                        callback.OnSuccess(response);
                    else
                        callback.OnError(response);
                }
                else {
                    callback.OnFailure(new Exception(result));
                }
            }

            @Override
            public void OnFailure(Exception exception) {
                callback.OnFailure(exception);
            }

            @Override
            public void OnError(String result) {

            }
        });
    }

    //查询一页
    <T extends Response> void basicQuest_QueryPage(String method,  Map<String, Object> params,int startRow,int maxSize, IHttpCallback<? super T> callback, Class<T> t){
        // Adds paging keys to the caller's own map, so the caller sees startRow and maxSize
        // afterwards. The map must be mutable.
        if (params == null) {
            params = new HashMap<>();
        }
        // For example, startRow 20 and maxSize 10 add {startRow:20, maxSize:10} to params. Several
        // callers pass -1 for both values.
        params.put("startRow",startRow);
        params.put("maxSize",maxSize);
        basicPostQuest(method, params,callback,t);
    }

    //region login
    public void Login(String username, String password, IHttpCallback<Response> listener){
        // Clears the in-memory session first, so calls made while the login is pending fall back
        // to whatever preferences hold.
        loginInfo = null;

        // Only the MD5 hash of the password is placed in the request.
        String md5Pwd = MD5Util.md5(password);
        Request_params_login p = new Request_params_login(username, md5Pwd);

        // Built with the two-argument HttpPost, so no token is sent, since there is no session
        // yet.
        HttpPost lgPost = new HttpPost("/user/appLogin",p);

        String json =  JsonUtil.ObjectToString(lgPost);

        post(UnionURL,json,new IHttpCallback<String>() {
            @Override
            public void OnSuccess(String result) {
                Response_appLogin response = JsonUtil.StringToObject(result,Response_appLogin.class);
                if (response.getRetCode() == 1) {
                    // Only the in-memory cache is set here; getLoginInfo reads appLoginInfo from
                    // preferences only while this cache is null.
                    loginInfo = response;
                    listener.OnSuccess(response);
                }
                else {
                    listener.OnError(response);
                }
            }

            @Override
            public void OnFailure(Exception exception) {
                listener.OnFailure(exception);
            }

            @Override
            public void OnError(String result) {
            }
        });
    }

    public void ChangePwd(Map<String, Object> map, IHttpCallback<Response> listener){
        // Posts the caller's map as params and expects a plain Response.
        basicPostQuest("/system/user/accountManage/changePwd",map,listener,Response.class);
    }

    public void LoginOut(IHttpCallback<Response> listener) {
        // Token-carrying GET; the reply is only checked for retCode.
        basicGetQuest("user/loginout",listener,Response.class);
    }
    //endregion

    //region SysDeptCarTree
    //获取机构车辆树
    public void GetSysDepterCarTree(IHttpCallback<Response> listener){
        // Builds the tree root locally from the session without any network call. The root id uses
        // the same sysId_deptId format as getLoginSysDeptId.
        Response_appLogin loginInfo = getLoginInfo();
        // Without a session the method returns silently and the listener is never called.
        if (loginInfo == null) {
            return;
        }

        String id = loginInfo.getLoginInfo().getUserSysDept().getAppSysId()+"_"+loginInfo.getLoginInfo().getUserSysDept().getAppDeptId();

        String text = loginInfo.getLoginInfo().getUserSysDept().getAppSysDeptName();

        // The root gets fixed values: node type 1, leaf 0, and the department name as its text.
        Node root = new Node();
        root.setId(id);
        root.setText(text);
        root.setNodeType(1);
        root.setLeaf(0);
        root.setIconCls("机构");

        Response_sysDeptCarTree response = new Response_sysDeptCarTree();
        response.setRetCode(1);
        response.setDetail(new Node[]{root});

        // The listener is called synchronously on the caller's thread before this method returns.
        listener.OnSuccess(response);
    }

    public void getChildrenByParent(Node parent,IHttpCallback<Response> listener){

        // Asks for the children of the given node id; the two "1" strings are sent as given.
        Request_params_SysDeptCarTree p = new Request_params_SysDeptCarTree(parent.getId(), "1", "1");

        // The three-argument HttpPost carries the token, unlike the two-argument form used by
        // Login.
        HttpPost lgPost = new HttpPost("/common/getSysDeptCarTree"
                ,p
                ,getLoginInfo().getToken());

        String url = GwcBasicHttpImp.UnionURL;

        String json =  JsonUtil.ObjectToString(lgPost);

        post(url, json, new IHttpCallback<String>() {
            @Override
            public void OnSuccess(String result) {
                // The reply is read as a Response_sysDeptCarTree and sent to OnSuccess or OnError
                // by retCode.
                Response_sysDeptCarTree response = JsonUtil.StringToObject(result,Response_sysDeptCarTree.class);
                if (response.getRetCode() == 1) {
                    listener.OnSuccess(response);
                }
                else {
                    listener.OnError(response);
                }
            }

            @Override
            public void OnFailure(Exception exception) {
                listener.OnFailure(exception);
            }

            @Override
            public void OnError(String result) {
            }
        });

    }

    public void getChildrenByParent(Map<String, Object> map,IHttpCallback<Response> listener){
        // Same command as the Node overload, but the caller builds params and the generic POST
        // path handles the reply.
        String controlName = "/common/getSysDeptCarTree";
        basicPostQuest(controlName,map,listener,Response_sysDeptCarTree.class);
    }
    //endregion

    //region RealTime
    public void RealTimeQuery(Map<String, Object> map, IHttpCallback<Response> listener){
            String controlName = "/monitor/manage/realTime/query";
            // Passes -1 for both startRow and maxSize instead of a real page.
            basicQuest_QueryPage(controlName,map,-1,-1,listener, Response_realtimeCarQuery.class);
    }

    public void CarFuzzyQuery(Map<String, Object> map, IHttpCallback<Response> listener) {
        String controlName = "/common/carFuzzyQuery";
        basicQuest_QueryPage(controlName,map,-1,-1,listener, Response_car.class);
    }
    //endregion

    //region BaseInfo
    public void TrackAnalysisQuerySegment(Map<String, Object> map, IHttpCallback<Response> listener) {
        String controlName = "/monitor/manage/trackAnalysis/querySegment";
        basicPostQuest(controlName,map,listener, Response_traceSegment.class);
    }

    public void QueryTrack(Map<String, Object> map, IHttpCallback<Response> listener) {
        String controlName = "/monitor/manage/trackAnalysis/queryTrack";
        basicPostQuest(controlName,map,listener, Response_trackDetail.class);
    }
    //endregion

    //视频实时直播流
    public void getLiveStream(Map<String, Object> map, IHttpCallback<Response> listener){
        // The explicit false flag selects a real network request; the reply is parsed as
        // Response_VideoResource.
        String cmd = "/terminal/live/stream";
        //基础实体模型基本请求--直播
        basicPostQuest(cmd,map,listener,Response_VideoResource.class,false);
    }
    //视频点播流
    public void getPlaybackStream(Map<String, Object> map, IHttpCallback<Response> listener){
        String cmd = "/terminal/playback/stream";
        basicPostQuest(cmd,map,listener,Response_VideoResource.class,false);
    }

    //获取分组查询列表
    public void getTimeGroupResource(Map<String, Object> map, IHttpCallback<? super Response_playbackChannel> listener){
        // The reply is parsed as Response_playbackChannel, and the listener may accept any
        // supertype of it.
        String cmd = "/terminal/playback/resourceGroupTime";
        basicPostQuest(cmd,map,listener,Response_playbackChannel.class,false);
    }

    //获取对讲指令
    public void getTalkbackResource(Map<String, Object> map, IHttpCallback<? super Response_VideoResource> listener){
        //基础实体模型基本请求---对讲
        String controlName = "/terminal/live/talkback";
        // Uses the same reply type as the live stream request.
        basicPostQuest(controlName,map,listener,Response_VideoResource.class,false);

    }



    //region Message
    public void getTTSCommonText(IHttpCallback<? super Response_tts_common> listener){
        String controlName = "/terminal/textToSpeech/commonText";
        // Plain GET with the token; the reply type is Response_tts_common.
        basicGetQuest(controlName,listener, Response_tts_common.class);
    }

    public void textToSpeech(Map<String, Object> map, IHttpCallback<? super Response> listener){
        String cmd = "/terminal/sendText/textToSpeech";
        basicPostQuest(cmd,map,listener,Response.class);
    }

    /**
     * The caller's map is posted as params, and the reply is parsed as Response_alarm.
     */
    public void queryAlarm(Map<String, Object> map, IHttpCallback<? super Response_alarm> listener){
        String cmd = "/terminal/alarm/query";
        basicPostQuest(cmd,map,listener,Response_alarm.class);
    }

    public void queryAlarmDetail(String id, IHttpCallback<? super Response_alarm_detail> listener){
        // The id is appended to the command path and then placed unencoded into the query string
        // by basicGetQuest.
        String cmd = "terminal/alarm/detail/"+id;
            basicGetQuest(cmd,listener,Response_alarm_detail.class);
    }
    //endregion

    //region playback

    public void playbackPlaycontrol(Map<String, Object> map, IHttpCallback<Response> listener){
        // Playback control commands expect only the base Response with its retCode.
        String cmd = "/terminal/playback/control";
        basicPostQuest(cmd,map,listener,Response.class,false);
    }

    public void playbackDragControl(Map<String, Object> map, IHttpCallback<Response> listener){
        String cmd = "/terminal/playback/control/drag";
        basicPostQuest(cmd,map,listener,Response.class,false);
    }

    //endregion

    public void DircQuery(String dicName  , IHttpCallback<Response_dirc> listener) {
        // The dictionary name becomes the last path segment of the command.
        String methodName = "/common/getSelectDict/" + dicName;
        basicGetQuest(methodName,listener,Response_dirc.class);
    }

    /**
     * Uses the caller's paging values, which are added to map before posting.
     */
    public void getHistoryAddress(Map<String, Object> map,int startRow,int getMaxSize, IHttpCallback<Response> listener) {
        String method = "/dispatchCenter/apply/carApply/queryHistoryAddress";
        basicQuest_QueryPage(method, map, startRow, getMaxSize, listener, Reponse_LocationChooseBean.class);
    }

    public void queryHistoryApprover(Map<String, Object> map, int startRow, int getMaxSize, IHttpCallback<Response> listener) {
        String method = "dispatchCenter/apply/carApply/queryHistoryApprover";
        basicQuest_QueryPage(method, map, startRow, getMaxSize, listener, Response_procdeuser.class);
    }

    public void QueryDriver(Map<String, Object> map, int startRow, int getMaxSize, IHttpCallback<Response> listener){
        String method = "/dispatchCenter/dispatch/dispatchManage/dispatchDriverQuery";
        basicQuest_QueryPage(method, map, startRow, getMaxSize, listener, Response_driver.class);
    }

    public void QueryCar(Map<String, Object> map, int startRow, int getMaxSize, IHttpCallback<Response> listener) {

        String method = "/dispatchCenter/dispatch/dispatchManage/dispatchCarQuery";
        basicQuest_QueryPage(method, map, -1, -1, listener, Response_car.class);
    }

    public void QueryUser(Map<String, Object> map, int startRow, int getMaxSize, IHttpCallback<Response> listener) {

        String method = "/common/carUserFuzzyQuery";
        basicQuest_QueryPage(method, map, startRow, getMaxSize, listener, Response_carUser.class);
    }

    /**
     * The two workflow queries share Response_flow as the reply type and differ only in the
     * command path.
     */
    public void QueryWorkflow(IHttpCallback<? super Response_flow> listener) {
        String method = "workflow/query";
        basicGetQuest(method,listener,Response_flow.class);
    }

    public void QueryWorkflowCategory(IHttpCallback<? super Response_flow> listener) {
        String method = "workflow/flow/query/vehUseApply";
        basicGetQuest(method,listener,Response_flow.class);
    }

    public void QueryWorkflowDetail(String flowKey,  IHttpCallback<? super TaskDetails> listener) {
        // The flow key is appended to the path; the reply is parsed as TaskDetails.
        String method = "workflow/detail/"+flowKey;
        basicGetQuest(method,listener,TaskDetails.class);
    }

    public void QueryWorkFlowPic(IHttpCallback<Bitmap> listener)
    {
        // Builds the GET URL by hand, so the command string is not trimmed as it is in
        // basicGetQuest.
        String token = getLoginInfo().getToken();

        String cmd = GwcBasicHttpImp.UnionURL + "?cmd="+ "workflow/image/vehUseApply" + "&token="+ token;

        // Reads the raw bytes instead of text, so no retCode check applies; any byte reply counts
        // as success.
        getBytes(cmd,new IHttpCallback<byte []>() {
            @Override
            public void OnSuccess(byte[] result) {
                // BitmapFactory.decodeByteArray returns null for bytes that are not a decodable
                // image, and that null is then handed to OnSuccess.
                Bitmap pic = BitmapFactory.decodeByteArray(result, 0, result.length);
                listener.OnSuccess(pic);
            }

            @Override
            public void OnFailure(Exception exception) {
                listener.OnFailure(exception);
            }

            @Override
            public void OnError(byte[] result) {

            }
        } );
    }
    public void QueryWorkFlowPic02(String key,IHttpCallback<Bitmap> listener)
    {
        // Sends no token. The key follows a slash inside the cmd value, e.g. key k1 gives
        // cmd=workflow/imageByFlowKey/k1.
        String cmd = GwcBasicHttpImp.UnionURL + "?cmd="+ "workflow/imageByFlowKey" + "/"+ key;
        getBytes(cmd,new IHttpCallback<byte []>() {
            @Override
            public void OnSuccess(byte[] result) {
                Bitmap pic = BitmapFactory.decodeByteArray(result, 0, result.length);
                listener.OnSuccess(pic);
            }

            @Override
            public void OnFailure(Exception exception) {
                listener.OnFailure(exception);
            }

            @Override
            public void OnError(byte[] result) {

            }
        } );
    }

    /**
     * Builds the same cmd/token/params envelope as basicPostQuest by hand, with paging fixed at
     * -1.
     */
    public void QueryProcdefUser(Map<String, Object> map, IHttpCallback<Response> listener) {
        String url = GwcBasicHttpImp.UnionURL;
        String token = getLoginInfo().getToken();
        Map options = new HashMap<>();
        if(map == null) {
            map = new HashMap<>();
        }
        // These puts also change the caller's map.
        map.put("startRow", -1);
        map.put("maxSize", -1);
        options.put("cmd", "/system/workflow/user/query");
        options.put("token", token);
        options.put("params", map);
        String requestData = JsonUtil.ObjectToString(options);
        // Logs the full request body at error level under TAG.
        Log.e(TAG, "---procdefUser--request:-"+requestData);
        post(url, requestData, new IHttpCallback<String>() {
            @Override
            public void OnSuccess(String result) {
               Response_procdeuser response_procdeuser = JsonUtil.StringToObject(result, Response_procdeuser.class);
               // The body is parsed as Response_procdeuser; retCode 1 goes to OnSuccess, and any
               // other code goes to OnError.
               if(response_procdeuser.getRetCode() == 1) {
                   listener.OnSuccess(response_procdeuser);
               } else {
                   listener.OnError(response_procdeuser);
               }
            }

            @Override
            public void OnFailure(Exception exception) {
                listener.OnFailure(exception);
            }

            @Override
            public void OnError(String result) {

            }
        });
    }

    public void QueryFeeDetail(Map<String, Object> map, IHttpCallback<Response> listener) {
        String controlName = "report/vehuse/assignCostList/query";
        // Posts through the generic path, with Response_FeeDetail as the reply type.
        basicPostQuest(controlName,map,listener, Response_FeeDetail.class);
    }

    //region VersionCheck
    public void VersionCheck(IHttpCallback<? super Response_version> listener){
        // Sends no token and never calls getLoginInfo, so it can run before any login.
        String controlName = "system/config/apkManage/getLastApkFile/android";

        String cmd = GwcBasicHttpImp.UnionURL + "?cmd="+ controlName;

        get(cmd, new IHttpCallback<String>() {
            @Override
            public void OnSuccess(String result) {
                Response_version response = JsonUtil.StringToObject(result,Response_version.class);
                // Same null check and retCode dispatch as the generic helpers, with
                // Response_version as the type.
                if (response != null) {
                    if (response.getRetCode() == 1) {
                        listener.OnSuccess(response);
                    }
                    else {
                        listener.OnError(response);
                    }
                }
                else {
                    listener.OnFailure(new Exception(result));
                }

            }

            @Override
            public void OnFailure(Exception exception) {
                // Logs the transport failure before passing it to the listener.
                Log.e(TAG, "-------OnFailure----------");
                listener.OnFailure(exception);
            }

            @Override
            public void OnError(String result) {

            }
        });
    }
    //endregion

    //模拟http网络请求
    private<T> void virtualHttp(IHttpCallback listener,Class<T> t){
        // Runs on a new plain thread, so the listener is called off the thread that made the
        // request.
        new Thread(()->{
            try {
                // Waits 2000 ms to simulate network delay.
                Thread.sleep(2000);
                // The reply is a generated instance of t. The listener is raw-typed, so the object
                // is passed without a type check.
                Object o = InstanceUtil.generateNormalObject(t);
                listener.OnSuccess(o);
            } catch (InterruptedException e) {
                // If the sleep is interrupted, only the stack trace is printed and the listener is
                // never called.
                e.printStackTrace();
            }

        }).start();
    }

}
