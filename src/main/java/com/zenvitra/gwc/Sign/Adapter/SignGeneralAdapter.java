/*
 * Shows assignment records as expandable rows and turns each record's sign and execute statuses
 * into action buttons. A row gets a left button while sign status is "0", a right button whose
 * label and callback follow execute status "0" to "4", and a middle button that opens
 * FeeDetailActivity for statuses "4" and "5". A button receives its click listener only when
 * FunctionHelper.hasPermission accepts its permission code; the listener then passes the record to
 * the owner's callback, and does nothing while that callback is unset.
 */
package com.zenvitra.gwc.Sign.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvitra.gwc.Adapter.Interface.OnItemClickListener;
import com.zenvitra.gwc.FunctionManager.FunctionHelper;
import com.zenvitra.gwc.ItemGroup.GroupContainer;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Sign.Activity.FeeDetailActivity;
import com.zenvitra.gwc.Web.Bean.Dispatch.Dispatch_AssignInfo;

/**
 * T may be any Dispatch_AssignInfo subtype; the action callbacks receive it as the base type,
 * while OnItemClickListener receives T.
 */
public class SignGeneralAdapter<T extends Dispatch_AssignInfo> extends RecyclerView.Adapter<SignGeneralAdapter.ApplyGeneralVH> {
    private T[] list;
    private Context context;
    private OnItemClickListener<T> onItemClickListener;
    private OnStartTrailListener onStartTrailListener;
    private OnEndTrailListener onEndTrailListener;
    private OnSignListener onSignListener;
    private OnSetOutListener onSetOutListener;
    private OnReachListener onReachListener;
    private OnBackListener onBackListener;
    /**
     * Passed, with the first record, to every GroupContainer this adapter creates.
     */
    private String[] strings;

    public SignGeneralAdapter(Context context, String[] strings,T[] list) {
        this.context = context;
        this.list = list;
        this.strings = strings;
    }

