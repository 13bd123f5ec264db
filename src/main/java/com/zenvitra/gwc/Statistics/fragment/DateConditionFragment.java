/*
 * Lets the user pick a start date and an end date for a filter, both set to the current date and
 * time at first. One TimePickerDialog serves both fields: each layout click sets the dialog to
 * that field's current date and installs a selection listener that writes the picked date to that
 * field and its text view. The getters return the stored Date objects.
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

public class DateConditionFragment extends Fragment {
    /**
     * Display format for both text views.
     */
    private final static String Pattern = "yyyy-MM-dd";

    @BindView(R.id.start_time_text)
    TextView startTimeText;
    @BindView(R.id.startTimeLayout)
    RelativeLayout startTimeLayout;

    @BindView(R.id.end_time_text)
    TextView endTimeText;
    @BindView(R.id.endTimeLayout)
    RelativeLayout endTimeLayout;
    Unbinder unbinder;

    private Date startDate;
    private Date endDate;

    /**
     * Set only after a pick; until then the text views show the default date string.
     */
    private String startString;
    private String endString;

    private TimePickerDialog timePickerDateDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_date_condition, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        timePickerDateDialog = new TimePickerDialog(getActivity(), new Date(), TimePickerView.Type.YEAR_MONTH_DAY);
        // Both fields start out holding the same Date instance; a pick replaces only the reference
        // of the field it belongs to.
        startDate = endDate = new Date();
        String dateStr = TimeUtil.Date2String(startDate, Pattern);
        startTimeText.setText(dateStr);
        startTimeLayout.setOnClickListener((v) -> {
            if (startDate != null) {
                timePickerDateDialog.setTime(startDate);
            }
            // The listener is replaced on every click because the dialog is shared; a pick then
            // updates only the field whose layout opened the dialog.
            timePickerDateDialog.setOnTimeSelectedListener((date) -> {
                startString = TimeUtil.Date2String(date, Pattern);
                startTimeText.setText(startString);
                startDate = date;
            });
            timePickerDateDialog.show();
        });

        endTimeText.setText(dateStr);
        endTimeLayout.setOnClickListener((v) -> {
            if (endDate != null) {
                timePickerDateDialog.setTime(endDate);
            }
            timePickerDateDialog.setOnTimeSelectedListener((date) -> {
                endString = TimeUtil.Date2String(date, Pattern);
                endTimeText.setText(endString);
                endDate = date;
            });
            timePickerDateDialog.show();
        });
    }

    /**
     * Until a pick, this is the moment the view was created, including its time of day.
     */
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
