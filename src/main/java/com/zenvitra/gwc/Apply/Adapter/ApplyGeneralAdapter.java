/*
 * Shows an array of apply records in a RecyclerView, where each row is an inflated expandable item
 * holding a GroupContainer, a row of up to three action buttons and an optional note field.
 * onCreateViewHolder builds the container and stores it as the root view's tag, and the view
 * holder constructor reads it back from there. onBindViewHolder hands the row's record to that
 * container, then picks a button layout from the record's apply status and, for status "11", its
 * dispatch status. Clicks go to listeners set from outside, and every forwarding call is guarded
 * by a null check. Each button's click listener is attached only when FunctionHelper.hasPermission
 * returns true for that button's code.
 */
package com.zenvitra.gwc.Apply.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitra.gwc.Adapter.Interface.OnItemClickListener;
import com.zenvitra.gwc.FunctionManager.FunctionHelper;
import com.zenvitra.gwc.ItemGroup.GroupContainer;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Util.ToastUtil;
import com.zenvitra.gwc.Web.Bean.Apply.ApplyInfo;

/**
 * T is bounded by ApplyInfo, so the status getters are available and a T record can be passed
 * straight to the listener interfaces, which take ApplyInfo.
 */
public class ApplyGeneralAdapter<T extends ApplyInfo> extends RecyclerView.Adapter<ApplyGeneralAdapter.ApplyGeneralVH> {

    private Context context;

    private T[] list;

    /**
     * Passed unchanged to every GroupContainer this adapter builds.
     */
    private String [] strings;

    public ApplyGeneralAdapter(Context context, String[] strings, T[] list){
        this.context = context;
        this.list = list;
        this.strings = strings;
    }

    /**
     * Replaces the whole array and redraws every row; passing null leaves the list showing no
     * rows, since getItemCount then returns 0.
     */
    public void setList(T[] list){
        this.list = list;
        this.notifyDataSetChanged();
    }

    private OnItemClickListener<T> onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnDeletedListener onDeletedClickListener;

    public void setOnDeletedClickListener(OnDeletedListener onDeletedClickListener) {
        this.onDeletedClickListener = onDeletedClickListener;
    }

    private OnCancelledListener onCancelledListener;

    public void setOnCancelledListener(OnCancelledListener onCancelledListener) {
        this.onCancelledListener = onCancelledListener;
    }

    private OnCommitListener onCommitListener;

    public void setOnCommitListener(OnCommitListener onCommitListener) {
        this.onCommitListener = onCommitListener;
    }

    private OnWorkFlowPreviewListener onWorkFlowPreviewListener;

    public void setOnWorkFlowPreviewListener(OnWorkFlowPreviewListener onWorkFlowPreviewListener) {
        this.onWorkFlowPreviewListener = onWorkFlowPreviewListener;
    }

    @NonNull
    @Override

    public ApplyGeneralVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The item is inflated without attaching it to the parent, so the RecyclerView can add it
        // itself.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_expandable_item, parent, false);

        // The container is always built from list[0], whatever the row; holders are only created
        // while getItemCount is above zero, so that element exists, and onBindViewHolder later
        // swaps in the row's own record.
        GroupContainer groupContainer = new GroupContainer(context, list[0], strings);

