/*
 * Client-side calls for the vehicle-use and maintenance order workflows: applications, dispatch,
 * trip feedback, evaluations, maintenance approvals and alarm handling. Each public method does
 * one of three things. It posts a JSON envelope of cmd, token and params to the single UnionURL
 * endpoint, or it sends a GET with cmd and token in the query string, or it hands its arguments to
 * the base class's paging and GET helpers. Replies handled here are parsed into the requested
 * Response subclass and routed by retCode: 1 goes to OnSuccess, any other value goes to OnError,
 * and a null parse goes to OnFailure. State-changing calls then tell OrderUpdateManger, after the
 * caller's OnSuccess, so other screens can refresh.
 */
package com.zenvitra.gwc.Web.Http;

import android.util.Log;

import com.zenvitra.gwc.Basic.Order.OrderUpdateManger;
import com.zenvitra.gwc.Util.JsonUtil;
import com.zenvitra.gwc.Web.Bean.Apply.Response_apply;
import com.zenvitra.gwc.Web.Bean.Apply.Response_applyDetail;
import com.zenvitra.gwc.Web.Bean.Dispatch.Response_dispatchAssign;
import com.zenvitra.gwc.Web.Bean.Dispatch.Response_dispatchAssignDetail;
import com.zenvitra.gwc.Web.Bean.MaintenanceApply.Response_MaintenanceApply;
import com.zenvitra.gwc.Web.Bean.MaintenanceApply.Response_MaintenanceApplyDetail;
import com.zenvitra.gwc.Web.Bean.Response;
import com.zenvitra.gwc.Web.Bean.VideoMonitor.Response_VideoResource;
import com.zenvitra.gwc.Web.Bean.WorkFlow.Response_workProcess;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds order-specific commands on top of GwcBasicHttpImp and keeps no state beyond TAG. The token
 * is read from getLoginInfo() inside every request method, so each request uses whatever token is
 * current at that moment.
 */
public class GwcOrderHttpImp extends GwcBasicHttpImp {
    /**
     * Log tag for the request traces that GET and QueryApply write with Log.e.
     */
    private static final String TAG = GwcOrderHttpImp.class.getCanonicalName();

    //业务提单成功请求后，通知orderUpdateManger
    private void onOrderChanged() {
        // Within this class it is reached only from the retCode-1 branches of quest_OrderChanged,
        // and of GET when orderChanged is true, so failed or rejected requests never trigger it.
        OrderUpdateManger.getInstance().notifyOrderChanged();
    }

    //表示业务相关修改的请求
    private <T extends Response> void quest_OrderChanged(final String url, Map<String, Object> params, final IHttpCallback<? super T> callback, final Class<T> clazz) {
        // Every request goes to the same UnionURL and the server picks the operation from the cmd
        // field, so url here is a command path, not an address.
        String requestURL = UnionURL;
        String token = getLoginInfo().getToken();
        Map<String, Object> REQUEST = new HashMap<>();

        // A null map becomes an empty one, so the envelope always carries a params object; the
        // Object overload below passes its value through as given.
        if (params == null)
            params = new HashMap<>();

        // The caller's map is nested as-is under params, so its keys become fields of a JSON
        // object inside the envelope.
        REQUEST.put("cmd", url);
        REQUEST.put("token", token);
        REQUEST.put("params", params);

        String JsonData = JsonUtil.ObjectToString(REQUEST);

        // Transport success does not mean the command succeeded; the body is parsed and checked
        // before the typed callback hears anything.
        post(requestURL, JsonData, new IHttpCallback<String>() {
            @Override
            public void OnSuccess(String result) {
                // A null parse result is reported as OnFailure with a fixed message, so callers
                // never receive OnSuccess(null).
                T response = JsonUtil.StringToObject(result, clazz);
                if (response == null) {
                    callback.OnFailure(new Exception("result is null  !!!"));
                } else if (response.getRetCode() == 1) {
                    callback.OnSuccess(response);
                    onOrderChanged();
                } else {
                    // Any retCode other than 1 hands the parsed response to OnError, so the caller
                    // can inspect the server's code.
                    callback.OnError(response);
                }


            }

            @Override
            public void OnError(String error) {
            }

            @Override
            public void OnFailure(Exception e) {
                // Exceptions from the transport reach the caller unchanged.
                callback.OnFailure(e);
            }
        });
    }

