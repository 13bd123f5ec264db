/*
 * Issues the HTTP requests for the evaluation screens through the base class's httpImp. The two
 * list queries are paged, using a start row plus the base class's maxSize. The add, edit and
 * delete calls wrap the caller's callback in a new HttpCallbackLoadingDecorator, which is stored
 * in the shared httpCallback field. The dictionary getters differ only in the key passed to
 * DircQuery, and they hand the caller's callback over directly.
 */
package com.zenvitra.gwc.Evaluation;

import android.app.Activity;

import com.zenvitra.gwc.Basic.BasicController;
import com.zenvitra.gwc.Web.Bean.Dirc.Response_dirc;
import com.zenvitra.gwc.Web.Bean.Dispatch.Response_dispatchAssign;
import com.zenvitra.gwc.Web.Bean.Response;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

import java.util.Map;

public class EvaluationController extends BasicController {
    public EvaluationController(Activity activity) {
        super(activity);
    }

    //我使用车辆的评价列表
    public void QueryMyCarUse(int startRow, IHttpCallback<Response_dispatchAssign> callback) {
        // Each call replaces the shared httpCallback field with a fresh decorator around the
        // caller's callback.
        httpCallback = new HttpCallbackLoadingDecorator();
        httpCallback.setCallback(callback, false, false);
        // startRow selects the page, for example 0 for the first one, and maxSize from the base
        // class sets how many rows come back.
        httpImp.QueryMyCarUse(startRow, maxSize, httpCallback);
    }

    //我评价的车辆列表
    public void QueryMyEvaluation(int startRow, IHttpCallback<Response_dispatchAssign> callback) {
        // Same flow as QueryMyCarUse, but for the evaluations the user has written.
        httpCallback = new HttpCallbackLoadingDecorator();
        httpCallback.setCallback(callback, false, false);
        httpImp.QueryMyEvaluation(startRow, maxSize, httpCallback);
    }

    //到达用车地点时间字典
    public void getArriveBusRideDic(IHttpCallback<Response_dirc> callback) {
        // No decorator is used here, so the caller's callback receives the dictionary response
        // directly.
        httpImp.DircQuery("VD_EVALUATION_ARRIVE_BUS_RIDE", callback);
    }

    //用车环境字典
    public void getRideEnvironmentDic(IHttpCallback<Response_dirc> callback) {
        httpImp.DircQuery("VD_EVALUATION_RIDE_ENVIRONMENT", callback);
    }

    //服务态度字典
    public void getServiceAttitudeDic(IHttpCallback<Response_dirc> callback) {
        httpImp.DircQuery("VD_EVALUATION_SERVICE_ATTITUDE", callback);
    }

    //驾驶技术字典
    public void getDrivingSkillsDic(IHttpCallback<Response_dirc> callback) {
        httpImp.DircQuery("VD_EVALUATION_DRIVING_SKILLS", callback);
    }

    //综合评分字典
    public void getGradeTypeDic(IHttpCallback<Response_dirc> callback) {
        httpImp.DircQuery("VD_EVALUATION_GRADE", callback);
    }

    // 安全带字典
    public void getSeatBeltDic(IHttpCallback<Response_dirc> callback) {
        // Unlike the other dictionary keys, this one has no VD_EVALUATION_ prefix.
        httpImp.DircQuery("YESNO", callback);
    }

    //新增评价
    public void EvaluationAdd(Map<String, Object> map, IHttpCallback<Response> callback) {
        httpCallback = new HttpCallbackLoadingDecorator();
        // This uses the one-argument setCallback, unlike the list queries, which pass two extra
        // false flags.
        httpCallback.setCallback(callback);
        httpImp.AddEvaluation(map, httpCallback);
    }


    //修改评价
    public void EvaluationEdit(Map<String, Object> map, IHttpCallback<Response> callback) {
        httpCallback = new HttpCallbackLoadingDecorator();
        httpCallback.setCallback(callback);
        httpImp.EditEvaluation(map, httpCallback);
    }

    //删除评价
    public void EvaluationDelete(String[] idArr, IHttpCallback<Response> callback) {
        httpCallback = new HttpCallbackLoadingDecorator();
        httpCallback.setCallback(callback);
        // All ids in idArr are sent in a single delete request.
        httpImp.DeleteEvaluation(idArr, httpCallback);
    }


}
