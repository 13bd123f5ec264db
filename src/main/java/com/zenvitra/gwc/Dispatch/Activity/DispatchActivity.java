/*
 * Screen for confirming, rejecting or issuing an emergency dispatch. It stacks three fragments in
 * one frame: application details, assignment picking and a note, and a radio group switches which
 * one is visible. The emergency extra decides which details fragment is used, whether the reject
 * button shows, and which controller call the commit button makes. AssignFragment calls back into
 * onReady for its request fields, taken either from the serialized application info or from the
 * emergency form. Each commit or reject gathers fields from the fragments into a map and passes it
 * to DispatchController with this activity as the callback; on success the server message is
 * toasted and the screen closes.
 */
package com.zenvitra.gwc.Dispatch.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.Dispatch.DispatchController;
import com.zenvitra.gwc.Dispatch.Fragment.AssignApplyEmergencyFragment;
import com.zenvitra.gwc.Dispatch.Fragment.AssignApplyNoEmergencyFragment;
import com.zenvitra.gwc.Dispatch.Fragment.AssignFragment;
import com.zenvitra.gwc.Dispatch.Fragment.AssignNoteFragment;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Util.JsonUtil;
import com.zenvitra.gwc.Web.Bean.Dispatch.Dispatch_ApplyInfo;
import com.zenvitra.gwc.Web.Bean.Response;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

import java.util.HashMap;
import java.util.Map;

