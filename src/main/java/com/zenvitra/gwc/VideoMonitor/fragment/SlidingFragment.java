/*
 * Shows a tree of nodes as RecyclerViews nested inside rows, loading children as rows are clicked,
 * and hands clicked type-3 nodes to a registered OnNodeMonitorListener. onCreate builds the
 * SysDeptController. onCreateView then inflates the list, fills it with an empty MyNodeAdapter and
 * fetches the top level. Each non-leaf row owns a nested RecyclerView with its own MyNodeAdapter
 * over that row's children, so deeper levels are drawn by adapters inside rows. Every nested
 * adapter is an inner instance of this fragment, so all levels share one controller and one
 * listener.
 */
package com.zenvitra.gwc.VideoMonitor.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.zenvitra.gwc.Util.StringUtil;
import com.zenvitra.gwc.Web.Bean.SysDeptCarTree.Node;
import com.zenvitra.gwc.Web.Bean.SysDeptCarTree.Response_sysDeptCarTree;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

import java.util.HashMap;
import java.util.Map;

public class SlidingFragment extends Fragment {
    private MyNodeAdapter adapter;

    /**
     * Optional. When null, clicks on type-3 nodes still expand or load but nobody is told.
     */
    private OnNodeMonitorListener onMonitorListener;

    /**
     * Built in onCreate, which the fragment lifecycle runs before onCreateView, so it exists by
     * the time the first request is made.
     */
    private SysDeptController controller;

    /**
     * Reads at click time, not at bind time, so a listener set after the list is drawn still
     * receives later clicks.
     */
    public void setOnMonitorListener(OnNodeMonitorListener onMonitorListener) {
        this.onMonitorListener = onMonitorListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller = new SysDeptController(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.monitor_navigation, container, false);
        // initView must come first: it creates the adapter that the response handler checks, so a
        // response with no adapter would be dropped.
        initView(rootView);
        webToGetSysDeptCar();

        return rootView;
    }

    /**
     * Loads the top level of the tree. On success the response's detail array replaces the root
     * adapter's rows. Errors and failures are ignored, leaving the list empty.
     */
    private void webToGetSysDeptCar() {
        controller.SysDepRequest(new IHttpCallback<Response_sysDeptCarTree>() {
            @Override
            public void OnSuccess(Response_sysDeptCarTree rspBody) {
                if (rspBody == null) return;
                Node[] nodes;
                // A null detail array is handed on unchanged to updateNodes.
                if (adapter != null) {
                    nodes = rspBody.getDetail();
                    adapter.updateNodes(nodes);
                }
            }

            @Override
            public void OnError(Response_sysDeptCarTree rspBody) {

            }

            @Override
            public void OnFailure(Exception e) {

            }
        });
    }

