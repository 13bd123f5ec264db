/*
 * Home screen for dispatching with two tabs: applications with dispatch status "1" and assignments
 * already made. The radio group picks which fragment shows; each fragment is added to the frame on
 * its first selection and afterwards only hidden or shown. The search button opens the search
 * screen matching the current tab, and the emergency button, wired only when the permission check
 * passes, launches DispatchActivity in emergency mode.
 */
package com.zenvitra.gwc.Dispatch.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.Basic.Order.OrderShowHelper;
import com.zenvitra.gwc.Dispatch.Fragment.DispatchedGeneralFragment;
import com.zenvitra.gwc.Dispatch.Fragment.DispatchingGeneralFragment;
import com.zenvitra.gwc.FunctionManager.FunctionHelper;
import com.zenvitra.gwc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DispatchMainActivity extends BasicActivity implements
        View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    ImageButton backImgBtn;
    ImageButton searchImgBtn;
    Button emergencyDispatchBtn;
    RadioButton applyBtn;

    RadioGroup radioGroup;
    FragmentManager fragmentManager;
    DispatchingGeneralFragment dispatchingApplyFragment;
    DispatchedGeneralFragment dispatchAssignFragment;

    /**
     * Records every fragment this activity has added, so showFragment can hide them all before
     * showing one.
     */
    List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatch_main);
        initView();
    }

    private void initView() {

        backImgBtn = findViewById(R.id.backImgBtn);
        backImgBtn.setOnClickListener(this);

        searchImgBtn = findViewById(R.id.search_button);
        searchImgBtn.setOnClickListener(this);

        emergencyDispatchBtn=findViewById(R.id.emergencyDispatchBtn);
        // The click listener is attached only when hasPermission returns true for this code;
        // otherwise taps on the button do nothing.
        if (FunctionHelper.hasPermission(this,emergencyDispatchBtn, "15030102"))
        emergencyDispatchBtn.setOnClickListener(this);

        radioGroup = findViewById(R.id.radioGroup);
        applyBtn = findViewById(R.id.approving);
        radioGroup.setOnCheckedChangeListener(this);
        fragmentManager = getSupportFragmentManager();
        removeRestoredFragments(R.id.frameLayout);


        dispatchingApplyFragment = new DispatchingGeneralFragment();
        dispatchingApplyFragment.setShowArr(OrderShowHelper.Dispatch_ApplyInfoGeneral_Table);
        HashMap<String, Object> params = new HashMap<>();
        // Only applications with dispatch status "1" are requested for the first tab; the second
        // tab's fragment gets no params map here.
        params.put("dispatchStatus", "1");
        dispatchingApplyFragment.setParamsMap(params);


        dispatchAssignFragment = new DispatchedGeneralFragment();
        dispatchAssignFragment.setShowArr(OrderShowHelper.Dispatch_AssignInfoGeneral);




        // When this changes the checked state it fires onCheckedChanged, which adds and shows the
        // first tab's fragment, so both fragments must be created before this line.
        applyBtn.setChecked(true);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImgBtn:
                finish();
                break;

            case R.id.search_button:

                // The search target follows whichever tab is checked at the moment of the tap.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.approving:
                        startActivity(new Intent(this, SearchDispatchApplyActivity.class));
                        break;
                    case R.id.approved:
                        startActivity(new Intent(this, SearchDispatchAssignActivity.class));
                        break;
                }
                break;
            case R.id.emergencyDispatchBtn:
                Intent intent=new Intent(this,DispatchActivity.class);
                // No application info is passed, so DispatchActivity builds its requests from the
                // emergency form.
                intent.putExtra("emergency",true);
                startActivity(intent);
                break;
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (group.getCheckedRadioButtonId()) {

            case R.id.approving:

                showFragment(dispatchingApplyFragment);
                break;
            case R.id.approved:
                showFragment(dispatchAssignFragment);
                break;

        }

    }

    /**
     * Hides every fragment added so far, then either adds the target and records it in
     * fragmentList, or shows it if already added, all in one transaction. Example: the first tap
     * on approved hides the pending fragment and adds the assigned one; a later tap on approving
     * hides both and shows pending again.
     */
    public void showFragment(Fragment fragment) {

        FragmentTransaction ft = fragmentManager.beginTransaction();

        for (Fragment frag : fragmentList) {
            ft.hide(frag);
        }

        if (!fragment.isAdded()) {
            ft.add(R.id.frameLayout, fragment);
            fragmentList.add(fragment);
        } else {
            ft.show(fragment);
        }

        ft.commit();


    }
}
