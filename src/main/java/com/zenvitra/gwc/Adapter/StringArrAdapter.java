/*
 * Displays a list of strings, one per row, and reports taps by index rather than by value.
 * setStringList swaps the list and redraws everything, and a null list yields no rows.
 */
package com.zenvitra.gwc.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitra.gwc.Adapter.Interface.OnItemClickListener;
import com.zenvitra.gwc.R;

import java.util.List;

public class StringArrAdapter extends RecyclerView.Adapter<StringArrAdapter.StringArrVH> {
    private Context context;
    private List<String> stringList;
    /**
     * Receives the row position as an Integer; tapping the third row passes 2, and the caller
     * looks the string up itself.
     */
    private OnItemClickListener<Integer> onItemClickListener;

    public StringArrAdapter(Context context, List<String> stringList) {
        this.context = context;
        this.stringList = stringList;
    }

    public void setStringList(List<String> stringList) {
        this.stringList = stringList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<Integer> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public StringArrVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.string_item,parent,false);
        return new StringArrVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StringArrVH holder, int position) {
        holder.textView.setText(stringList.get(position));
        holder.linearLayout.setOnClickListener((view)->{
            if (onItemClickListener != null){
                // Uses the position captured at bind. When the list is swapped through
                // setStringList, every row is rebound, so the captured index matches the new list.
                onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return stringList!=null?stringList.size():0;
    }

    class StringArrVH extends RecyclerView.ViewHolder {
        TextView textView;
        LinearLayout linearLayout;

        StringArrVH(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.string);
            linearLayout = itemView.findViewById(R.id.item_layout);
        }
    }
}
