/*
 * Shows a drop-down PopupWindow that lists Car items through CarSearchAdapter in a vertical
 * RecyclerView. updateData replaces the adapter's cars. Tapping a car dismisses the popup and then
 * forwards that Car to the listener, if one is set.
 */
package com.zenvitra.gwc.Dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitra.gwc.Adapter.CarSearchAdapter;
import com.zenvitra.gwc.Adapter.Interface.OnItemClickListener;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Web.Bean.Car.Car;

public class Monitor_CarPopupWindowUtil {
    Context context;
    private PopupWindow popupWindow;
    private CarSearchAdapter carSearchAdapter;
    private OnItemClickListener<Car> onItemClickListener;

    public Monitor_CarPopupWindowUtil(Context context) {
        this.context = context;
        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_recyclerview, null, true);
        // initView runs before the popup is created; the item click handler reads popupWindow only
        // when tapped, after the constructor has assigned it.
        initView(dialogView);

        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(dialogView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // INPUT_METHOD_NEEDED keeps the popup working alongside the soft keyboard regardless of
        // whether it is focusable.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
    }

    public void setOnItemClickListener(OnItemClickListener<Car> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void initView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        // The adapter is created with null data, and its items come only from updateData.
        carSearchAdapter = new CarSearchAdapter(context, null);
        recyclerView.setAdapter(carSearchAdapter);
        carSearchAdapter.setOnItemClickListener(car -> {
            // The popup closes before the listener runs, so the callback is made with the list
            // already gone and a null listener still closes it.
            popupWindow.dismiss();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(car);
            }
        });
    }

    public void showAsDropDown(View view) {
        // Anchored under the given view with no horizontal offset and 30 pixels of vertical
        // offset.
        popupWindow.showAsDropDown(view, 0, 30);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void updateData(Car[] cars) {
        carSearchAdapter.setCars(cars);
    }
}
