/*
 * Shows a dispatch application so it can be rejected. Three fragments share one container, and a
 * radio group switches which of them is visible. The commit button sends the record id, plus an
 * optional note, to DispatchController.RejectDispatch. The same Dispatch_ApplyInfo extra, read
 * from the launching intent under "dispatch_applyInfo", feeds the application and assign fragments
 * and supplies the record id on commit. On a successful reply the server message is toasted and
 * the screen closes; the error and failure callbacks leave the screen as it is.
 */
package com.zenvitra.gwc.Dispatch.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.Dispatch.DispatchController;
import com.zenvitra.gwc.Dispatch.Fragment.AssignApplyNoEmergencyFragment;
import com.zenvitra.gwc.Dispatch.Fragment.AssignFragment;
import com.zenvitra.gwc.Dispatch.Fragment.AssignNoteFragment;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Web.Bean.Dispatch.Dispatch_ApplyInfo;
import com.zenvitra.gwc.Web.Bean.Response;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

import java.util.HashMap;

public class RejectActivity extends BasicActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, IHttpCallback<Response> {

    ImageButton backImgBtn;
    TextView titleText;
    TextView commitBtn;
    RadioGroup radioGroup;
    RadioButton dispatchRadioBtn;
    RadioButton noteRadioBtn;

    /**
     * All three fragments live in R.id.frameLayout, and show() keeps only one of them visible at a
     * time.
     */
    AssignFragment assignFragment;
    AssignNoteFragment assignNoteFragment;
    Fragment assignApplyFragment;
    FragmentManager fragmentManager;
    Intent intent;

    DispatchController dispatchController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatch);
        initView();
    }

    /**
     * Every field used by onClick, onCheckedChanged and show is assigned here, so those handlers
     * rely on onCreate having run first.
     */
    private void initView(){
        intent=getIntent();
        titleText=findViewById(R.id.titleText);
        titleText.setText("申请单驳回");

        dispatchController=new DispatchController(this);
        commitBtn=findViewById(R.id.commitBtn);
        backImgBtn=findViewById(R.id.backImgBtn);
        radioGroup=findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(this);
        dispatchRadioBtn=findViewById(R.id.dispatch);
        noteRadioBtn=findViewById(R.id.note);

        noteRadioBtn.setText("驳回说明");

        backImgBtn.setOnClickListener(this);
        commitBtn.setOnClickListener(this);

        fragmentManager=getSupportFragmentManager();
        removeRestoredFragments(R.id.frameLayout);
        Dispatch_ApplyInfo info=(Dispatch_ApplyInfo) intent.getSerializableExtra("dispatch_applyInfo");

        // This page is added without hide, so it is the one visible when the screen opens; the
        // other two are added already hidden.
        AssignApplyNoEmergencyFragment applyNoEmergencyFragment=new AssignApplyNoEmergencyFragment();
        applyNoEmergencyFragment.setInfo(info);
        assignApplyFragment=applyNoEmergencyFragment;
        fragmentManager.beginTransaction().add(R.id.frameLayout,assignApplyFragment).commit();

        assignFragment=new AssignFragment();
        assignFragment.setInfo(info);
        assignFragment.setAssignBtnVisible(false);
        fragmentManager.beginTransaction().add(R.id.frameLayout,assignFragment).hide(assignFragment).commit();

        assignNoteFragment=new AssignNoteFragment();
        assignNoteFragment.setHint("请输入您的驳回说明");
        fragmentManager.beginTransaction().add(R.id.frameLayout,assignNoteFragment).hide(assignNoteFragment).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backImgBtn:
                finish();
                break;
            case R.id.commitBtn:
                // The request always holds recordId. It holds dispatchNote only when the note
                // fragment returns non-null, non-empty text, so an empty note sends just recordId.
                HashMap<String,Object> paramsMap=new HashMap<>();
                //1.ApplyId
                Dispatch_ApplyInfo info=(Dispatch_ApplyInfo) intent.getSerializableExtra("dispatch_applyInfo");
                paramsMap.put("recordId",info.getRecordId());
                //2.Note
                String note=assignNoteFragment.getNote();
                if(note!=null && !note.isEmpty())
                paramsMap.put("dispatchNote",note);

                // This activity is the callback, so the reply arrives in OnSuccess, OnError or
                // OnFailure below.
                dispatchController.RejectDispatch(paramsMap,this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads the group's current selection, which matches checkedId here. An id not listed
        // below leaves the visible fragment unchanged.
        int id=group.getCheckedRadioButtonId();
        switch (id){
            case R.id.basic:
                show(assignApplyFragment);
                break;
            case R.id.dispatch:
                show(assignFragment);
                break;
            case R.id.note:
                show(assignNoteFragment);
                break;
            default:
                break;
        }
    }

    /**
     * Hides all three fragments and shows the chosen one in a single transaction, so exactly one
     * is visible afterwards, whichever was shown before.
     */
    private void show(Fragment fragment){
        fragmentManager.beginTransaction()
                .hide(assignApplyFragment)
                .hide(assignFragment)
                .hide(assignNoteFragment)
                .show(fragment)
                .commit();
    }

    @Override
    public void OnSuccess(Response response) {
       // runOnUiThread moves the toast and finish onto the main thread, because the HTTP callback
       // is not assumed to arrive there.
       runOnUiThread(()->
       {
           Toast.makeText(this,response.getRetMsg(),Toast.LENGTH_SHORT).show();
        finish();
       });
    }

    @Override
    public void OnError(Response response) {

    }

    @Override
    public void OnFailure(Exception e) {

    }
}
