/*
 * Fragment form where a dispatcher enters an emergency vehicle request: car user, their unit,
 * phone, passenger count, vehicle types, reason, time window, pickup, destination and remark.
 * Picker screens are opened with startActivityForResult, and their results come back through
 * onActivityResult into the text fields, sysDptStrings and locationMap. The vehicle type
 * checkboxes appear only after DispatchController.getCarTypeDic answers through this fragment's
 * IHttpCallback methods. A host calls getParamsParams to validate the fields in order, getting a
 * request map or null on the first missing or bad value.
 */
package com.zenvitra.gwc.Dispatch.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenvitra.gwc.Apply.Activity.SysDeptActivity;
import com.zenvitra.gwc.Apply.UserChooseActivity;
import com.zenvitra.gwc.Dialog.TimePickerDialog;
import com.zenvitra.gwc.Dispatch.DispatchController;
import com.zenvitra.gwc.LocationChoose.LocationChooseActivity;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Util.TimeUtil;
import com.zenvitra.gwc.Util.ToastUtil;
import com.zenvitra.gwc.Web.Bean.CarUser.CarUser;
import com.zenvitra.gwc.Web.Bean.Dirc.Dirc;
import com.zenvitra.gwc.Web.Bean.Dirc.Response_dirc;
import com.zenvitra.gwc.Web.Bean.SysDeptCarTree.Node;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssignApplyEmergencyFragment extends Fragment implements View.OnClickListener , IHttpCallback<Response_dirc> {
    EditText userText,phone,count,reasonText,remarkText;
    TextView startTime,endTime,sysDeptText;
    EditText startLoca,endLoca;
    /**
     * Holds [systemId, deptId] from either the user picker or the unit picker; getParamsParams
     * reads indexes 0 and 1 and treats null as no unit chosen.
     */
    String[] sysDptStrings;

    ImageButton userSysDpt_imgBtn,userImgBtn,startTimeImgBtn,endTimeImgBtn;
    GridLayout gridLayout;
    //用车部门
    ViewGroup applaySysDeptLayout;
    private DispatchController controller;

    /**
     * One dialog shared by both time buttons; each click replaces its listener, so a pick goes to
     * whichever field opened the dialog last.
     */
    private TimePickerDialog timePickerDialog;

    private static final int RequestCode_StartLocation=10;
    private static final int RequestCode_EndLocation=11;
    private static final int RequestCode_UserName=12;
    private static final int RequestCode_sysDept=13;
    /**
     * Addresses and coordinates from the location picker, keyed by their request parameter names.
     * Re-picking a location overwrites the same keys, and the map is merged into the params only
     * after both address fields pass their checks.
     */
    private Map<String,Object> locationMap=new HashMap<>();

    /**
     * Filled by addCarTypeToView once the dictionary arrives; each box's tag holds the item value
     * that is sent as the vehicle type.
     */
    private List<CheckBox> checkBoxes=new ArrayList<>();
    private Node sysDptNode;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.apply_layout1,container,false);
        initView(view);
        return view;
    }

    /**
     * Creates the time dialog and controller before wiring the views, and requests the car type
     * dictionary last, when gridLayout is already bound for OnSuccess to fill.
     */
    private void initView(View view) {
        initPickTimeView();
        controller=new DispatchController(getActivity());

        applaySysDeptLayout=view.findViewById(R.id.applySysDeptLayout);
        // The applicant unit row is not shown in this form.
        applaySysDeptLayout.setVisibility(View.GONE);

        userText=view.findViewById(R.id.userName_edit);
        userImgBtn=view.findViewById(R.id.carUser_imgBtn);
        userImgBtn.setOnClickListener(this);

        sysDeptText=view.findViewById(R.id.carUser_sysDpt);
        userSysDpt_imgBtn=view.findViewById(R.id.userSysDpt_imgBtn);
        userSysDpt_imgBtn.setOnClickListener(this);

        phone=view.findViewById(R.id.user_phone);
        count=view.findViewById(R.id.user_num);
        reasonText=view.findViewById(R.id.reason);
        startTime=view.findViewById(R.id.start_time_text);
        startTimeImgBtn=view.findViewById(R.id.start_time);
        startTimeImgBtn.setOnClickListener(this);
        endTime=view.findViewById(R.id.back_time_text);
        endTimeImgBtn=view.findViewById(R.id.back_time);
        endTimeImgBtn.setOnClickListener(this);

        startLoca=view.findViewById(R.id.startLoca);
        startLoca.setOnClickListener(this);
        endLoca=view.findViewById(R.id.destination);
        endLoca.setOnClickListener(this);

        remarkText=view.findViewById(R.id.extra);

        gridLayout=view.findViewById(R.id.gridLayout);
        controller.getCarTypeDic(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.start_time:{
                String time = startTime.getText().toString();
                // Preloads the dialog with the current start text when there is one; text that
                // fails to parse is only logged and setTime is skipped.
                if (!time.isEmpty()){
                    try {
                        timePickerDialog.setTime(TimeUtil.String2Date(time));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                timePickerDialog.setOnTimeSelectedListener(date -> {
                    String endTime_str = TimeUtil.Date2String(date);
                    String realEndTime = endTime.getText().toString();
                    // The start field changes only when TimeUtil.TimeLimit accepts the pair
                    // (picked time, current end text); otherwise the pick is dropped with no
                    // message.
                    if (TimeUtil.TimeLimit(endTime_str,realEndTime)){
                        startTime.setText(TimeUtil.Date2String(date));
                    }
                });
                timePickerDialog.show();
                break;
            }
            case R.id.back_time:{
                String time=endTime.getText().toString();
                if (!time.isEmpty()){
                    try {
                        timePickerDialog.setTime(TimeUtil.String2Date(time));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                timePickerDialog.setOnTimeSelectedListener(date -> {
                    String startTime_str = TimeUtil.Date2String(date);
                    String time1 = startTime.getText().toString();
                    // Same check with the roles swapped: the end field changes only when TimeLimit
                    // accepts (current start text, picked time).
                    if (TimeUtil.TimeLimit(time1,startTime_str)){
                        endTime.setText(TimeUtil.Date2String(date));
                    }
                });
                timePickerDialog.show();
                break;
            }
            case R.id.startLoca:
                // Both location fields open the same picker; only the request code decides whether
                // the result fills the pickup or the destination.
                startActivityForResult(new Intent(getContext(), LocationChooseActivity.class),RequestCode_StartLocation);
                break;
            case R.id.destination:
                startActivityForResult(new Intent(getContext(), LocationChooseActivity.class),RequestCode_EndLocation);
                break;

            case R.id.carUser_imgBtn:
                startActivityForResult(new Intent(getContext(), UserChooseActivity.class),RequestCode_UserName);
                break;
            case R.id.userSysDpt_imgBtn:
                startActivityForResult(new Intent(getContext(), SysDeptActivity.class),RequestCode_sysDept);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // resultCode is not inspected; a null data Intent is what leaves the fields unchanged.
        switch (requestCode){
            case RequestCode_StartLocation:{
                if (data!=null){
                    String locString=data.getStringExtra("address");
                    startLoca.setText(locString);
                    locationMap.put("onVehAddr",locString);
                    // Missing ln or la extras are stored as 0.
                    locationMap.put("onVehLong",data.getDoubleExtra("ln",0));
                    locationMap.put("onVehLat",data.getDoubleExtra("la",0));
                }
                break;
            }
            case RequestCode_EndLocation:{
                if (data!=null){
                    String locString=data.getStringExtra("address");
                    endLoca.setText(locString);
                    locationMap.put("destAddr",locString);
                    locationMap.put("destLong",data.getDoubleExtra("ln",0));
                    locationMap.put("destLat",data.getDoubleExtra("la",0));
                }
                break;
            }
            case RequestCode_UserName:{
                if (data!=null){
                    CarUser CarUser=(CarUser) data.getSerializableExtra("CarUser");
                    userText.setText(CarUser.getRealName());
                    sysDeptText.setText(CarUser.getAppSysDeptDesc());

                    // Joins the user's system and department ids with an underscore and splits
                    // them again, e.g. ids 3 and 17 give ["3","17"], the same layout as a unit
                    // node id.
                    sysDptStrings=(CarUser.getAppSysId()+"_"+CarUser.getAppDeptId()).split("_");

                    // Clears the phone when the chosen user has no mobile, so the previous user's
                    // number does not remain.
                    if (!TextUtils.isEmpty(CarUser.getMobileCmpp())){
                        phone.setText(CarUser.getMobileCmpp());
                    }else {
                        phone.setText("");
                    }
                }
                break;
            }
            case RequestCode_sysDept:{
                if (data!=null){
                    sysDptNode=(Node)data.getSerializableExtra("node");
                    if (sysDptNode!=null){
                        sysDeptText.setText(sysDptNode.getText());
                        // Node ids are split on underscores; getParamsParams reads parts 0 and 1,
                        // so the id needs at least one underscore.
                        sysDptStrings=sysDptNode.getId().split("_");
                    }
                }else if (TextUtils.isEmpty(sysDeptText.getText())){
                    sysDptStrings=null;
                }
                break;
            }
        }
    }

    /**
     * Validates with toast messages shown.
     */
    public Map<String, Object> getParamsParams(){
        return getParamsParams(true);
    }
    /**
     * Checks the fields in a fixed order and returns null at the first empty or invalid one,
     * showing its message only when isToast is true, so a caller can pass false to test
     * completeness quietly. On success the map holds each field under its request key plus every
     * locationMap entry; remark is added only when non-empty.
     */
    public Map<String, Object> getParamsParams(Boolean isToast){
        Map<String, Object> params=new HashMap<>();

        String CarUser_String=userText.getText().toString();
        if (!CarUser_String.isEmpty()){
            params.put("vehUserName", CarUser_String);
        }else {
            if (isToast)
                Toast("用车人姓名不能为空！");
            return null;
        }

        if (sysDptStrings!=null){
            params.put("vehUseSysId",sysDptStrings[0]);
            params.put("vehUseDeptId",sysDptStrings[1]);
        }else {
            if (isToast)
                Toast("请选择用车人单位！");
            return null;
        }

        String phone_String= phone.getText().toString();
        if (!phone_String.isEmpty()){
            params.put("vehUserPhone", phone_String);
        }else {
            if (isToast)
                Toast("用车人电话不能为空！");
            return null;
        }

        String count_String= count.getText().toString();
        if (!count_String.isEmpty()){
            try {
                // "4" becomes 4, while non-numeric text such as "4人" throws here and the method
                // returns null.
                params.put("passengerNum", Integer.valueOf(count_String));
            } catch (NumberFormatException e) {
                if (isToast)
                    Toast("用车人数格式不正确");
                return null;
            }
        }else {
            if (isToast)
                Toast("用车人数不能为空！");
            return null;
        }

        // Empty when no box is checked, which is also the case before the dictionary has loaded.
        String vehType=getVehTypeString();
        if (!vehType.isEmpty()){
            params.put("hostVehType",vehType);
        }else {
            if (isToast)
                Toast("请选择用车类型");
            return null;
        }

        String reason_string= reasonText.getText().toString();
        if (!reason_string.isEmpty()){
            params.put("vehUseReason", reason_string);
        }else {
            if (isToast)
                Toast("用车事由不能为空！");
            return null;
        }

        String startTime_str=this.startTime.getText().toString();
        if (!startTime_str.isEmpty()){
            params.put("beginUseTime", startTime_str);
        }else {
            if (isToast)
                Toast("开始时间不能为空！");
            return null;
        }

        String endTime_str=this.endTime.getText().toString();
        if (!endTime_str.isEmpty()){
            params.put("endUseTime", endTime_str);
        }else {
            if (isToast)
                Toast("结束时间不能为空！");
            return null;
        }
        try {
            // TimeUtil.before must return true for (start, end); a parse error in either time also
            // rejects the form.
            boolean isBefore=TimeUtil.before(startTime_str,endTime_str);
            if (!isBefore){
                if (isToast)
                    Toast("结束时间必须早于结束时间！");
                return null;
            }
        } catch (ParseException e) {
            if (isToast)
                Toast("时间格式有误！");
            return null;
        }

        String loca_start=startLoca.getText().toString();
        if (loca_start.isEmpty()){
            if (isToast)
                Toast("上车地点不能为空！");
            return null;
        }
        String loca_end=endLoca.getText().toString();
        if (loca_end.isEmpty()){
            if (isToast)
                Toast("目的地不能为空！");
            return null;
        }
        // The coordinate keys are present only for locations that came back from the picker.
        params.putAll(locationMap);

        String remark = remarkText.getText().toString();
        if (!remark.isEmpty()){
            params.put("remark",remark);
        }
        return params;
    }

    /**
     * Joins the tags of the checked boxes with commas and then drops the trailing comma, e.g.
     * checked tags 2 and 5 give "2,5," and finally "2,5"; no checked box gives "".
     */
    private String getVehTypeString() {
        StringBuilder builder=new StringBuilder();
        if (checkBoxes!=null){
            for (CheckBox box:checkBoxes){
                if (box.isChecked()){
                    builder.append(box.getTag()).append(",");
                }
            }
        }
        if (builder.toString().endsWith(",")){
            builder=new StringBuilder(builder.substring(0, builder.length() - 1));
        }
        return builder.toString();
    }

    private void Toast(String message) {
        ToastUtil.TOAST(message);
    }

    private void initPickTimeView(){
        timePickerDialog=new TimePickerDialog(getContext());
        timePickerDialog.setDealBeforeNow(true);
    }

    /**
     * The view work is posted to the UI thread and skipped when the fragment is no longer attached
     * to an activity.
     */
    @Override
    public void OnSuccess(Response_dirc object) {
        if (getActivity() != null)
        getActivity().runOnUiThread(()->addCarTypeToView(object.getList()));
    }

    /**
     * Inflates one checkbox layout per dictionary item, showing its name and tagging it with its
     * value, and adds it to both checkBoxes and the grid; a null list adds nothing. Each call
     * appends to any boxes already present.
     */
    private void addCarTypeToView(Dirc[] list) {
        LayoutInflater inflater=LayoutInflater.from(getContext());
        if (list!=null){
            for (Dirc dric:list){
                View view=inflater.inflate(R.layout.car_type_radiobtn_layout,null,false);
                CheckBox radioButton=view.findViewById(R.id.checkbox);
                radioButton.setText(dric.getItemName());
                radioButton.setTag(dric.getItemValue());
                checkBoxes.add(radioButton);
                gridLayout.addView(view);
            }
        }


    }

    @Override
    public void OnError(Response_dirc object) {

    }

    @Override
    public void OnFailure(Exception e) {

    }
}
