/*
 * Shows dispatch assignments as collapsible rows, each with the assignment id, an arrow button and
 * a GroupContainer whose content view fills the row's container layout. A parallel boolean array
 * records which rows are expanded. It is rebuilt whenever a non-null data array is supplied, and
 * it starts with only the first row open. Each view holder gets one GroupContainer when it is
 * created. Binding only points that container at the row's bean with setTbean, so a recycled row
 * reuses its container. Clicking the arrow flips that row's flag and redraws the whole list.
 */
package com.zenvitra.gwc.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitra.gwc.ItemGroup.GroupContainer;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Web.Bean.Dispatch.Dispatch_AssignInfo;

public class Dispatch_AssignDetailAdapter extends RecyclerView.Adapter<Dispatch_AssignDetailAdapter.Dispatch_AssignDetailVH> {
    private Activity mContext;
    private Dispatch_AssignInfo[] dispatch_assignInfos;
    /**
     * One flag per entry, the same length as dispatch_assignInfos; true means expanded. For three
     * entries it starts as {true, false, false}.
     */
    private boolean[] showDetail;
    /**
     * Handed to each GroupContainer when a holder is created, so set it before the list first
     * creates holders; holders built earlier got whatever value it held then.
     */
    private String[] showArr;

    public Dispatch_AssignDetailAdapter(Activity mContext, Dispatch_AssignInfo[] dispatch_assignInfos){
        this.mContext =mContext;
        this.dispatch_assignInfos = dispatch_assignInfos;
        if (dispatch_assignInfos != null){
            showDetail = new boolean[dispatch_assignInfos.length];
            if (dispatch_assignInfos.length>0){
                showDetail[0]=true;
            }
        }
    }

    public void setDispatch_assignInfos(Dispatch_AssignInfo[] dispatch_assignInfos) {
        this.dispatch_assignInfos = dispatch_assignInfos;
        if (dispatch_assignInfos != null){
            showDetail = new boolean[dispatch_assignInfos.length];
            if (dispatch_assignInfos.length>0){
                showDetail[0]=true;
            }
        }
        notifyDataSetChanged();
    }

    public void setShowArr(String[] showArr){
        this.showArr = showArr;
    }

    @NonNull
    @Override
    public Dispatch_AssignDetailVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.assign_item3,parent,false);
        Dispatch_AssignDetailVH dispatch_assignDetailVH = new Dispatch_AssignDetailVH(view);
        // RecyclerView creates holders only while getItemCount is above zero, so the array has at
        // least one entry here. Element 0 only seeds the container, and setTbean replaces it on
        // every bind.
        GroupContainer<Dispatch_AssignInfo> groupContainer = new GroupContainer<>(mContext,dispatch_assignInfos[0],showArr);
        dispatch_assignDetailVH.setGroupContainer(groupContainer);
        return dispatch_assignDetailVH;
    }

    @Override
    public void onBindViewHolder(@NonNull Dispatch_AssignDetailVH holder, int position) {
        Dispatch_AssignInfo dispatch_assignInfo = dispatch_assignInfos[position];
        holder.groupContainer.setTbean(dispatch_assignInfo);
        holder.dispatchId.setText(dispatch_assignInfo.getVehAssignId());
        // Arrow down for an expanded row, arrow right for a collapsed one.
        if (showDetail[position]) {
            holder.expandImgBtn.setImageResource(R.drawable.arrow_down);
        } else {
            holder.expandImgBtn.setImageResource(R.drawable.arrow_right);
        }
        holder.expandImgBtn.setOnClickListener((view)->{
            // The lambda captures this bind's position. notifyDataSetChanged rebinds every row, so
            // the arrow and the container visibility both refresh from the flipped flag, and
            // several rows may be open at once.
            showDetail[position] = !showDetail[position];
            notifyDataSetChanged();
        });
        if (showDetail[position]){
            holder.containerLayout.setVisibility(View.VISIBLE);
        }else {
            holder.containerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return dispatch_assignInfos!=null?dispatch_assignInfos.length:0;
    }

    class Dispatch_AssignDetailVH extends RecyclerView.ViewHolder {
        TextView dispatchId;
        ImageButton expandImgBtn;
        LinearLayout containerLayout;
        GroupContainer groupContainer;

        /**
         * Adds the container's view to the row once, when the holder is created; binding never
         * adds it again.
         */
        public void setGroupContainer(GroupContainer groupContainer) {
            this.groupContainer = groupContainer;
            containerLayout.addView(groupContainer.getContentView());
        }

        Dispatch_AssignDetailVH(@NonNull View itemView) {
            super(itemView);
            dispatchId = itemView.findViewById(R.id.dispatchId_text);
            expandImgBtn = itemView.findViewById(R.id.expandImgBtn);
            containerLayout = itemView.findViewById(R.id.containerLayout);
        }
    }
}
