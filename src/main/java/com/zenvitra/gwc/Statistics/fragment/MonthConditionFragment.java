/*
 * Lets the user pick a start month and an end month, each defaulting to the current month, and
 * exposes them as Dates. Both rows share one month picker dialog, and each tap resets the dialog's
 * initial time and its selection listener, so a pick goes to the row tapped last. The getters
 * return the dates as picked; nothing here compares them.
 */
package com.zenvitra.gwc.Statistics.fragment;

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

import com.bigkoo.pickerview.TimePickerView;
import com.zenvitra.gwc.Dialog.TimePickerDialog;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Util.TimeUtil;

import java.util.Date;

public class MonthConditionFragment extends Fragment {
    Unbinder unbinder;

    @BindView(R.id.start_time_text)
    TextView startTimeText;

    @BindView(R.id.startTimeLayout)
    RelativeLayout startTimeLayout;

    @BindView(R.id.end_time_text)
    TextView endTimeText;

    @BindView(R.id.endTimeLayout)
    RelativeLayout endTimeLayout;

    /**
     * Display format only: four-digit year, a dash, then the two-digit month.
     */
    private static final String Pattern = "yyyy-MM";

    /**
     * Set only after a pick. Until then these stay null while the text views show the current
     * month.
     */
    private String startString;
    private String endString;

    private Date startDate;
    private Date endDate;

    private TimePickerDialog timePickerMonthDialog;

    public MonthConditionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_date_condition, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        timePickerMonthDialog = new TimePickerDialog(getActivity(), new Date(), TimePickerView.Type.YEAR_MONTH);

        //获取当前月份
        startDate = endDate = new Date();

        // startDate and endDate begin as the same Date object. The handlers replace the references
        // rather than changing that object, so picking one month leaves the other unchanged.
        String thisDate = TimeUtil.Date2String(startDate, Pattern);

        startTimeText.setText(thisDate);
        startTimeText.setHint("请选择开始月份");
        startTimeLayout.setOnClickListener(v -> {
            if (startDate != null) {
                timePickerMonthDialog.setTime(startDate);
            }
            // Registered again on every tap because the dialog is shared with the end row.
            timePickerMonthDialog.setOnTimeSelectedListener(date -> {
                startString = TimeUtil.Date2String(date, Pattern);
                startTimeText.setText(startString);
                startDate = date;
            });
            timePickerMonthDialog.show();
        });

        endTimeText.setText(thisDate);
        endTimeText.setHint("请选择结束月份");
        endTimeLayout.setOnClickListener(v -> {
            if (endDate != null) {
                timePickerMonthDialog.setTime(endDate);
            }
            timePickerMonthDialog.setOnTimeSelectedListener(date -> {
                endString = TimeUtil.Date2String(date, Pattern);
                endTimeText.setText(endString);
                endDate = date;
            });
            timePickerMonthDialog.show();
        });
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
