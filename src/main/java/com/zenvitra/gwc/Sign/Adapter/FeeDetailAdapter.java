/*
 * Lists fee records as collapsible rows, one per FeeInfo, headed by its settle time. showDetail
 * holds one expanded flag per row; only the first row starts expanded, and the arrow button
 * toggles a row and redraws the list. Each holder gets a GroupContainer built from the first
 * record with labels chosen by its service type, and every bind loads the row's own record into
 * it.
 */
package com.zenvitra.gwc.Sign.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvitra.gwc.ItemGroup.GroupContainer;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Web.Bean.Fee.FeeInfo;

public class FeeDetailAdapter extends RecyclerView.Adapter<FeeDetailAdapter.FeeDetailVH> {
    Context mContext;
    FeeInfo[] feeInfos;
    /**
     * Same length as feeInfos and rebuilt whenever a non-null array is set, which resets expansion
     * to the first row only.
     */
    boolean[] showDetail;
    String[] showArr;
    public FeeDetailAdapter(Context context, FeeInfo[] feeInfoList) {
        mContext = context;
        this.feeInfos = feeInfoList;
        if(feeInfoList != null) {
            showDetail = new boolean[feeInfoList.length];
            if(feeInfoList.length > 0)
                showDetail[0] = true;
        }
    }

    public void setFeeInfos(FeeInfo[] feeInfos) {
        this.feeInfos = feeInfos;
        // With null, showDetail keeps its old array, but getItemCount then returns 0, so it is not
        // read.
        if(feeInfos != null) {
            showDetail = new boolean[feeInfos.length];
            if(feeInfos.length > 0)
                showDetail[0] = true;
        }
        notifyDataSetChanged();
    }

    @Override
    public FeeDetailAdapter.FeeDetailVH onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.fee_detail_item, parent, false);
        // feeInfos[0] exists here because getItemCount returns 0 for a null or empty array, so no
        // holder is made then; the first record's service type sets the labels for every row.
        String serviceType = feeInfos[0].getServiceType();
        Log.e("feeInfo", serviceType);
        String[] arr1 = {"计费起始时间","计费结束时间","行驶里程(公里)","用车时长(小时)","总费用(元)"};
        String[] arr2 = {"计费起始时间","计费结束时间","用车时长(小时)","行驶里程(公里)","百公里基础费用(元)","超百公里基础费用(元)","超出公里数(公里)","超出金额(元)","总费用(元)"};
        // Service type "1" picks the five-label set and "2" the nine-label set; any other value
        // leaves showArr as it was, null before the first match.
        if("1".equals(serviceType))
            showArr = arr1;
        else if("2".equals(serviceType))
            showArr = arr2;
        GroupContainer groupContainer = new GroupContainer(mContext, feeInfos[0], showArr);
        FeeDetailVH feeDetailVH = new FeeDetailVH(view);
        feeDetailVH.setGroupContainer(groupContainer);
        return feeDetailVH;
    }

    @Override
    public void onBindViewHolder(FeeDetailAdapter.FeeDetailVH holder, final int position) {
        FeeInfo feeInfo = feeInfos[position];
        holder.groupContainer.setTbean(feeInfo);
        holder.dateText.setText(feeInfo.getSettleTime());
        if(showDetail[position])
            holder.expandImgBtn.setImageResource(R.drawable.arrow_down);
        else
            holder.expandImgBtn.setImageResource(R.drawable.arrow_right);
        holder.expandImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time; notifyDataSetChanged rebinds every row.
                // Example: tapping row 0 while expanded sets showDetail[0] false, so its arrow
                // turns right and containerLayout becomes GONE.
                showDetail[position] = !showDetail[position];
                notifyDataSetChanged();
            }
        });
        if(showDetail[position])
            holder.containerLayout.setVisibility(View.VISIBLE);
        else
            holder.containerLayout.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        if(feeInfos != null)
            return feeInfos.length;
        return 0;
    }

    class FeeDetailVH extends RecyclerView.ViewHolder {
        TextView dateText;
        ImageButton expandImgBtn;
        LinearLayout containerLayout;
        GroupContainer groupContainer;
        public void setGroupContainer(GroupContainer groupContainer) {
            this.groupContainer = groupContainer;
            // The container's view is added once, when the holder is made; later binds only swap
            // its bean through setTbean.
            containerLayout.addView(groupContainer.getContentView());
        }
        public FeeDetailVH(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.dispatchId_text);
            expandImgBtn = itemView.findViewById(R.id.expandImgBtn);
            containerLayout = itemView.findViewById(R.id.containerLayout);
        }
    }
}