        LinearLayout linearLayout = rootView.findViewById(R.id.linearLayout);
        linearLayout.addView(groupContainer.getContentView());
        // The tag is how the ApplyGeneralVH constructor finds the container, so it has to be set
        // before the holder is built.
        rootView.setTag(groupContainer);
        return new ApplyGeneralVH(rootView);
    }

    /**
     * View-only layout: the left button, note row and arrow are hidden, the middle button shows
     * the flow records and the right button opens the details.
     */
    private void loadBaiscInfo(ApplyGeneralVH holder, T tBean){
        holder.leftTextView.setVisibility(View.GONE);
        holder.noteLayout.setVisibility(View.GONE);
        holder.itemGo.setVisibility(View.GONE);
        holder.middleTextView.setVisibility(View.VISIBLE);
        holder.middleTextView.setText("查看流转记录");
        // Without this permission, no flow-record click listener is attached here.
        if (FunctionHelper.hasPermission(context, holder.middleTextView, "15010115"))
        holder.middleTextView.setOnClickListener(v -> {
            if (onWorkFlowPreviewListener != null) onWorkFlowPreviewListener.onWorkFlowPreview(tBean);
        });
        holder.rightTextView.setText("详情");
        holder.rightTextView.setVisibility(View.VISIBLE);
        if (FunctionHelper.hasPermission(context, holder.rightTextView, "15010104"))
        holder.rightTextView.setOnClickListener(v -> {
            if (onItemClickListener != null) onItemClickListener.onItemClick(tBean);
        });
    }

    /**
     * Draft layout: the left button deletes, the middle button opens the record through the item
     * click listener and the right button commits, while the note row and arrow stay hidden.
     */
    private void loadInfoWithDeleteCallBack(ApplyGeneralVH holder, T tBean){
        holder.bottomLayout.setVisibility(View.VISIBLE);
        holder.noteLayout.setVisibility(View.GONE);

        holder.leftTextView.setVisibility(View.VISIBLE);
        holder.rightTextView.setVisibility(View.VISIBLE);
        holder.middleTextView.setVisibility(View.VISIBLE);
        holder.itemGo.setVisibility(View.GONE);
        holder.rightTextView.setText("提交");
        holder.leftTextView.setText("删除");
        holder.middleTextView.setText("编辑");
        if (FunctionHelper.hasPermission(context, holder.leftTextView, "15010103"))
        holder.leftTextView.setOnClickListener(v -> {
            if (onDeletedClickListener != null) onDeletedClickListener.onDeleted(tBean);
        });
        // Commit and delete use their own permission codes; the middle button reuses the code that
        // the detail buttons check.
        if (FunctionHelper.hasPermission(context, holder.rightTextView, "15010106"))
        holder.rightTextView.setOnClickListener(v -> {
            if (onCommitListener != null ) onCommitListener.onCommit(tBean);
        });
        if (FunctionHelper.hasPermission(context, holder.middleTextView, "15010104"))
        holder.middleTextView.setOnClickListener(v -> {
            if (onItemClickListener != null) onItemClickListener.onItemClick(tBean);
        });
    }

    /**
     * Cancel layout: shows a required note field, and the left button cancels using its text,
     * while the middle and right buttons offer flow records and details as in loadBaiscInfo.
     */
    private void loadInfoWithCancelCallBack(ApplyGeneralVH holder, T tBean){
        holder.bottomLayout.setVisibility(View.VISIBLE);
        holder.noteLayout.setVisibility(View.VISIBLE);
        holder.noteText.setTextColor(ContextCompat.getColor(context, R.color.necessary_field));
        holder.noteText.setText("撤消说明：");
        // Clearing the field on every bind keeps a note typed for another record out of a recycled
        // row.
        holder.noteEdit.setText("");
        holder.noteEdit.setHint("请输入撤消说明");

        holder.leftTextView.setVisibility(View.VISIBLE);
        holder.leftTextView.setText("撤消");
        holder.itemGo.setVisibility(View.GONE);
        if (FunctionHelper.hasPermission(context, holder.leftTextView, "15010105"))
        holder.leftTextView.setOnClickListener(v -> {
            // The note is read when the button is clicked, not when the row is bound, so it holds
            // whatever the user has typed since.
            String reason = holder.noteEdit.getText().toString();
            // An empty note shows a toast and stops, so onCancelled never receives an empty
            // reason.
            if (TextUtils.isEmpty(reason)) {
                ToastUtil.TOAST("请填写撤消说明");
                return;
            }
            if (null != onCancelledListener) {
                onCancelledListener.onCancelled(reason, tBean);
            }
        });

        holder.middleTextView.setVisibility(View.VISIBLE);
        holder.middleTextView.setText("查看流转记录");
        if (FunctionHelper.hasPermission(context, holder.middleTextView, "15010115"))
        holder.middleTextView.setOnClickListener(v -> {
            if (onWorkFlowPreviewListener != null) onWorkFlowPreviewListener.onWorkFlowPreview(tBean);
        });
        holder.rightTextView.setText("详情");
        holder.rightTextView.setVisibility(View.VISIBLE);
        if (FunctionHelper.hasPermission(context, holder.rightTextView, "15010104"))
        holder.rightTextView.setOnClickListener(v -> {
            if (onItemClickListener != null) onItemClickListener.onItemClick(tBean);
        });
    }

    @Override
    public void onBindViewHolder(@NonNull ApplyGeneralVH holder, int position) {

        // The record comes from the current array, so after setList each bind reflects the new
        // data.
        T tBean = list[position];
        GroupContainer<T> container = holder.getGroupContainer();
        container.setTbean(tBean);

        String applyStatus = tBean.getApplyStatus();
        // The dispatch status is only consulted when the apply status is "11".
        String workflowStatus = tBean.getDispatchStatus();

        // The apply status (and for "11" the dispatch status) decides which actions are offered
        switch (applyStatus){
            case "0":
                loadInfoWithDeleteCallBack(holder, tBean);
                break;
            // Statuses "5" and "9" share the cancel layout.
            case "5":
            case "9":
                loadInfoWithCancelCallBack(holder, tBean);
                break;
            // With apply "11", dispatch "2" gets the view-only buttons and any other dispatch
            // status gets the cancel buttons; for example, apply "11" with dispatch "1" lands in
            // loadInfoWithCancelCallBack, like apply "5". Any status not listed, such as "3",
            // falls to the view-only default.
            case "11":
                switch (workflowStatus){
                    case "2":
                        loadBaiscInfo(holder, tBean);
                        break;
                    default:
                        loadInfoWithCancelCallBack(holder, tBean);
                        break;
                }
                break;
            default:
                loadBaiscInfo(holder, tBean);
                break;
        }

        switch (applyStatus){
            case "0":
                // Tapping the row body also opens the record, but status "0" checks a different
                // permission code than every other status.
                if (FunctionHelper.hasPermission(context, holder.basicInfoLayout, "15010108"))
                holder.basicInfoLayout.setOnClickListener(v -> {
                    if (onItemClickListener != null) onItemClickListener.onItemClick(list[position]);
                });
                break ;
            default:
                if (FunctionHelper.hasPermission(context, holder.basicInfoLayout, "15010104"))
                holder.basicInfoLayout.setOnClickListener(v -> {
                    if (onItemClickListener != null) onItemClickListener.onItemClick(list[position]);
                });
                break;
        }

    }

    @Override
    public int getItemCount() {
        // A null array counts as zero rows.
        return list != null ? list.length : 0;
    }

    /**
     * Caches the views of one item together with the GroupContainer taken from its tag, so binding
     * does not repeat the lookups.
     */
    public static class ApplyGeneralVH<T> extends RecyclerView.ViewHolder{
        GroupContainer<T> groupContainer;
        TextView leftTextView;
        TextView rightTextView;
        TextView middleTextView;
        RelativeLayout basicInfoLayout;
        LinearLayout bottomLayout;
        LinearLayout noteLayout;
        TextView noteText;
        EditText noteEdit;
        ImageView itemGo;

        public GroupContainer<T> getGroupContainer() {
            return groupContainer;
        }

        ApplyGeneralVH(@NonNull View itemView) {
            super(itemView);
            // This is an unchecked cast of the tag set in onCreateViewHolder; a view with no tag
            // would leave the container null.
            groupContainer = (GroupContainer<T>) itemView.getTag();
            leftTextView = itemView.findViewById(R.id.leftBtn);
            rightTextView = itemView.findViewById(R.id.rightBtn);
            middleTextView = itemView.findViewById(R.id.middleBtn);
            basicInfoLayout = itemView.findViewById(R.id.basicInfoLayout);
            bottomLayout = itemView.findViewById(R.id.bottomLayout);
            noteLayout = itemView.findViewById(R.id.noteLayout);
            noteText = itemView.findViewById(R.id.noteText);
            noteEdit = itemView.findViewById(R.id.noteEdit);
            itemGo = itemView.findViewById(R.id.itemGo);
        }
    }

    /**
     * Each callback receives the record of the clicked row.
     */
    public interface OnDeletedListener{
        void onDeleted(ApplyInfo bean);
    }

    /**
     * The reason is the note text at click time, already checked to be non-empty.
     */
    public interface OnCancelledListener{
        void onCancelled(String reason, ApplyInfo bean);
    }

    public interface OnCommitListener{
        void onCommit(ApplyInfo bean);
    }

    public interface OnWorkFlowPreviewListener{
        void onWorkFlowPreview(ApplyInfo bean);
    }
}