    //同上
    private <T extends Response> void quest_OrderChanged(final String url, Object params, final IHttpCallback<? super T> callback, final Class<T> clazz) {
        String requestURL = UnionURL;
        String token = getLoginInfo().getToken();
        Map<String, Object> REQUEST = new HashMap<>();
        REQUEST.put("cmd", url);
        REQUEST.put("token", token);
        REQUEST.put("params", params);
        String JsonData = JsonUtil.ObjectToString(REQUEST);

        post(requestURL, JsonData, new IHttpCallback<String>() {
            @Override
            public void OnSuccess(String result) {
                // Same routing as the Map overload: null goes to OnFailure, retCode 1 goes to
                // OnSuccess followed by onOrderChanged, and anything else goes to OnError.
                T response = JsonUtil.StringToObject(result, clazz);
                if (response == null) {
                    callback.OnFailure(new Exception("result is null  !!!"));
                } else if (response.getRetCode() == 1) {
                    callback.OnSuccess(response);
                    onOrderChanged();
                } else {
                    callback.OnError(response);
                }
            }

            @Override
            public void OnError(String error) {
            }

            @Override
            public void OnFailure(Exception e) {
                callback.OnFailure(e);
            }
        });

    }

    //同上
    private <T extends Response> void GET(String url, final IHttpCallback<? super T> callback, final Class<T> clazz, final boolean orderChanged) {
        // The token is fetched here only to mask it in the log; the request itself uses url
        // exactly as given.
        String token = getLoginInfo().getToken();

        //日志中不输出token
        String loggedUrl = token == null || token.isEmpty() ? url : url.replace(token, "***");
        Log.e(TAG, "---GET--request:-" + loggedUrl);

        get(url, new IHttpCallback<String>() {
            @Override
            public void OnSuccess(String result) {

                // Same parse-and-route logic as quest_OrderChanged, except that the order
                // notification depends on orderChanged.
                T response = JsonUtil.StringToObject(result, clazz);
                if (response == null) {
                    callback.OnFailure(new Exception("result is null  !!!"));
                } else if (response.getRetCode() == 1) {
                    callback.OnSuccess(response);
                    if (orderChanged)
                        onOrderChanged();
                } else {
                    callback.OnError(response);
                }
            }

            @Override
            public void OnError(String error) {
            }

            @Override
            public void OnFailure(Exception e) {
                callback.OnFailure(e);
            }
        });
    }

    /**************************************************************************************************
     * type.equals("申请状态") ->>> attr代表申请状态
     * type.equals("调度状态") ->>> attr代表调度状态
     * <p>
     * responseType->Response_apply
     **************************************************************************************************/
    public void QueryApply(String type, int attr, int startRow, int maxSize,
                           final IHttpCallback<Response> callback) {

        // The envelope is built inline rather than through quest_OrderChanged because this is a
        // read, and a retCode-1 reply must not notify OrderUpdateManger. HttpImp.UnionURL is the
        // same static field that the other methods read as UnionURL.
        String URL = HttpImp.UnionURL;
        String token = getLoginInfo().getToken();
        Map<String, Object> REQUEST = new HashMap<>();

        Map<String, Object> params = new HashMap<>();
        // type selects which filter attr fills. Any other value adds neither filter, so only the
        // row window is sent. A null type throws NullPointerException, as any switch on a String
        // does.
        switch (type) {
            case "申请状态":
                // The application-status filter goes out as a one-element array, while the
                // dispatch-status filter is a bare number. For example, type "申请状态" with attr 2
                // gives params applyStatus [2] plus startRow and maxSize.
                int[] i = new int[1];
                i[0] = attr;
                params.put("applyStatus", i);
                break;
            case "调度状态":
                params.put("dispatchStatus", attr);
                break;
        }
        // The row window is passed without checks; unlike the overload below, it uses startRow and
        // maxSize rather than a page number given to the paging helper.
        params.put("startRow", startRow);
        params.put("maxSize", maxSize);

        REQUEST.put("cmd", "/dispatchCenter/apply/carApply/query");
        REQUEST.put("token", token);
        REQUEST.put("params", params);

        String JsonData = JsonUtil.ObjectToString(REQUEST);

        //日志中不输出token
        Log.e(TAG, "---" + "queryApply" + "--request:-" + JsonUtil.ObjectToString(params));

        post(URL, JsonData, new IHttpCallback<String>() {
            @Override
            public void OnSuccess(String result) {

                // The reply is always parsed as Response_apply, but the callback is typed to
                // Response, so receivers must downcast.
                Response_apply response = JsonUtil.StringToObject(result, Response_apply.class);
                if (response == null) {
                    callback.OnFailure(new Exception("result is null  !!!"));
                } else if (response.getRetCode() == 1) {
                    callback.OnSuccess(response);
                } else {
                    callback.OnError(response);
                }
            }

            @Override
            public void OnError(String error) {
            }

            @Override
            public void OnFailure(Exception e) {
                callback.OnFailure(e);
            }
        });
    }

