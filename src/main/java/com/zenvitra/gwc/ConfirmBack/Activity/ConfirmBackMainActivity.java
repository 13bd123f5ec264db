/*
 * Shows return-to-team confirmation records as two tabs, unconfirmed and confirmed, that share one
 * frameLayout container. Each tab button builds a params map with a confirmBackTrackStatus value.
 * It creates that tab's ConfirmBackGeneralFragment once, with the shared showArr columns, and
 * passes both to clickFragment. clickFragment hides all fragments added so far and then shows or
 * adds the chosen one in one transaction. A search button opens the dispatch-assign search screen
 * and hands it the confirm search list activity class as an extra. The unconfirmed tab is opened
 * first by a simulated click.
 */
package com.zenvitra.gwc.ConfirmBack.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.Basic.Order.OrderShowHelper;
import com.zenvitra.gwc.Basic.Refresh.RefreshFragment;
import com.zenvitra.gwc.ConfirmBack.Fragment.ConfirmBackGeneralFragment;
import com.zenvitra.gwc.Dispatch.Activity.SearchDispatchAssignActivity;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Web.Bean.Status.ConfirmBackTrackStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 *归队确认：未确认、已确认页签
 * */
public class ConfirmBackMainActivity extends BasicActivity implements View.OnClickListener {

    ImageButton backImgBtn;
    ImageButton searchImgBtn;

    RadioButton unconfirmedButton;
    RadioButton confirmedButton;

    FragmentManager fragmentManager;
    ConfirmBackGeneralFragment unconfirmedFragment;
    ConfirmBackGeneralFragment confirmedFragment;

    List<Fragment> list;

    String[] showArr = OrderShowHelper.ConfirmTrackBack_AssignInfoGeneral;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_back_main);
        init();
        // Runs after init has set fragmentManager and before the first simulated click adds any
        // fragment to frameLayout.
        removeRestoredFragments(R.id.frameLayout);

        // The simulated tap is routed through onClick, so the unconfirmed tab appears first.
        unconfirmedButton.performClick();
    }

    private void init() {
        fragmentManager = getSupportFragmentManager();
        backImgBtn = findViewById(R.id.backImgBtn);
        backImgBtn.setOnClickListener(this);
        searchImgBtn = findViewById(R.id.advancedQuery);
        searchImgBtn.setOnClickListener(this);

        unconfirmedButton = findViewById(R.id.unconfirmedBtn);
        confirmedButton = findViewById(R.id.confirmedBtn);

        unconfirmedButton.setOnClickListener(this);
        confirmedButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.unconfirmedBtn:
                clickUnconfirmedFragment();
                break;
            case R.id.confirmedBtn:
                clickConfirmedFragment();
                break;
            case R.id.advancedQuery:
                //派遣单的查询条件，结果在归队确认的列表里
                startActivity(new Intent(this, SearchDispatchAssignActivity.class).putExtra("searchList", ConfirmBackSearchListActivity.class));
                break;
            case R.id.backImgBtn:
                finish();
                break;
        }
    }

    //未确认归队
    private void clickUnconfirmedFragment() {
        Map<String, Object> params = new HashMap<>();
        params.put("confirmBackTrackStatus", ConfirmBackTrackStatus.UnConfirmed);
        // Lazily created once and then reused on every later click; only the params map is
        // replaced.
        if (unconfirmedFragment == null) {
            unconfirmedFragment = new ConfirmBackGeneralFragment();
            unconfirmedFragment.setShowArr(showArr);
        }
        clickFragment(params, unconfirmedFragment);
    }

    //已确认归队
    private void clickConfirmedFragment() {
        Map<String, Object> params = new HashMap<>();
        params.put("confirmBackTrackStatus", ConfirmBackTrackStatus.Confirmed);
        if (confirmedFragment == null) {
            confirmedFragment = new ConfirmBackGeneralFragment();
            confirmedFragment.setShowArr(showArr);
        }
        clickFragment(params, confirmedFragment);
    }

    private void clickFragment(Map<String, Object> params, RefreshFragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding all tracked fragments before showing the target in the same transaction leaves
        // only the chosen tab visible.
        hideAllFragment(transaction);
        if (fragment == null)
            return;
        fragment.setParamsMap(params);
        if (!fragment.isAdded()) {
            if (list == null)
                list = new ArrayList<>();
            // A fragment is added to list on its first add only, so hideAllFragment covers every
            // fragment in the container without duplicates.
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
