/*
 * Shows track segments as one flat list. setSegments expands each day (ParentSegment) into a date
 * row followed by that day's segment rows (ChildSegment), then refreshes the whole list. The row
 * type comes from the class of each entry. Date rows show the date, segment rows show the begin
 * and end times, and tapping a segment row passes that segment to the click listener.
 */
package com.zenvitra.gwc.Monitor.tracelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitra.gwc.Adapter.Interface.OnItemClickListener;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Util.StringUtil;
import com.zenvitra.gwc.Web.Bean.TraceSegment.AbSegment;
import com.zenvitra.gwc.Web.Bean.TraceSegment.ChildSegment;
import com.zenvitra.gwc.Web.Bean.TraceSegment.ParentSegment;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹分段列表：每天（ParentSegment）一行日期，其下是当天的各段轨迹（ChildSegment），点选一段回调
 */
public class TraceSegmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_PARENT = 0; //日期
    private static final int TYPE_CHILD = 1;  //分段

    private Context context;
    /**
     * Holds both kinds of entries in order, with each day's segments directly after that day's
     * date.
     */
    private List<AbSegment> segments = new ArrayList<>();
    private OnItemClickListener<ChildSegment> onItemClickListener;

    public TraceSegmentAdapter(Context context) {
        this.context = context;
    }

    /**
     * 按天展开成一个列表：日期后跟当天的各段
     */
    public void setSegments(ParentSegment[] parentSegments) {
        // Each call builds a new list instead of adding to the old one; a null array gives an
        // empty list.
        segments = new ArrayList<>();
        if (parentSegments != null) {
            for (ParentSegment parent : parentSegments) {
                // Null days and null segments are skipped, but a day whose part list is null still
                // adds its date row. For example, day A with 2 segments and day B with a null part
                // list give A, a1, a2, B: 4 rows.
                if (parent == null) continue;
                segments.add(parent);
                ChildSegment[] children = parent.getPartList();
                if (children == null) continue;
                for (ChildSegment child : children) {
                    if (child != null) segments.add(child);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<ChildSegment> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a ParentSegment is treated as a segment row.
        return segments.get(position) instanceof ParentSegment ? TYPE_PARENT : TYPE_CHILD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_PARENT) {
            View view = LayoutInflater.from(context).inflate(R.layout.string_item, parent, false);
            return new ParentVH(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.title_subtitle_string_item, parent, false);
        return new ChildVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AbSegment segment = segments.get(position);
        // The holder class matches the type from getItemViewType, so the casts to ParentSegment
        // and ChildSegment hold.
        if (holder instanceof ParentVH) {
            ((ParentVH) holder).dateText.setText(((ParentSegment) segment).getPathDate());
        } else if (holder instanceof ChildVH) {
            ChildSegment child = (ChildSegment) segment;
            ChildVH childVH = (ChildVH) holder;
            childVH.beginText.setText(StringUtil.format("开始：%s", child.getBeginTime()));
            childVH.endText.setText(StringUtil.format("结束：%s", child.getEndTime()));
            // Set on each bind with this row's segment; the listener field is read at click time,
            // so a listener set later still applies.
            childVH.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) onItemClickListener.onItemClick(child);
            });
        }
    }

    @Override
    public int getItemCount() {
        return segments.size();
    }

    /**
     * Holds the single text view of string_item, used for the date.
     */
    static class ParentVH extends RecyclerView.ViewHolder {
        TextView dateText;

        ParentVH(@NonNull View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.string);
        }
    }

    /**
     * Holds the title and subtitle views of title_subtitle_string_item, used for the begin and end
     * times.
     */
    static class ChildVH extends RecyclerView.ViewHolder {
        TextView beginText;
        TextView endText;

        ChildVH(@NonNull View itemView) {
            super(itemView);
            beginText = itemView.findViewById(R.id.titleTextView);
            endText = itemView.findViewById(R.id.subtitleTextView);
        }
    }
}