    /**************************************************************************************************
     * responseType->Response_apply
     **************************************************************************************************/
    public void QueryApply(Map<String, Object> Params, int pageNo, int pageSize, IHttpCallback<? super Response_apply> callback) {
        // Hands the command, filter map, page number, page size and result class to the base-class
        // paging helper.
        basicQuest_QueryPage("/dispatchCenter/apply/carApply/query", Params, pageNo, pageSize, callback, Response_apply.class);
    }

    /**************************************************************************************************
     * responseType->Response_applyDetail
     **************************************************************************************************/
    public void QueryApplyDetail(String id, IHttpCallback<Response> callback) {
        String token = getLoginInfo().getToken();
        // id and token are concatenated into the query string without URL encoding, so an id must
        // contain only characters that are legal there.
        String url = UnionURL + "?" + "cmd=" + "dispatchCenter/apply/carApply/detail/" + id + "&token=" + token;
        // false, because reading a detail changes no order.
        GET(url, callback, Response_applyDetail.class, false);
    }

    /**************************************************************************************************
     * responseType->Response
     **************************************************************************************************/
    public void DeleteApply(String[] data, final IHttpCallback<? super Response> callback) {
        // The String[] selects the Object overload, so the array itself becomes params, for
        // example params ["a1","a2"].
        quest_OrderChanged("/dispatchCenter/apply/carApply/del", data, callback, Response.class);
    }

    /**************************************************************************************************
     * 保存用车申请单
     * <p>
     * responseType->Response
     **************************************************************************************************/
    public void SaveApply(HashMap<String, Object> data, final IHttpCallback<? super Response> callback) {
        // A null submit means the application is only saved, not submitted.
        addApply(null, data, callback);
    }

    /**************************************************************************************************
     * 保存并提交用车申请单
     * <p>
     * responseType->Response
     **************************************************************************************************/
    public void SaveAndCommitApply(HashMap<String, Object> data, final IHttpCallback<? super Response> callback) {
        // submit "1" asks the server to save and submit in one call.
        addApply("1", data, callback);

    }

    //保存用车申请单，submit非空时一并提交
    private void addApply(String submit, HashMap<String, Object> data, final IHttpCallback<? super Response> callback) {

        // A null map is replaced here because the defaults below have to be written into it.
        if (data == null)
            data = new HashMap<>();

        //默认值
        data.put("vehUserJob", "1");

        // Only a non-empty submit is added, so SaveApply's request carries no submit key at all.
        if (submit != null && !submit.isEmpty())
            data.put("submit", submit);

        // The HashMap's static type selects the Map overload of quest_OrderChanged, so data is
        // sent as a JSON object.
        quest_OrderChanged("/dispatchCenter/apply/carApply/add", data, callback, Response.class);
    }

