/*
 * Shows two lists for one dispatch application: the vehicle and driver pairings picked in this
 * screen, and the assignments already saved on the server for that application. Tapping the assign
 * button opens AssignActivity for a result. The pairing it returns is appended to the local list,
 * and getAssignList turns that list into request maps. The saved list is fetched by apply ID when
 * the view is built and fetched again after a delete succeeds. Its records are kept in a field in
 * the same order as the rows shown, so a delete position maps to a record ID. setInfo and
 * setAssignBtnVisible must be called before the view is created, because building the view reads
 * them.
 */
package com.zenvitra.gwc.Dispatch.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitra.gwc.Adapter.CarDriversAdapter;
import com.zenvitra.gwc.Dispatch.Activity.AssignActivity;
import com.zenvitra.gwc.Dispatch.Bean.DispatchCarDrivers;
import com.zenvitra.gwc.Dispatch.DispatchController;
import com.zenvitra.gwc.Monitor.monitor.MapView.LaLg;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Util.ToastUtil;
import com.zenvitra.gwc.Web.Bean.Car.Car;
import com.zenvitra.gwc.Web.Bean.Dispatch.Dispatch_ApplyInfo;
import com.zenvitra.gwc.Web.Bean.Dispatch.Dispatch_AssignInfo;
import com.zenvitra.gwc.Web.Bean.Dispatch.Response_dispatchAssign;
import com.zenvitra.gwc.Web.Bean.Driver.Driver;
import com.zenvitra.gwc.Web.Bean.Response;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssignFragment extends Fragment implements View.OnClickListener {
    //控件
    private CarDriversAdapter carDriversAdapter;
    /**
     * Read once in initView: true shows the assign button and hides the message text, and false
     * does the reverse.
     */
    private boolean assignBtnVisible = true;
    /**
     * Handed to carDriversAdapter when it is created; onActivityResult appends here and then
     * notifies that adapter, which is how new rows appear.
     */
    private List<DispatchCarDrivers> carDriversList = new ArrayList<>();

    /**
     * Supplies the applyId for the saved-assignment query; while it is null or its ID is empty, no
     * query is sent and the saved list stays empty.
     */
    private Dispatch_ApplyInfo info;

    /**
     * Read at click time, so it may be set after the view exists; only the keys onVehLong and
     * onVehLat are used.
     */
    private Map<String, Object> paramsMap; //地图参数

    private DispatchController dispatchController;//调度控制类

    private CarDriversAdapter dispatchedAdapter;//调度单adapter


    public void setInfo(Dispatch_ApplyInfo info) {
        this.info = info;
    }

    public void setAssignBtnVisible(boolean visible) {
        assignBtnVisible = visible;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Created before initView, because initView already sends the saved-assignment query
        // through it.
        dispatchController = new DispatchController(getActivity());

        View view = inflater.inflate(R.layout.fragment_assign, container, false);
        initView(view);

        return view;
    }

    private void initView(View view) {
        ImageButton imageButton = view.findViewById(R.id.assignBtm);
        imageButton.setVisibility(assignBtnVisible ? View.VISIBLE : View.GONE);

        TextView textView = view.findViewById(R.id.message);
        textView.setVisibility(assignBtnVisible ? View.GONE : View.VISIBLE);

        imageButton.setOnClickListener(this);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));

        carDriversAdapter = new CarDriversAdapter(getActivity(), carDriversList);
        recyclerView.setAdapter(carDriversAdapter);

        //初始化调度单显示的recyclerView
        initDispatchedView(view);
    }

    //获取调度单选择的车辆以及司机名单
    public List<Map<String,Object>> getAssignList(){
        // Builds one map per chosen pairing with the keys hostId, hostNo and driverList, so two
        // pairings give two maps; with nothing chosen it returns an empty list, not null.
        List<Map<String,Object>> assignList = new ArrayList<>();
        if(carDriversList != null){
            for(DispatchCarDrivers carDrivers : carDriversList){
                Map<String,Object> assignMap = new HashMap<>();
                assignMap.put("hostId",carDrivers.getCar().getHostId());
                assignMap.put("hostNo",carDrivers.getCar().getHostNo());
                assignMap.put("driverList",carDrivers.getDriversStringArr());
                assignList.add(assignMap);
            }
        }
        return assignList;
    }

    //监听器
    public interface OnReadyListener{
        /**
         * Return false to keep the assign activity from opening.
         */
        boolean onReady();
    }

    //监听器方法
    private OnReadyListener onReadyListener;

    public void setOnReadyListener(OnReadyListener listener){
        onReadyListener = listener;
    }

    public void setMap(Map<String,Object> paramsMap){
        this.paramsMap = paramsMap;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.assignBtm){
            //按钮点击.调用监听器
            if(onReadyListener != null && !onReadyListener.onReady())
                return;

            Intent intent = new Intent(getActivity(), AssignActivity.class);
            if(paramsMap != null) {
                if(paramsMap.containsKey("onVehLong") && paramsMap.containsKey("onVehLat")) {
                    double lng = (double) paramsMap.get("onVehLong");
                    double lat = (double) paramsMap.get("onVehLat");
                    // A zero in either coordinate counts as no location, so no vehLocation extra
                    // is sent; LaLg takes latitude first, then longitude.
                    if(lng!=0 && lat!=0) {
                        LaLg laLg = new LaLg(lat, lng);
                        intent.putExtra("vehLocation", laLg);
                    }
                }
            }

            // Request code 1 is the value onActivityResult matches.
            startActivityForResult(intent,1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        //AssignActivity返回结果
        if(requestCode == 1 && data != null){
            //获取传递数据
            Serializable serializable = data.getSerializableExtra("carDrivers");
            DispatchCarDrivers carDrivers = (DispatchCarDrivers) serializable;

            //添加进carDriverList并更新
            carDriversList.add(carDrivers);
            carDriversAdapter.notifyDataSetChanged();
        }
    }

    //指派单信息列表
    private List<Dispatch_AssignInfo> dispatch_assignInfos = new ArrayList<>();

    //获取指派单信息的IHttpCallback
    private IHttpCallback<Response_dispatchAssign> assignInfoIHttpCallback = new IHttpCallback<Response_dispatchAssign>() {
        @Override
        public void OnSuccess(Response_dispatchAssign retValue) {
            // Rebuilds dispatch_assignInfos and the shown list from the same array in the same
            // order, so adapter positions index straight into dispatch_assignInfos; a null array
            // clears the field but leaves the adapter's list as it was.
            Dispatch_AssignInfo[] dispatch_assignInfoArr = retValue.getList();
            dispatch_assignInfos.clear();
            if(dispatch_assignInfoArr != null){
                List<DispatchCarDrivers> list = new ArrayList<>();
                for(Dispatch_AssignInfo assignInfo : dispatch_assignInfoArr){
                    dispatch_assignInfos.add(assignInfo);
                    //填充实体类
                    Car car = new Car();
                    // Only hostNo is filled on this Car; hostId stays unset.
                    car.setHostNo(assignInfo.getHostNo());

                    List<Driver> drivers = new ArrayList<>();
                    String driversStr = assignInfo.getDrivers();
                    String driversPhoneStr = assignInfo.getDriverPhones();
                    // Names and phones arrive as parallel comma-separated strings paired by index:
                    // "A,B" with "111,222" gives A/111 and B/222, while "A,B" with "111" gives the
                    // car no drivers.
                    String[] driversArr = driversStr.split(",");
                    String[] driverPhoneArr = driversPhoneStr.split(",");
                    if(driversArr.length == driverPhoneArr.length){
                        for(int i = 0;i < driversArr.length;i++){
                            String driverName = driversArr[i];
                            String driverPhone = driverPhoneArr[i];
                            Driver driver = new Driver();
                            driver.setDriverName(driverName);
                            driver.setDriverMobile(driverPhone);
                            drivers.add(driver);
                        }
                    }

                    DispatchCarDrivers dispatchCarDrivers = new DispatchCarDrivers(car, drivers);
                    //根据执行状态设置是否可以删除
                    dispatchCarDrivers.setDeleteable("0".equals(assignInfo.getExecuteStatus()));
                    list.add(dispatchCarDrivers);
                }
                dispatchedAdapter.setList(list);
            }

        }

        @Override
        public void OnError(Response_dispatchAssign errorRetValue) {
            // Empties the shown list; dispatch_assignInfos keeps whatever the last success stored.
            dispatchedAdapter.setList(null);
        }

        @Override
        public void OnFailure(Exception e) {

        }
    };

    //删除调度单返回调度单IHttpCallback
    private IHttpCallback<Response> responseIHttpCallback = new IHttpCallback<Response>() {
        //删除成功，重新请求数据
        @Override
        public void OnSuccess(Response retValue) {
            ToastUtil.TOAST(retValue.getRetMsg());
            // Fetching again rebuilds both the shown list and the record list, so positions stay
            // aligned after a delete.
            getAssignInfoFormWeb();
        }

        @Override
        public void OnError(Response errorRetValue) {

        }

        @Override
        public void OnFailure(Exception e) {

        }
    };

    private void initDispatchedView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView0);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));

        // Starts with no list; assignInfoIHttpCallback fills it once the query returns.
        dispatchedAdapter = new CarDriversAdapter(getActivity(), null);
        recyclerView.setAdapter(dispatchedAdapter);

        //获取调度单数据
        getAssignInfoFormWeb();

        //删除监听
        dispatchedAdapter.setOnDeleteDispatchAssignListener(position -> {
            // Guards against a position beyond the stored records, for example a row tapped while
            // a refetch has just cleared the field.
            if(position < dispatch_assignInfos.size()){
                String recordId = dispatch_assignInfos.get(position).getRecordId();
                dispatchController.DeleteDispatch(new String[]{recordId},responseIHttpCallback);
            }
        });
    }

    private void getAssignInfoFormWeb(){
        if(info != null) {
            String applyId = info.getApplyId();
            if(!TextUtils.isEmpty(applyId)) {
                Map<String, Object> hashMap = new HashMap<>();
                hashMap.put("applyId", applyId);
                dispatchController.QueryDispatchAssignUnderCondition(hashMap, -1, -1, assignInfoIHttpCallback);
            }
        }
    }
}
