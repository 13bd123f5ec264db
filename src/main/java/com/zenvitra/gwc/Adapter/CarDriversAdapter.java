/*
 * Lists dispatch entries: each shows a car's host number and its drivers, one per line, as
 * name(mobile). Rows marked deletable show a delete button that opens one shared confirmation
 * dialog. On confirm, the entry is removed from the local list, or its index is handed to
 * OnDeleteDispatch_AssignListener if one is set. The looper of the thread that built the adapter
 * is kept so that setList can post the redraw onto that thread.
 */
package com.zenvitra.gwc.Adapter;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitra.gwc.Basic.MyHandler;
import com.zenvitra.gwc.Dialog.ConfirmDialogUtil;
import com.zenvitra.gwc.Dispatch.Bean.DispatchCarDrivers;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Web.Bean.Driver.Driver;

import java.util.List;

public class CarDriversAdapter extends RecyclerView.Adapter<CarDriversAdapter.CarDriversVH> {
    private Activity mContext;
    private List<DispatchCarDrivers> list;
    private ConfirmDialogUtil confirmDialogUtil;
    private Looper looper;

    private OnDeleteDispatch_AssignListener onDeleteDispatchAssignListener;

    public CarDriversAdapter(Activity mContext, List<DispatchCarDrivers> list) {
        this.mContext = mContext;
        this.list = list;
        // One dialog is created per adapter and reused by every row, and its message is fixed
        // here.
        confirmDialogUtil = ConfirmDialogUtil.getDefaultDialog(mContext);
        confirmDialogUtil.setMsg("确认删除此派遣项吗？");
        // Looper.myLooper() returns null on a thread without a looper. In that case setList
        // replaces the list without redrawing.
        this.looper = Looper.myLooper();
    }

    public void setList(List<DispatchCarDrivers> list) {
        this.list = list;
        if(looper != null){
            // The redraw is posted to the saved looper, so it runs on the constructing thread
            // whichever thread calls setList. The list field itself is replaced at once.
            MyHandler<CarDriversAdapter> handler = new MyHandler<>(looper,this);
            handler.post(this::notifyDataSetChanged);
        }
    }

    public void setOnDeleteDispatchAssignListener(OnDeleteDispatch_AssignListener onDeleteDispatchAssignListener) {
        this.onDeleteDispatchAssignListener = onDeleteDispatchAssignListener;
    }

    @NonNull
    @Override
    public CarDriversVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.car_drivers_item,parent,false);
        return new CarDriversVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CarDriversVH holder, int position) {
        DispatchCarDrivers carDrivers = list.get(position);
        holder.hostNo.setText(carDrivers.getCar().getHostNo());
        holder.driver.setText(getDriversString(carDrivers.getDrivers()));
        if(carDrivers.isDeleteable()){
            holder.deleteBtn.setVisibility(View.VISIBLE);
            holder.deleteBtn.setOnClickListener(v->{
                // Each press replaces the shared dialog's ensure listener, so confirming acts on
                // the row whose button was pressed last.
                confirmDialogUtil.setOnEnsureListener(()->{
                    if(onDeleteDispatchAssignListener == null){
                        // Without a listener, the entry is dropped from this adapter's list and
                        // all rows are redrawn. With a listener, only the index is reported and
                        // the list is left unchanged here.
                        list.remove(position);
                        notifyDataSetChanged();
                    }else {
                        onDeleteDispatchAssignListener.onDeleteDispatch_Assign(position);
                    }
                });
                confirmDialogUtil.show();
            });
        }else {
            // Rows are recycled, so the button must be hidden explicitly for entries that are not
            // deletable.
            holder.deleteBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        if(list != null){
            return list.size();
        }
        return 0;
    }

    /**
     * For example, drivers A with 111 and B with 222 give "A(111)\nB(222)", because the newline
     * after the last driver is cut off. A null or empty list gives an empty string.
     */
    private String getDriversString(List<Driver> drivers){
        StringBuilder stringBuilder = new StringBuilder();
        if(drivers!=null&&drivers.size()>0){
            for (Driver driver:drivers) {
                stringBuilder.append(driver.getDriverName());
                stringBuilder.append("(");
                stringBuilder.append(driver.getDriverMobile());
                stringBuilder.append(")\n");
            }
        }
        if(stringBuilder.length()>0&&stringBuilder.charAt(stringBuilder.length()-1)=='\n'){
            return stringBuilder.substring(0, stringBuilder.length()-1);
        }
        return stringBuilder.toString();
    }

    class CarDriversVH extends RecyclerView.ViewHolder{
        TextView hostNo,driver;
        ImageButton deleteBtn;

        CarDriversVH(@NonNull View itemView) {
            super(itemView);
            hostNo = (TextView) itemView.findViewById(R.id.hostNo);
            driver = (TextView) itemView.findViewById(R.id.driver);
            deleteBtn = (ImageButton)itemView.findViewById(R.id.deleteBtn);
        }
    }

    /**
     * Receives the index of a row whose deletion was confirmed in the dialog.
     */
    public interface OnDeleteDispatch_AssignListener {
        void onDeleteDispatch_Assign(int index);
    }
}
