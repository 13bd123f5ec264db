/*
 * Shows a checkable department and vehicle tree in a drawer and turns the current selection into
 * query parameters for an OnMonitorListener. On view creation the root nodes are requested from
 * SysDeptController and converted to NodeBean objects held by the root MyNodeAdapter. Each folder
 * row nests its own RecyclerView, whose adapter is rebuilt on every bind from that row's children;
 * the children are fetched from the server when a folder with none cached is opened. Check state
 * lives on the NodeBean objects themselves, so refreshing the root adapter redraws the whole
 * visible tree, and the query button walks that tree to collect ids for the listener.
 */
package com.zenvitra.gwc.Monitor.monitor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitra.gwc.Apply.SysDeptController;
import com.zenvitra.gwc.Monitor.monitor.Bean.NodeBean;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Web.Bean.SysDeptCarTree.Node;
import com.zenvitra.gwc.Web.Bean.SysDeptCarTree.Response_sysDeptCarTree;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class SlidingFragment extends Fragment {

    private SysDeptController controller;
    private MyNodeAdapter adapter;
    private OnMonitorListener onMonitorListener;

    /**
     * Without a listener the query button still builds the parameter map but discards it.
     */
    void setOnMonitorListener(OnMonitorListener listener){
        this.onMonitorListener=listener;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because onCreateView relies on it to request the tree.
        controller = new SysDeptController(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragment=inflater.inflate(R.layout.monitor_navigation,container,false);
        // initView runs first so the adapter exists when the tree response arrives; OnSuccess
        // still returns early if it does not.
        initView(fragment);
        webToGetSysDeptCar();
        return fragment;
    }

    private void webToGetSysDeptCar() {
        controller.SysDepRequest(new IHttpCallback<Response_sysDeptCarTree>() {
            @Override
            public void OnSuccess(Response_sysDeptCarTree response) {
                if(response==null||adapter==null) return;
                adapter.updateNodes(response.getDetail());
            }

            // Errors and network failures are ignored, so the drawer keeps the empty tree created
            // in initView.
            @Override
            public void OnError(Response_sysDeptCarTree response) {

            }

            @Override
            public void OnFailure(Exception e) {

            }
        });
    }

    private void initView(View openDrawer) {
        RecyclerView recyclerView = openDrawer.findViewById(R.id.node_recyclerView);
        Button buttonQuery = openDrawer.findViewById(R.id.monitorBtn);
        // The cast selects the Node[] constructor, so the null goes through NodeBean.transBeans;
        // getItemCount treats a null bean array as zero rows.
        adapter = new MyNodeAdapter(getContext(), (Node[]) null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // 车辆查询按钮点击事件
        buttonQuery.setOnClickListener(v -> {
            Map<String, Object> param = CheckListToQueryMonitorCar();
            if(onMonitorListener!=null) onMonitorListener.onMonitor(param);
        });
    }

    /**
     * Converts the collected lists to arrays and adds each key only when it has entries, so a
     * selection with nothing checked yields an empty map. For example, a checked department with
     * id d1 plus a half-checked group holding one checked car with host id h7 gives appSysDeptIds
     * [d1] and hostIds [h7].
     */
    private Map<String, Object> CheckListToQueryMonitorCar() {
        LinkedList<String> appSysDeptIdsList = new LinkedList<>();
        LinkedList<String> hostIdsList = new LinkedList<>();
        updateQueryList(appSysDeptIdsList, hostIdsList, adapter.getNodeBeans());
        String []appSysDeptIds = new String[appSysDeptIdsList.size()];
        String []hostIds = new String[hostIdsList.size()];
        appSysDeptIdsList.toArray(appSysDeptIds);
        hostIdsList.toArray(hostIds);
        Map<String,Object> map=new HashMap<>();
        if(appSysDeptIds.length>0) map.put("appSysDeptIds", (Object[]) appSysDeptIds);
        if(hostIds.length>0) map.put("hostIds", (Object[]) hostIds);
        return map;
    }

    /**
     * 根据车辆UI状态递归添加查询的系统和车辆
     * @param sysDeptList 系统或车组LIST
     * @param carList 车辆LIST
     * @param nodeBeans 所有未被添加的数据
     */
    private void updateQueryList(LinkedList<String> sysDeptList
            , LinkedList<String> carList
            ,NodeBean[] nodeBeans) {
        // A null array ends this level of the recursion without adding anything.
        if(nodeBeans == null) return;
        for(NodeBean bean : nodeBeans){
            // 当前节点未选中，跳过
            if(bean.getUIState() == 0) {
                continue;
            }
            // 当前节点选中，终点数据添加进两个列表
            if (bean.getUIState() == 1) {
                // A fully checked node is not descended into, so its own id stands for its whole
                // subtree. Types 1 and 2 add getId, type 3 adds getHostId, and any other type adds
                // nothing.
                if ((bean.getNodeType() == 1)
                        ||(bean.getNodeType() == 2)) sysDeptList.add(bean.getId());
                else if (bean.getNodeType() == 3) carList.add(bean.getHostId());
            } else if(bean.getUIState() == 2) {
                // 半选中，检索子节点
                updateQueryList(sysDeptList, carList, bean.getChildren());
            }

        }
    }

    /**
     * Only the root adapter is notified; because every bind builds new child adapters from the
     * same NodeBean objects, nested levels redraw with the updated states.
     */
    private void RecyclerViewNotify(){
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Holds the views of one tree row, including the nested list used for that node's children.
     */
    class NodeVH extends RecyclerView.ViewHolder {
        RelativeLayout relativeLayout;              // 父布局
        ImageButton stateImgBtn;                    // 选中按钮（选中，取消选中，半选中）
        TextView node_name_text;                    // 节点名称
        ImageView node_type_img;                        // 节点类型图标
        ImageView gotoImg;                          // 向右点击图标
        RecyclerView recyclerView;  // 下级菜单

        NodeVH(@NonNull View itemView) {
            super(itemView);
            relativeLayout = itemView.findViewById(R.id.parent_layout);
            stateImgBtn = itemView.findViewById((R.id.check_imgBtn));
            node_name_text = itemView.findViewById(R.id.node_name);
            node_type_img = itemView.findViewById(R.id.node_type_icon);
            gotoImg = itemView.findViewById(R.id.goto_icon);
            recyclerView = itemView.findViewById(R.id.recyclerView);
        }
    }

    /**
     * One instance serves each tree level: the fragment's root list and every folder's nested
     * list.
     */
    class MyNodeAdapter extends RecyclerView.Adapter<NodeVH> {
        Node[] nodes;
        NodeBean[] nodeBeans;
        Context mContext;

        NodeBean[] getNodeBeans() {
            return nodeBeans;
        }
        /**
         * Used for nested levels; it keeps the given NodeBean array itself, so check and expand
         * state set on those objects persists across rebinds.
         */
        private MyNodeAdapter(Context context, NodeBean[] nodeBeans){
            this.nodeBeans = nodeBeans;
            this.mContext = context;
        }
        /**
         * Used for server data; it converts the Node array with NodeBean.transBeans before storing
         * it.
         */
        public MyNodeAdapter(Context context, Node[] nodes){
            this.nodes = nodes;
            this.nodeBeans = NodeBean.transBeans(nodes);
            this.mContext = context;
        }

        /**
         * Replaces both arrays with the new data and its converted beans, then redraws this level.
         */
        void updateNodes(Node[] nodes){
            this.nodes = nodes;
            this.nodeBeans = NodeBean.transBeans(nodes);
            this.notifyDataSetChanged();
        }


        @NonNull
        @Override
        public NodeVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.node_parent_item,parent,false);
            return new NodeVH(view);
        }

        @Override
        public void onBindViewHolder(@NonNull NodeVH holder, int position) {
            NodeBean node = nodeBeans[position];
            final RelativeLayout relativeLayout = holder.relativeLayout;
            ImageButton stateImgBtn = holder.stateImgBtn;
            setStateByNodeState(stateImgBtn,node.getUIState());
            TextView node_name_text = holder.node_name_text;
            ImageView node_type_img = holder.node_type_img;
            ImageView gotoImg = holder.gotoImg;
            if(node.isShowChildren()) gotoImg.setImageResource(R.drawable.arrow_down);
            else  gotoImg.setImageResource(R.drawable.arrow_right);
            RecyclerView recyclerView = holder.recyclerView;
            relativeLayout.setOnClickListener(v -> {
                final Activity activity = (Activity) mContext;
                final NodeBean[] childrenNode = node.getChildren();
                // 当前节点为文件夹类型，显示下级（递归显示）
                if(node.getLeaf()==0){
                    // 文件夹的孩子节点未下载时在网络在获取并设置
                    if(childrenNode==null||childrenNode.length==0){
                        // Children are fetched only when none are cached, so a folder whose
                        // request failed or returned nothing is requested again on a later tap.
                        // After storing the children, the callback notifies this row's own adapter
                        // on the UI thread.
                        controller.getNodeByParent(node, new IHttpCallback<Response_sysDeptCarTree>() {
                            @Override
                            public void OnSuccess(Response_sysDeptCarTree response) {
                                final NodeBean[] childrenNodeBeans = NodeBean.transBeans(response.getDetail());
                                node.setChildren(childrenNodeBeans);
                                activity.runOnUiThread(()->MyNodeAdapter.this.notifyDataSetChanged());
                            }

                            @Override
                            public void OnError(Response_sysDeptCarTree response) {

                            }

                            @Override
                            public void OnFailure(Exception e) {

                            }
                        });
                    }
                    // Runs without waiting for the request above, so the folder expands at once
                    // and fills in when the response arrives; a second tap collapses it again.
                    activity.runOnUiThread(()->{
                        // 切换下级布局的显示状态
                        node.reverseShow();
                        this.notifyDataSetChanged();
                    });
                }
            });


            // 选中列表
            stateImgBtn.setOnClickListener(v -> {
                // A fully checked node becomes unchecked; unchecked and half-checked nodes both
                // become fully checked.
                if(node.getUIState()== 1){
                    node.UpdateUIStateTree(0);
                }
                else {
                    node.UpdateUIStateTree(1);
                }
                // Refreshes the fragment's root adapter rather than this one, so rows at other
                // levels redraw as well.
                SlidingFragment.this.RecyclerViewNotify();
            });

            // Leaf rows hide the arrow and nested list; folder rows always show the nested list,
            // which stays empty while collapsed.
            if(node.getLeaf()==1){
                gotoImg.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            }
            else {
                gotoImg.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                MyNodeAdapter myNodeAdapter;
                // A new adapter is built on every bind. On the collapsed branch the cast selects
                // the NodeBean[] constructor, so the null is kept and the list shows no rows.
                if (node.isShowChildren()) myNodeAdapter = new MyNodeAdapter(mContext, node.getChildren());
                else myNodeAdapter = new MyNodeAdapter(mContext, (NodeBean[]) null);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
                recyclerView.setAdapter(myNodeAdapter);
            }
            node_name_text.setText(node.getText());
            setIconByType(node_type_img,node);
        }

        /**
         * States 0, 1 and 2 map to the unchecked, checked and half-checked images; any other value
         * leaves the image from the recycled row.
         */
        private void setStateByNodeState(ImageButton imageButton,int state){
            switch (state){
                case 0:
                    imageButton.setImageResource(R.drawable.node_unchecked);
                    break;
                case 1:
                    imageButton.setImageResource(R.drawable.node_checked);
                    break;
                case 2:
                    imageButton.setImageResource(R.drawable.node_halfchecked);
            }
        }
        /**
         * Node types 1, 2 and 3 map to system, department and car icons; types not listed get a
         * transparent image.
         */
        private void setIconByType(ImageView imageView, Node node){
            switch (node.getNodeType()){
                case 2:
                    imageView.setImageResource(R.drawable.node_dept);
                    break;
                case 3:
                    imageView.setImageResource(R.drawable.node_car);
                    break;
                case 1:
                    imageView.setImageResource(R.drawable.node_sys);
                    break;
                case 4:
                    // 保持原图标不变
                    break;
                default:
                    imageView.setImageResource(R.color.transparent);
            }
        }

        @Override
        public int getItemCount() {
            // Null bean arrays, as used for collapsed folders, give an empty list.
            return nodeBeans==null?0:nodeBeans.length;
        }

    }

    /**
     * Receives the map built by CheckListToQueryMonitorCar, which is empty when nothing is
     * checked.
     */
    public interface OnMonitorListener{
        void onMonitor(Map<String,Object> param);
    }
}