    private void initView(@NonNull View rootView) {
        RecyclerView recyclerView = rootView.findViewById(R.id.node_recyclerView);
        Button monitorBtn = rootView.findViewById(R.id.monitorBtn);
        // Selection happens through row clicks instead, so this button is never shown here.
        monitorBtn.setVisibility(View.GONE);

        // A literal null resolves to the NodeBean[] constructor, because NodeBean[] is the more
        // specific array type. The list starts with zero items until the request returns.
        adapter = new MyNodeAdapter(getContext(), null);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Implemented by the host to receive nodes whose type is 3. It is called on the thread that
     * handles the row click.
     */
    public interface OnNodeMonitorListener {
        void onNodeMonitor(Node car);
    }

    class MyNodeAdapter extends RecyclerView.Adapter<NodeVH> {
        /**
         * Rows actually drawn. getItemCount and onBindViewHolder read only this array, not nodes.
         */
        NodeBean[] nodeBeans;
        Node[] nodes;
        Context mContext;
        NodeBean[] getNodeBeans() {return nodeBeans;}
        /**
         * Takes beans that are already converted and leaves nodes null. Calls that pass NodeBean[]
         * children, or a literal null, resolve here.
         */
        private MyNodeAdapter(Context context, NodeBean[] beans) {
            nodeBeans = beans;
            mContext = context;
        }
        /**
         * Keeps the raw nodes and also converts them with NodeBean.transBeans into the bean array
         * that the list draws from.
         */
        public MyNodeAdapter(Context context, Node[] nodes) {
            this.nodes = nodes;
            this.nodeBeans = NodeBean.transBeans(nodes);
            mContext = context;
        }
        /**
         * Replaces both arrays, then redraws every row, because notifyDataSetChanged gives no
         * finer change detail.
         */
        void updateNodes(Node[] nodes) {
            this.nodes = nodes;
            this.nodeBeans = NodeBean.transBeans(nodes);
            notifyDataSetChanged();
        }
        @NonNull
        @Override
        public NodeVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(mContext).inflate(R.layout.node_parent_item, parent, false);
            return new NodeVH(rootView);
        }

        @Override
        public void onBindViewHolder(@NonNull NodeVH holderVH, int position) {
            // position always lies in 0 to nodeBeans.length - 1, because getItemCount reports that
            // length.
            NodeBean nodeBean = this.nodeBeans[position];

            RelativeLayout layout = holderVH.relativeLayout;

            // The state button from the shared row layout has no use in this list.
            holderVH.stateImgBtn.setVisibility(View.GONE);

            layout.setOnClickListener((v) -> {
                // Requires mContext to be an Activity; any other Context makes this cast throw
                // ClassCastException.
                Activity parentActivity = (Activity) mContext;
                NodeBean[] children = nodeBean.getChildren();
                // Only non-leaf nodes expand. Example: a collapsed node with leaf 0 and no
                // children gets a request for its children, and its flag flips to shown at once.
                // The arrow points down immediately, and the nested list fills when the response's
                // notifyDataSetChanged rebinds the row.
                if (nodeBean.getLeaf() == 0) {
                    boolean childrenEmpty = children == null || children.length == 0;
                    // Children are fetched only while the array is null or empty. Each click on
                    // such a node sends another request, and nothing already loaded is re-fetched.
                    if(childrenEmpty) {
                        Map<String,Object> request = new HashMap<>();
                        request.put("id", nodeBean.getId());
                        request.put("flag",1);
                        request.put("hasCar", 1);
                        request.put("hasUser", 0);
                        request.put("hasTerminalChannel", 1);
                        controller.getNodeByParent(request, new IHttpCallback<Response_sysDeptCarTree>() {
                            @Override
                            public void OnSuccess(Response_sysDeptCarTree rspBody) {
                                // The response overwrites any children already set on this same
                                // bean. The rebind is posted to the UI thread because the row
                                // views are touched there.
                                NodeBean[] childNodes = NodeBean.transBeans(rspBody.getDetail());
                                nodeBean.setChildren(childNodes);
                                parentActivity.runOnUiThread(()->{
                                    notifyDataSetChanged();
                                });
                            }

                            @Override
                            public void OnError(Response_sysDeptCarTree rspBody) {

                            }

                            @Override
                            public void OnFailure(Exception e) {

                            }
                        });
                    }

                    // Runs whether or not a request was sent, so every click on a non-leaf row
                    // toggles it between expanded and collapsed.
                    parentActivity.runOnUiThread(()->{
                        nodeBean.reverseShow();
                        notifyDataSetChanged();
                    });
                }

                // Checked separately from the leaf test, so a type-3 node that is also non-leaf
                // both toggles and notifies. The field is copied to a local before the call.
                if (nodeBean.getNodeType() == 3 && onMonitorListener != null) {
                    OnNodeMonitorListener listener = onMonitorListener;
                    listener.onNodeMonitor(nodeBean);
                }
            });

            TextView node_name_text = holderVH.node_name_text;
            ImageView node_type_img = holderVH.node_type_img;
            ImageView gotoImg = holderVH.gotoImg;
            if (nodeBean.isShowChildren()) {
                gotoImg.setImageResource(R.drawable.arrow_down);
            } else{
                gotoImg.setImageResource(R.drawable.arrow_right);
            }

            RecyclerView recyclerView = holderVH.recyclerView;
            // Leaf rows and type-3 rows hide the arrow and nested list. Every other row gets a
            // brand-new nested adapter on each bind: its children when expanded, or an empty
            // adapter when collapsed.
            if (nodeBean.getLeaf() == 1 || nodeBean.getNodeType() == 3) {
                gotoImg.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            } else {
                gotoImg.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                MyNodeAdapter nodeAdapter ;
                if (nodeBean.isShowChildren()) {
                    nodeAdapter = new MyNodeAdapter(mContext, nodeBean.getChildren());
                } else {
                    nodeAdapter = new MyNodeAdapter(mContext, null);
                }
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                recyclerView.setAdapter(nodeAdapter);
            }

            // Only type-3 nodes get a suffix, taken from the part of extra after a single colon.
            // Example: extra "a:b" splits into two parts, so the row reads "Name(b)". "a:b:c"
            // splits into three and "a:" into one (Java's split drops trailing empty strings), so
            // neither gets a suffix.
            String subString = null;
            if (nodeBean.getNodeType() == 3) {
                String extra = nodeBean.getExtra();
                if (extra != null) {
                    String[] strArr = extra.split(":");
                    if (strArr.length == 2) {
                        subString = strArr[1];
                    }
                }
            }

            if (!TextUtils.isEmpty(subString)) {
                node_name_text.setText(StringUtil.format("%s(%s)", nodeBean.getText(), subString));
            } else {
                node_name_text.setText(StringUtil.format("%s", nodeBean.getText()));
            }
            setIconByType(node_type_img, nodeBean);
        }

        /**
         * Types 1, 2 and 3 each set their own drawable. Any type not listed gets a transparent
         * image.
         */
        private void setIconByType(@NonNull ImageView node_type_img, @NonNull Node nodeBean) {
            switch (nodeBean.getNodeType()) {
                case 1:
                    node_type_img.setImageResource(R.drawable.node_sys);
                    break;
                case 2:
                    node_type_img.setImageResource(R.drawable.node_dept);
                    break;
                case 3:
                    node_type_img.setImageResource(R.drawable.node_car);
                    break;
                case 4:
                    // type 4 keeps the current icon
                    break;
                default:
                    node_type_img.setImageResource(R.color.transparent);
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // A null bean array is treated as an empty list.
            if(nodeBeans != null) return nodeBeans.length;
            return 0;
        }
    }

    /**
     * Holds the views of one node_parent_item row, including the nested RecyclerView that shows
     * that node's children.
     */
    class NodeVH extends RecyclerView.ViewHolder {
        ImageView node_type_img,gotoImg;
        TextView node_name_text;
        ImageButton stateImgBtn;
        RelativeLayout relativeLayout;
        RecyclerView recyclerView;

        NodeVH(@NonNull View rootView) {
            super(rootView);
            relativeLayout = rootView.findViewById(R.id.parent_layout);
            stateImgBtn = rootView.findViewById(R.id.check_imgBtn);
            node_name_text = rootView.findViewById(R.id.node_name);
            node_type_img = rootView.findViewById(R.id.node_type_icon);
            gotoImg = rootView.findViewById(R.id.goto_icon);
            recyclerView = rootView.findViewById(R.id.recyclerView);
        }
    }
}