    /**
     * Replaces the array and redraws all rows; holders already made keep the container first built
     * from the old first record and only swap its bean.
     */
    public void setList(T[] list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnStartTrailListener(OnStartTrailListener onStartTrailListener) {
        this.onStartTrailListener = onStartTrailListener;
    }

    public void setOnEndTrailListener(OnEndTrailListener onEndTrailListener) {
        this.onEndTrailListener = onEndTrailListener;
    }

    public void setOnSignListener(OnSignListener onSignListener) {
        this.onSignListener = onSignListener;
    }

    public void setOnSetOutListener(OnSetOutListener onSetOutListener) {
        this.onSetOutListener = onSetOutListener;
    }

    public void setOnReachListener(OnReachListener onReachListener) {
        this.onReachListener = onReachListener;
    }

    public void setOnBackListener(OnBackListener onBackListener) {
        this.onBackListener = onBackListener;
    }

    @Override
    public ApplyGeneralVH onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_expandable_item,parent,false);
        // list[0] exists here because getItemCount returns 0 for a null array, and an empty array
        // also yields 0, so no holder is made without a first record.
        GroupContainer<T> groupContainer = new GroupContainer<>(context, list[0], strings);
        LinearLayout linearLayout = view.findViewById(R.id.linearLayout);
        linearLayout.addView(groupContainer.getContentView());
        // The tag carries the container to ApplyGeneralVH, whose constructor reads it, so setTag
        // must come before the holder is built.
        view.setTag(groupContainer);
        return new ApplyGeneralVH<>(view);
    }
    @Override
    public void onBindViewHolder(ApplyGeneralVH holder, int position) {
        final T t = list[position];
        holder.getGroupContainer().setTbean(t);
        // Holders are recycled, so each optional part is hidden first and shown again only if this
        // record's statuses call for it.
        holder.noteLayout.setVisibility(View.GONE);
        holder.leftTextView.setVisibility(View.GONE);
        holder.rightTextView.setVisibility(View.GONE);
        holder.middleTextView.setVisibility(View.GONE);
        String signStatus = t.getSignStatus();
        String executeStatus = t.getExecuteStatus();
        // Example: signStatus "0" with executeStatus "2" shows the left sign button and a right
        // button wired to onStartTrailListener, while the middle button stays hidden.
        if("0".equals(signStatus)) {
            holder.leftTextView.setVisibility(View.VISIBLE);
            holder.leftTextView.setText("签收");
            // hasPermission also receives the button; when it returns false no listener is set
            // here.
            if(FunctionHelper.hasPermission(context, holder.leftTextView, "15020107"))
                holder.leftTextView.setOnClickListener((View v) -> {
                    if(onSignListener != null) {
                        onSignListener.onSign(t);
                    }
                });
        }
        else
            holder.leftTextView.setVisibility(View.GONE);
        // executeStatus must not be null, since a switch on a null String throws
        // NullPointerException; values outside "0" to "4" hide the right button.
        switch (executeStatus) {
            case "0":
                holder.rightTextView.setVisibility(View.VISIBLE);
                holder.rightTextView.setText("出发");
                if(FunctionHelper.hasPermission(context, holder.rightTextView, "15020101"))
                holder.rightTextView.setOnClickListener((View v) -> {
                    if(onSetOutListener != null) {
                        onSetOutListener.onSetOut(t);
                    }
                });
                break;
            case "1":
                holder.rightTextView.setVisibility(View.VISIBLE);
                holder.rightTextView.setText("到达");
                if(FunctionHelper.hasPermission(context, holder.rightTextView, "15020102"))
                holder.rightTextView.setOnClickListener((View v) -> {
                    if(onReachListener != null) {
                        onReachListener.onReach(t);
                    }
                });
                break;
            case "2":
                holder.rightTextView.setVisibility(View.VISIBLE);
                holder.rightTextView.setText("开始行程");
                if(FunctionHelper.hasPermission(context, holder.rightTextView, "15020103"))
                holder.rightTextView.setOnClickListener((View v) -> {
                    if(onStartTrailListener != null) {
                        onStartTrailListener.onStartTrail(t);
                    }
                });
                break;
            case "3":
                holder.rightTextView.setVisibility(View.VISIBLE);
                holder.rightTextView.setText("结束行程");
                if(FunctionHelper.hasPermission(context, holder.rightTextView, "15020104"))
                holder.rightTextView.setOnClickListener((View v) -> {
                    if(onEndTrailListener != null) {
                        onEndTrailListener.onEndTrail(t);
                    }
                });
                break;
            case "4":
                holder.rightTextView.setVisibility(View.VISIBLE);
                holder.rightTextView.setText("归队");

                if(FunctionHelper.hasPermission(context, holder.rightTextView, "15020105"))
                holder.rightTextView.setOnClickListener((View v) -> {
                    if(onBackListener != null) {
                        onBackListener.onBack(t);
                    }
                });
                break;
            default:
                holder.rightTextView.setVisibility(View.GONE);
                break;
        }
        //行程已结束（行程结束、已归队）的可查看费用明细
        if ("4".equals(executeStatus) || "5".equals(executeStatus)) {
            holder.middleTextView.setVisibility(View.VISIBLE);
            holder.middleTextView.setText("费用明细");
            holder.middleTextView.setOnClickListener((View v) ->
                    context.startActivity(new Intent(context, FeeDetailActivity.class).putExtra("vehAssignId", t.getVehAssignId())));
        }
        // The arrow icon appears only when an item listener has been set.
        if(onItemClickListener != null)
            holder.goIcon.setVisibility(View.VISIBLE);
        else
            holder.goIcon.setVisibility(View.GONE);

        if(FunctionHelper.hasPermission(context, holder.linearLayout, "15020109"))
        holder.linearLayout.setOnClickListener((View v) -> {
            if(onItemClickListener != null) {
                // Reads list[position] at click time rather than the record captured at bind time,
                // so it sees whatever array is current then.
                onItemClickListener.onItemClick(list[position]);
            }
        });
    }

    @Override
    public int getItemCount() {
        if(list != null)
            return list.length;
        else
            return 0;
    }

    /**
     * Its container is taken from the view tag set in onCreateViewHolder, so it needs a view
     * prepared there.
     */
    public static class ApplyGeneralVH<T> extends RecyclerView.ViewHolder {
        TextView leftTextView;
        TextView rightTextView;
        TextView middleTextView;
        RelativeLayout linearLayout;
        LinearLayout bottomLayout;
        GroupContainer<T> groupContainer;
        LinearLayout noteLayout;
        TextView noteText;
        EditText noteEdit;
        public GroupContainer<T> getGroupContainer() {
            return groupContainer;
        }
        ImageView goIcon;
        ApplyGeneralVH(View view) {
            super(view);
            groupContainer = (GroupContainer<T>) view.getTag();
            leftTextView = view.findViewById(R.id.leftBtn);
            rightTextView = view.findViewById(R.id.rightBtn);
            middleTextView = view.findViewById(R.id.middleBtn);
            linearLayout = view.findViewById(R.id.basicInfoLayout);
            bottomLayout = view.findViewById(R.id.bottomLayout);
            noteLayout = view.findViewById(R.id.noteLayout);
            noteText = view.findViewById(R.id.noteText);
            noteEdit = view.findViewById(R.id.noteEdit);
            goIcon = view.findViewById(R.id.itemGo);
        }
    }

    /**
     * These six callbacks receive the record as Dispatch_AssignInfo; each is reached from a left
     * or right button whose listener was set only after the permission check passed at bind time.
     */
    public interface OnStartTrailListener {
        void onStartTrail(Dispatch_AssignInfo dispatch_assignInfo);
    }

    public interface OnEndTrailListener {
        void onEndTrail(Dispatch_AssignInfo dispatch_assignInfo);
    }

    public interface OnSignListener {
        void onSign(Dispatch_AssignInfo dispatch_assignInfo);
    }

    public interface OnSetOutListener {
        void onSetOut(Dispatch_AssignInfo dispatch_assignInfo);
    }

    public interface OnReachListener {
        void onReach(Dispatch_AssignInfo dispatch_assignInfo);
    }

    public interface OnBackListener {
        void onBack(Dispatch_AssignInfo dispatch_assignInfo);
    }
}
