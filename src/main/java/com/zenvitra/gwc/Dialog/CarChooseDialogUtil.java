/*
 * Shows a titleless dialog offering two choices, map and host number, plus a cancel button.
 * Callers register one listener per choice. A tap on a choice dismisses the dialog and then calls
 * the matching listener if one is set, while cancel only dismisses.
 */
package com.zenvitra.gwc.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zenvitra.gwc.R;

public class CarChooseDialogUtil {
    TextView mapchoose,hostNochoose,cancelBtn;

    CarChooseDialogUtil.OnMapChooseListener  onMapChooseListener;
    CarChooseDialogUtil.OnHostNoChooseListener  onHostNoChooseListener;

    Context context;
    Dialog dialog;

    public CarChooseDialogUtil(Context context){
        this.context=context;
        View contentView= LayoutInflater.from(context).inflate(R.layout.dialog_car_choose,null,false);
        // Views are bound before the dialog exists; the click handlers read the dialog field only
        // when tapped, by which time the constructor has assigned it.
        initView(contentView);
        dialog=new Dialog(context,R.style.confirmDialog3);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(contentView);
        // Touches outside the content do not close the dialog, so it closes through one of the
        // three buttons or, as a plain cancelable Dialog, the back key.
        dialog.setCanceledOnTouchOutside(false);
    }

    public void setOnMapChooseListener(CarChooseDialogUtil.OnMapChooseListener onMapChooseListener){
        this.onMapChooseListener=onMapChooseListener;
    }

    public void setOnHostNoChooseListener(CarChooseDialogUtil.OnHostNoChooseListener onHostNoChooseListener){
        this.onHostNoChooseListener=onHostNoChooseListener;
    }

    public  interface OnMapChooseListener{
        void onMapChoose();
    }
    public  interface OnHostNoChooseListener{
        void onHostNoChoose();
    }


    private void initView(View view){
        mapchoose = view.findViewById(R.id.map2Select);
        hostNochoose = view.findViewById(R.id.hostNo2Select);
        cancelBtn = view.findViewById(R.id.dialog_cancel);



        //点击事件
        mapchoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissal comes before the callback, so a listener that opens another screen or
                // dialog does so with this one already closing, and a null listener still closes
                // it.
                Dismiss();
                if(onMapChooseListener!=null){
                    onMapChooseListener.onMapChoose();
                }
            }
        });
        hostNochoose.setOnClickListener(view1 -> {
            Dismiss();
            if(onHostNoChooseListener!=null){
                onHostNoChooseListener.onHostNoChoose();
            }

        });
        cancelBtn.setOnClickListener(view1 ->  Dismiss());

    }
    public void Show(){
        dialog.show();
    }
    public void Dismiss(){dialog.dismiss();}
}
