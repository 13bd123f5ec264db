/*
 * Draws a tree of system, department and vehicle nodes by nesting. Each non-leaf row hosts its own
 * RecyclerView, driven by a fresh SysDeptAdapter for that node's children that is built again on
 * every bind. The node's showChildren flag decides whether the nested adapter gets the children or
 * nothing, and the arrow icon follows the same flag. The adapter never changes that flag: the
 * arrow and the row only forward the node to the expand and click listeners. Those listeners are
 * handed down to every nested adapter, so a new state shows once the owner rebinds, for instance
 * through updateNodes.
 */
package com.zenvitra.gwc.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitra.gwc.Adapter.Interface.OnItemClickListener;
import com.zenvitra.gwc.Monitor.monitor.Bean.NodeBean;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Web.Bean.SysDeptCarTree.Node;

public class SysDeptAdapter extends RecyclerView.Adapter<SysDeptAdapter.SysDeptVH> {
    private Context mContext;
    private NodeBean[] nodeBeans;
    private OnItemClickListener<NodeBean> onItemClickListener;
    private OnExpandListener<NodeBean> onExpandListener;

    public SysDeptAdapter(Context mContext, NodeBean[] nodeBeans) {
        this.nodeBeans = nodeBeans;
        this.mContext = mContext;
    }

    /**
     * Converts raw Node objects with NodeBean.transBeans and redraws the top level, which rebuilds
     * every nested adapter beneath it.
     */
    public void updateNodes(Node[] nodes){
        this.nodeBeans = NodeBean.transBeans(nodes);
        notifyDataSetChanged();
    }


    public void setOnItemClickListener(OnItemClickListener<NodeBean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnExpandListener(OnExpandListener<NodeBean> onExpandListener) {
        this.onExpandListener = onExpandListener;
    }

    @NonNull
    @Override
    public SysDeptVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.node_parent_item2,parent,false);
        return new SysDeptVH(view);
    }


    @Override
    public void onBindViewHolder(@NonNull SysDeptVH holder, int position) {
        NodeBean nodeBean = nodeBeans[position];
        Log.e("Adapter","---------bean--------"+nodeBean.getText());
        holder.itemLayout.setOnClickListener((view)->{
            if (onItemClickListener != null){
                onItemClickListener.onItemClick(nodeBean);
            }
        });
        setStateByNodeState(holder.expandImgBtn,nodeBean.isShowChildren());
        holder.expandImgBtn.setOnClickListener((view)->{
            if (onExpandListener != null){
                onExpandListener.OnExpand(nodeBean);
            }
        });
        // Leaf 1 marks a node without children. Its arrow turns INVISIBLE, which keeps its space
        // so names stay aligned with sibling rows, and its nested list is removed from layout.
        if (nodeBean.getLeaf() == 1){
            holder.expandImgBtn.setVisibility(View.INVISIBLE);
            holder.recyclerView.setVisibility(View.GONE);
        }else{
            holder.expandImgBtn.setVisibility(View.VISIBLE);
            holder.recyclerView.setVisibility(View.VISIBLE);
            SysDeptAdapter adapter;
            if (nodeBean.isShowChildren()){
                adapter = new SysDeptAdapter(mContext,nodeBean.getChildren());
            }else {
                // A collapsed node still gets an adapter, but with null data its getItemCount is
                // zero. The nested list is then empty instead of keeping children left over from a
                // recycled row.
                adapter = new SysDeptAdapter(mContext,null);
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false);
            holder.recyclerView.setLayoutManager(layoutManager);
            holder.recyclerView.setAdapter(adapter);
            // Listeners are passed down after construction so a nested adapter at any depth calls
            // the same handlers as the root.
            adapter.setOnItemClickListener(onItemClickListener);
            adapter.setOnExpandListener(onExpandListener);
        }
        holder.nodeName.setText(nodeBean.getText());
        // A NodeBean is passed where a Node is expected, so NodeBean is a kind of Node.
        setIconByType(holder.nodeType,nodeBean);
    }

    private void setStateByNodeState(ImageButton imageButton, boolean showChildren) {
        if (showChildren) {
            imageButton.setImageResource(R.drawable.arrow_down);
        } else {
            imageButton.setImageResource(R.drawable.arrow_right);
        }
    }

    /**
     * Types 1, 2 and 3 get the system, department and vehicle icons, and any value other than 1 to
     * 4 gets a transparent color.
     */
    private void setIconByType(ImageView imageView, Node node) {
        switch (node.getNodeType()) {
            case 1://系统
                imageView.setImageResource(R.drawable.node_sys);
                break;
            case 2://机构
                imageView.setImageResource(R.drawable.node_dept);
                break;
            case 3://车辆
                imageView.setImageResource(R.drawable.node_car);
                break;
            case 4:
                break;
            default:
                imageView.setImageResource(R.color.transparent);
        }
    }

    @Override
    public int getItemCount() {
        return nodeBeans!=null?nodeBeans.length:0;
    }

    class SysDeptVH extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        ImageButton expandImgBtn;
        TextView nodeName;
        ImageView nodeType;
        RecyclerView recyclerView;

        SysDeptVH(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.parent_layout);
            expandImgBtn = itemView.findViewById(R.id.expandImgBtn);
            nodeName = itemView.findViewById(R.id.node_name);
            nodeType = itemView.findViewById(R.id.node_type_icon);
            recyclerView = itemView.findViewById(R.id.recyclerView);
        }
    }

    /**
     * Callback for the arrow button; it receives the node whose children are to be shown or
     * hidden.
     */
    public interface OnExpandListener<T>{
        void OnExpand(T t);
    }
}
