/*
 * Collects vehicle search filters (main driver number, using department and one vehicle type) and
 * returns them to the caller as a "paramsMap" extra with RESULT_OK. The department is picked in
 * SysDeptActivity, launched with request code 1, and its returned Node is kept in the node field
 * until cleared. Vehicle types load asynchronously from DispatchController.getCarTypeDic and
 * appear as checkboxes in the grid, where clicking one unchecks the rest. Clear resets every input
 * and drops the node.
 */
package com.zenvitra.gwc.Dispatch.Activity;

import android.annotation.SuppressLint;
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

import com.zenvitra.gwc.Apply.Activity.SysDeptActivity;
import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.Dispatch.DispatchController;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Web.Bean.Dirc.Dirc;
import com.zenvitra.gwc.Web.Bean.Dirc.Response_dirc;
import com.zenvitra.gwc.Web.Bean.SysDeptCarTree.Node;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchCarActivity extends BasicActivity {

    ImageButton backImgBtn;
    Button clearBtn;
    Button commitBtn;
    EditText hostNoEdit;
    EditText sysDeptText;

    GridLayout gridLayout;
    /**
     * Filled by addCarTypeToView in dictionary order. It stays empty until the dictionary request
     * succeeds, so before then getCheckedType returns -1.
     */
    List<CheckBox> carTypeBox = new ArrayList<>();

    Node node;

    DispatchController dispatchController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_advanced_query);
        initView();
    }

    private void initView() {
        dispatchController = new DispatchController(SearchCarActivity.this);
        hostNoEdit = findViewById(R.id.hostNo_edit);

        sysDeptText = findViewById(R.id.carUser_sysDpt);
        sysDeptText.setOnClickListener(v -> {
            Intent intent1 = new Intent(SearchCarActivity.this, SysDeptActivity.class);
            startActivityForResult(intent1, 1);
        });

        gridLayout = findViewById(R.id.gridLayout);
        // The reply is posted to the UI thread because views may only be changed there. Error and
        // failure add nothing, leaving the grid empty.
        dispatchController.getCarTypeDic(new IHttpCallback<Response_dirc>() {
            @Override
            public void OnSuccess(Response_dirc response_dirc) {
                SearchCarActivity.this.runOnUiThread(() -> {
                    addCarTypeToView(response_dirc.getList());
                });
            }

            @Override
            public void OnError(Response_dirc response_dirc) {

            }

            @Override
            public void OnFailure(Exception e) {

            }
        });
        backImgBtn = findViewById(R.id.backImgBtn);
        backImgBtn.setOnClickListener(v -> finish());
        clearBtn = findViewById(R.id.clearBtn);
        clearBtn.setOnClickListener(v -> {
            clearView();
        });

        commitBtn = findViewById(R.id.commit);
        // No query is run here; the filter map goes back to the launching screen through
        // setResult, and this screen closes.
        commitBtn.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("paramsMap", getParamsMap());
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that carries data is accepted, whatever its resultCode. The node's text is
        // displayed, and its id is read later by getParamsMap.
        if (requestCode == 1 && data != null) {
            node = (Node) data.getSerializableExtra("node");
            sysDeptText.setText(node.getText());
        }
    }

    /**
     * Only filled inputs become entries, so an empty form yields an empty map.
     */
    private HashMap<String, Object> getParamsMap() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        //1. 主驾驶人
        String mainDriverHostNo = hostNoEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(mainDriverHostNo)) {
            paramsMap.put("mainDriverHostNo", mainDriverHostNo);
        }

        //2. 车辆用车单位
        if (node != null) {
            String sysId_deptId = node.getId();
            // The node id is split on underscores, so "3_17" gives appSysId "3" and appDeptId
            // "17". An id without an underscore adds neither key.
            String[] arr = sysId_deptId.split("_");
            if (arr.length >= 2) {
                paramsMap.put("appSysId", arr[0]);
                paramsMap.put("appDeptId", arr[1]);
            }
        }
        //3. 车辆类型
        int type = getCheckedType();
        // hostVehType is stored as an Integer, while the other values are Strings.
        if (type != -1) {
            paramsMap.put("hostVehType", type);
        }
        return paramsMap;
    }

    private void clearView() {
        hostNoEdit.setText(null);
        for (CheckBox item : carTypeBox) {
            item.setChecked(false);
        }
        sysDeptText.setText(null);
        node = null;
    }

    private void addCarTypeToView(Dirc[] dirc) {
        LayoutInflater inflater = LayoutInflater.from(this);
        if (dirc != null) {
            for (Dirc item : dirc) {
                @SuppressLint("InflateParams")
                View view = inflater.inflate(R.layout.apply_status_radiobtn_layout, null, false);
                CheckBox checkBox = view.findViewById(R.id.checkbox);
                checkBox.setText(item.getItemName());
                // The item value is kept as the tag, and getCheckedType parses it back to an int,
                // so it must be decimal integer text.
                checkBox.setTag(item.getItemValue());
                carTypeBox.add(checkBox);
                gridLayout.addView(view);
                // A click listener rather than a checked-change listener, so the setChecked(false)
                // calls inside uncheckBeside do not fire it. Clicking an already checked box
                // unchecks it, which leaves no type selected.
                checkBox.setOnClickListener((v) -> uncheckBeside(checkBox));
            }
        }
    }

    private void uncheckBeside(CheckBox self) {
        if (carTypeBox != null) {
            for (CheckBox carType : carTypeBox) {
                if (!carType.equals(self)) {
                    carType.setChecked(false);
                }
            }
        }
    }

    /**
     * Returns the tag of the first checked box; the click handler keeps at most one checked. -1
     * means the search has no type filter.
     */
    private int getCheckedType() {
        for (CheckBox carType : carTypeBox) {
            if (carType.isChecked()) {
                return Integer.valueOf(carType.getTag().toString());
            }
        }
        return -1;
    }


}
