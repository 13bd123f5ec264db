/*
 * Shows an editable list of drivers by name and phone, each with a delete button. A tap opens one
 * shared confirm dialog created along with the adapter. Only on confirmation is the driver removed
 * from the List passed in, and since that is the caller's own list object, the caller sees the
 * removal.
 */
package com.zenvitra.gwc.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitra.gwc.Dialog.ConfirmDialogUtil;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Web.Bean.Driver.Driver;

import java.util.List;

public class DriverGeneralAdapter extends RecyclerView.Adapter<DriverGeneralAdapter.DriverVH> {
    private Activity mContext;
    private List<Driver> drivers;
    /**
     * One dialog serves all rows. Each delete tap overwrites its message and ensure listener
     * before showing it, so it always acts for the row tapped last.
     */
    private ConfirmDialogUtil confirmDialogUtil;

    public DriverGeneralAdapter(Activity mContext, List<Driver> drivers) {
        this.mContext = mContext;
        this.drivers = drivers;
        confirmDialogUtil = ConfirmDialogUtil.getDefaultDialog(mContext);
    }


    @NonNull
    @Override
    public DriverVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.driver_item,parent,false);
        return new DriverVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DriverVH holder, int position) {
        Driver driver = drivers.get(position);
        holder.name.setText(driver.getDriverName());
        holder.phone.setText(driver.getDriverMobile());

        holder.deleteBtn.setOnClickListener((view)->{
            confirmDialogUtil.setMsg("确认删除此项司机吗？");
            confirmDialogUtil.setOnEnsureListener(()->{
                // Removes by the position captured at bind. notifyDataSetChanged then rebinds
                // every row, so the remaining rows get listeners with their new positions.
                drivers.remove(position);
                notifyDataSetChanged();
            });
            confirmDialogUtil.show();
        });
    }

    @Override
    public int getItemCount() {
        return drivers!=null?drivers.size():0;
    }

    class DriverVH extends RecyclerView.ViewHolder {
        TextView name;
        TextView phone;
        ImageButton deleteBtn;

        DriverVH(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.driver);
            phone = itemView.findViewById(R.id.phone);
            deleteBtn = itemView.findViewById(R.id.deleteBtn);
        }
    }
}
