/*
 * Lists legend entries horizontally, each with a color box and a label, and lets the user hide or
 * show series by tapping. colors, labels and enables are matched by index, and the number of items
 * is the length of colors. Tapping an entry flips its flag, greys the entry out or restores its
 * color, posts a redraw and passes the whole flag array to the listener. Giving the adapter a new
 * color array resets every flag to true.
 */
package com.zenvitra.gwc.Statistics;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Util.LoggerUtil;

import java.util.List;

public class LegendAdapter extends RecyclerView.Adapter<LegendAdapter.TableVH> {

    /**
     * Sets the number of items; null gives an empty list.
     */
    private int[] colors;
    private Context context;
    private OnLegendChangedListener onLegendChangedListener;
    /**
     * Same length as colors, or null when colors is null.
     */
    private boolean[] enables;
    private List<String> labels;

    /**
     * A length mismatch between colors and labels is only logged; entries past the end of labels
     * get no text set.
     */
    LegendAdapter(Context context, int[] colorList, List<String> legends) {
        this.context = context;
        this.colors = colorList;
        this.labels = legends;
        if (null != colorList) this.enables = initEnables(colorList.length);

        if (null != colorList && null != legends) {
            if (colorList.length != legends.size())
                LoggerUtil.Exception(new Exception("color长度的labels长度不匹配"));
        }
    }

    /**
     * All flags start true, so every series starts visible.
     */
    private boolean[] initEnables(int len) {
        boolean[] enables = new boolean[len];
        for (int i = 0; i < len; i++) enables[i] = true;
        return enables;
    }

    /**
     * Changes the flags in place and does not notify, so the caller must refresh the list.
     */
    void enableAll() {
        if (enables == null) return;
        for (int i = 0; i < enables.length; i++) enables[i] = true;
    }

    /**
     * A new color array always resets all flags to true, which drops earlier hide choices, just as
     * ChartActivity clears legendShowBooleans when colors change.
     */
    void updateLegend(int[] colorList, List<String> legends) {
        this.colors = colorList;
        this.labels = legends;
        if (null != colorList) this.enables = initEnables(colorList.length);
        else enables = null;
        notifyDataSetChanged();
    }

    void setOnLegendChangedListener(OnLegendChangedListener onLegendChangedListener) {
        this.onLegendChangedListener = onLegendChangedListener;
    }

    @Override
    public TableVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_legend_item, parent, false);
        return new TableVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TableVH holder, final int position) {

        // A disabled entry uses the disable_function color for both box and text instead of the
        // series color.
        if (enables[position]) {
            holder.colorbox.setBackgroundColor(colors[position]);
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.apply_key_text));
        } else {
            holder.colorbox.setBackgroundResource(R.color.disable_function);
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.disable_function));
        }

        //设置图例
        if (position < labels.size())
            holder.textView.setText(labels.get(position));

        holder.itemLayout.setOnClickListener(v -> {

            //更新数组的值
            enables[position] = !enables[position];

            //更新UI
            new Handler().post(this::notifyDataSetChanged);

            //回调
            if (onLegendChangedListener != null) {
                // Passes the adapter's own array object, so later toggles change what the listener
                // holds.
                onLegendChangedListener.onLegendChanged(enables);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (null != colors) return colors.length;
        return 0;
    }

    interface OnLegendChangedListener {
        void onLegendChanged(boolean[] enables);
    }

    /**
     * Holds the row layout that takes clicks, the label and the color box.
     */
    static class TableVH extends RecyclerView.ViewHolder {

        RelativeLayout itemLayout;
        TextView textView;
        View colorbox;

        TableVH(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.item_layout);
            textView = itemView.findViewById(R.id.labelText);
            colorbox = itemView.findViewById(R.id.colorBox);
        }
    }
}
