/*
 * Lists one host's alarms in two tabs, unhandled and handled. Each tab is an AlarmGeneralFragment,
 * and both sit in the same container. Both get a params map holding the hostId from the intent and
 * a handleStatus of "0" or "1". A radio group switches which fragment is visible, and unhandled is
 * shown first.
 */
package com.zenvitra.gwc.VideoMonitor.Activity;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.VideoMonitor.fragment.AlarmGeneralFragment;

import java.util.HashMap;
import java.util.Map;

public class AlarmHistoryActivity extends BasicActivity {
    @BindView(R.id.backImgBtn)
    ImageButton backImgBtn;

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_history);
        // Binding needs the layout set just above, and initview() uses the bound fields, so the
        // order of these three calls matters.
        ButterKnife.bind(this);
        initview();
    }

    private void initview() {
        // If the extra is absent this is null, and null is passed to both fragments unchanged.
        String hostId = (String) getIntent().getSerializableExtra("hostId");

        backImgBtn.setOnClickListener(v -> finish());

        AlarmGeneralFragment unhandledFragment = new AlarmGeneralFragment();
        Map<String, Object> unhandledBundle = new HashMap<>();

        unhandledBundle.put("hostId", hostId);
        unhandledBundle.put("handleStatus", "0");
        // The params are set before the fragment is added, so they are in place when the fragment
        // is attached.
        unhandledFragment.setParamsMap(unhandledBundle);

        AlarmGeneralFragment handledFragment = new AlarmGeneralFragment();
        Map<String, Object> handledBundle = new HashMap<>();

        handledBundle.put("hostId", hostId);
        handledBundle.put("handleStatus", "1");
        handledFragment.setParamsMap(handledBundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        removeRestoredFragments(R.id.frameLayout);
        // Both fragments are added once and then toggled with show and hide, not replaced. Each
        // one keeps its instance and view while hidden. The handled fragment starts hidden, which
        // matches the unhandled tab being first.
        fragmentManager.beginTransaction()
                .add(R.id.frameLayout, unhandledFragment)
                .add(R.id.frameLayout, handledFragment)
                .hide(handledFragment)
                .commit();

        // Checked ids other than the two buttons fall through the switch and change nothing.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.unhandledBtn:
                    fragmentManager.beginTransaction()
                            .show(unhandledFragment)
                            .hide(handledFragment)
                            .commit();
                    break;
                case R.id.handledBtn:
                    fragmentManager.beginTransaction()
                            .show(handledFragment)
                            .hide(unhandledFragment)
                            .commit();
                    break;
            }
        });
    }
}
