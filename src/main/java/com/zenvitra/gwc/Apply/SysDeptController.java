/*
 * Requests department and vehicle tree data, either the whole tree or the children of one node
 * given as a Node or as raw parameters.
 */
package com.zenvitra.gwc.Apply;

import android.app.Activity;

import com.zenvitra.gwc.Basic.BasicController;
import com.zenvitra.gwc.Web.Bean.SysDeptCarTree.Node;
import com.zenvitra.gwc.Web.Bean.SysDeptCarTree.Response_sysDeptCarTree;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

import java.util.Map;

public class SysDeptController extends BasicController {

    public SysDeptController(Activity activity) {
        super(activity);
    }

    /**
     * Reuses the wrapper already in httpCallback instead of creating one, as the Map overload also
     * does. Only the Node overload makes a fresh wrapper.
     */
    public void SysDepRequest(IHttpCallback<Response_sysDeptCarTree> callback){
        httpCallback.setCallback(callback);
        httpImp.GetSysDepterCarTree(httpCallback);
    }

    public void getNodeByParent(Node node, IHttpCallback<Response_sysDeptCarTree> callback) {
        httpCallback = new HttpCallbackLoadingDecorator();
        httpCallback.setCallback(callback);
        httpImp.getChildrenByParent(node, httpCallback);
    }

    public void getNodeByParent(Map<String, Object> params, IHttpCallback<Response_sysDeptCarTree> callback) {
        httpCallback.setCallback(callback);
        httpImp.getChildrenByParent(params, httpCallback);
    }
}