    /**************************************************************************************************
     * 编辑保存用车申请单
     * <p>
     * responseType->Response
     **************************************************************************************************/
    public void EditApply(Map<String, Object> data, final IHttpCallback<? super Response> callback) {

        // As in addApply, a null map is replaced and the caller's map then has vehUserJob "1"
        // written into it, overwriting any existing value.
        if (data == null)
            data = new HashMap<>();

        //默认值
        data.put("vehUserJob", "1");

        quest_OrderChanged("/dispatchCenter/apply/carApply/edit", data, callback, Response.class);
    }

    /**************************************************************************************************
     * 作废用车申请单
     * <p>
     * responseType->Response
     **************************************************************************************************/
    public void CancelApply(String[] data, final IHttpCallback<? super Response> callback) {
        // Both CancelApply overloads hit the same disable command. This one sends a bare id array
        // through the Object overload.
        quest_OrderChanged("/dispatchCenter/apply/carApply/disable", data, callback, Response.class);
    }

    /**
     * Map form of CancelApply. A null map is sent as an empty params object by the Map overload.
     */
    public void CancelApply(Map<String, Object> data, final IHttpCallback<? super Response> callback) {
        quest_OrderChanged("/dispatchCenter/apply/carApply/disable", data, callback, Response.class);
    }

    /**************************************************************************************************
     * 提交用车申请单
     * <p>
     * responseType->Response
     **************************************************************************************************/
    public void SubmitlApply(String id, IHttpCallback<Response> callback) {
        String token = getLoginInfo().getToken();
        String url = UnionURL + "?" + "cmd=" + "dispatchCenter/apply/carApply/submit/" + id + "&token=" + token;
        // true, because a successful submit moves the application to a new state, so
        // OrderUpdateManger is notified.
        GET(url, callback, Response.class, true);
    }

    /**************************************************************************************************
     * 调度管理查询
     **************************************************************************************************/
    public void QueryDispatchApply(Map<String, Object> mapInfo, int pageNum, int pageSize, IHttpCallback<? super Response_dispatchAssign> callback) {
        // A read routed to the base-class paging helper rather than quest_OrderChanged; the result
        // is parsed as Response_dispatchAssign.
        basicQuest_QueryPage("/dispatchCenter/dispatch/dispatchManage/dispatchQuery", mapInfo, pageNum, pageSize, callback, Response_dispatchAssign.class);
    }

    /**************************************************************************************************
     * 车辆指定调度单列表查询
     **************************************************************************************************/
    public void QueryDispatchAssign(Map<String, Object> mapInfo, int pageNum, int pageSize, IHttpCallback<? super Response_dispatchAssign> callback) {
        // Same paging helper and result type as QueryDispatchApply; only the command differs.
        basicQuest_QueryPage("/dispatchCenter/dispatch/dispatchManage/assignListQuery", mapInfo, pageNum, pageSize, callback, Response_dispatchAssign.class);
    }

    /**************************************************************************************************
     * 用车执行查询接口
     * <p>
     * dispatchCenter/dispatchOrder/feedback/query
     * <p>
     * responseType->Response_dispatchAssign
     **************************************************************************************************/
    public void QueryDispatchOrderFeedback(Map<String, Object> data, int pageNo, int pageSize, IHttpCallback<? super Response_dispatchAssign> callback) {
        basicQuest_QueryPage("dispatchCenter/dispatchOrder/feedback/query", data, pageNo, pageSize, callback, Response_dispatchAssign.class);
    }

    /**************************************************************************************************
     * 确认回车类型变更
     * <p>
     * responseType->Response
     **************************************************************************************************/
    public void ConfirmBackTrackTypeChange(Map<String, Object> data, IHttpCallback<Response> callback) {
        // A successful back-track type confirmation counts as an order change and fires the
        // notification after the callback.
        quest_OrderChanged("dispatchCenter/dispatchOrder/feedback/confirmBackTrackTypeChange", data, callback, Response.class);
    }

    /**************************************************************************************************
     * 获取回车详情
     * <p>
     * responseType->Response_dispatchAssignDetail
     **************************************************************************************************/
    public void GetBackTrackDetail(String id, IHttpCallback<? super Response_dispatchAssignDetail> callback) {
        // The id is appended to the command path and sent through the base class's basicGetQuest,
        // which takes no orderChanged argument.
        basicGetQuest("dispatchCenter/dispatchOrder/feedback/backTrackDetail/" + id, callback, Response_dispatchAssignDetail.class);
    }

