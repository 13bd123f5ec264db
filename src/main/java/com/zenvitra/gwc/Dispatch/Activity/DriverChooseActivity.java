/*
 * Lets the user pick a driver and returns it to the caller as the Driver extra with RESULT_OK. A
 * DriverFragment shows the list, and each new query is a params map pushed through setParamsMap:
 * an empty map on first start, the search box on a button tap, the typed text once long enough, or
 * the map returned from the advanced search screen.
 */
package com.zenvitra.gwc.Dispatch.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zenvitra.gwc.Adapter.Interface.OnItemClickListener;
import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.Dispatch.Fragment.DriverFragment;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Web.Bean.Driver.Driver;

import java.util.HashMap;
import java.util.Map;

public class DriverChooseActivity extends BasicActivity implements OnItemClickListener<Driver>,
        View.OnClickListener, TextWatcher {
    EditText searchEdit;
    ImageButton backImgBtn;
    Button advancedQueryBtn;
    Button searchBtn;

    DriverFragment driverFragment;
    /**
     * Keeps the unfiltered load to the first onStart only, so returning from advanced search does
     * not reset the list.
     */
    boolean firstStart = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_choose);
        initView();
    }

    private void initView() {
        backImgBtn = findViewById(R.id.backImgBtn);
        backImgBtn.setOnClickListener(this);
        searchEdit = findViewById(R.id.search_edit);
        searchEdit.addTextChangedListener(this);
        advancedQueryBtn = findViewById(R.id.advancedQuery);
        advancedQueryBtn.setOnClickListener(this);
        searchBtn = findViewById(R.id.search_button);
        searchBtn.setOnClickListener(this);
        driverFragment = new DriverFragment();
        driverFragment.setOnItemClickListener(this);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameLayout, driverFragment)
                .commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        //此时司机列表界面已创建，先列出全部司机
        if (firstStart) {
            firstStart = false;
            driverFragment.setParamsMap(new HashMap<>());
        }
    }

    /**
     * Tapping a driver ends the picker at once with that driver as the result.
     */
    @Override
    public void onItemClick(Driver data) {
        Intent intent = new Intent();
        intent.putExtra("Driver", data);
        setResult(RESULT_OK, intent);
        finish();
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImgBtn:
                finish();
                break;
            case R.id.advancedQuery:
                Intent intent = new Intent(this, SearchDriverActivity.class);
                // Request code 1 is the one onActivityResult checks before applying the returned
                // criteria.
                startActivityForResult(intent, 1);
                break;
            case R.id.search_button:
                Map<String, Object> paramsMap = new HashMap<>();
                // An empty box sends an empty map, the same query used on first start.
                if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
                    paramsMap.put("driverName", searchEdit.getText().toString());
                }
                driverFragment.setParamsMap(paramsMap);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; any result carrying data replaces the query with its
        // paramsMap, which is null if that extra is absent.
        if (requestCode == 1 && data != null) {
            Map<String, Object> paramsMap = (Map<String, Object>) data.getSerializableExtra("paramsMap");
            driverFragment.setParamsMap(paramsMap);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String key=s.toString().trim();
        HashMap<String,Object>map=new HashMap<>();
        // Typing filters only once the trimmed text has at least two characters, e.g. "ab" queries
        // but "a" does not; shortening to one character or clearing keeps the last query.
        if (key.length()>1){
            map.put("driverName",key);
            driverFragment.setParamsMap(map);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {


    }
}
