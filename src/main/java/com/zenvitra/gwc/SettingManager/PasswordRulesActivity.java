/*
 * Static screen showing the rules layout; its back button finishes the activity and returns to
 * whichever screen started it.
 */
package com.zenvitra.gwc.SettingManager;

import android.os.Bundle;
import android.widget.ImageButton;

import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.R;

public class PasswordRulesActivity extends BasicActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rules);

        ImageButton back = findViewById(R.id.backImgBtn);
        back.setOnClickListener(v -> this.finish());
    }
}