    /**************************************************************************************************
     * 删除调度单
     * <p>
     * responseType->Response
     **************************************************************************************************/
    public void DeleteDispatch(Object data, IHttpCallback<Response> callback) {
        // data is declared as Object, so the Object overload runs and the value is sent as params
        // unchanged, null included.
        quest_OrderChanged("/dispatchCenter/dispatch/dispatchManage/deleteDispatch", data, callback, Response.class);
    }

    /**************************************************************************************************
     * 用车审批查询
     * <p>
     * responseType->Response_apply
     **************************************************************************************************/
    public void QueryCarApprovalApply(Map<String, Object> data, int pageNo, int pageSize, IHttpCallback<? super Response_apply> callback) {
        basicQuest_QueryPage("/dispatchCenter/apply/carApproval/query", data, pageNo, pageSize, callback, Response_apply.class);
    }

    /**************************************************************************************************
     * 审批用车申请
     * <p>
     * responseType->Response
     **************************************************************************************************/
    public void Approve(Map<String, Object> data, final IHttpCallback<? super Response> callback) {
        // Approval changes the application's state, so a retCode-1 reply notifies
        // OrderUpdateManger after the caller's OnSuccess.
        quest_OrderChanged("/dispatchCenter/apply/carApproval/approve", data, callback, Response.class);
    }

    /**************************************************************************************************
     * 调度值班员管理单据
     * <p>
     * responseType->Response
     **************************************************************************************************/
    public void ConfirmDispatch(Map<String, Object> data, final IHttpCallback<? super Response> callback) {
        // Confirm, reject, emergent dispatch and assign-cancel each post their map to one
        // dispatch-management command and share the same success notification.
        quest_OrderChanged("/dispatchCenter/dispatch/dispatchManage/confirmDispatch", data, callback, Response.class);
    }

    /**************************************************************************************************
     * 退回到用车申请提交状态或调度状态
     * <p>
     * responseType->Response
     **************************************************************************************************/
    public void RejectDispatch(Map<String, Object> data, final IHttpCallback<? super Response> callback) {
        quest_OrderChanged("/dispatchCenter/dispatch/dispatchManage/rejectDispatch", data, callback, Response.class);
    }

    /**************************************************************************************************
     * 紧急派车
     * <p>
     * responseType->Response
     **************************************************************************************************/
    public void EmergentDispatch(Map<String, Object> data, final IHttpCallback<? super Response> callback) {
        quest_OrderChanged("/dispatchCenter/dispatch/dispatchManage/emergentDispatch", data, callback, Response.class);
    }

    /**************************************************************************************************
     * 车辆指定撤销
     * <p>
     * responseType->Response
     **************************************************************************************************/
    public void AssignCancel(Map<String, Object> data, final IHttpCallback<? super Response> callback) {
        quest_OrderChanged("/dispatchCenter/dispatch/dispatchManage/assignCancel", data, callback, Response.class);
    }

    /**************************************************************************************************
     * 查询指派给本人的数据
     * <p>
     * responseType->Response_dispatchAssign
     **************************************************************************************************/
    public void QueryMyAssign(Map<String, Object> data, int pageNo, int pageSize, IHttpCallback<Response> callback) {
        // The callback is typed to Response, so the handler receives a Response_dispatchAssign
        // through its supertype and must cast to read list fields.
        basicQuest_QueryPage("/dispatchCenter/assign/assignManage/queryToMe", data, pageNo, pageSize, callback, Response_dispatchAssign.class);
    }

    /**************************************************************************************************
     * 指派签收
     * <p>
     * responseType->Response
     **************************************************************************************************/
    public void Sign(String id, IHttpCallback<? super Response> callback) {
        String token = getLoginInfo().getToken();
        String url = UnionURL + "?" + "cmd=" + "dispatchCenter/assign/assignManage/sign/" + id + "&token=" + token;
        // true, because signing changes the assignment's state.
        GET(url, callback, Response.class, true);
    }

