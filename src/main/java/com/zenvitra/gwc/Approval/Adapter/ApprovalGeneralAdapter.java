/*
 * Binds an array of approval records to expandable RecyclerView rows. Each row holds a
 * GroupContainer that renders the record's fields. onCreateViewHolder builds the container and
 * stores it as the root view's tag, and the ApplyGeneralVH constructor reads it back, so the tag
 * must be set before the holder is built. onBindViewHolder points that container at the row's
 * record and shows approve and reject controls with a note box only for one status value. Clicks
 * go to listener interfaces that the hosting screen registers through the setters, and setList
 * replaces the whole array and redraws every row.
 */
package com.zenvitra.gwc.Approval.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitra.gwc.Adapter.Interface.OnItemClickListener;
import com.zenvitra.gwc.FunctionManager.FunctionHelper;
import com.zenvitra.gwc.ItemGroup.GroupContainer;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Web.Bean.Apply.ApplyInfo;

/*
 *item 通用适配
 * */
public class ApprovalGeneralAdapter<T extends ApplyInfo> extends RecyclerView.Adapter<ApprovalGeneralAdapter.ApplyGeneralVH> {
    private Context context;
    private T[] list;
    private String[] strings;
    /**
     * Listeners are optional: every click handler checks for null, so a click before the matching
     * setter is called does nothing.
     */
    private OnItemClickListener<T> onItemClickListener;
    private OnApproveListener onApproveListener;
    private OnRejectListener onRejectListener;
    private OnWorkFlowPreviewListener onWorkFlowPreviewListener;


    /**
     * The array may be null, in which case getItemCount reports zero rows until setList supplies
     * data. The str array is passed unchanged to every GroupContainer.
     */
    public ApprovalGeneralAdapter(Context context, String[] str, T[] list) {
        this.context = context;
        this.list = list;
        this.strings = str;
    }

    public void setList(T[] list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> mOnItemClickListener) {
        this.onItemClickListener = mOnItemClickListener;
    }

    public void setOnApproveListener(OnApproveListener mOnApproveListener) {
        this.onApproveListener = mOnApproveListener;
    }

    public void setOnRejectListener(OnRejectListener mOnRejectListener) {
        this.onRejectListener = mOnRejectListener;
    }

    public void setOnWorkFlowPreviewListener(OnWorkFlowPreviewListener mOnWorkFlowPreviewListener) {
        this.onWorkFlowPreviewListener = mOnWorkFlowPreviewListener;
    }

