/*
 * Hosts a four-tab list of applications, where each radio button swaps its own
 * ApplyGeneralFragment into frameLayout and gives it a parameter map that picks the status to
 * list. onClick routes every button. Each tab method creates its fragment once and passes it to
 * clickFragment, which hides every fragment in list and then adds or shows the chosen one in one
 * transaction. The toolbar buttons open the search screen, finish the activity, or open the add
 * screen when a permission check passes. init must run before the first performClick, since it
 * finds the buttons and the fragment manager.
 */
package com.zenvitra.gwc.Apply.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.zenvitra.gwc.Apply.Fragment.ApplyGeneralFragment;
import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.Basic.Order.OrderShowHelper;
import com.zenvitra.gwc.Basic.Refresh.RefreshFragment;
import com.zenvitra.gwc.FunctionManager.FunctionHelper;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Util.StringUtil;
import com.zenvitra.gwc.Util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplyMainActivity extends BasicActivity implements View.OnClickListener {


    ImageButton backImgBtn;
    ImageButton searchImgBtn;
    ImageButton addImgBtn;

    RadioButton NotCommitButton;
    RadioButton DispatchingButton;
    RadioButton DispatchedButton;
    RadioButton UnderReviewButton;

    FragmentManager fragmentManager;
    ApplyGeneralFragment notCommitFragment;
    ApplyGeneralFragment dispatchingFragment;
    ApplyGeneralFragment dispatchedFragment;
    ApplyGeneralFragment cancelledFragment;

    /**
     * Fragments already added to frameLayout; hideAllFragment walks it so only the chosen tab
     * stays visible. It stays null until the first tab is opened.
     */
    List<Fragment> list;

    /**
     * Show array handed to every tab fragment through setShowArr, so all four tabs get the same
     * one.
     */
    String[] showArr = OrderShowHelper.Apply_ApplyInfoGeneral_Table;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_main);
        ButterKnife.bind(this);
        init();

        // Simulates a tap so that onClick runs clickNotCommitFragment and the first tab appears on
        // open; the buttons must already have been found by init.
        NotCommitButton.performClick();
    }

    private void init() {
        fragmentManager = getSupportFragmentManager();
        removeRestoredFragments(R.id.frameLayout);
        backImgBtn = findViewById(R.id.backImgBtn);
        backImgBtn.setOnClickListener(this);
        searchImgBtn = findViewById(R.id.advancedQuery);
        searchImgBtn.setOnClickListener(this);

        addImgBtn = findViewById(R.id.apply_add);
        // The add button routes to onClick, and so to AddEditApplyActivity, only when either
        // permission code passes; otherwise it gets a lambda that shows a formatted toast, and its
        // icon is set to the grey drawable.
        if (FunctionHelper.hasPermission(this, null, "15010102") || FunctionHelper.hasPermission(this, null, "15010106"))
            addImgBtn.setOnClickListener(this);
        else {
            addImgBtn.setOnClickListener(v -> ToastUtil.TOAST(StringUtil.format("\u60a8\u6682\u672a\u5f00\u901a'%s'\u7684\u64cd\u4f5c\u6743\u9650\u3002\u5982\u9700\u5f00\u901a,\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458\u8fdb\u884c\u6743\u9650\u5206\u914d\uff0c\u8c22\u8c22\uff01",
                    "\u6dfb\u52a0\u7533\u8bf7\u5355")));
            addImgBtn.setImageResource(R.drawable.add_grey);
        }
        NotCommitButton = findViewById(R.id.no_commit);
        DispatchingButton = findViewById(R.id.approving);
        DispatchedButton = findViewById(R.id.approved);
        UnderReviewButton = findViewById(R.id.underreview);

        NotCommitButton.setOnClickListener(this);
        DispatchingButton.setOnClickListener(this);
        DispatchedButton.setOnClickListener(this);
        UnderReviewButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apply_add:
                startActivity(new Intent(this, AddEditApplyActivity.class));
                break;
            case R.id.no_commit:
                clickNotCommitFragment();
                break;
            case R.id.approving:
                clickDispatchingFragment();
                break;
            case R.id.approved:
                clickDispatchedFragment();
                break;
            case R.id.underreview:
                clickCancelledFragment();
                break;
            case R.id.advancedQuery:
                startActivity(new Intent(this, SearchApplyActivity.class));
                break;
            case R.id.backImgBtn:
            finish();
                break;
        }
    }

    /**
     * Lists status "0", passed as a one-element String array under applyStatus, unlike the
     * dispatch tabs, which pass a plain string under dispatchStatus. The fragment is created once
     * and reused, but a fresh params map is built on every click.
     */
    private void clickNotCommitFragment() {
        Map<String, Object> params = new HashMap<>();
        params.put("applyStatus", new String[]{"0"});
        if (notCommitFragment == null) {
            notCommitFragment = new ApplyGeneralFragment();
            notCommitFragment.setShowArr(showArr);
        }
        clickFragment(params, notCommitFragment);
    }
    private void clickDispatchingFragment() {
        Map<String, Object> params = new HashMap<>();
        params.put("dispatchStatus", "1");
        if (dispatchingFragment == null) {
            dispatchingFragment = new ApplyGeneralFragment();
            dispatchingFragment.setShowArr(showArr);
        }
        clickFragment(params, dispatchingFragment);
    }
    private void clickDispatchedFragment() {
        Map<String, Object> params = new HashMap<>();
        params.put("dispatchStatus", "2");
        if (dispatchedFragment == null) {
            dispatchedFragment = new ApplyGeneralFragment();
            dispatchedFragment.setShowArr(showArr);
        }
        clickFragment(params, dispatchedFragment);
    }
    /**
     * Bound to the underreview button; it lists applyStatus "5" in the same array form as the
     * not-committed tab.
     */
    private void clickCancelledFragment() {
        Map<String, Object> params = new HashMap<>();
        params.put("applyStatus", new String[]{"5"});
        if (cancelledFragment == null) {
            cancelledFragment = new ApplyGeneralFragment();
            cancelledFragment.setShowArr(showArr);
        }
        clickFragment(params, cancelledFragment);
    }

    /**
     * Hides every tracked fragment, then attaches the chosen one. On first use it is added to
     * frameLayout and recorded in list; after that it is only shown. Params are set before the
     * commit, so the fragment already holds this tab's status filter when it becomes visible.
     */
    private void clickFragment(Map<String, Object> params, RefreshFragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragment(transaction);
        if (fragment == null)
            return;
        fragment.setParamsMap(params);
        // The isAdded check keeps a fragment from being added to the container, or to list, a
        // second time.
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
