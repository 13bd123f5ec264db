/*
 * Shows vehicles as clustered markers on a map, with a plate search popup, four status filter
 * toggles and a bottom panel for one selected vehicle. Typing more than two characters or pressing
 * the search button sends a fuzzy query through MonitorController. Its results reach the popup
 * through mHandler after a 300 ms delay. Picking a car from the popup queries that car's real-time
 * position, which is posted the same way and drawn on the map. Tapping a marker or cluster item
 * fills and shows the bottom panel in place of the status column, and a map tap swaps them back.
 * Toggle changes and the menu button are reported to the host only through the two listener
 * interfaces.
 */
package com.zenvitra.gwc.Monitor.monitor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvitra.gwc.Dialog.Monitor_CarPopupWindowUtil;
import com.zenvitra.gwc.FunctionManager.FunctionHelper;
import com.zenvitra.gwc.Monitor.follow.FollowActivity;
import com.zenvitra.gwc.Monitor.monitor.MapView.Controller.MapClusterController;
import com.zenvitra.gwc.Monitor.monitor.MapView.MapViewFragment;
import com.zenvitra.gwc.Monitor.tracelist.TraceSegmentActivity;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Util.StringUtil;
import com.zenvitra.gwc.Web.Bean.Car.Car;
import com.zenvitra.gwc.Web.Bean.Car.Response_car;
import com.zenvitra.gwc.Web.Bean.RealTimeQuery.CarRealTime;
import com.zenvitra.gwc.Web.Bean.RealTimeQuery.Response_realtimeCarQuery;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ContentFragment extends MapViewFragment {

    private Activity activity;

    private MonitorController monitorController;

    /**
     * Receives the rebuilt filter map after every toggle flip; while null, toggles only change
     * their icons.
     */
    private OnStatusChangedListener onStatusChangedListener;

    private OnExpandListener onExpandListener;

    RelativeLayout titleLayout;

    RelativeLayout searchLayout;

    ImageView searchImg;

    TextView carEdit;

    View coverView;

    ImageButton backImgBtn;

    Monitor_CarPopupWindowUtil monitor_carPopupWindowUtil;

    MapClusterController mapViewController;

    Button searchButton;

    private ImageButton menuImgBtn;

    private View bottom_carInfo_layout;

    TextView carText;

    TextView driverText;

    TextView phoneText;

    TextView sysDptText;

    RelativeLayout traceLayout;

    TextView traceTextView;

    RelativeLayout followLayout;

    private RelativeLayout left_status_layout;

    private RelativeLayout runLayout;
    private ImageView runImg;
    /**
     * Each of the four flags starts true in initStatusView and decides whether its status code
     * goes into getStatusMap.
     */
    private boolean boolRun;

    private RelativeLayout staticLayout;
    private ImageView staticImg;
    private boolean boolStatic;

    private RelativeLayout offlineLayout;
    private ImageView offlineImg;
    private boolean boolOffline;

    private RelativeLayout onlineLayout;
    private ImageView onlineImge;
    private boolean boolOnline;

    public interface OnStatusChangedListener {
        void OnStatusChanged(Map<String, Object> map);
    }

    public interface OnExpandListener {
        void OnExpand();
    }

    MapClusterController getMapViewController() {
        return mapViewController;
    }

    void setOnExpandListener(OnExpandListener onExpandListener) {
        this.onExpandListener = onExpandListener;
    }

    void setOnStatusChangedListener(OnStatusChangedListener onStatusChangedListener) {
        this.onStatusChangedListener = onStatusChangedListener;
    }

    //region [生命周期]
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept so showBottomInfo and dismissBottomInfo can post to the UI thread; both skip their
        // work if this is null.
        activity = getActivity();
        monitorController = new MonitorController(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.monitor_content, container, false);

        mapView = v.findViewById(R.id.mapView);
        // Forwards the saved state to the map view before init builds the cluster controller on
        // mapView.getMap().
        mapView.onCreate(savedInstanceState);
        init(v);

        return v;
    }

    @Override
    public void onDestroy() {
        // Drops delayed search and position messages so none reach this fragment's views after it
        // is destroyed.
        if (mHandler!=null) mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    //endregion

    private void init(View view) {
        // requireNonNull throws if the fragment has no context at this point.
        mapViewController = new MapClusterController(Objects.requireNonNull(getContext()), mapView.getMap());
        // Returns true whatever object the marker carries; only CarRealTime objects open the
        // panel.
        mapViewController.setMarkerClickListener(m -> {
            Object o = m.getObject();

            if (o instanceof CarRealTime) {
                activity.runOnUiThread(() -> {
                    updateBottomInfo((CarRealTime) o);
                    showBottomInfo();
                });
            }
            return true;
        });
        mapViewController.setOnClusterItemListener(item -> {
            Object o = item.getAttachedObj();

            if (o instanceof CarRealTime) {
                activity.runOnUiThread(() -> {
                    updateBottomInfo((CarRealTime) o);
                    showBottomInfo();
                });
            }
        });
        // Any tap on the bare map hides the vehicle panel and brings back the status column.
        mapViewController.setMapClickListener(latLng -> dismissBottomInfo());

        menuImgBtn = view.findViewById(R.id.expand_imgBtn);
        menuImgBtn.setOnClickListener(v -> {
            if (onExpandListener!=null) onExpandListener.OnExpand();
        });

        left_status_layout = view.findViewById(R.id.left_status_layout);

        bottom_carInfo_layout = view.findViewById(R.id.bottom_carInfo);

        carText = view.findViewById(R.id.carText);

        driverText = view.findViewById(R.id.hotNoText);

        phoneText = view.findViewById(R.id.phoneText);

        sysDptText = view.findViewById(R.id.sysDpt_text);

        traceLayout = view.findViewById(R.id.trace_layout);

        traceTextView = view.findViewById(R.id.traceText);

        followLayout = view.findViewById(R.id.follow_layout);

        backImgBtn = view.findViewById(R.id.backImgBtn);
        backImgBtn.setOnClickListener(v -> Objects.requireNonNull(getActivity()).finish());

        initSearchEditText(view);

        initStatusView(view);
    }

    private void initSearchEditText(View view) {
        monitor_carPopupWindowUtil = new Monitor_CarPopupWindowUtil(getContext());

        carEdit = view.findViewById(R.id.carHint);

        titleLayout = view.findViewById(R.id.titleLayout);

        searchLayout = view.findViewById(R.id.searchLayout);

        coverView = view.findViewById(R.id.cover);

        searchImg = view.findViewById(R.id.search_img);

        // Tapping the plate field only opens the popup under the search bar with the cover shown;
        // no query is sent until the text changes.
        carEdit.setOnClickListener(v -> {
            coverView.setVisibility(View.VISIBLE);
            searchImg.setImageResource(R.drawable.back_little);
            monitor_carPopupWindowUtil.showAsDropDown(searchLayout);
        });

        carEdit.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String hotNo = s.toString().trim();
                int len = hotNo.length();
                // Length is taken after trimming, so "AB " gives 2 and sends nothing, while "ABC"
                // gives 3 and queries; this path passes false where the search button passes true.
                if (len > 2) {// 当输入的车牌号大于两个字符时，进行模糊查询
                    Map<String, Object> parameters = new HashMap<>();
                    parameters.put("hostNo", hotNo);
                    monitorController.CarFuzzyQuery(parameters, responseCarIHttpCallback, false);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {

            }

        });

        // Tapping the cover dismisses the popup, which triggers the reset in the dismiss listener
        // below.
        coverView.setOnClickListener(v -> monitor_carPopupWindowUtil.dismiss());

        monitor_carPopupWindowUtil.getPopupWindow().setOnDismissListener(() -> {
            coverView.setVisibility(View.GONE);
            // Clearing the text fires onTextChanged with an empty string, whose length of 0 sends
            // no query.
            carEdit.setText("");

            searchImg.setImageResource(R.drawable.monitor_search);
        });

        //车辆查询
        searchButton = view.findViewById(R.id.searchBtn);
        searchButton.setOnClickListener(v -> {
            coverView.setVisibility(View.VISIBLE);
            searchImg.setImageResource(R.drawable.back_little);

            monitor_carPopupWindowUtil.showAsDropDown(searchLayout);

            Map<String, Object> parameters = new HashMap<>();
            // Unlike typing, the button sends the untrimmed text with no minimum length, so an
            // empty field is queried too.
            parameters.put("hostNo", carEdit.getText().toString());

            monitorController.CarFuzzyQuery(parameters, responseCarIHttpCallback, true);
        });

        //车辆点击
        monitor_carPopupWindowUtil.setOnItemClickListener(car -> {
            // Hides the previous car's panel before this car's position arrives.
            dismissBottomInfo();

            Map<String, Object> parameters = new HashMap<>();
            // hostIds is sent as an array, here holding only the picked car's id.
            parameters.put("hostIds", new String[]{car.getHostId()});

            monitorController.MonitorQuery(parameters, new IHttpCallback<Response_realtimeCarQuery>() {
                @Override
                public void OnSuccess(Response_realtimeCarQuery v) {
                    CarRealTime[] arr = v.getList();

                    // A null list posts nothing, so the map keeps whatever it showed before.
                    if (null != arr) {
                        Message message = new Message();
                        message.obj = arr;
                        message.what = 0;
                        // The 300 ms delay matters because handleMessage clears every pending
                        // message when any one is handled, so a newer message still waiting in the
                        // queue is dropped along with the rest.
                        mHandler.sendMessageDelayed(message, 300);
                    }
                }

                @Override
                public void OnError(Response_realtimeCarQuery v) {
                    // A server error clears all vehicle clusters from the map.
                    mapViewController.AddClusterCars(null);
                }

                @Override
                public void OnFailure(Exception e) {

                }
            });
        });
    }

    //下左部状态层
    private void initStatusView(View view) {
        runLayout = view.findViewById(R.id.run_layout);
        runImg = view.findViewById(R.id.run_icon);
        // All toggles start checked, matching the full status set MonitorActivity uses before any
        // toggle is touched.
        boolRun = true;
        runLayout.setOnClickListener(v -> {
            // The flag is flipped before the icon and the listener read it, so both see the new
            // state.
            boolRun = !boolRun;
            runImg.setImageResource(boolRun ? R.drawable.status_run_checked : R.drawable.status_run_unchecked);

            if (onStatusChangedListener != null)
                onStatusChangedListener.OnStatusChanged(getStatusMap());
        });

        staticLayout = view.findViewById(R.id.static_layout);
        staticImg = view.findViewById(R.id.static_icon);
        boolStatic = true;
        staticLayout.setOnClickListener(v -> {
            boolStatic = !boolStatic;
            staticImg.setImageResource(boolStatic ? R.drawable.status_static_checked : R.drawable.status_static_unchecked);

            if (onStatusChangedListener != null)
                onStatusChangedListener.OnStatusChanged(getStatusMap());
        });

        offlineLayout = view.findViewById(R.id.offline_layout);
        offlineImg = view.findViewById(R.id.offline_icon);
        boolOffline = true;
        offlineLayout.setOnClickListener(v -> {
            boolOffline = !boolOffline;
            offlineImg.setImageResource(boolOffline ? R.drawable.status_offline_checked : R.drawable.status_offline_unchecked);

            if (onStatusChangedListener != null)
                onStatusChangedListener.OnStatusChanged(getStatusMap());
        });

        onlineLayout = view.findViewById(R.id.online_layout);
        onlineImge = view.findViewById(R.id.online_icon);
        boolOnline = true;
        onlineLayout.setOnClickListener(v -> {
            boolOnline = !boolOnline;
            onlineImge.setImageResource(boolOnline ? R.drawable.status_online_checked : R.drawable.status_online_unchecked);

            if (onStatusChangedListener != null)
                onStatusChangedListener.OnStatusChanged(getStatusMap());
        });
    }

    /**
     * Builds the filter from the checked toggles in the fixed order 8, 9, 19, 4. With run and
     * offline checked it gives {8, 19}. With none checked the "vehStatus" key is left out and the
     * map is empty, which MonitorActivity.recyclerMonitor treats as "clear the map" without
     * sending a request.
     */
    private Map<String, Object> getStatusMap() {
        Map<String, Object> map = new HashMap<>();

        List<Integer> statusArray = new ArrayList<>();
        if (boolRun) statusArray.add(8);

        if (boolStatic) statusArray.add(9);

        if (boolOffline) statusArray.add(19);

        if (boolOnline) statusArray.add(4);

        Integer[] temp = new Integer[statusArray.size()];
        statusArray.toArray(temp);

        if (temp.length > 0) map.put("vehStatus", temp);

        return map;
    }

    //region [车列表回调]

    public android.os.Handler mHandler = new android.os.Handler(new Handler.Callback() {
        // Created with the one-argument Handler constructor, so it uses the looper of the thread
        // that builds the fragment. HTTP callbacks post here so that the map and popup are updated
        // from that thread.
        @Override
        public boolean handleMessage(Message msg) {
            //清除所有未发出的消息
            mHandler.removeCallbacksAndMessages(null);

            // what 0 carries CarRealTime[] for the map and what 1 carries Car[] for the popup; any
            // other value is ignored.
            switch (msg.what) {
                case 0://车辆定位信息
                    CarRealTime[] arr2 = (CarRealTime[]) msg.obj;
                    mapViewController.AddClusterCars(arr2);
                    break;
                case 1://车辆列表
                    Car[] arr = (Car[]) msg.obj;
                    monitor_carPopupWindowUtil.updateData(arr);
                    break;
            }

            // Returning false lets the Handler also run its own handleMessage, which this
            // anonymous Handler does not override.
            return false;
        }
    });

    /**
     * Shared by the typed query and the search button, so both fill the same popup.
     */
    private IHttpCallback<Response_car> responseCarIHttpCallback = new IHttpCallback<Response_car>() {

        @Override
        public void OnSuccess(Response_car response_car) {
            // Only a null list is skipped; an empty non-null array is still posted and empties the
            // popup.
            if (response_car.getList() != null) {   //没有匹配的也要更新，清掉上次的结果
                Message message = new Message();
                message.what = 1;
                message.obj = response_car.getList();
                mHandler.sendMessageDelayed(message, 300);
            }
        }

        // Errors and failures post nothing, so the popup keeps its previous list.
        @Override
        public void OnError(Response_car response_car) {

        }

        @Override
        public void OnFailure(Exception e) {

        }
    };
    //endregion

    private void updateBottomInfo(CarRealTime car) {
        // Each optional field is hidden when null or empty, otherwise shown with its label, so a
        // car without drivers shows no empty label.
        carText.setText(car.getHostNo());

        String drivers = car.getDrivers();
        if (drivers == null || drivers.isEmpty()) {
            driverText.setVisibility(View.GONE);
        } else {
            driverText.setVisibility(View.VISIBLE);
            driverText.setText(StringUtil.format("司机：%s", drivers));
        }

        String driver_phones = car.getDriverPhones();
        if (driver_phones == null || driver_phones.isEmpty()) {
            phoneText.setVisibility(View.GONE);
        } else {
            phoneText.setVisibility(View.VISIBLE);
            phoneText.setText(StringUtil.format("电话：%s", driver_phones));
        }

        String sysDepDesc = car.getAppSysDeptDesc();
        if (sysDepDesc == null || sysDepDesc.isEmpty()) {
            sysDptText.setVisibility(View.GONE);
        } else {
            sysDptText.setVisibility(View.VISIBLE);
            sysDptText.setText(StringUtil.format("所属部门：%s", sysDepDesc));
        }

        // The first call's result is discarded, and only the second call's result decides whether
        // the trace row gets a click listener.
        FunctionHelper.hasPermission(getContext(), traceTextView, "11010301");
        if (FunctionHelper.hasPermission(getContext(), traceLayout, "11010301"))
            traceLayout.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), TraceSegmentActivity.class);
                // Extra keys are "hostId" and "hostNO", with that exact casing.
                intent.putExtra("hostId", car.getHostId());
                intent.putExtra("hostNO", car.getHostNo());
                startActivity(intent);
            });

        followLayout.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), FollowActivity.class);
            // Passes the whole CarRealTime object, which compiles only because it fits one of
            // putExtra's Serializable or Parcelable overloads.
            intent.putExtra("car", car);
            startActivity(intent);
        });
    }

    /**
     * The vehicle panel and the status column are always shown one at a time, never together.
     */
    private void showBottomInfo() {
        if (activity != null) activity.runOnUiThread(() -> {
            left_status_layout.setVisibility(View.GONE);

            bottom_carInfo_layout.setVisibility(View.VISIBLE);
        });
    }

    void dismissBottomInfo() {
        if (activity != null) activity.runOnUiThread(() -> {
            left_status_layout.setVisibility(View.VISIBLE);

            bottom_carInfo_layout.setVisibility(View.GONE);
        });
    }
}
