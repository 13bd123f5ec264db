/*
 * Hosts four tabs of assignment lists, each a SignGeneralFragment placed in R.id.frameLayout and
 * filtered by a multiStatus array in its params map. onCreate binds the views, wires every button
 * to onClick, then simulates a press on undoBtn so the first tab appears at once. Each tab method
 * creates its fragment on first use and hands it to clickFragment, which hides every fragment
 * already added and then adds or shows the chosen one.
 */
package com.zenvitra.gwc.Sign.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.Basic.Order.OrderShowHelper;
import com.zenvitra.gwc.Basic.Refresh.RefreshFragment;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Sign.SignGeneralFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignMainActivity extends BasicActivity implements View.OnClickListener {
    @BindView(R.id.backImgBtn)
    ImageButton backImgBtn;
    @BindView(R.id.search_button)
    ImageButton searchButton;
    @BindView(R.id.undoBtn)
    RadioButton undoBtn;
    @BindView(R.id.doingBtn)
    RadioButton doingBtn;
    @BindView(R.id.abortedBtn)
    RadioButton abortedBtn;
    @BindView(R.id.doneBtn)
    RadioButton doneBtn;

    /**
     * These four are created on first click of their tab and then reused, so each tab keeps one
     * fragment instance for the activity's life.
     */
    SignGeneralFragment notExecutedFragment;
    SignGeneralFragment executingFragment;
    SignGeneralFragment finishedFragment;
    SignGeneralFragment abortedFragment;

    FragmentManager fragmentManager;

    /**
     * Fragments this activity has added to the frame, in the order first shown; hideAllFragment
     * walks it, so a fragment missing from it would stay visible under another tab. It stays null
     * until the first add.
     */
    List<Fragment> list;

    String[] showArr = OrderShowHelper.Sign_AssignInfoGeneral_Table;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_assign);
        ButterKnife.bind(this);
        init();
        // performClick runs the listener set in init, so it must follow init; it loads the first
        // tab with multiStatus {"0"}.
        undoBtn.performClick();
    }

    private void init() {
        fragmentManager = getSupportFragmentManager();
        // Runs before any tab fragment is added to the frame.
        removeRestoredFragments(R.id.frameLayout);
        backImgBtn.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        undoBtn.setOnClickListener(this);
        doingBtn.setOnClickListener(this);
        abortedBtn.setOnClickListener(this);
        doneBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backImgBtn:
                finish();
                break;
            case R.id.search_button:
                Intent intent = new Intent(this, SearchSignActivity.class);
                startActivity(intent);
                break;
            case R.id.undoBtn:
                clickUndoFragment();
                break;
            case R.id.doingBtn:
                clickdoingFragment();
                break;
            case R.id.abortedBtn:
                clickAbortedFragment();
                break;
            case R.id.doneBtn:
                clickDoneFragment();
                break;
            default:
                break;
        }
    }

    private void clickUndoFragment() {
        // A fresh map is built on every click, so the fragment always gets the filter of the tab
        // just pressed.
        Map<String, Object> map = new HashMap<>();
        map.put("multiStatus", new String[]{"0"});
        if (notExecutedFragment == null) {
            notExecutedFragment = new SignGeneralFragment();
            notExecutedFragment.setShowArr(showArr);
        }
        clickFragment(map, notExecutedFragment);
    }

    private void clickdoingFragment() {
        Map<String, Object> map = new HashMap<>();
        map.put("multiStatus", new String[]{"1"});
        if (executingFragment == null) {
            executingFragment = new SignGeneralFragment();
            executingFragment.setShowArr(showArr);
        }
        clickFragment(map, executingFragment);
    }

    private void clickAbortedFragment() {
        Map<String, Object> map = new HashMap<>();
        map.put("multiStatus", new String[]{"2"});
        if (abortedFragment == null) {
            abortedFragment = new SignGeneralFragment();
            abortedFragment.setShowArr(showArr);
        }
        clickFragment(map, abortedFragment);
    }

    private void clickDoneFragment() {
        Map<String, Object> map = new HashMap<>();
        // Unlike the other tabs, this filter carries two codes, "4" and "3".
        map.put("multiStatus", new String[]{"4", "3"});
        if (finishedFragment == null) {
            finishedFragment = new SignGeneralFragment();
            finishedFragment.setShowArr(showArr);
        }
        clickFragment(map, finishedFragment);
    }

    /**
     * Example: with the first tab shown, pressing doingBtn hides notExecutedFragment, adds
     * executingFragment to the frame, records it in list and shows it; pressing undoBtn again
     * hides both and shows notExecutedFragment without re-adding it.
     */
    private void clickFragment(Map<String, Object> paramsMap, RefreshFragment fragment) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The hides come before the null check; with a null fragment the transaction is never
        // committed, so the screen does not change.
        hideAllFragment(fragmentTransaction);
        if (fragment == null) {
            return;
        }
        fragment.setParamsMap(paramsMap);
        // The isAdded check keeps a fragment from being added to the frame, and entered in list, a
        // second time.
        if (!fragment.isAdded()) {
            if(list == null) {
                list = new ArrayList<>();
            }
            list.add(fragment);
            fragmentTransaction.add(R.id.frameLayout, fragment).show(fragment);
        } else {
            fragmentTransaction.show(fragment);
        }
        fragmentTransaction.commit();
    }

    private void hideAllFragment(FragmentTransaction fragmentTransaction) {
        if(list != null) {
            for(Fragment fragment:list) {
                fragmentTransaction.hide(fragment);
            }
        }
    }
}
