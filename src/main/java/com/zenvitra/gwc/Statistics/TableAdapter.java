/*
 * Shows a horizontal strip of items, one per element of titles, labelled by convertToTitle, with
 * one selected index that starts at 0. Tapping an item that is not selected makes it selected,
 * calls the listener with its position and element, and posts a redraw so the old and new items
 * restyle. When a permission string is set, every item after the first goes through
 * FunctionHelper.hasNoPermissionToHide. Such an item gets a click listener only when that call
 * returns true.
 */
package com.zenvitra.gwc.Statistics;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitra.gwc.Adapter.Interface.OnItemSelectedListener;
import com.zenvitra.gwc.FunctionManager.FunctionHelper;
import com.zenvitra.gwc.R;

import java.util.List;

public class TableAdapter<T> extends RecyclerView.Adapter<TableAdapter.TableVH> {

    private List<T> titles;
    private Context context;
    /**
     * Starts at 0, so the first item is highlighted; setTitles does not reset it, so a new list
     * keeps the same index selected.
     */
    private int checkedIndex = 0;
    private OnItemSelectedListener<T> onItemSelectedListener;
    private String permission;
    /**
     * When null, the item text is left unchanged.
     */
    private convertToTitle<T> convertToTitle;

    TableAdapter(Context context, List<T> list) {
        this.context = context;
        this.titles = list;
    }

    void setConvertToTitle(convertToTitle<T> convertToTitle) {
        this.convertToTitle = convertToTitle;
    }

    public List<T> getTitles() {
        return titles;
    }

    /**
     * Replaces the list and redraws every item; null gives zero items.
     */
    public void setTitles(List<T> list) {
        this.titles = list;
        notifyDataSetChanged();
    }

    void setOnItemSelectedListener(OnItemSelectedListener<T> onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    void setPermission(String permission) {
        this.permission = permission;
    }

    @Override
    public TableVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_table_item, parent, false);
        return new TableVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TableVH holder, int position) {

        T bean = titles.get(position);
        if (convertToTitle != null) {
            holder.checkbox.setText(convertToTitle.convert(bean));
        }

        // Only the item at checkedIndex gets the selected background and white text.
        if (position == checkedIndex) {
            holder.checkbox.setBackgroundResource(R.drawable.table_background_selected);
            holder.checkbox.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            holder.checkbox.setBackgroundResource(R.drawable.table_background_unselected);
            holder.checkbox.setTextColor(ContextCompat.getColor(context, R.color.apply_value_text));
        }

        /**
         * 权限判断,第一个与总计不需要检查
         */
        if (permission == null || position <= 0) {
            holder.checkbox.setOnClickListener(v -> {

                // Tapping the item that is already selected does nothing and fires no callback.
                if (position == checkedIndex) return;

                checkedIndex = position;
                if (null != onItemSelectedListener)
                    onItemSelectedListener.onItemSelectedListener(position, bean);

                // A full redraw restyles both the item that was selected before and the new one.
                new Handler().post(this::notifyDataSetChanged);
            });
        } else {
            // When this returns false, this bind sets no click listener.
            if (FunctionHelper.hasNoPermissionToHide(holder.checkbox, permission)) {
                holder.checkbox.setOnClickListener(v -> {

                    if (position == checkedIndex) return;

                    checkedIndex = position;
                    if (null != onItemSelectedListener)
                        onItemSelectedListener.onItemSelectedListener(position, bean);

                    new Handler().post(this::notifyDataSetChanged);
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // null titles give zero items.
        if (titles != null) return titles.size();
        return 0;
    }

    /**
     * Turns one element into the text shown on its item.
     */
    public interface convertToTitle<T> {
        String convert(T bean);
    }

    static class TableVH extends RecyclerView.ViewHolder {
        TextView checkbox;

        TableVH(View itemView) {
            super(itemView);
            // The item's only view, a TextView with id titleText, is stored as checkbox.
            checkbox = itemView.findViewById(R.id.titleText);
        }
    }
}
