/*
 * Builds the advanced search form for vehicle-use applications and launches ApplyGeneralActivity
 * with the chosen criteria. initView wires the widgets and loads two status dictionaries from the
 * server, turning each entry into a CheckBox whose tag holds the item value. One shared
 * TimePickerDialog serves both time fields. The department comes back from SysDeptActivity as a
 * Node. On commit, getParamsMap collects only the filled fields into a HashMap passed under
 * "paramsMap". Apply status allows several choices, while dispatch status allows at most one,
 * because checking a box unchecks the others.
 */
package com.zenvitra.gwc.Apply.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenvitra.gwc.Apply.ApplyController;
import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.Dialog.TimePickerDialog;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Util.TimeUtil;
import com.zenvitra.gwc.Web.Bean.Dirc.Dirc;
import com.zenvitra.gwc.Web.Bean.Dirc.Response_dirc;
import com.zenvitra.gwc.Web.Bean.SysDeptCarTree.Node;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用车申请高级搜索Act
 */
public class SearchApplyActivity extends BasicActivity {

    Button clearBtn;
    Button commitBtn;
    ImageButton backImgBtn;

    ImageButton userSysDpt_imgBtn;

    GridLayout applyGridLayout;
    GridLayout dispatchStatusGridLayout;

    ImageButton startImgBtn;
    ImageButton endImgBtn;

    TextView startTime;
    TextView endTime;
    TextView sysDptText;
    EditText userEdit;
    /**
     * Department returned by SysDeptActivity; stays null until one is chosen and is reset by
     * clearView.
     */
    Node sysDptNode;


    /**
     * Both lists are filled asynchronously when the dictionary responses arrive, so they are empty
     * until then.
     */
    List<CheckBox> applyStatusBox = new ArrayList<>();
    List<CheckBox> dispatchStatusBox = new ArrayList<>();

