/*
 * Lets the user pick a system or department from a tree and returns it to the caller. onCreate
 * sets up the list, requests the root nodes and hands them to SysDeptAdapter. Expanding a non-leaf
 * node that has no children yet loads them by parent id and attaches them to that bean. Clicking
 * an item returns it under "node" with RESULT_OK and finishes the activity.
 */
package com.zenvitra.gwc.Apply.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitra.gwc.Adapter.SysDeptAdapter;
import com.zenvitra.gwc.Apply.SysDeptController;
import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.Monitor.monitor.Bean.NodeBean;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Web.Bean.SysDeptCarTree.Node;
import com.zenvitra.gwc.Web.Bean.SysDeptCarTree.Response_sysDeptCarTree;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

import java.util.HashMap;
import java.util.Map;

public class SysDeptActivity extends BasicActivity {

    ImageButton backImgBtn;

    RecyclerView recyclerView;

    SysDeptAdapter adapter;

    SysDeptController sysDeptController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_dept_choose);

        initView();

        // initView must run first, because it creates the controller and the adapter that this
        // request and its callback use.
        sysDeptController.SysDepRequest(new IHttpCallback<Response_sysDeptCarTree>() {
            @Override
            public void OnSuccess(Response_sysDeptCarTree data) {
                if(data!=null){
                    runOnUiThread(()->{
                        // Root nodes replace the adapter's contents on the UI thread; a null
                        // response changes nothing.
                        adapter.updateNodes(data.getDetail());
                    });
                }
            }

            @Override
            public void OnError(Response_sysDeptCarTree detail) {

            }

            @Override
            public void OnFailure(Exception e) {

            }
        });
    }

    private void initView() {

        sysDeptController = new SysDeptController(this);

        backImgBtn = findViewById(R.id.backImgBtn);
        backImgBtn.setOnClickListener(v->{
            finish();
        });

        recyclerView = findViewById(R.id.recyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new SysDeptAdapter(this,null);

        recyclerView.setAdapter(adapter);

        adapter.setOnExpandListener(bean -> {

            NodeBean[] children = bean.getChildren();
            // Only beans with leaf equal to 0 react to expand; others are ignored.
            if(bean.getLeaf()==0){
                if(children==null || children.length==0){
                    //如果子节点为空，则发请求请求数据
                    Map<String, Object> params = new HashMap<>();
                    params.put("id",bean.getId());
                    // The parent's id is sent with flag 1 and hasCar 0 as the query for its
                    // children.
                    params.put("flag",1);
                    params.put("hasCar",0);

                    sysDeptController.getNodeByParent(params, new IHttpCallback<Response_sysDeptCarTree>() {
                        @Override
                        public void OnSuccess(Response_sysDeptCarTree data) {

                            Node[] detail = data.getDetail();

                            if(detail!=null){
                                if(detail.length>0){
                                    //看第一个节点的表现
                                    String iconCls = detail[0].getIconCls();
                                    if(iconCls.equals("sys") || iconCls.equals("dept")){
                                        //非叶子节点
                                        bean.setChildren(NodeBean.transBeans(data.getDetail()));
                                        //通知界面更新
                                        runOnUiThread(()->{
                                            // This second refresh draws children that arrive after
                                            // the node was already toggled.
                                            adapter.notifyDataSetChanged();
                                        });
                                    }
                                }
                            }
                        }

                        @Override
                        public void OnError(Response_sysDeptCarTree detail) {

                        }

                        @Override
                        public void OnFailure(Exception e) {

                        }
                    });

                }
                //展开或收起节点
                bean.reverseShow();
                // The toggle and this refresh run at once, before any child request returns, so a
                // node being loaded can show as expanded with nothing under it until the callback
                // refreshes again.
                adapter.notifyDataSetChanged();
            }
        });

        adapter.setOnItemClickListener(bean -> {
            Intent intent = new Intent();
            // The clicked bean goes under the key "node", which SearchApplyActivity reads in
            // onActivityResult.
            intent.putExtra("node",bean);
            setResult(RESULT_OK,intent);
            finish();
        });
    }
}
