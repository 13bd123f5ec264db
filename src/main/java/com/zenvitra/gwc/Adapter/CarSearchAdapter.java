/*
 * Lists Car objects from an array by host number only, using search_car_item rows. It passes the
 * clicked row's Car to an optional listener. setCars replaces the array and redraws every row, and
 * a null array shows nothing.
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
import com.zenvitra.gwc.Web.Bean.Car.Car;

public class CarSearchAdapter extends RecyclerView.Adapter<CarSearchAdapter.CarVH> {
    private Context mContext;
    private Car[] cars;
    private OnItemClickListener<Car> onItemClickListener;

    public CarSearchAdapter(Context mContext, Car[] cars) {
        this.mContext = mContext;
        this.cars = cars;
    }

    public void setOnItemClickListener(OnItemClickListener<Car> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setCars(Car[] cars) {
        this.cars = cars;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CarVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.search_car_item,parent,false);
        return new CarVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CarVH holder, int position) {
        Car car = cars[position];
        holder.hostNo.setText(car.getHostNo());

        // The Car is captured when the row is bound, and the listener is checked when the click
        // happens. A listener set later therefore still receives clicks.
        holder.itemLayout.setOnClickListener(v->{
            if(onItemClickListener != null){
                onItemClickListener.onItemClick(car);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null array counts as zero rows, so binding is never attempted on it.
        if(cars != null){
            return cars.length;
        }
        return 0;
    }

    /**
     * The holder is static because it needs nothing from the adapter, only the row's item_layout
     * and hostNo views.
     */
    static class CarVH extends RecyclerView.ViewHolder{
        LinearLayout itemLayout;
        TextView hostNo;

        CarVH(@NonNull View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.item_layout);
            hostNo = (TextView) itemView.findViewById(R.id.hostNo);
        }
    }
}
