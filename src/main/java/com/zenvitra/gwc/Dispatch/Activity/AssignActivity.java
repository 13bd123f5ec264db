/*
 * Lets the user pick one car from a CarFragment list and one or more drivers, then returns them as
 * a DispatchCarDrivers result. Every query sent to the car list first goes through withLocation,
 * so the boarding location from the launching intent rides along. This covers the first load in
 * onStart, the plain plate search and the advanced search result. Picking a car stores it and, if
 * no driver is listed yet, opens the driver chooser at once. Each driver that comes back is
 * appended once to the adapter-backed drivers list. confirm checks both choices before finishing
 * with RESULT_OK.
 */
package com.zenvitra.gwc.Dispatch.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitra.gwc.Adapter.DriverGeneralAdapter;
import com.zenvitra.gwc.Adapter.Interface.OnItemClickListener;
import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.Dispatch.Bean.DispatchCarDrivers;
import com.zenvitra.gwc.Dispatch.Fragment.CarFragment;
import com.zenvitra.gwc.Monitor.monitor.MapView.LaLg;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Util.ToastUtil;
import com.zenvitra.gwc.Web.Bean.Car.Car;
import com.zenvitra.gwc.Web.Bean.Driver.Driver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 指派车辆和司机(调度界面AssignFragment点击指派进入)
 * 从车辆列表选一辆车，再选一个或多个司机，确定后以"carDrivers"(DispatchCarDrivers)返回
 */
public class AssignActivity extends BasicActivity implements OnItemClickListener<Car>, View.OnClickListener {

    /**
     * The two request codes let onActivityResult tell which launched screen a result came from.
     */
    private static final int SearchCarRequestCode = 1;    //车辆高级查询
    private static final int DriverChooseRequestCode = 2; //选择司机

    ImageButton backImgBtn;
    EditText searchEdit;
    Button searchBtn;
    Button advancedQueryBtn;
    TextView hostNoText;       //已选车辆
    ImageButton addBtn;        //添加司机
    RecyclerView recyclerView; //已选司机
    Button confirmBtn;

    CarFragment carFragment;
    DriverGeneralAdapter driverGeneralAdapter;

    Car chosenCar;
    /**
     * The adapter is built on this same list object, so adding to it and then calling
     * notifyDataSetChanged is how the shown drivers update.
     */
    List<Driver> drivers = new ArrayList<>();

    //上车地点，查询车辆时带上
    LaLg vehLocation;

    //第一次显示时加载车辆列表
    boolean firstStart = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign);
        // May be null when the launcher sent no location; withLocation then adds no coordinates.
        vehLocation = (LaLg) getIntent().getSerializableExtra("vehLocation");
        initView();
    }

    private void initView() {
        backImgBtn = findViewById(R.id.backImgBtn);
        backImgBtn.setOnClickListener(this);
        searchEdit = findViewById(R.id.search_edit);
        searchBtn = findViewById(R.id.search_button);
        searchBtn.setOnClickListener(this);
        advancedQueryBtn = findViewById(R.id.advancedQuery);
        advancedQueryBtn.setOnClickListener(this);

        hostNoText = findViewById(R.id.hostNoText);
        addBtn = findViewById(R.id.addBtn);
        addBtn.setOnClickListener(this);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        driverGeneralAdapter = new DriverGeneralAdapter(this, drivers);
        recyclerView.setAdapter(driverGeneralAdapter);

        confirmBtn = findViewById(R.id.confirmBtn);
        confirmBtn.setOnClickListener(this);

        carFragment = new CarFragment();
        carFragment.setOnItemClickListener(this);
        // The first query is not sent here but in onStart, after this commit has run.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameLayout, carFragment)
                .commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        //此时车辆列表界面已创建
        if (firstStart) {
            firstStart = false;
            carFragment.setParamsMap(withLocation(new HashMap<>()));
        }
    }

    //查询条件加上上车地点
    private Map<String, Object> withLocation(Map<String, Object> paramsMap) {
        // A null map can arrive from the advanced search result when its paramsMap extra is
        // missing, so a fresh map is made.
        if (paramsMap == null)
            paramsMap = new HashMap<>();
        if (vehLocation != null) {
            // Longitude goes under onVehLong and latitude under onVehLat, read from getLg and
            // getLa.
            paramsMap.put("onVehLong", vehLocation.getLg());
            paramsMap.put("onVehLat", vehLocation.getLa());
        }
        return paramsMap;
    }

    /**
     * 点击车辆：选定车辆，还没有司机时去选择司机
     */
    @Override
    public void onItemClick(Car car) {
        chosenCar = car;
        hostNoText.setText(car.getHostNo());
        // Only a car pick made while no driver is listed opens the chooser by itself. Once a
        // driver is listed, changing the car keeps the drivers, and more are added through addBtn.
        if (drivers.isEmpty()) {
            chooseDriver();
        }
    }

    private void chooseDriver() {
        Intent intent = new Intent(this, DriverChooseActivity.class);
        startActivityForResult(intent, DriverChooseRequestCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImgBtn:
                finish();
                break;
            case R.id.search_button:
                Map<String, Object> paramsMap = new HashMap<>();
                String hostNo = searchEdit.getText().toString().trim();
                // Empty or all-space input sends no plate filter. For example, input of two spaces
                // reloads the list with only the two coordinates when a location exists.
                if (!TextUtils.isEmpty(hostNo)) {
                    paramsMap.put("mainDriverHostNo", hostNo);
                }
                carFragment.setParamsMap(withLocation(paramsMap));
                break;
            case R.id.advancedQuery:
                Intent intent = new Intent(this, SearchCarActivity.class);
                startActivityForResult(intent, SearchCarRequestCode);
                break;
            case R.id.addBtn:
                chooseDriver();
                break;
            case R.id.confirmBtn:
                confirm();
                break;
        }
    }

    //返回选定的车辆和司机
    private void confirm() {
        if (chosenCar == null) {
            ToastUtil.TOAST("请选择车辆");
            return;
        }
        if (drivers.isEmpty()) {
            ToastUtil.TOAST("请选择司机");
            return;
        }
        // The result gets its own copy of the drivers list.
        DispatchCarDrivers carDrivers = new DispatchCarDrivers(chosenCar, new ArrayList<>(drivers));
        Intent intent = new Intent();
        intent.putExtra("carDrivers", carDrivers);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return with no result intent changes nothing; resultCode is not consulted, so any
        // return that carries data is acted on.
        if (data == null)
            return;
        switch (requestCode) {
            case SearchCarRequestCode:
                // The advanced search screen returns its conditions as a Serializable map; the
                // location is merged in before the car list is queried again.
                Map<String, Object> paramsMap = (Map<String, Object>) data.getSerializableExtra("paramsMap");
                carFragment.setParamsMap(withLocation(paramsMap));
                break;
            case DriverChooseRequestCode:
                Driver driver = (Driver) data.getSerializableExtra("Driver");
                if (driver != null && !containsDriver(driver)) {
                    drivers.add(driver);
                    driverGeneralAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    //同一司机只添加一次
    private boolean containsDriver(Driver driver) {
        // Matching is by driver user id only. With a driver of id "7" listed, another return with
        // id "7" is dropped. A returned driver whose id is null never matches, and neither does a
        // listed one, so null-id drivers are always added.
        for (Driver item : drivers) {
            if (item.getDirverUserId() != null && item.getDirverUserId().equals(driver.getDirverUserId()))
                return true;
        }
        return false;
    }
}
