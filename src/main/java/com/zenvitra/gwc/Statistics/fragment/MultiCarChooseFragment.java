/*
 * Keeps a list of chosen cars shown in a vertical RecyclerView, each row with a delete button. The
 * add button opens MultiCarChooseActivity with the current list under the extra "Cars", and the
 * list that comes back under the same key replaces the adapter's list wholesale. getCars hands out
 * the adapter's list as it is, so it is null before any reply, and it needs onCreateView to have
 * run because the adapter is created there.
 */
package com.zenvitra.gwc.Statistics.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Statistics.Statistics_Run.activity.MultiCarChooseActivity;
import com.zenvitra.gwc.Web.Bean.Car.Car;

import java.util.ArrayList;
import java.util.List;

public class MultiCarChooseFragment extends Fragment {
    @BindView(R.id.addBtn)
    ImageButton addBtn;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    Unbinder unbinder;

    /**
     * onActivityResult matches this code to recognise the car chooser's reply.
     */
    private static final int CarChooseRequestCode = 16;
    private CarSelectedAdapter carSelectedAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_multi_car_choose, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no list; getItemCount treats null as zero rows.
        ArrayList<Car> cars = null;
        carSelectedAdapter = new CarSelectedAdapter(getContext(), cars);
        recyclerView.setAdapter(carSelectedAdapter);

        addBtn.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), MultiCarChooseActivity.class);
            // Sends the current selection, which is null until a first reply arrives.
            intent.putExtra("Cars", carSelectedAdapter.getCars());
            startActivityForResult(intent, CarChooseRequestCode);
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any reply carrying data is accepted whatever the result code. A missing "Cars" extra
        // sets the list to null and empties the view.
        if (requestCode == CarChooseRequestCode && data != null) {
            ArrayList<Car> cars = (ArrayList<Car>) data.getSerializableExtra("Cars");
            carSelectedAdapter.setCars(cars);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public List<Car> getCars() {
        return carSelectedAdapter.getCars();
    }

    public class CarSelectedAdapter extends RecyclerView.Adapter<CarSelectedAdapter.CarVH> {
        Context context;
        ArrayList<Car> cars;

        CarSelectedAdapter(Context context, ArrayList<Car> cars) {
            this.context = context;
            this.cars = cars;
        }

        /**
         * Replaces the list reference and redraws every row.
         */
        void setCars(ArrayList<Car> cars) {
            this.cars = cars;
            notifyDataSetChanged();
        }

        ArrayList<Car> getCars() {
            return cars;
        }

        @Override
        public CarVH onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.car_item3, parent, false);
            return new CarVH(view);
        }

        @Override
        public void onBindViewHolder(CarVH vh, int position) {
            final Car car = cars.get(position);

            vh.hostNoText.setText(car.getHostNo());
            vh.sysDptText.setText(car.getAppSysDeptDesc());
            vh.btn.setText("删除");
            // position is captured when the row is bound. notifyDataSetChanged rebinds every row,
            // so the remaining rows get their new positions before the next tap.
            vh.btn.setOnClickListener(view -> {
                cars.remove(position);
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return cars != null ? cars.size() : 0;
        }

        class CarVH extends RecyclerView.ViewHolder {
            /**
             * btn is held as a TextView, which is enough for setText and click handling.
             */
            TextView hostNoText, sysDptText, btn;

            CarVH(View view) {
                super(view);
                hostNoText = view.findViewById(R.id.hostNoText);
                sysDptText = view.findViewById(R.id.sysDptText);
                btn = view.findViewById(R.id.btn);
            }
        }
    }
}
