/*
 * Shows one list of assignments filtered by the "paramsMap" extra of the starting intent, with a
 * back button that closes the screen.
 */
package com.zenvitra.gwc.Sign.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.FragmentTransaction;

import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.Basic.Order.OrderShowHelper;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Sign.SignGeneralFragment;

import java.util.HashMap;

public class SignSearchListActivity extends BasicActivity {
    ImageButton backImgBtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatch_search_list);
        initView();
    }

    private void initView() {
        backImgBtn = findViewById(R.id.backImgBtn);
        backImgBtn.setOnClickListener((View view)-> {
            finish();
        });
        // The extra is read as a Serializable and cast to HashMap; if the intent lacks it, the
        // fragment gets null.
        HashMap<String, Object> paramsMap = (HashMap) getIntent().getSerializableExtra("paramsMap");
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        SignGeneralFragment applyGeneralFragment = new SignGeneralFragment();
        applyGeneralFragment.setParamsMap(paramsMap);
        // Uses Sign_AssignInfoGeneral rather than the _Table array of the tab screen; replace
        // leaves only this fragment in the frame.
        applyGeneralFragment.setShowArr(OrderShowHelper.Sign_AssignInfoGeneral);
        fragmentTransaction.replace(R.id.frameLayout, applyGeneralFragment).commit();
    }
}
