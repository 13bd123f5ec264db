/*
 * Lists Car objects from an array in rows built from car_item. Each row shows the host number,
 * vehicle type description, planning task count and work status. A click on a row's item_layout
 * hands that row's Car to the optional listener, and setCars swaps the array and redraws all rows.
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
import com.zenvitra.gwc.Web.Bean.Car.Car;

public class CarAdapter extends RecyclerView.Adapter<CarAdapter.CarVH> {
    private Context mContext;
    private Car[] cars;
    private OnItemClickListener<Car> onItemClickListener;

    public CarAdapter(Context mContext, Car[] cars) {
        this.mContext = mContext;
        this.cars = cars;
    }

    public void setOnItemClickListener(OnItemClickListener<Car> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setCars(Car[] cars) {
        this.cars = cars;
        // notifyDataSetChanged rebinds every row, because no finer change information is tracked.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CarVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.car_item,parent,false);
        return new CarVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CarVH holder, int position) {
        Car car = cars[position];
        holder.hostNo.setText(car.getHostNo());
        holder.type.setText(car.getHostVehTypeDesc());
        // The count is formatted to text with "%d" through StringUtil.format before it is
        // displayed.
        holder.taskNum.setText(StringUtil.format("%d", car.getPlanningTaskCount()));
        holder.status.setText(car.getWorkStatus());

        // The handler captures the Car bound here, so it reports that object until the row is
        // bound again, even if setCars has replaced the array in the meantime.
        holder.itemLayout.setOnClickListener(v->{
            if(onItemClickListener != null){
                onItemClickListener.onItemClick(car);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null array yields zero rows.
        if(cars != null){
            return cars.length;
        }
        return 0;
    }

    /**
     * Each holder looks up its five views once, so binding only sets text.
     */
    class CarVH extends RecyclerView.ViewHolder{
        LinearLayout itemLayout;
        TextView hostNo,type,taskNum,status;

        CarVH(@NonNull View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.item_layout);
            hostNo = (TextView) itemView.findViewById(R.id.hostNo);
            type = (TextView) itemView.findViewById(R.id.carType);
            taskNum = (TextView) itemView.findViewById(R.id.planningTaskCount);
            status = (TextView) itemView.findViewById(R.id.workStatus);
        }
    }
}