    /**************************************************************************************************
     * 用车执行 用车开始
     * <p>
     * responseType->Response
     **************************************************************************************************/
    public void Begin(Map<String, Object> data, IHttpCallback<Response> callback) {
        // Begin, Reach, DestBegin, DestEnd, BackTrack and ConfirmBackTrack each post their map to
        // one feedback command and notify on success. Nothing in this class enforces the order in
        // which a trip moves through these steps.
        quest_OrderChanged("/dispatchCenter/dispatchOrder/feedback/begin", data, callback, Response.class);
    }

    /**************************************************************************************************
     * 用车执行 等待用车
     * <p>
     * responseType->Response
     **************************************************************************************************/
    public void Reach(Map<String, Object> data, IHttpCallback<Response> callback) {
        // Reach maps to the wait command, not a command named after itself.
        quest_OrderChanged("dispatchCenter/dispatchOrder/feedback/wait", data, callback, Response.class);
    }

    /**************************************************************************************************
     * 用车执行 出发去目的地
     * <p>
     * Response
     **************************************************************************************************/
    public void DestBegin(Map<String, Object> data, IHttpCallback<Response> callback) {
        quest_OrderChanged("/dispatchCenter/dispatchOrder/feedback/destBegin", data, callback, Response.class);
    }

    /**************************************************************************************************
     * 用车执行 到达目的地
     * <p>
     * Response
     **************************************************************************************************/
    public void DestEnd(Map<String, Object> data, IHttpCallback<Response> callback) {
        quest_OrderChanged("/dispatchCenter/dispatchOrder/feedback/destEnd", data, callback, Response.class);
    }

    /**************************************************************************************************
     * 用车执行 回车申请
     * <p>
     * Response
     **************************************************************************************************/
    public void BackTrack(Map<String, Object> data, IHttpCallback<Response> callback) {
        quest_OrderChanged("dispatchCenter/dispatchOrder/feedback/backTrack", data, callback, Response.class);
    }

    /**************************************************************************************************
     * 用车执行 确认回车
     * <p>
     * Response
     **************************************************************************************************/
    public void ConfirmBackTrack(Map<String, Object> data, IHttpCallback<Response> callback) {
        quest_OrderChanged("dispatchCenter/dispatchOrder/feedback/confirmBackTrack", data, callback, Response.class);
    }

    /**************************************************************************************************
     * 用车评价
     * <p>
     * Response_dispatchAssign
     **************************************************************************************************/
    public void QueryMyCarUse(int pageNo, int pageSize, IHttpCallback<? super Response> callback) {

        basicQuest_QueryPage("/dispatchCenter/evaluation/carUseOfMine/query", null, pageNo, pageSize, callback, Response_dispatchAssign.class);
    }

    /**************************************************************************************************
     * 我的评价
     * <p>
     * Response_dispatchAssign
     **************************************************************************************************/
    public void QueryMyEvaluation(int pageNo, int pageSize, IHttpCallback<? super Response> callback) {
        // The paging helper gets null as the filter map here, just as in QueryMyCarUse; only the
        // page number and size vary.
        basicQuest_QueryPage("/dispatchCenter/evaluation/evaluationOfMine/query", null, pageNo, pageSize, callback, Response_dispatchAssign.class);
    }

    /**************************************************************************************************
     * 调度满意度评价
     * <p>
     * Response
     **************************************************************************************************/
    public void AddEvaluation(Map<String, Object> data, final IHttpCallback<? super Response> callback) {
        // Adding an evaluation goes through quest_OrderChanged, so a successful add also fires the
        // order-change notification.
        quest_OrderChanged("/dispatchCenter/evaluation/carUseOfMine/add", data, callback, Response.class);
    }

    /**************************************************************************************************
     * 编辑调度满意度评价
     * <p>
     * Response
     **************************************************************************************************/
    public void EditEvaluation(Map<String, Object> data, final IHttpCallback<? super Response> callback) {
        quest_OrderChanged("/dispatchCenter/evaluation/carUseOfMine/edit", data, callback, Response.class);
    }

