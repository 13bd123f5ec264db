/*
 * Lists drivers from an array, one row each with name, sex, phone, planned task count and work
 * status text. A tapped row's Driver is reported to an optional click listener. setDrivers swaps
 * the array and redraws the whole list, and a null array shows an empty list.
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
import com.zenvitra.gwc.Util.StringUtil;
import com.zenvitra.gwc.Web.Bean.Driver.Driver;

public class DriverAdapter extends RecyclerView.Adapter<DriverAdapter.DriverVH> {
    private Context mContext;
    private Driver[] drivers;
    private OnItemClickListener<Driver> onItemClickListener;

    public DriverAdapter(Context mContext, Driver[] drivers) {
        this.mContext = mContext;
        this.drivers = drivers;
    }

    public void setOnItemClickListener(OnItemClickListener<Driver> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the whole array and rebinds every row; null makes getItemCount report zero.
     */
    public void setDrivers(Driver[] drivers) {
        this.drivers = drivers;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public DriverVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.driver_item2,parent,false);
        return new DriverVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DriverVH holder, int position) {
        Driver driver = drivers[position];
        holder.name.setText(driver.getDriverName());
        holder.sex.setText(driver.getSexDesc());
        holder.phone.setText(driver.getDriverMobile());
        // The task count goes through StringUtil.format with an integer pattern, so it shows as a
        // plain number such as "3".
        holder.taskNum.setText(StringUtil.format("%d",driver.getPlanningTaskCount()));
        holder.status.setText(driver.getWorkStatusDesc());
        // The listener field is read when the row is tapped, not when it is bound, so a listener
        // set after binding still takes effect. With no listener, a tap does nothing.
        holder.itemLayout.setOnClickListener((view)->{
            if (onItemClickListener != null){
                onItemClickListener.onItemClick(driver);
            }
        });
    }

    @Override
    public int getItemCount() {
        return drivers!=null?drivers.length:0;
    }

    class DriverVH extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        TextView name;
        TextView sex;
        TextView phone;
        TextView taskNum;
        TextView status;

        DriverVH(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.item_layout);
            name = itemView.findViewById(R.id.driver);
            sex = itemView.findViewById(R.id.sex);
            phone = itemView.findViewById(R.id.phone);
            taskNum = itemView.findViewById(R.id.planningTaskCount);
            status = itemView.findViewById(R.id.workStatus);
        }
    }
}
