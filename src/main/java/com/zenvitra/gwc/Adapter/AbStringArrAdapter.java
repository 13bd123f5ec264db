/*
 * Shows a list of strings in a RecyclerView and leaves the row layout to subclasses through
 * intLayout(). Every row layout must contain a TextView with id string and a ViewGroup with id
 * item_layout. A click on that ViewGroup reports the row position to the optional listener.
 */
package com.zenvitra.gwc.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitra.gwc.Adapter.Interface.OnItemClickListener;
import com.zenvitra.gwc.R;

import java.util.List;

public abstract class AbStringArrAdapter extends RecyclerView.Adapter<AbStringArrAdapter.StringArrVH> {
    private Context context;
    private List<String> stringList;
    private OnItemClickListener<Integer> onItemClickListener;

    public AbStringArrAdapter(Context context, List<String> stringList) {
        this.context = context;
        this.stringList = stringList;
    }

    /**
     * Replacing the list redraws every row. A null list shows zero rows because getItemCount
     * guards it.
     */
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
        // The subclass layout is inflated against parent without attaching it, because
        // RecyclerView attaches rows itself.
        View view = LayoutInflater.from(context).inflate(intLayout(), parent, false);
        return new StringArrVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StringArrVH holder, int position) {
        holder.textView.setText(stringList.get(position));
        // The listener is read when the click happens, so one set after binding still receives
        // clicks. The position sent is the one captured when the row was bound.
        holder.viewGroup.setOnClickListener(v->{
           if(onItemClickListener!=null){
              onItemClickListener.onItemClick(position);
           }
        });
    }

    @Override
    public int getItemCount() {
        if(stringList!=null){
            return stringList.size();
        }
        return 0;
    }

    /**
     * Subclasses return the layout resource id that every row uses.
     */
    public abstract int intLayout();
    
    class StringArrVH extends RecyclerView.ViewHolder{
        TextView textView;
        ViewGroup viewGroup;

        StringArrVH(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.string);
            viewGroup = (ViewGroup) itemView.findViewById(R.id.item_layout);
        }
    }
}
