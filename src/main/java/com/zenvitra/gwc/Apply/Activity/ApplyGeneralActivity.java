/*
 * Hosts an ApplyGeneralFragment that lists applies matching a query passed in by the launching
 * Intent. initView reads the paramsMap extra and hands it, with the general display columns, to a
 * new fragment. It then places that fragment into frameLayout. The back button just finishes the
 * activity.
 */
package com.zenvitra.gwc.Apply.Activity;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvitra.gwc.Apply.Fragment.ApplyGeneralFragment;
import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.Basic.Order.OrderShowHelper;
import com.zenvitra.gwc.R;

import java.util.Map;

public class ApplyGeneralActivity extends BasicActivity {

    ApplyGeneralFragment applyGeneralFragment;
    @BindView(R.id.backImgBtn)
    ImageButton backImgBtn;
    @BindView(R.id.titleText)
    TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_list);
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        // Unchecked cast: the caller must have put a serializable Map<String,Object> under
        // "paramsMap".
        Map<String,Object> paramsMap = (Map<String,Object>)getIntent().getSerializableExtra("paramsMap");
        backImgBtn=findViewById(R.id.backImgBtn);
        backImgBtn.setOnClickListener(view -> {
            this.finish();
        });
        // Both setters run before the transaction commits, so the fragment already holds its query
        // and columns when it is attached.
        applyGeneralFragment = new ApplyGeneralFragment();
        applyGeneralFragment.setParamsMap(paramsMap);
        String[] showArr = OrderShowHelper.Apply_ApplyInfoGeneral;
        applyGeneralFragment.setShowArr(showArr);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameLayout, applyGeneralFragment)
                .commit();
    }
}
