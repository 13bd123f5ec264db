/*
 * Shows one car chosen through SingleCarChooseActivity. Tapping the row starts that activity for a
 * result, and the "Car" extra in the reply becomes the chosen car, whose host number is displayed.
 * getCar returns null until a reply arrives.
 */
package com.zenvitra.gwc.Statistics.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Statistics.Statistics_Run.activity.SingleCarChooseActivity;
import com.zenvitra.gwc.Web.Bean.Car.Car;

public class SingleCarChooseFragment extends Fragment {

    Unbinder unbinder;

    @BindView(R.id.carChooseLayout)
    RelativeLayout carChooseLayout;

    @BindView(R.id.carText)
    TextView carText;

    /**
     * Not cleared by unbind, so it survives the view being destroyed, unlike the bound views.
     */
    Car choosenCar;

    /**
     * Only replies carrying this code are read in onActivityResult.
     */
    private static final int CarChooseRequestCode = 17;

    public SingleCarChooseFragment() {
        //Required empty constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_single_car_choose, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        carChooseLayout.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), SingleCarChooseActivity.class);
            startActivityForResult(intent, CarChooseRequestCode);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so any reply with data is taken. The "Car" extra must
        // then be present, because its host number is read at once.
        if (requestCode == CarChooseRequestCode && data != null) {
            choosenCar = (Car) data.getSerializableExtra("Car");
            carText.setText(choosenCar.getHostNo());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public Car getCar(){
        return choosenCar;
    }
}
