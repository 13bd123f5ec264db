/*
 * Shows a titleless dialog with two map choices, baiduMap and gaodeMap, plus cancel. A tap on a
 * choice closes the dialog first and then calls the matching listener if one is registered, while
 * cancel only closes it. Outside touches do not close the dialog.
 */
package com.zenvitra.gwc.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zenvitra.gwc.R;

public class NavigationDialogUtil {
    TextView baiduMap,gaodeMap,cancelBtn;

    OnGaoDeMapListener onGaoDeMapListener;
    OnBaiduMapListener  onBaiduMapListener;

    Context context;
    Dialog dialog;

    public NavigationDialogUtil(Context context){
        this.context=context;
        View contentView= LayoutInflater.from(context).inflate(R.layout.dialog_navigation,null,false);
        // Views and click handlers are bound before the dialog is created; the handlers read the
        // dialog field only when tapped, after the constructor has assigned it.
        initView(contentView);
        dialog=new Dialog(context,R.style.confirmDialog3);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(false);
    }

    public interface OnGaoDeMapListener{
        void onGaoDe();
    }

    public interface OnBaiduMapListener{
        void onBaidu();
    }

    private void initView(View view){
        baiduMap = view.findViewById(R.id.baiduMap);
        gaodeMap = view.findViewById(R.id.gaodeMap);
        cancelBtn = view.findViewById(R.id.dialog_cancel);


        //点击事件
        baiduMap.setOnClickListener(view1 -> {
            // Closing before the callback means the listener runs with this dialog already on its
            // way out, and a listener left null still closes it.
            Dismiss();
            if(onBaiduMapListener!=null){
                onBaiduMapListener.onBaidu();
            }
        });
        gaodeMap.setOnClickListener(view1 -> {
            Dismiss();
            if(onGaoDeMapListener!=null){
                onGaoDeMapListener.onGaoDe();
            }
        });
        cancelBtn.setOnClickListener(view12 -> Dismiss());

    }
    public void setOnGaoDeMapListener(OnGaoDeMapListener onGaoDeMapListener){
        this.onGaoDeMapListener=onGaoDeMapListener;
    }
    public void  setOnBaiduMapListener(OnBaiduMapListener onBaiduMapListener){
        this.onBaiduMapListener=onBaiduMapListener;
    }
    public void Show(){
        dialog.show();
    }
    public void Dismiss(){dialog.dismiss();}
}
