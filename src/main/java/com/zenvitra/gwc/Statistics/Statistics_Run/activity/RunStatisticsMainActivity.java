/*
 * Shows the run statistics menu and decides, for each of its seven entries, whether it can be
 * opened, based on a permission check. An entry that passes gets a click listener and the enabled
 * text color; one that fails gets no listener and the disabled color. The first entry opens
 * KmStatisticsConditionChooseActivity and the last opens EarlyWarningConditionChooseActivity. The
 * other five all open AlarmStatisticsConditionChooseActivity and tell it which statistic to run
 * through the "runType" extra.
 */
package com.zenvitra.gwc.Statistics.Statistics_Run.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.FunctionManager.FunctionHelper;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Statistics.EarlyWarning.EarlyWarningConditionChooseActivity;

public class RunStatisticsMainActivity extends BasicActivity {

    @BindView(R.id.backImgBtn)
    ImageButton backImgBtn;
    @BindView(R.id.kmStatisticsLayout)
    RelativeLayout kmStatisticsLayout;
    @BindView(R.id.transboundaryAlarmStatisticsLayout)
    RelativeLayout transboundaryAlarmStatisticsLayout;
    @BindView(R.id.onlineRateStatisticsLayout)
    RelativeLayout onlineRateStatisticsLayout;
    @BindView(R.id.noSingleCarAlarmStatisticsLayout)
    RelativeLayout noSingleCarAlarmStatisticsLayout;
    @BindView(R.id.speedAlarmStatisticsLayout)
    RelativeLayout speedAlarmStatisticsLayout;
    @BindView(R.id.entryProhibitionAlarmStatisticsLayout)
    RelativeLayout entryProhibitionAlarmStatisticsLayout;
    @BindView(R.id.earlyWarningStatisticsLayout)
    RelativeLayout earlyWarningStatisticsLayout;
    @BindView(R.id.earlyWarningText)
    TextView earlyWarningText;
    @BindView(R.id.entryProhibitionAlarmStatisticsText)
    TextView entryProhibitionAlarmStatisticsText;
    @BindView(R.id.speedAlarmStatisticsText)
    TextView speedAlarmStatisticsText;
    @BindView(R.id.noSingleCarAlarmStatisticsText)
    TextView noSingleCarAlarmStatisticsText;
    @BindView(R.id.onlineRateStatisticsText)
    TextView onlineRateStatisticsText;
    @BindView(R.id.transboundaryAlarmText)
    TextView transboundaryAlarmText;
    @BindView(R.id.kmText)
    TextView kmText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_statistics_main);
        // Binding must come before initView, which uses every bound field.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        backImgBtn.setOnClickListener(v -> finish());
        //车辆公里数
        if (FunctionHelper.hasNoPermissionToHide(kmStatisticsLayout, "1200000001")) {
            // A true result from the check above is the only way this entry becomes clickable. A
            // false one leaves the layout with no listener, so taps do nothing.
            kmStatisticsLayout.setOnClickListener(v -> {
                // Starts the condition screen with no extra, unlike the five entries below that
                // share one screen.
                startActivity(new Intent(this, KmStatisticsConditionChooseActivity.class));
            });
            kmText.setTextColor(ContextCompat.getColor(this, R.color.apply_key_text));
        } else {
            // Here only the text color marks the entry as disabled; this method does not otherwise
            // change the layout.
            kmText.setTextColor(ContextCompat.getColor(this, R.color.function_disable));
        }
        //越界
        if (FunctionHelper.hasNoPermissionToHide(transboundaryAlarmStatisticsLayout, "1200000002")) {
            transboundaryAlarmStatisticsLayout.setOnClickListener(v -> {
                // The five entries from here on reuse the same condition screen, and the
                // RunFunctionType value under "runType" is the only thing that tells it which
                // statistic was chosen.
                Intent intent = new Intent(this, AlarmStatisticsConditionChooseActivity.class);
                // The enum value travels as a Serializable extra, since Java enums are
                // serializable.
                intent.putExtra("runType", RunFunctionType.transboundaryAlarm);
                startActivity(intent);
            });
            transboundaryAlarmText.setTextColor(ContextCompat.getColor(this, R.color.apply_key_text));
        } else {
            transboundaryAlarmText.setTextColor(ContextCompat.getColor(this, R.color.function_disable));
        }
        //车辆在线率和运行率统计
        if (FunctionHelper.hasNoPermissionToHide(onlineRateStatisticsLayout, "1200000003")) {
            onlineRateStatisticsLayout.setOnClickListener(v -> {
                // The online rate entry shares the alarm condition screen too and differs only by
                // its runType value.
                Intent intent = new Intent(this, AlarmStatisticsConditionChooseActivity.class);
                intent.putExtra("runType", RunFunctionType.onlineRate);
                startActivity(intent);
            });
            onlineRateStatisticsText.setTextColor(ContextCompat.getColor(this, R.color.apply_key_text));
        } else {
            onlineRateStatisticsText.setTextColor(ContextCompat.getColor(this, R.color.function_disable));
        }
        //非单一车辆用车告警
        if (FunctionHelper.hasNoPermissionToHide(noSingleCarAlarmStatisticsLayout, "1200000004")) {
            noSingleCarAlarmStatisticsLayout.setOnClickListener(v -> {
                Intent intent = new Intent(this, AlarmStatisticsConditionChooseActivity.class);
                // This entry's views are named noSingleCar, but the value sent is
                // noOrderCarUseAlarm.
                intent.putExtra("runType", RunFunctionType.noOrderCarUseAlarm);
                startActivity(intent);
            });
            noSingleCarAlarmStatisticsText.setTextColor(ContextCompat.getColor(this, R.color.apply_key_text));
        } else {
            noSingleCarAlarmStatisticsText.setTextColor(ContextCompat.getColor(this, R.color.function_disable));
        }
        //轨迹超速统计
        if (FunctionHelper.hasNoPermissionToHide(speedAlarmStatisticsLayout, "1200000005")) {
            speedAlarmStatisticsLayout.setOnClickListener(v -> {
                Intent intent = new Intent(this, AlarmStatisticsConditionChooseActivity.class);
                intent.putExtra("runType", RunFunctionType.speedAlarm);
                startActivity(intent);
            });
            speedAlarmStatisticsText.setTextColor(ContextCompat.getColor(this, R.color.apply_key_text));
        } else {
            speedAlarmStatisticsText.setTextColor(ContextCompat.getColor(this, R.color.function_disable));
        }
        //轨迹禁止进入告警统计
        if (FunctionHelper.hasNoPermissionToHide(entryProhibitionAlarmStatisticsLayout, "1200000006")) {
            entryProhibitionAlarmStatisticsLayout.setOnClickListener(v -> {
                Intent intent = new Intent(this, AlarmStatisticsConditionChooseActivity.class);
                intent.putExtra("runType", RunFunctionType.entryProhibitionAlarm);
                startActivity(intent);
            });
            entryProhibitionAlarmStatisticsText.setTextColor(ContextCompat.getColor(this, R.color.apply_key_text));
        } else {
            entryProhibitionAlarmStatisticsText.setTextColor(ContextCompat.getColor(this, R.color.function_disable));
        }
        //预警统计
        if (FunctionHelper.hasNoPermissionToHide(earlyWarningStatisticsLayout, "1200000007")) {
            earlyWarningStatisticsLayout.setOnClickListener(v -> {
                // Opens a screen from the EarlyWarning package and sends no runType.
                startActivity(new Intent(this, EarlyWarningConditionChooseActivity.class));
            });
            earlyWarningText.setTextColor(ContextCompat.getColor(this, R.color.apply_key_text));
        } else {
            // Same disabled styling as the other entries; each of the seven branches follows this
            // pattern with its own permission code.
            earlyWarningText.setTextColor(ContextCompat.getColor(this, R.color.function_disable));
        }
    }
}