    /**
     * One dialog serves both time buttons; each click installs its own listener, so the listener
     * always matches the last button pressed.
     */
    TimePickerDialog timePickerDialog;
    ApplyController searchController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_advanced_query);

        initView();
    }

    private void initView() {

        // The dialog is created before the click handlers that use it are wired.
        initPickTimeView();

        searchController = new ApplyController(this);
        userEdit = findViewById(R.id.applyName_edit);
        sysDptText = findViewById(R.id.carUser_sysDpt);
        userSysDpt_imgBtn = findViewById(R.id.userSysDpt_imgBtn);

        userSysDpt_imgBtn.setOnClickListener(v->{
            Intent intent = new Intent(this,SysDeptActivity.class);
            // Request code 1 is the one onActivityResult checks for the department result.
            startActivityForResult(intent,1);
        });

        // Both grids are looked up before the dictionary requests start, since their callbacks add
        // checkboxes to these fields.
        applyGridLayout = findViewById(R.id.applyStatus_layout);
        dispatchStatusGridLayout = findViewById(R.id.dispatchStatus_layout);

        //动态添加申请状态
        dynamicToAddApplyStatus();

        //动态添加派车状态
        dynamicToAddDispatchStatus();

        startTime = findViewById(R.id.start_time_text);
        endTime = findViewById(R.id.end_time_text);

        startImgBtn = findViewById(R.id.start_time);
        endImgBtn = findViewById(R.id.end_time);

        startImgBtn.setOnClickListener(v->{

            String start = startTime.getText().toString();
            // The dialog opens at the current start time if one is set; a parse failure only
            // prints the stack trace, and the dialog keeps its previous time.
            if(!TextUtils.isEmpty(start)){
                try {
                    timePickerDialog.setTime(TimeUtil.String2Date(start));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            timePickerDialog.setOnTimeSelectedListener(date -> {
                // The new start is shown only when TimeUtil.TimeLimit accepts the pair of the new
                // start and the current end text, which may be empty.
                if(TimeUtil.TimeLimit(TimeUtil.Date2String(date),endTime.getText().toString()))
                    startTime.setText(TimeUtil.Date2String(date));
            });

            timePickerDialog.show();
        });

        endImgBtn.setOnClickListener(v->{

            String end = endTime.getText().toString();
            if(!TextUtils.isEmpty(end)){
                try {
                    timePickerDialog.setTime(TimeUtil.String2Date(end));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            timePickerDialog.setOnTimeSelectedListener(date -> {

                String end_s = TimeUtil.Date2String(date);
                // Same check as for the start, with the current start text and the new end as the
                // pair.
                if(TimeUtil.TimeLimit(startTime.getText().toString(),end_s))
                    endTime.setText(TimeUtil.Date2String(date));

            });

            timePickerDialog.show();
        });



        backImgBtn = findViewById(R.id.backImgBtn);

        backImgBtn.setOnClickListener(v->{
            finish();
        });

        clearBtn = findViewById(R.id.clearBtn);

        clearBtn.setOnClickListener(v->{
            clearView();
        });

        commitBtn = findViewById(R.id.commit);

        commitBtn.setOnClickListener(v->{

            HashMap<String, Object> paramsMap = getParamsMap();

            Intent intent = new Intent(this, ApplyGeneralActivity.class);
            // An empty form yields an empty map, so ApplyGeneralActivity starts without the extra.
            if(paramsMap!=null && paramsMap.size()>0)
                intent.putExtra("paramsMap",paramsMap);

            startActivity(intent);
        });
    }

    private void dynamicToAddDispatchStatus() {
        // On success the checkboxes are built on the UI thread; error and failure add none.
        searchController.getDispatchStatusDic(new IHttpCallback<Response_dirc>() {
            @Override
            public void OnSuccess(Response_dirc response_dirc) {
                runOnUiThread(()->{
                    addDispatchStatusToView(response_dirc.getList());
                });
            }

            @Override
            public void OnError(Response_dirc detail) {

            }

            @Override
            public void OnFailure(Exception e) {

            }
        });
    }

    private void dynamicToAddApplyStatus() {
        searchController.getApplyStatusDic(new IHttpCallback<Response_dirc>() {
            @Override
            public void OnSuccess(Response_dirc response_dirc) {


                runOnUiThread(()->{
                    addApplyStatusToView(response_dirc.getList());
                });
            }

            @Override
            public void OnError(Response_dirc detail) {

            }

            @Override
            public void OnFailure(Exception e) {

            }
        });
    }

    /**
     * 获取搜索参数
     */
    private HashMap<String, Object> getParamsMap() {


        // Only filled fields become entries; for example, a name of "abc" with only a start time
        // set gives the entries vehUserName "abc" and applyBeginTime set to the start text.
        HashMap<String, Object> map = new HashMap<>();


        //用车人姓名
        String name = userEdit.getText().toString().trim();
        if(!TextUtils.isEmpty(name)){
            map.put("vehUserName",name);
        }


        //申请状态
        //可多选
        int[] applyStatus = getCheckedApplyStatus();
        // Stored as an int array of the checked tags in list order; for example, boxes tagged 1, 2
        // and 3 with 1 and 3 checked give [1, 3].
        if(!(applyStatus==null) && applyStatus.length>0){
            map.put("applyStatus",applyStatus);
        }


        //申请开始时间
        String start_s = startTime.getText().toString();
        if(!TextUtils.isEmpty(start_s)){
            map.put("applyBeginTime",start_s);
        }


        //申请结束时间
        String end_s = endTime.getText().toString();
        if(!TextUtils.isEmpty(end_s)){
            map.put("applyEndTime",end_s);
        }

        //用车人部门
        if(sysDptNode!=null){
            String code = sysDptNode.getId();
            // The node id is split on "_": the first part goes to vehUseSysId and the second to
            // vehUseDeptId, so "5_12" gives "5" and "12".
            String[] split = code.split("_");
            map.put("vehUseSysId",split[0]);
            map.put("vehUseDeptId",split[1]);
        }

        //派车状态
        int dispatchStatus = getCheckedDispatchStatus();
        // -1 means no dispatch box is checked; the value is stored as a String, unlike
        // applyStatus.
        if(dispatchStatus!=-1){
            map.put("dispatchStatus",String.valueOf(dispatchStatus));
        }

        return map;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 with non-null data is handled, and resultCode is not checked;
        // leaving the picker with back returns null data, so the earlier choice stays.
        if(requestCode==1 && data!=null){
            sysDptNode = (Node) data.getSerializableExtra("node");
            if(sysDptNode!=null)
                sysDptText.setText(sysDptNode.getText());
        }
    }

    private void clearView() {

        userEdit.setText(null);

        for(CheckBox box : applyStatusBox){
            box.setChecked(false);
        }

        startTime.setText(null);

        endTime.setText(null);

        sysDptText.setText(null);
        // Both the label and the node are cleared, so getParamsMap no longer adds the department
        // entries.
        sysDptNode = null;


        //取消所有派车状态的选中
        uncheckBeside(null);
    }

    private void initPickTimeView() {
        timePickerDialog =  new TimePickerDialog(this);
    }

    private void addApplyStatusToView(Dirc[] status){

        LayoutInflater inflater = LayoutInflater.from(this);

        if(status!=null){
            for(Dirc dirc: status){
                // The tag carries the item value that getParamsMap later parses with
                // Integer.valueOf; inflating with a null parent drops the root's layout
                // parameters.
                View view = inflater.inflate(R.layout.apply_status_radiobtn_layout, null, false);
                CheckBox box = view.findViewById(R.id.checkbox);
                box.setText(dirc.getItemName());
                box.setTag(dirc.getItemValue());
                applyStatusBox.add(box);
                applyGridLayout.addView(view);
            }
        }
    }

    private void addDispatchStatusToView(Dirc[] status){
        LayoutInflater inflater = LayoutInflater.from(this);

        if(status!=null){
            for(Dirc dirc:status){
                View view = inflater.inflate(R.layout.apply_status_radiobtn_layout, null, false);
                CheckBox box = view.findViewById(R.id.checkbox);
                box.setText(dirc.getItemName());
                box.setTag(dirc.getItemValue());
                // Checking a box unchecks every other dispatch box, so they act like radio
                // buttons; the resulting false events do nothing, so the calls do not cascade.
                box.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if(isChecked){
                        uncheckBeside(box);
                    }
                });
                dispatchStatusBox.add(box);
                dispatchStatusGridLayout.addView(view);
            }
        }
    }

    /**
     * Unchecks every dispatch box except box; with null, equals never matches, so all are
     * unchecked.
     */
    private void uncheckBeside(CheckBox box){
        if(dispatchStatusBox!=null){
            for(CheckBox b:dispatchStatusBox){
                if(!b.equals(box)){
                    b.setChecked(false);
                }
            }
        }
    }

    /**
     * Returns the tag of the first checked box, or -1 when none is checked.
     */
    private int getCheckedDispatchStatus(){

        for(CheckBox b:dispatchStatusBox){
            if(b.isChecked())
                return Integer.valueOf(b.getTag().toString());
        }

        return -1;
    }


    private int[] getCheckedApplyStatus(){

        // The array is sized by a counting pass so the second pass fills it exactly; with none
        // checked it is empty, which getParamsMap skips.
        int[] status = new int[getApplyStatusCheckCount()];

        int index = 0;
        for(CheckBox b:applyStatusBox){
            if(b.isChecked()){
                status[index++] = Integer.valueOf(b.getTag().toString());
            }
        }
        return status;
    }

    private int getApplyStatusCheckCount(){
        int num = 0;
        if(applyStatusBox!=null){
            for(CheckBox b:applyStatusBox){
                if(b.isChecked())
                    ++num;
            }
        }
        return num;
    }

}
