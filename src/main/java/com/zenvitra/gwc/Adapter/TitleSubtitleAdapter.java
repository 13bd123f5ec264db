/*
 * Base for two-line lists: a subclass supplies how to get a title and a subtitle from each
 * element, and this class handles inflation, binding and the array. A null or empty string from
 * either getter shows as a blank line, which also clears text a recycled row still carries.
 */
package com.zenvitra.gwc.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitra.gwc.R;

/**
 * T is the element type. The holder is a public static class, so subclasses can name it without an
 * outer instance.
 */
public abstract class TitleSubtitleAdapter<T>  extends RecyclerView.Adapter<TitleSubtitleAdapter.AlarmVH> {
    private T[] list;
    private Context context;

    public TitleSubtitleAdapter(Context context, T[] list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the whole array and redraws; null gives an empty list.
     */
    public void setList(T[] list){
        this.list = list;
        notifyDataSetChanged();
    }

    public T[] getList(){
        return list;
    }

    @NonNull
    @Override
    public AlarmVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.title_subtitle_string_item,parent,false);
        return new AlarmVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AlarmVH holder, int position) {
        T t = list[position];
        String title = getTitle(t);
        String subTitle = getSubTitle(t);
        // TextUtils.isEmpty treats null and "" the same, so both end up as an empty label.
        if (!TextUtils.isEmpty(title)){
            holder.titleTextView.setText(title);
        } else {
            holder.titleTextView.setText("");
        }
        if (!TextUtils.isEmpty(subTitle)){
            holder.subTitleTextView.setText(subTitle);
        } else {
            holder.subTitleTextView.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return list!=null?list.length:0;
    }

    public static class AlarmVH extends RecyclerView.ViewHolder{
        public TextView titleTextView,subTitleTextView;

        AlarmVH(@NonNull View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.titleTextView);
            subTitleTextView = itemView.findViewById(R.id.subtitleTextView);
        }
    }

    /**
     * Called once per bind with that row's element; return null or "" to leave the line blank.
     */
    public abstract String getTitle(T t);
    public abstract String getSubTitle(T t);
}
