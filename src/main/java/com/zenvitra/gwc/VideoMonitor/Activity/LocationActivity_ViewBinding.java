/*
 * Binds LocationActivity's back button, map view, car info layout and title to views in a layout.
 * unbind() clears those four references once. A lookup fails with an exception if a view is
 * missing or of another type.
 */
package com.zenvitra.gwc.VideoMonitor.Activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.zenvitra.gwc.R;

public class LocationActivity_ViewBinding implements Unbinder {
  private LocationActivity target;

  /**
   * Searches the window's decor view, so the layout must be in place before this runs.
   */
  public LocationActivity_ViewBinding(LocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LocationActivity_ViewBinding(LocationActivity target, View source) {
    this.target = target;

    target.backImgBtn = Utils.findRequiredViewAsType(source, R.id.backImgBtn, "field 'backImgBtn'", ImageButton.class);
    // The view at mapView must be the map library's MapView class or a subclass of it.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.carInfoLayout = Utils.findRequiredViewAsType(source, R.id.carInfoLayout, "field 'carInfoLayout'", LinearLayout.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
  }

  @Override
  public void unbind() {
    LocationActivity target = this.target;
    // Repeated unbinding throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImgBtn = null;
    target.mapView = null;
    target.carInfoLayout = null;
    target.titleText = null;
  }
}
