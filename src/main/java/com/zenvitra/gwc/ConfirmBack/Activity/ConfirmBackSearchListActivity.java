/*
 * Hosts a search-result list: it reads the query map that the launching intent carries under
 * "paramsMap" and hands it to a ConfirmBackGeneralFragment placed in the frameLayout container.
 * The back button closes the screen.
 */
package com.zenvitra.gwc.ConfirmBack.Activity;

import android.os.Bundle;
import android.widget.ImageButton;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.Basic.Order.OrderShowHelper;
import com.zenvitra.gwc.ConfirmBack.Fragment.ConfirmBackGeneralFragment;
import com.zenvitra.gwc.R;

import java.util.HashMap;

public class ConfirmBackSearchListActivity extends BasicActivity {

    ImageButton backImgBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dispatch_search_list);


        initView();
    }

    private void initView() {
        backImgBtn = findViewById(R.id.backImgBtn);
        backImgBtn.setOnClickListener(view -> finish());

        //处理查询参数(HashMap<String,String>)
        HashMap<String, String> paramsMap = (HashMap<String, String>)
                getIntent().getSerializableExtra("paramsMap");


        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ConfirmBackGeneralFragment generalFragment = new ConfirmBackGeneralFragment();
        // If the intent has no map, the fragment is still shown, but it gets neither the query
        // parameters nor the OrderShowHelper field list.
        if (paramsMap != null) {
            generalFragment.setParamsMap(paramsMap);
            generalFragment.setShowArr(OrderShowHelper.ConfirmTrackBack_AssignInfoGeneral);
        }
        // replace swaps out any fragment already in the container, so the container holds just
        // this one.
        ft.replace(R.id.frameLayout, generalFragment).commit();

    }


}
