/*
 * Shows search results in a single list fragment chosen by the type extra: "apply" uses the
 * undispatched-applications fragment, "assign" the assignments fragment. The search criteria
 * arrive as a serialized HashMap and are handed to that fragment together with its display field
 * list.
 */
package com.zenvitra.gwc.Dispatch.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;

import androidx.fragment.app.FragmentTransaction;

import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.Basic.Order.OrderShowHelper;
import com.zenvitra.gwc.Dispatch.Fragment.DispatchedGeneralFragment;
import com.zenvitra.gwc.Dispatch.Fragment.DispatchingGeneralFragment;
import com.zenvitra.gwc.R;

import java.util.HashMap;

public class DispatchSearchListActivity extends BasicActivity {

    ImageButton backImgBtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatch_search_list);
        initView();
    }


    private void initView() {

        backImgBtn=findViewById(R.id.backImgBtn);
        backImgBtn.setOnClickListener(view->
        {
           finish();
        });
        Intent intent=getIntent();
        String type=intent.getStringExtra("type");
        // The cast expects the sender to store a HashMap under paramsMap; the result is null when
        // the extra is missing.
        HashMap<String,Object>paramsMap= (HashMap<String, Object>) intent.getSerializableExtra("paramsMap");

        FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
        // The type extra is required: a switch on a null String throws NullPointerException, and
        // any value other than the two cases commits nothing and leaves the frame empty.
        switch (type)
        {
            case "apply":
                DispatchingGeneralFragment dispatchingGeneralFragment=new DispatchingGeneralFragment();
                // Without criteria the fragment gets neither params nor a display list; this tab
                // uses the general apply list, not the table variant the main screen uses.
                if (paramsMap!=null){
                    dispatchingGeneralFragment.setParamsMap(paramsMap);
                    dispatchingGeneralFragment.setShowArr(OrderShowHelper.Dispatch_ApplyInfoGeneral);
                }
                transaction.replace(R.id.frameLayout,dispatchingGeneralFragment).commit();
                break;
            case "assign":

                DispatchedGeneralFragment assignFragment =new DispatchedGeneralFragment();
                if (paramsMap!=null)
                {

                    assignFragment.setParamsMap(paramsMap);
                    assignFragment.setShowArr(OrderShowHelper.Dispatch_AssignInfoGeneral);
                }
                transaction.replace(R.id.frameLayout, assignFragment).commit();
                break;

        }


    }

}
