/*
 * Builds an advanced query form for drivers that returns its criteria to the caller instead of
 * opening a result screen. initView finds its views by id and requests the dictionary from
 * getDriver_ZJCX. On success it adds one tagged checkbox per item, and several boxes may be
 * checked at once. Commit builds the params map, returns it through setResult(RESULT_OK), and
 * finishes. Back finishes without setting a result.
 */
package com.zenvitra.gwc.Dispatch.Activity;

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

import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.Dispatch.DispatchController;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Web.Bean.Dirc.Dirc;
import com.zenvitra.gwc.Web.Bean.Dirc.Response_dirc;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchDriverActivity extends BasicActivity {
    ImageButton backImgBtn;
    Button clearBtn;
    DispatchController dispatchController;
    EditText hostNoEdit;
    EditText driverName;
    Button commitBtn;
    GridLayout gridLayout;
    /**
     * Holds every checkbox created from the dictionary, in order. getCheckedType,
     * getTypeCheckCount and clearView all read this list.
     */
    List<CheckBox> zjcxBox = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_advanced_query);
        initView();
    }
    private void initView(){
        dispatchController = new DispatchController(this);
        hostNoEdit = findViewById(R.id.hostNo_edit);
        driverName = findViewById(R.id.driver_text);
        gridLayout = findViewById(R.id.driver_type_layout);
        // The view is updated on the UI thread. Errors and failures are ignored, which leaves the
        // grid empty so "allowDriveVehType" is never sent.
        dispatchController.getDriver_ZJCX(new IHttpCallback<Response_dirc>() {
            @Override
            public void OnSuccess(Response_dirc entity) {
                SearchDriverActivity.this.runOnUiThread(() ->
                        addDriverZJCXToView(entity.getList()));
            }

            @Override
            public void OnError(Response_dirc entity) {

            }

            @Override
            public void OnFailure(Exception exception) {

            }
        });
        backImgBtn = findViewById(R.id.backImgBtn);
        // No result is set here, so the caller receives RESULT_CANCELED and no data.
        backImgBtn.setOnClickListener(v -> {
            finish();
        });
        clearBtn = findViewById(R.id.clearBtn);
        clearBtn.setOnClickListener(v -> {
            clearView();
        });
        commitBtn = findViewById(R.id.commit);
        commitBtn.setOnClickListener(v -> {
            Intent intent = new Intent();
            // The map can hold a String[] under "allowDriveVehType" next to String values.
            intent.putExtra("paramsMap", getParamsMap());
            setResult(RESULT_OK,intent);
            finish();
        });
    }
    private HashMap<String,Object> getParamsMap(){
        HashMap<String, Object> paramsMap = new HashMap<>();
        // The text inputs are trimmed, so input made only of spaces adds no key.
        String _hostNo = hostNoEdit.getText().toString().trim();
        if (! TextUtils.isEmpty(_hostNo)) {
            paramsMap.put("mainDriverHostNo", _hostNo);
        }
        String name = driverName.getText().toString().trim();
        if( !TextUtils.isEmpty(name)){
            paramsMap.put("driverName",name);
        }
        String[] type = getCheckedType();
        // getCheckedType never returns null; when nothing is checked it returns a zero-length
        // array, and the length test then leaves the key out.
        if(type != null && type.length>0){
            paramsMap.put("allowDriveVehType",type);
        }
        return paramsMap;
    }
    /**
     * Unchecks the boxes but keeps them in the grid and in zjcxBox.
     */
    private void clearView(){
        hostNoEdit.setText(null);
        for(CheckBox box:zjcxBox){
            box.setChecked(false);
        }
        driverName.setText(null);
    }
    /**
     * 动态生成准驾车型选择框
     */
    private void addDriverZJCXToView(Dirc[] ls) {
        LayoutInflater inflater = LayoutInflater.from(this);
        if (ls != null) {
            for (Dirc item : ls) {
                View view = inflater.inflate(R.layout.apply_status_radiobtn_layout, null, false);
                CheckBox checkbox = view.findViewById(R.id.checkbox);
                checkbox.setText(item.getItemName());
                checkbox.setTag(item.getItemValue());
                zjcxBox.add(checkbox);
                gridLayout.addView(view);
            }
        }
    }
    /**
     * Uses two passes: the first counts checked boxes to size the array, the second fills it in
     * list order. If the first and third of three boxes are checked, the count is 2 and the array
     * holds those two tags in order. Both passes run on the UI thread, so the checked states
     * cannot change between them.
     */
    private String[] getCheckedType() {
        String[] tp = new String[getTypeCheckCount()];
        int index=0;
        for (CheckBox chb:zjcxBox) {
            if (chb.isChecked()){
                tp[index] = chb.getTag().toString();
                index++;
            }
        }
        return tp;
    }

    private int getTypeCheckCount() {
        int check_sum = 0;
        if (zjcxBox != null) {
            for (CheckBox chb : zjcxBox) {
                if (chb.isChecked()) check_sum++;
            }
        }
        return check_sum;
    }
}
