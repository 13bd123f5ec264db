/*
 * Shows dispatch orders as RecyclerView rows, each drawn by a GroupContainer that renders the bean
 * with the given label strings. onCreateViewHolder inflates the row, attaches a GroupContainer and
 * stores it as the view's tag so the ApplyGeneralVH constructor can pick it up. onBindViewHolder
 * then puts the row's bean into that container and sets up the buttons. Confirm, mode-switch and
 * item taps go out through three listener fields set by the host; each field is checked for null
 * when the tap happens, so listeners can be set before or after data arrives.
 */
package com.zenvitra.gwc.ConfirmBack.Adapter;

import android.content.Context;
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
import com.zenvitra.gwc.Web.Bean.Dispatch.Dispatch_AssignInfo;

/**
 * 通用的调度单归队确认Adapter
 * 通过更换T可以实现不同的数据来源
 *
 * @param <T> 调度单Bean
 */
public class ConfirmBackGeneralAdapter<T extends Dispatch_AssignInfo> extends RecyclerView.Adapter<ConfirmBackGeneralAdapter.ApplyGeneralVH> {

    /**
     * Label strings handed to every GroupContainer; list is the backing array, and null means no
     * rows.
     */
    private String[] strings;
    private Context context;
    private T[] list;

    private OnItemClickListener<T> onItemClickListener;
    private OnConfirmListener onConfirmListener;
    private OnModeSwitchListener onModeSwitchListener;

    public ConfirmBackGeneralAdapter(Context context, String[] strings, T[] list) {
        this.context = context;
        this.list = list;
        this.strings = strings;
    }

    /**
     * Replaces the whole array and redraws every row; passing null empties the list because
     * getItemCount then returns 0.
     */
    public void setList(T[] list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public void setOnModeSwitchListener(OnModeSwitchListener onModeSwitchListener) {
        this.onModeSwitchListener = onModeSwitchListener;
    }

    @Override
    public ApplyGeneralVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.layout_expandable_item, parent, false);
        // The container is built from list[0] only as a starting bean; each row's real bean is set
        // in onBindViewHolder. RecyclerView creates holders only while getItemCount is above zero,
        // so list[0] exists at this point.
        GroupContainer<T> groupContainer = new GroupContainer<>(context, list[0], strings);
        LinearLayout linearLayout = convertView.findViewById(R.id.linearLayout);
        linearLayout.addView(groupContainer.getContentView());
        // The tag must be set before the holder is built, because the ApplyGeneralVH constructor
        // reads its GroupContainer from it.
        convertView.setTag(groupContainer);
        ApplyGeneralVH<T> vh = new ApplyGeneralVH<>(convertView);
        return vh;
    }


    @Override
    public void onBindViewHolder(ApplyGeneralVH vh, int position) {
        final T info = list[position];
        // Recycled holders keep their container, so the bean is swapped in rather than a new
        // container being made.
        vh.getGroupContainer().setTbean(info);

        //初始隐藏。点击时才显示
        vh.goIcon.setVisibility(View.GONE);
        //左按钮-确认归队
        if ("1".equals(info.getCanConfirmBackTrack())) {
            // Reached only when getCanConfirmBackTrack() is "1"; the else branch hides both
            // buttons, which also resets rows recycled from a confirmable order.
            vh.leftTextView.setVisibility(View.VISIBLE);
            vh.leftTextView.setText("确认归队");
            // The click listener is attached only when FunctionHelper.hasPermission returns true
            // for this code. The listener field is read at click time, so while it is null the tap
            // does nothing.
            if (FunctionHelper.hasPermission(context, vh.leftTextView, "15050401"))
                vh.leftTextView.setOnClickListener(view -> {
                    if (onConfirmListener != null)
                        onConfirmListener.onConfirmListener(info);
                });

            //切换按钮
            vh.rightTextView.setVisibility(View.VISIBLE);
            vh.rightTextView.setText("切换归队模式");
            if (FunctionHelper.hasPermission(context, vh.rightTextView, "15050405"))
                vh.rightTextView.setOnClickListener(view -> {
                    if (onModeSwitchListener != null)
                        onModeSwitchListener.onModeSwitchListener(info);
                });
        } else {
            vh.leftTextView.setVisibility(View.GONE);
            vh.rightTextView.setVisibility(View.GONE);
        }

        //中间按钮-详情
        vh.middleTextView.setVisibility(View.VISIBLE);
        vh.middleTextView.setText("详情");
        //底部内容栏-不显示
        vh.noteLayout.setVisibility(View.GONE);
        // The detail button and the basic-info area use the same permission code, and both forward
        // the row's bean to onItemClickListener.
        if (FunctionHelper.hasPermission(context, vh.middleTextView, "15050404"))
            vh.middleTextView.setOnClickListener(view -> {
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(list[position]);
            });

        if (FunctionHelper.hasPermission(context, vh.linearLayout, "15050404"))
            vh.linearLayout.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    // goIcon, hidden on every bind, becomes visible only after a tap on the info
                    // area while an item listener is set.
                    vh.goIcon.setVisibility(View.VISIBLE);
                    onItemClickListener.onItemClick(list[position]);
                } else {
                    vh.goIcon.setVisibility(View.GONE);
                }
            });
    }

    @Override
    public int getItemCount() {
        // A null array counts as zero rows, so no holder is created, and list[0] is not read,
        // before data arrives.
        if (list != null)
            return list.length;
        return 0;
    }

    public static class ApplyGeneralVH<T> extends RecyclerView.ViewHolder {

        GroupContainer<T> groupContainer;

        TextView leftTextView;
        TextView rightTextView;
        TextView middleTextView;
        RelativeLayout linearLayout;
        LinearLayout bottomLayout;
        LinearLayout noteLayout;
        TextView noteText;
        EditText noteEdit;
        ImageView goIcon;

        public GroupContainer<T> getGroupContainer() {
            return groupContainer;
        }

        @SuppressWarnings("unchecked")
        ApplyGeneralVH(View itemView) {
            super(itemView);
            // Relies on the tag set in onCreateViewHolder; a view inflated without that tag leaves
            // groupContainer null.
            groupContainer = (GroupContainer<T>) itemView.getTag();
            leftTextView = itemView.findViewById(R.id.leftBtn);
            rightTextView = itemView.findViewById(R.id.rightBtn);
            middleTextView = itemView.findViewById(R.id.middleBtn);
            linearLayout = itemView.findViewById(R.id.basicInfoLayout);
            bottomLayout = itemView.findViewById(R.id.bottomLayout);
            noteLayout = itemView.findViewById(R.id.noteLayout);
            noteText = itemView.findViewById(R.id.noteText);
            noteEdit = itemView.findViewById(R.id.noteEdit);
            goIcon = itemView.findViewById(R.id.itemGo);
        }
    }

    /**
     * Both interfaces receive the tapped row's bean; the adapter calls them only from the confirm
     * and switch buttons.
     */
    public interface OnConfirmListener {
        void onConfirmListener(Dispatch_AssignInfo info);
    }

    public interface OnModeSwitchListener {
        void onModeSwitchListener(Dispatch_AssignInfo info);
    }

}