    /**************************************************************************************************
     * 删除调度满意度评价
     * <p>
     * Response
     **************************************************************************************************/
    public void DeleteEvaluation(String[] data, final IHttpCallback<? super Response> callback) {
        // The id array goes through the Object overload and is sent as a bare JSON array.
        quest_OrderChanged("/dispatchCenter/evaluation/evaluationOfMine/del", data, callback, Response.class);
    }

    /**************************************************************************************************
     * /服务名：basedata/maintenanceFlow/maintenanceApply/query
     * <p>
     * 维修申请查询
     * <p>
     * responseType->Response_MaintenanceApply
     **************************************************************************************************/
    public void QueryMaintenanceApply(Map<String, Object> mapInfo, int pageNum, int pageSize, IHttpCallback<? super Response_MaintenanceApply> callback) {
        // Maintenance application and approval queries share Response_MaintenanceApply as their
        // result class and differ only by command.
        basicQuest_QueryPage("/basedata/maintenanceFlow/maintenanceApply/query", mapInfo, pageNum, pageSize, callback, Response_MaintenanceApply.class);
    }

    /**************************************************************************************************
     * /服务名：/basedata/maintenanceFlow/maintenanceApproval/query
     * <p>
     * 维修审批查询
     * <p>
     * responseType->Response_MaintenanceApply
     **************************************************************************************************/
    public void QuerymaintenanceApproval(Map<String, Object> mapInfo, int pageNum, int pageSize, IHttpCallback<? super Response_MaintenanceApply> callback) {
        basicQuest_QueryPage("/basedata/maintenanceFlow/maintenanceApproval/query", mapInfo, pageNum, pageSize, callback, Response_MaintenanceApply.class);
    }

    /**************************************************************************************************
     * /服务名：basedata/maintenanceFlow/maintenanceApproval/approve
     * <p>
     * 审批维修申请
     * <p>
     * responseType---Response
     **************************************************************************************************/
    public void MaintenanceApprove(Map<String, Object> data, final IHttpCallback<? super Response> callback) {
        // A successful maintenance approval notifies OrderUpdateManger, just like vehicle-use
        // approvals.
        quest_OrderChanged("/basedata/maintenanceFlow/maintenanceApproval/approve", data, callback, Response.class);
    }

    /**************************************************************************************************
     * /服务名：workflow/process/trace/{businessId}
     * <p>
     * 流程查询
     * <p>
     * responseType---Response_workProcess
     **************************************************************************************************/
    public void QueryWorkflowProcessTrace(String businessId, IHttpCallback<Response> callback) {
        String token = getLoginInfo().getToken();
        String url = UnionURL + "?" + "cmd=" + "workflow/process/trace/" + businessId + "&token=" + token;
        // false, because a workflow trace is read-only.
        GET(url, callback, Response_workProcess.class, false);
    }

    /**************************************************************************************************
     * /服务名：basedata/maintenanceFlow/maintenanceApply/add
     * <p>
     * 添加维修申请单
     * <p>
     * responseType---Response
     **************************************************************************************************/
    public void AddMaintenanceApply(Map<String, Object> data, final IHttpCallback<Response> callback) {
        // No submit key is added here, so the application is saved without submitting; compare
        // AddAndSubmitMaintenanceApply.
        quest_OrderChanged("basedata/maintenanceFlow/maintenanceApply/add", data, callback, Response.class);
    }

    /**************************************************************************************************
     * /服务名：basedata/maintenanceFlow/maintenanceApply/add
     * <p>
     * 添加并且提交维修申请单
     * <p>
     * responseType---Response
     **************************************************************************************************/
    public void AddAndSubmitMaintenanceApply(Map<String, Object> data, final IHttpCallback<Response> callback) {

        // The caller's map gains submit "1", which stays in it after the call; a null map is
        // replaced so the key can be written.
        if (data == null)
            data = new HashMap<>();
        data.put("submit", "1");
        quest_OrderChanged("basedata/maintenanceFlow/maintenanceApply/add", data, callback, Response.class);
    }

    /**************************************************************************************************
     * /服务名：basedata/maintenanceFlow/maintenanceApply/edit
     * <p>
     * 编辑维修申请单
     * <p>
     * responseType---Response
     **************************************************************************************************/
    public void EditMaintenanceApply(Map<String, Object> data, final IHttpCallback<Response> callback) {
        // Unlike EditApply, no defaults are written into the map before sending.
        quest_OrderChanged("basedata/maintenanceFlow/maintenanceApply/edit", data, callback, Response.class);
    }

