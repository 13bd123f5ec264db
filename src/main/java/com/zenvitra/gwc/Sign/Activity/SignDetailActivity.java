/*
 * Shows the details of one order passed in the starting Intent and offers navigation to the
 * location stored with it. initView reads a Dispatch_AssignInfo from the extra
 * "dispatch_assignInfo", copies its dest latitude, longitude and address into fields, and renders
 * the record through a GroupContainer using the field list OrderShowHelper.Sign_AssignInfoDetail.
 * The navigation button opens a NavigationDialogUtil. Its two choices call back into onBaidu and
 * onGaoDe, which hand the saved values to NavigationUtil.
 */
package com.zenvitra.gwc.Sign.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.Basic.Order.OrderShowHelper;
import com.zenvitra.gwc.Dialog.NavigationDialogUtil;
import com.zenvitra.gwc.FunctionManager.FunctionHelper;
import com.zenvitra.gwc.ItemGroup.GroupContainer;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Util.NavigationUtil;
import com.zenvitra.gwc.Util.ToastUtil;
import com.zenvitra.gwc.Web.Bean.Dispatch.Dispatch_AssignInfo;

public class SignDetailActivity extends BasicActivity implements
        NavigationDialogUtil.OnBaiduMapListener , NavigationDialogUtil.OnGaoDeMapListener  {
    @BindView(R.id.navBtn)
    Button navBtn;
    @BindView(R.id.backImgBtn)
    ImageButton backImgBtn;
    @BindView(R.id.containerLayout)
    LinearLayout containerLayout;

    Dispatch_AssignInfo info;

    /**
     * These are copied from info when the screen opens, so the navigation callbacks can use them
     * without the order object.
     */
    double dla;
    double dln;
    String end;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_detail);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        backImgBtn.setOnClickListener(v -> finish());
        Intent intent = getIntent();

        if (intent != null) {
            info=(Dispatch_AssignInfo) intent.getSerializableExtra("dispatch_assignInfo");
            dla = info.getDestLat();
            dln = info.getDestLong();
            end = info.getDestAddr();

            String strings[] = OrderShowHelper.Sign_AssignInfoDetail;
            GroupContainer<Object> container = new GroupContainer<>(this, info, strings,true,15,10);
            containerLayout.addView(container.getContentView());
        }
        // The button is always shown, but a click listener is attached only when
        // FunctionHelper.hasPermission approves the given code for it; without approval, tapping
        // does nothing.
        navBtn.setVisibility(View.VISIBLE);
        //导航
        NavigationDialogUtil navigationDialogUtil = new NavigationDialogUtil(this);
        navigationDialogUtil.setOnBaiduMapListener(this);
        navigationDialogUtil.setOnGaoDeMapListener(this);
        if (FunctionHelper.hasPermission(this, navBtn,"15020108")) {
            navBtn.setOnClickListener(v->navigationDialogUtil.Show());
        }
    }


    @Override
    public void onGaoDe() {
        if (NavigationUtil.isGdMapInstalled()){ //高德地图导航
            // The first three arguments are fixed at 0, 0 and null, and dla, dln and end from the
            // order fill the last three. If the app is not installed, a toast is shown instead.
            NavigationUtil.openGaoDeNavi(getApplicationContext(),0,0,null,dla,dln,end);
        }else {
            ToastUtil.TOAST("尚未安装高德地图");
        }
    }

    @Override
    public void onBaidu() {
        if (NavigationUtil.isBaiduMapInstalled()){
            // Same argument shape as onGaoDe, passed to the other navigation method.
            NavigationUtil.openBaiDuNavi(getApplicationContext(),0,0,null,dla,dln,end);
        }else {
            ToastUtil.TOAST("尚未安装百度地图");
        }
    }
}