public class DispatchActivity extends BasicActivity implements
        View.OnClickListener,
        RadioGroup.OnCheckedChangeListener,
        IHttpCallback<Response>, AssignFragment.OnReadyListener {

    RadioGroup radioGroup;
    ImageButton backImgBtn;
    TextView commitBtn;

    /**
     * Holds whichever details fragment initView chose, so show() and the basic tab treat both
     * kinds alike.
     */
    Fragment assignApplyFragment;
    AssignFragment assignFragment;
    AssignNoteFragment assignNoteFragment;
    FragmentManager fragmentManager;
    /**
     * Set only in emergency mode; collectEmergencylParamsMap and onReady use it only on that
     * branch.
     */
    AssignApplyEmergencyFragment emergencyFragment;
    DispatchController dispatchController;

    /**
     * Read once from the launching intent; false when the extra is absent, so ordinary launches
     * take the non-emergency path.
     */
    boolean booleanEmergency;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatch);
        initView();


    }

    private void initView() {
        intent = getIntent();
        booleanEmergency = intent.getBooleanExtra("emergency", false);
        dispatchController = new DispatchController(this);

        commitBtn = findViewById(R.id.commitBtn);
        backImgBtn = findViewById(R.id.backImgBtn);
        radioGroup = findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(this);

        backImgBtn.setOnClickListener(this);
        commitBtn.setOnClickListener(this);
        findViewById(R.id.rejectBtn).setOnClickListener(this);

        fragmentManager = getSupportFragmentManager();
        removeRestoredFragments(R.id.frameLayout);
        // Null in emergency mode when launched from DispatchMainActivity, which passes only the
        // emergency extra.
        Dispatch_ApplyInfo info= (Dispatch_ApplyInfo) intent.getSerializableExtra("dispatch_applyInfo");

        if (!booleanEmergency) {

            AssignApplyNoEmergencyFragment assignApplyNoEmergencyFragment = new AssignApplyNoEmergencyFragment();
            assignApplyNoEmergencyFragment.setInfo(info);
            assignApplyFragment=assignApplyNoEmergencyFragment;
            fragmentManager.beginTransaction()
                    .add(R.id.frameLayout, assignApplyFragment)
                    .commit();
        } else {
            // The reject handler reads the record id from the application info, which emergency
            // launches do not carry, so the button is hidden there.
            findViewById(R.id.rejectBtn).setVisibility(View.GONE);
            emergencyFragment = new AssignApplyEmergencyFragment();
            assignApplyFragment = emergencyFragment;
            fragmentManager.beginTransaction()
                    .add(R.id.frameLayout, assignApplyFragment)
                    .commit();

        }

        // Added hidden; it becomes visible only when the dispatch tab is checked, and it pulls its
        // request fields later through onReady.
        assignFragment = new AssignFragment();
        assignFragment.setOnReadyListener(this);
        assignFragment.setInfo(info);
        fragmentManager.beginTransaction()
                .add(R.id.frameLayout, assignFragment)
                .hide(assignFragment)
                .commit();

        // Also added hidden; its note is still read on every commit and reject.
        assignNoteFragment = new AssignNoteFragment();
        fragmentManager.beginTransaction()
                .add(R.id.frameLayout, assignNoteFragment)
                .hide(assignNoteFragment)
                .commit();


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImgBtn:
                finish();
                break;
            case R.id.commitBtn:
                // Non-emergency commits always send; emergency commits send only when the
                // emergency form yields a non-null map.
                if (!booleanEmergency) {
                    //非紧急调度


                    Map<String, Object> params = collectNormalParamsMap();
                    dispatchController.ConfirmDispatch(params, this);
                } else {

                    Map<String, Object> params = collectEmergencylParamsMap();
                    if (params!=null)
                    dispatchController.EmergentDispatch(params, this);


                }

                break;
            case R.id.rejectBtn:
                Map<String, Object> params = new HashMap<>();
                // Reads the record id straight from the intent extra; this path is reachable only
                // in non-emergency mode, where the button is visible.
                params.put("recordId",((Dispatch_ApplyInfo) intent.getSerializableExtra("dispatch_applyInfo")).getRecordId());
                String note = assignNoteFragment.getNote();
                // A null or empty note is left out of the reject request, whereas commit always
                // puts dispatchNote, even when null.
                if (note != null && !note.isEmpty()) {
                    params.put("dispatchNote", note);
                }
                dispatchController.RejectDispatch(params, this);
                break;
        }
    }

    /**
     * Starts from the map the emergency form builds with getParamsParams(false); when that is
     * null, null is returned so onClick sends nothing. Otherwise the emergency flag "1", the note
     * and the assignment list are added to that same map.
     */
    private Map<String, Object> collectEmergencylParamsMap() {

        Map<String, Object> params = emergencyFragment.getParamsParams(false);
        if (params == null)
            return null;
        params.put("isEmergency", "1");
        params.put("dispatchNote", assignNoteFragment.getNote());
        params.put("assignList", assignFragment.getAssignList());

        return params;
    }

    /**
     * Builds the confirm request from the application's record id plus the note and assignment
     * list; dispatchNote is put even when null.
     */
    private Map<String, Object> collectNormalParamsMap() {
        Map<String, Object> params = new HashMap<>();
        params.put("recordId", ((Dispatch_ApplyInfo) intent.getSerializableExtra("dispatch_applyInfo")).getRecordId());
        params.put("dispatchNote", assignNoteFragment.getNote());
        params.put("assignList", assignFragment.getAssignList());

        return params;

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Switches on the group's current checked id rather than the checkedId argument; any id
        // outside the three tabs changes nothing.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.basic:
                show(assignApplyFragment);
                break;
            case R.id.dispatch:
                show(assignFragment);
                break;
            case R.id.note:
                show(assignNoteFragment);
                break;

        }
    }

    /**
     * Hides all three fragments and shows the requested one in one transaction, so exactly one is
     * visible after commit.
     */
    private void show(Fragment need) {

        fragmentManager.beginTransaction()
                .hide(assignApplyFragment)
                .hide(assignFragment)
                .hide(assignNoteFragment)
                .show(need)
                .commit();

    }

    @Override
    public void OnSuccess(final Response entity) {
        // The HTTP callback may arrive off the main thread, so the toast and finish run on the UI
        // thread.
        runOnUiThread(() -> {
            Toast.makeText(this, entity.getRetMsg(), Toast.LENGTH_SHORT).show();
            finish();
        });


    }

    @Override
    public void OnError(Response entity) {

    }

    @Override
    public void OnFailure(Exception exception) {

    }

    /**
     * Returns true once AssignFragment has been given a field map. In normal mode the application
     * info is converted to a map; in emergency mode the form's map is used only when it is
     * non-empty. Otherwise nothing is set and false is returned.
     */
    @Override
    public boolean onReady() {
        if (!booleanEmergency) {

            Dispatch_ApplyInfo info = (Dispatch_ApplyInfo) intent.getSerializableExtra("dispatch_applyInfo");

            if (info != null) {
                Map<String, Object> paramsMap = JsonUtil.Object2Map(info);
                assignFragment.setMap(paramsMap);
                return true;
            }
        } else {
            Map<String, Object> paramsMap = emergencyFragment.getParamsParams();
            if (paramsMap != null && paramsMap.size() > 0) {
                assignFragment.setMap(paramsMap);
                return true;
            }
        }
        return false;
    }

}