    @Override
    public ApplyGeneralVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_expandable_item, parent, false);
        // list[0] serves only as a template for building the container. RecyclerView asks for
        // holders only while getItemCount is above zero, so the array then has at least one
        // element. The record for each row is set in onBindViewHolder.
        GroupContainer gContainer = new GroupContainer(context, list[0], strings);
        LinearLayout groupLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
        groupLayout.addView(gContainer.getContentView());
        // The tag must be set before the holder is constructed, because the ApplyGeneralVH
        // constructor reads the container back from it.
        view.setTag(gContainer);
        ApplyGeneralVH vh = new ApplyGeneralVH(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ApplyGeneralVH vh, int position) {
        // Declared final so the click lambdas below capture the record bound at this position.
        final T info = list[position];
        GroupContainer<T> gc = vh.getGroupContainer();
        // Holders are recycled, so the container is pointed at the new record on every bind rather
        // than once at creation.
        gc.setTbean(info);
        // The status is compared as a string and the check tolerates null: a null status takes the
        // else branch, which hides the note box and both buttons.
        if ("5".equals(info.getApplyStatus())) {
            vh.bottomLayout.setVisibility(View.VISIBLE);
            vh.noteLayout.setVisibility(View.VISIBLE);
            vh.noteText.setText("审批意见：");
            vh.noteText.setTextColor(ContextCompat.getColor(context, R.color.apply_key_text));
            vh.noteEdit.setHint("请输入您的审批意见");
            // Clears the note box, because a recycled holder may still contain text typed for
            // another record.
            vh.noteEdit.setText("");
            vh.leftTextView.setVisibility(View.VISIBLE);
            vh.leftTextView.setText("同意");
            // The approve click is attached only when FunctionHelper.hasPermission returns true
            // for this permission code and view. The same pattern guards every click below.
            if (FunctionHelper.hasPermission(context, vh.leftTextView, "15010203")) {
                vh.leftTextView.setOnClickListener(v -> {
                    if (onApproveListener != null) {
                        // The note is read at click time, not bind time, so whatever the user last
                        // typed is sent along with the record id.
                        String noteStr = vh.noteEdit.getText().toString();
                        onApproveListener.onApprove(info.getRecordId(), noteStr);
                    }

                });
            }
            vh.rightTextView.setVisibility(View.VISIBLE);
            vh.rightTextView.setText("驳回");
            if (FunctionHelper.hasPermission(context, vh.rightTextView, "15010204")) {
                vh.rightTextView.setOnClickListener(v -> {
                    if (onRejectListener != null) {
                        String noteStr = vh.noteEdit.getText().toString();
                        onRejectListener.onReject(info.getRecordId(), noteStr);
                    }

                });
            }
        } else {
            vh.noteLayout.setVisibility(View.GONE);
            vh.leftTextView.setVisibility(View.GONE);
            vh.rightTextView.setVisibility(View.GONE);
        }
        // The flow-record button is shown for every status, unlike the approve and reject buttons.
        vh.middleTextView.setVisibility(View.VISIBLE);
        vh.middleTextView.setText("查看流转记录");

        if (FunctionHelper.hasPermission(context, vh.middleTextView, "15010207")) {
            vh.middleTextView.setOnClickListener(v -> {
                if (onWorkFlowPreviewListener != null) {
                    onWorkFlowPreviewListener.onWorkFlowPreview(info);
                }
            });
        }
        // Tapping the basic-info area opens the record through onItemClickListener, again only
        // behind a permission check.
        if (FunctionHelper.hasPermission(context, vh.linearLayout, "15010205")) {
            vh.linearLayout.setOnClickListener(v -> {
                if (onItemClickListener != null) onItemClickListener.onItemClick(info);
            });
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.length : 0;
    }

    public interface OnApproveListener {
        void onApprove(String businessId, String note);
    }

    public interface OnRejectListener {
        void onReject(String businessId, String note);
    }

    public interface OnWorkFlowPreviewListener {
        void onWorkFlowPreview(ApplyInfo applyInfo);
    }


    /**
     * The type parameter T only serves the unchecked cast of the tagged container; the outer
     * adapter uses this holder as a raw type.
     */
    public static class ApplyGeneralVH<T> extends RecyclerView.ViewHolder {
        GroupContainer<T> groupContainer;
        TextView leftTextView, rightTextView, middleTextView;
        RelativeLayout linearLayout;
        LinearLayout bottomLayout, noteLayout;
        TextView noteText;
        EditText noteEdit;


        public GroupContainer<T> getGroupContainer() {
            return groupContainer;
        }

        ApplyGeneralVH(View view) {
            super(view);
            // Unchecked cast of the tag set in onCreateViewHolder. It yields null if the view was
            // not tagged there.
            groupContainer = (GroupContainer<T>) view.getTag();
            leftTextView = (TextView) view.findViewById(R.id.leftBtn);
            rightTextView = (TextView) view.findViewById(R.id.rightBtn);
            middleTextView = (TextView) view.findViewById(R.id.middleBtn);
            linearLayout = (RelativeLayout) view.findViewById(R.id.basicInfoLayout);
            bottomLayout = (LinearLayout) view.findViewById(R.id.bottomLayout);
            noteLayout = (LinearLayout) view.findViewById(R.id.noteLayout);
            noteText = (TextView) view.findViewById(R.id.noteText);
            noteEdit = (EditText) view.findViewById(R.id.noteEdit);


        }
    }
}