    /**************************************************************************************************
     * 服务名：basedata/maintenanceFlow/maintenanceApply/detail/{id}
     * <p>
     * 查询指定申请单详情
     * <p>
     * responseType---Response_MaintenanceApplyDetail
     **************************************************************************************************/
    public void QueryMaintenanceApplyDetail(String id, IHttpCallback<Response> callback) {
        String token = getLoginInfo().getToken();
        String url = UnionURL + "?" + "cmd=" + "basedata/maintenanceFlow/maintenanceApply/detail/" + id + "&token=" + token;
        // false: a detail lookup does not notify.
        GET(url, callback, Response_MaintenanceApplyDetail.class, false);
    }

    /**************************************************************************************************
     * 服务名：basedata/maintenanceFlow/maintenanceApply/submit/{id}
     * <p>
     * 提交指定申请单
     * <p>
     * responseType---Response
     **************************************************************************************************/
    public void SubmitMaintenanceApply(String id, IHttpCallback<Response> callback) {
        String token = getLoginInfo().getToken();
        String url = UnionURL + "?" + "cmd=" + "basedata/maintenanceFlow/maintenanceApply/submit/" + id + "&token=" + token;
        // true: a submitted maintenance application has changed state.
        GET(url, callback, Response.class, true);
    }

    /**************************************************************************************************
     * 服务名：basedata/maintenanceFlow/maintenanceApply/cancel
     * <p>
     * 作废维修申请
     * <p>
     * responseType---Response
     **************************************************************************************************/
    public void CancelMaintenanceApply(Map<String, Object> data, IHttpCallback<Response> callback) {
        quest_OrderChanged("basedata/maintenanceFlow/maintenanceApply/cancel", data, callback, Response.class);
    }

    /**************************************************************************************************
     * 服务名：basedata/maintenanceFlow/maintenanceApply/del
     * <p>
     * 删除维修申请
     * <p>
     * responseType---Response
     **************************************************************************************************/
    public void DeleteMaintenanceApply(String[] data, IHttpCallback<Response> callback) {
        // The String[] of ids takes the Object overload and is sent as a bare array.
        quest_OrderChanged("basedata/maintenanceFlow/maintenanceApply/del", data, callback, Response.class);
    }

    /**************************************************************************************************
     * 服务名：basedata/maintenanceFlow/maintenanceFeedback/feedback
     * <p>
     * 登记处理结果
     * <p>
     * responseType---Response
     **************************************************************************************************/
    public void FeedBack(Map<String, Object> data, IHttpCallback<Response> callback) {
        // Recording a maintenance result is treated as an order change and notifies on retCode 1.
        quest_OrderChanged("basedata/maintenanceFlow/maintenanceFeedback/feedback", data, callback, Response.class);
    }

    /**************************************************************************************************
     * 服务名：basedata/maintenanceFlow/maintenanceFeedback/query
     * <p>
     * 维修反馈查询
     * <p>
     * responseType---Response_MaintenanceApply
     **************************************************************************************************/
    public void QueryFeedbackApply(Map<String, Object> data, int pageNo, int pageSize, IHttpCallback<Response> callback) {
        // The callback is typed to Response, so receivers cast to Response_MaintenanceApply.
        basicQuest_QueryPage("basedata/maintenanceFlow/maintenanceFeedback/query", data, pageNo, pageSize, callback, Response_MaintenanceApply.class);
    }


    /**************************************************************************************************
     * 告警处理
     **************************************************************************************************/
    public void handleAlarm(Map<String, Object> mapInfo, final IHttpCallback<? super Response_VideoResource> callback) {
        // Although this concerns an alarm, it goes through quest_OrderChanged. A retCode-1 reply
        // is therefore parsed as Response_VideoResource and also fires onOrderChanged.
        quest_OrderChanged("/terminal/alarm/handle", mapInfo, callback, Response_VideoResource.class);
    }


}
