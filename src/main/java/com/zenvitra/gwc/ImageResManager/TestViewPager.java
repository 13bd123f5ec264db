/*
 * Hosts an ImageResFragment in the frameLayout container; no URLs are set, so the fragment's pager
 * starts with no cards.
 */
package com.zenvitra.gwc.ImageResManager;

import android.os.Bundle;

import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.R;

public class TestViewPager extends BasicActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_fragment);
        ImageResFragment             imageResFragment             = new ImageResFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.frameLayout,imageResFragment)
                .commit();


    }
}
