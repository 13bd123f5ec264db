/*
 * Shows an array of alarm records in a RecyclerView. Each row inflates layout_expandable_item and
 * adds a GroupContainer's content view into its linearLayout. onCreateViewHolder stores that
 * container as the row view's tag, the view holder reads it back from the tag, and
 * onBindViewHolder swaps in the row's own record with setTbean. The bottom and note sections are
 * hidden on every bind. The go icon and the click action depend on whether a listener has been
 * set.
 */
package com.zenvitra.gwc.VideoMonitor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvitra.gwc.Adapter.Interface.OnItemClickListener;
import com.zenvitra.gwc.ItemGroup.GroupContainer;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Web.Bean.Alarm.AlarmInfo;

/**
 * 告警列表适配器：每一项显示告警的基本信息(AlarmInfo中带FieldName的字段，空值隐藏)，点击进入告警详情
 */
public class AlarmGeneralAdapter<T extends AlarmInfo> extends RecyclerView.Adapter<AlarmGeneralAdapter.AlarmGeneralVH> {
    /**
     * May be null; getItemCount then reports zero, so no rows are created or bound.
     */
    private T[] list;
    private Context context;
    private OnItemClickListener<T> onItemClickListener;

    public AlarmGeneralAdapter(Context context, T[] list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the whole array and redraws every row, with no per-item diffing.
     */
    public void setList(T[] list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Icon visibility is decided at bind time, so rows already on screen keep their old icon until
     * rebound. The click lambda rereads this field at tap time.
     */
    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public AlarmGeneralVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_expandable_item, parent, false);
        // list[0] only seeds the container when the row is built; the row's real record is set in
        // onBindViewHolder. Rows are created only while getItemCount is above zero, so list[0]
        // exists here.
        GroupContainer<T> groupContainer = new GroupContainer<>(context, list[0], null);
        LinearLayout linearLayout = view.findViewById(R.id.linearLayout);
        linearLayout.addView(groupContainer.getContentView());
        // AlarmGeneralVH finds the container through this tag, so the tag must be set before the
        // holder is constructed.
        view.setTag(groupContainer);
        return new AlarmGeneralVH<>(view);
    }

    @Override
    public void onBindViewHolder(AlarmGeneralVH holder, int position) {
        // Captured as final so the click lambda delivers this row's record. Rebinding a reused
        // holder installs a new lambda with the new record.
        final T t = list[position];
        holder.getGroupContainer().setTbean(t);
        //告警项没有操作按钮和备注
        holder.bottomLayout.setVisibility(View.GONE);
        holder.noteLayout.setVisibility(View.GONE);

        // The go arrow appears only when a listener exists, marking the row as clickable.
        if (onItemClickListener != null)
            holder.goIcon.setVisibility(View.VISIBLE);
        else
            holder.goIcon.setVisibility(View.GONE);

        holder.basicInfoLayout.setOnClickListener((View v) -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(t);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (list != null)
            return list.length;
        else
            return 0;
    }

    /**
     * Looks up the row's subviews once at creation, so binding does not repeat the findViewById
     * calls.
     */
    public static class AlarmGeneralVH<T> extends RecyclerView.ViewHolder {
        GroupContainer<T> groupContainer;
        View basicInfoLayout;
        View bottomLayout;
        View noteLayout;
        ImageView goIcon;

        public GroupContainer<T> getGroupContainer() {
            return groupContainer;
        }

        AlarmGeneralVH(View view) {
            super(view);
            // Unchecked cast of the tag set in onCreateViewHolder.
            groupContainer = (GroupContainer<T>) view.getTag();
            basicInfoLayout = view.findViewById(R.id.basicInfoLayout);
            bottomLayout = view.findViewById(R.id.bottomLayout);
            noteLayout = view.findViewById(R.id.noteLayout);
            goIcon = view.findViewById(R.id.itemGo);
        }
    }
}
