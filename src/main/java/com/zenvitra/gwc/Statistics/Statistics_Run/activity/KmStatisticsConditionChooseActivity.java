/*
 * Collects a day or month range and a set of cars, then opens KmStatisticsChartActivity for run
 * kilometres with those choices packed into a parameter map. Two range fragments share one
 * container; the radio group switches which one is shown after checking a permission code. Cars
 * come back from MultiCarChooseActivity through onActivityResult. They are held by the inner
 * adapter, which both lists them and supplies them to getParamsMap.
 */
package com.zenvitra.gwc.Statistics.Statistics_Run.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.FunctionManager.FunctionHelper;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Statistics.fragment.DateConditionFragment;
import com.zenvitra.gwc.Statistics.fragment.MonthConditionFragment;
import com.zenvitra.gwc.Util.TimeUtil;
import com.zenvitra.gwc.Util.ToastUtil;
import com.zenvitra.gwc.Web.Bean.Car.Car;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class KmStatisticsConditionChooseActivity extends BasicActivity {

    @BindView(R.id.backImgBtn)
    ImageButton backImgBtn;
    @BindView(R.id.statisticsBtn)
    Button statisticsBtn;
    @BindView(R.id.dateRadioBtn)
    RadioButton dateRadioBtn;
    @BindView(R.id.monthRadioBtn)
    RadioButton monthRadioBtn;
    @BindView(R.id.timeConditionGroup)
    RadioGroup timeConditionGroup;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.addBtn)
    ImageButton addBtn;

    FragmentManager fragmentManager;
    DateConditionFragment dateConditionFragment;
    MonthConditionFragment monthConditionFragment;

    /**
     * Marks results coming from the car chooser in onActivityResult.
     */
    private final static int CarChooseRequestCode = 0x10;

    /**
     * These values are stored as "timeType", and the chart activity reads 0 as day and 1 as month.
     */
    public final static int DATE = 0;
    public final static int MONTH = 1;
    int timeCondition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_statistics_condition);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        //配置Fragment管理器
        fragmentManager = getSupportFragmentManager();
        // Fragments are looked up by tag first so that restored instances are reused after
        // recreation. If either is missing, both are created and added again with month hidden.
        dateConditionFragment = (DateConditionFragment) fragmentManager.findFragmentByTag("dateCondition");
        monthConditionFragment = (MonthConditionFragment) fragmentManager.findFragmentByTag("monthCondition");
        if (dateConditionFragment == null || monthConditionFragment == null) {
            dateConditionFragment = new DateConditionFragment();
            monthConditionFragment = new MonthConditionFragment();
            fragmentManager.beginTransaction().add(R.id.timeConditionFrameLayout, dateConditionFragment, "dateCondition")
                    .add(R.id.timeConditionFrameLayout, monthConditionFragment, "monthCondition")
                    .hide(monthConditionFragment)
                    .commit();
        }

        backImgBtn.setOnClickListener(v -> finish());

        timeConditionGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.dateRadioBtn:
                    // If the check on the day code fails, the month button is checked instead and
                    // this change stops here. That re-check fires this listener again for the
                    // month case.
                    if (!FunctionHelper.hasNoPermissionToHide(null, "12150103")) {
                        monthRadioBtn.setChecked(true);
                        return;
                    }
                    timeCondition = DATE;
                    fragmentManager.beginTransaction().show(dateConditionFragment).hide(monthConditionFragment).commit();
                    break;
                case R.id.monthRadioBtn:
                    if (!FunctionHelper.hasNoPermissionToHide(null, "12150203")) {
                        dateRadioBtn.setChecked(true);
                        return;
                    }
                    timeCondition = MONTH;
                    fragmentManager.beginTransaction().show(monthConditionFragment).hide(dateConditionFragment).commit();
                    break;
            }
        });
        // The listener is registered first, so this initial check also shows the matching
        // fragment. Day is preferred when both checks pass.
        if (FunctionHelper.hasNoPermissionToHide(dateRadioBtn, "12150103"))
            dateRadioBtn.setChecked(true);
        else if (FunctionHelper.hasNoPermissionToHide(monthRadioBtn, "12150203"))
            monthRadioBtn.setChecked(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);//布局管理器
        // Starts with a null list, which the adapter shows as zero rows and getParamsMap rejects.
        carSelectedAdapter = new CarSelectedAdapter(this, null);
        recyclerView.setAdapter(carSelectedAdapter);
        addBtn.setOnClickListener(v -> {
            Intent intent = new Intent(this, MultiCarChooseActivity.class);
            // Sends the current list, which may be null, to the chooser.
            intent.putExtra("Cars", carSelectedAdapter.getCars());
            startActivityForResult(intent, CarChooseRequestCode);
        });

        statisticsBtn.setOnClickListener(v -> {
            HashMap<String, Object> params = getParamsMap();
            if (params != null) {
                Intent intent = new Intent(this, KmStatisticsChartActivity.class);
                intent.putExtra("paramsMap", params);
                // Read by the chart activity to choose its endpoints and permission codes.
                intent.putExtra("runType",RunFunctionType.runKm);
                startActivity(intent);
            }
        });
    }

    /**
     * Returns null after a toast when any input is missing or the range check fails. Otherwise the
     * map holds cars, beginTime, endTime and timeType. An empty but non-null car list still
     * passes.
     */
    private HashMap<String, Object> getParamsMap() {
        HashMap<String, Object> map = new HashMap<>();
        if (carSelectedAdapter.getCars() == null) {
            ToastUtil.TOAST("请选择统计车辆");
            return null;
        }
        switch (timeCondition) {
            case DATE:
                map.put("cars", carSelectedAdapter.getCars());
                Date dateStartDate = dateConditionFragment.getStartDate();
                if (dateStartDate == null) {
                    ToastUtil.TOAST("请选择统计开始日期");
                    return null;
                }
                map.put("beginTime", dateStartDate);
                Date dateEndTime = dateConditionFragment.getEndDate();
                if (dateEndTime == null) {
                    ToastUtil.TOAST("请选择统计结束日期");
                    return null;
                }
                // The day range is checked against 31 days and the month range against 12 months;
                // when TimeUtil.TimeLimit returns false, no map is built.
                if(!TimeUtil.TimeLimit(dateStartDate,dateEndTime,31,DATE)) return null;
                map.put("endTime", dateEndTime);
                map.put("timeType", DATE);
                break;
            case MONTH:
                map.put("cars", carSelectedAdapter.getCars());
                Date monthStartDate = monthConditionFragment.getStartDate();
                if (monthStartDate == null) {
                    ToastUtil.TOAST("请选择统计开始月份");
                    return null;
                }
                map.put("beginTime", monthStartDate);
                Date monthEndTime = monthConditionFragment.getEndDate();
                if (monthEndTime == null) {
                    ToastUtil.TOAST("请选择统计结束月份");
                    return null;
                }
                if(!TimeUtil.TimeLimit(monthStartDate,monthEndTime,12,MONTH)) return null;
                map.put("endTime", monthEndTime);
                map.put("timeType", MONTH);
                break;
        }
        return map;
    }

    CarSelectedAdapter carSelectedAdapter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CarChooseRequestCode && data != null) {
            // The result code is not checked, so any reply carrying data replaces the whole list.
            ArrayList<Car> cars = (ArrayList<Car>) data.getSerializableExtra("Cars");
            carSelectedAdapter.setCars(cars);
        }
    }

    /**
     * 用于车辆显示
     */
    public class CarSelectedAdapter extends RecyclerView.Adapter<CarSelectedAdapter.CarVH> {

        Context context;
        ArrayList<Car> cars;

        CarSelectedAdapter(Context context, ArrayList<Car> cars) {
            this.context = context;
            this.cars = cars;
        }

        /**
         * Replaces the list and redraws every row.
         */
        void setCars(ArrayList<Car> cars) {
            this.cars = cars;
            notifyDataSetChanged();
        }

        ArrayList<Car> getCars() {
            return this.cars;
        }

        @NonNull
        @Override
        public CarVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.car_item3, parent, false);
            return new CarVH(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CarVH holder, int position) {
            Car car = cars.get(position);
            holder.hostNoText.setText(car.getHostNo());
            holder.sysDptText.setText(car.getAppSysDeptDesc());
            holder.btn.setText("删除");
            holder.btn.setOnClickListener(v -> {
                // Removes from the same list that getParamsMap later reads. The redraw rebinds
                // each row, so later clicks use the new positions.
                cars.remove(position);
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return cars != null ? cars.size() : 0;
        }

        class CarVH extends RecyclerView.ViewHolder {

            TextView hostNoText;
            TextView sysDptText;
            TextView btn;

            CarVH(View view) {
                super(view);
                hostNoText = view.findViewById(R.id.hostNoText);
                sysDptText = view.findViewById(R.id.sysDptText);
                btn = view.findViewById(R.id.btn);
            }
        }
    }
}
