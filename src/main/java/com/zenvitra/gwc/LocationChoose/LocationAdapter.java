/*
 * RecyclerView adapter that shows each LocationChooseBean as a row of name, district and address,
 * and hands the tapped row's bean to an optional listener. Rows are read from the list given to
 * the constructor, whose contents setList later replaces.
 */
package com.zenvitra.gwc.LocationChoose;

import android.annotation.SuppressLint;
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

import java.util.ArrayList;

public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.LocationVH> {

    /**
     * Empties the list held since construction, copies the given items into it and redraws every
     * row; the argument list itself is not kept, and a null argument would throw in addAll.
     */
    public void setList(ArrayList<LocationChooseBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    Context mContext;
    ArrayList<LocationChooseBean> list;
    OnItemClickListener<LocationChooseBean> onItemClickListener;

    LocationAdapter(Context context, ArrayList<LocationChooseBean> list){
        this.mContext=context;
        this.list=list;
    }
    /**
     * The listener may stay null, in which case row taps are ignored.
     */
    public void setOnItemClickListener(OnItemClickListener<LocationChooseBean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public LocationVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself; the parent is
        // still passed so the layout params of the row are resolved.
        View view= LayoutInflater.from(mContext).inflate(R.layout.location_item,parent,false);
        return new LocationVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LocationVH holder, int position) {
        LocationChooseBean bean=list.get(position);
        String name=bean.getAddrName();
        holder.title.setText(name);
        holder.alltitle.setText(bean.getAddrDistrict());
        holder.subtitle.setText(bean.getAddress());
        // The lambda captures the bean bound this time, so when a recycled holder is bound to
        // another position its click listener is replaced with one for the new bean.
        holder.itemLayout.setOnClickListener(v->{
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of throwing.
        if (list!=null) return list.size();
        else return 0;
    }

    class LocationVH extends RecyclerView.ViewHolder{

        TextView title,subtitle,alltitle;
        LinearLayout itemLayout;

        /**
         * Looks up the four views once per inflated row, so binding does not search the view tree
         * again.
         */
        @SuppressLint("WrongViewCast")
        LocationVH(@NonNull View itemView) {
            super(itemView);
            itemLayout=itemView.findViewById(R.id.item_layout);
            title=itemView.findViewById(R.id.title);
            subtitle=itemView.findViewById(R.id.subtitle);
            alltitle=itemView.findViewById(R.id.alltitle);
        }


    }
}
