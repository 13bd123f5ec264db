/*
 * Shows one fixed position on a map. The latitude and longitude come from the "la" and "ln"
 * extras. A centered car marker is placed there and the camera is moved to it. The shared follow
 * layout is reused, with the car info panel hidden and the title set.
 */
package com.zenvitra.gwc.VideoMonitor.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.zenvitra.gwc.Monitor.monitor.MapView.Controller.MapTraceController;
import com.zenvitra.gwc.Monitor.monitor.MapView.MapViewActivity;
import com.zenvitra.gwc.R;

public class LocationActivity extends MapViewActivity {
    @BindView(R.id.backImgBtn)
    ImageButton backImgBtn;

    @BindView(R.id.carInfoLayout)
    LinearLayout carInfoLayout;

    @BindView(R.id.mapView)
    MapView mapView;

    @BindView(R.id.titleText)
    TextView titleText;

    MapTraceController controller;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_follow);
    }

    @Override
    protected MapView mapViewInit() {
        return findViewById(R.id.mapView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding fills mapView, and initController() in initView() reads mapView, so binding must
        // come before initView().
        ButterKnife.bind(this);
        initView();
    }

    private void initController() {
        // Wraps the map of the bound MapView. mapView must be non-null here.
        controller = new MapTraceController(this, mapView.getMap());
    }


    private void initView() {
        backImgBtn = findViewById(R.id.backImgBtn);
        titleText = findViewById(R.id.titleText);
        titleText.setText("位置");
        carInfoLayout.setVisibility(View.GONE);
        backImgBtn.setOnClickListener(v -> finish());
        initController();
        Intent intent = getIntent();

        // A missing extra defaults to 0, so without extras the marker lands at latitude 0,
        // longitude 0.
        double la = intent.getDoubleExtra("la", 0);
        double ln = intent.getDoubleExtra("ln", 0);
        final Marker leaderMarker = controller.addMarker(la, ln, R.drawable.trace_car_run);
        // Anchoring at 0.5, 0.5 puts the icon's center, not its corner, on the position.
        leaderMarker.setAnchor(0.5f, 0.5f);
        controller.moveCamera(la, ln);
    }
}
