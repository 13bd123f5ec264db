/*
 * Shows the vehicle-use approval list as two tabs, pending and done, that share one frameLayout
 * container. Each tab button builds a params map with a processStatus value. It creates that tab's
 * ApprovalGeneralFragment once, with the shared showArr columns, and hands both to clickFragment.
 * clickFragment hides every fragment added so far and then shows or adds the chosen one in a
 * single transaction. onCreate clicks the pending button in code, so the pending tab is the first
 * one shown.
 */
package com.zenvitra.gwc.Approval.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenvitra.gwc.Approval.Fragment.ApprovalGeneralFragment;
import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.Basic.Order.OrderShowHelper;
import com.zenvitra.gwc.Basic.Refresh.RefreshFragment;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Web.Bean.Approval.processStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 *用车审批：待审批、已审批页签
 * */
public class ApprovalMainActivity extends BasicActivity implements View.OnClickListener {

    ImageButton backImgBtn;

    RadioButton approvingButton;
    RadioButton approvedButton;

    FragmentManager fragmentManager;
    ApprovalGeneralFragment approvingFragment;
    ApprovalGeneralFragment approvedFragment;

    List<Fragment> list;

    String[] showArr = OrderShowHelper.Apply_ApplyInfoGeneral;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_main);
        init();

        // performClick goes through onClick just like a user tap, so the first tab is built by the
        // same path as every later switch.
        approvingButton.performClick();
    }

    private void init() {
        fragmentManager = getSupportFragmentManager();
        removeRestoredFragments(R.id.frameLayout);
        backImgBtn = findViewById(R.id.backImgBtn);
        backImgBtn.setOnClickListener(this);

        approvingButton = findViewById(R.id.approving);
        approvedButton = findViewById(R.id.approved);

        approvingButton.setOnClickListener(this);
        approvedButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.approving:
                clickApprovingFragment();
                break;
            case R.id.approved:
                clickApprovedFragment();
                break;
            case R.id.backImgBtn:
                finish();
                break;
        }
    }

    //待审批
    private void clickApprovingFragment() {
        Map<String, Object> params = new HashMap<>();
        params.put("processStatus", processStatus.ToDo);
        // Each tab fragment is created at most once per activity instance; later clicks reuse the
        // same object and only hand it a fresh params map.
        if (approvingFragment == null) {
            approvingFragment = new ApprovalGeneralFragment();
            approvingFragment.setShowArr(showArr);
        }
        clickFragment(params, approvingFragment);
    }

    //已审批
    private void clickApprovedFragment() {
        Map<String, Object> params = new HashMap<>();
        params.put("processStatus", processStatus.Done);
        if (approvedFragment == null) {
            approvedFragment = new ApprovalGeneralFragment();
            approvedFragment.setShowArr(showArr);
        }
        clickFragment(params, approvedFragment);
    }

    private void clickFragment(Map<String, Object> params, RefreshFragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Everything is hidden first and the target is shown later in the same transaction, so the
        // later show wins for that fragment. Exactly one tab stays visible.
        hideAllFragment(transaction);
        if (fragment == null)
            return;
        fragment.setParamsMap(params);
        // list records each fragment when it is first added, which is how hideAllFragment knows
        // every fragment sitting in frameLayout.
        if (!fragment.isAdded()) {
            if (list == null)
                list = new ArrayList<>();
            list.add(fragment);
            transaction.add(R.id.frameLayout, fragment).show(fragment);
        } else {
            transaction.show(fragment);
        }
        transaction.commit();
    }

    private void hideAllFragment(FragmentTransaction transaction) {
        if (list != null)
            for (Fragment f : list)
                transaction.hide(f);
    }

}
