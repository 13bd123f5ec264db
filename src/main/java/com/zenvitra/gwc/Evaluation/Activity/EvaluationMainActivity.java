/*
 * Hosts two evaluation tabs in one frame container and switches between a car-use list fragment
 * and an evaluation list fragment from a radio group. The car-use fragment is created and added
 * when the screen is built. The evaluation fragment is created only the first time its tab is
 * picked; after that both stay attached and are toggled with hide and show. Both fragments get the
 * OrderShowHelper.Evaluation_AssignInfoGeneral array through setShowArr before they are added.
 * Picking the evaluation tab first calls FunctionHelper.hasPermission with code 15060301, and
 * nothing happens if that returns false.
 */
package com.zenvitra.gwc.Evaluation.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.Basic.Order.OrderShowHelper;
import com.zenvitra.gwc.Evaluation.Fragment.MyCarUseFragment;
import com.zenvitra.gwc.Evaluation.Fragment.MyEvaluationFragment;
import com.zenvitra.gwc.FunctionManager.FunctionHelper;
import com.zenvitra.gwc.R;

public class EvaluationMainActivity extends BasicActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Looked up by id in initView rather than bound through ButterKnife.
     */
    RadioGroup radioGroup;
    /**
     * Filled in by ButterKnife.bind in onCreate.
     */
    @BindView(R.id.myEvaluationRadioBtn)
    RadioButton myEvaluationRadioBtn;


    FragmentManager fragmentManager;
    MyCarUseFragment myCarUseFragment;
    /**
     * Stays null until the evaluation tab is first chosen; onCheckedChanged tests for null to
     * decide between adding it and just showing it.
     */
    MyEvaluationFragment myEvaluationFragment;

    ImageButton backImgBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_evaluation);
        // Must run before initView, because initView passes myEvaluationRadioBtn to
        // FunctionHelper.hasPermission and it would still be null without the binding.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        backImgBtn =findViewById(R.id.backImgBtn);
        backImgBtn.setOnClickListener((View v)->{
            finish();
        });

        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(this);

        // The boolean result is ignored here; the same call is repeated in onCheckedChanged, where
        // its result gates the tab switch.
        FunctionHelper.hasPermission(this, myEvaluationRadioBtn, "15060301");

        myCarUseFragment = new MyCarUseFragment();
        String[] showArr = OrderShowHelper.Evaluation_AssignInfoGeneral;
        myCarUseFragment.setShowArr(showArr);

        fragmentManager = getSupportFragmentManager();
        removeRestoredFragments(R.id.frameLayout);
        fragmentManager.beginTransaction()
                .add(R.id.frameLayout, myCarUseFragment)
                .commit();

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Switches on the group's current checked id rather than the checkedId argument.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.myCarUseRadioBtn:
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // The evaluation fragment does not exist yet if its tab was never opened, so it is
                // hidden only when present.
                if (myEvaluationFragment != null)
                {
                    fragmentTransaction.hide(myEvaluationFragment) ;
                    fragmentTransaction.show(myCarUseFragment);
                    fragmentTransaction .commit();
                }
                else
                {
                    fragmentTransaction.show(myCarUseFragment);
                    fragmentTransaction .commit();
                }

                break;
            case R.id.myEvaluationRadioBtn:
                // Returning here starts no transaction, so the car-use fragment stays on screen.
                if (!FunctionHelper.hasPermission(this, myEvaluationRadioBtn, "15060301"))
                    return;

                if (myEvaluationFragment != null) {
                    fragmentManager.beginTransaction().hide(myCarUseFragment).show(myEvaluationFragment).commit();
                } else {
                    // First visit: the fragment is created, configured and added in the same
                    // transaction that hides the car-use fragment, so later visits take the show
                    // branch above.
                    myEvaluationFragment = new MyEvaluationFragment();
                    String[] showArr = OrderShowHelper.Evaluation_AssignInfoGeneral;
                    myEvaluationFragment.setShowArr(showArr);
                    fragmentManager.beginTransaction().add(R.id.frameLayout, myEvaluationFragment).hide(myCarUseFragment).commit();
                }
                break;
        }
    }


}
