/*
 * Lets the user pick a channel and a start and end time for one car, asks the
 * VideoMonitorController for playback time segments, and lists them as "begin~end" strings. The
 * channels come from the car's tag, which must be a ChannelResourceInfo array. setCar and
 * setOnItemClickListener must be called before the view is created, because initView reads the car
 * and hands the listener to the adapter just once. A clicked row reports its index.
 * getTimeFragmentResources returns the array in the same order, so the host can map that index
 * back to a segment.
 */
package com.zenvitra.gwc.VideoMonitor.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenvitra.gwc.Adapter.Interface.OnItemClickListener;
import com.zenvitra.gwc.Adapter.StringArrAdapter;
import com.zenvitra.gwc.Dialog.StringListDialog;
import com.zenvitra.gwc.Dialog.TimePickerDialog;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Util.StringUtil;
import com.zenvitra.gwc.Util.TimeUtil;
import com.zenvitra.gwc.Util.ToastUtil;
import com.zenvitra.gwc.VideoMonitor.VideoMonitorController;
import com.zenvitra.gwc.Web.Bean.Car.Car;
import com.zenvitra.gwc.Web.Bean.VideoMonitor.ChannelResourceInfo;
import com.zenvitra.gwc.Web.Bean.VideoMonitor.Response_playbackChannel;
import com.zenvitra.gwc.Web.Bean.VideoMonitor.TimeFragmentResource;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SourceConditionFragment extends Fragment {

    @BindView(R.id.searchSourceBtn)
    TextView searchSourceBtn;
    @BindView(R.id.channel_text)
    TextView channelText;
    @BindView(R.id.channelLayout)
    RelativeLayout channelLayout;
    @BindView(R.id.start_time_text)
    TextView startTimeText;
    @BindView(R.id.startTimeLayout)
    RelativeLayout startTimeLayout;
    @BindView(R.id.end_time_text)
    TextView endTimeText;
    @BindView(R.id.endTimeLayout)
    RelativeLayout endTimeLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private Unbinder unbinder;
    private TimeFragmentResource[] timeFragmentResources;
    private VideoMonitorController controller;
    private OnItemClickListener<Integer> onItemClickListener;

    private StringArrAdapter adapter;

    private Car car;
    private ChannelResourceInfo[] channelResourceInfos;

    /**
     * initView dereferences car, so a car must be set before onCreateView; otherwise a
     * NullPointerException follows.
     */
    public void setCar(Car car) {
        this.car = car;
    }

    /**
     * Stays -1 until initView sets it to 0, so once the view exists the "choose a channel" branch
     * of the search is not reached.
     */
    private int choosenIndex = -1;

    /**
     * The adapter receives this listener once, in initView; a listener set after that never
     * reaches it.
     */
    public void setOnItemClickListener(OnItemClickListener<Integer> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_video_sourcetimepick,container,false);
        unbinder = ButterKnife.bind(this,rootView);

        initView();

        return rootView;
    }

    /**
     * Stores the returned segments, then updates the list on the UI thread only while the fragment
     * is attached. A detached fragment keeps the data but draws nothing.
     */
    private IHttpCallback<Response_playbackChannel> playbackResourceIHttpCallback =
            new IHttpCallback<Response_playbackChannel>() {
        @Override
        public void OnSuccess(Response_playbackChannel rspBody) {
            timeFragmentResources = rspBody.getList();

            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    adapter.setStringList(getTimeFragmentStrArr(timeFragmentResources));
                });
            }
        }

        @Override
        public void OnError(Response_playbackChannel rspBody) {
            // Shows the server's message as a toast on the UI thread. Failures leave the list as
            // it was.
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    ToastUtil.TOAST(rspBody.getRetMsg());
                });
            }
        }

        @Override
        public void OnFailure(Exception e) {

        }
    };

    /**
     * Returns the last successful result, in the same order as the displayed strings. It is null
     * before the first success.
     */
    public TimeFragmentResource[] getTimeFragmentResources() {
        return timeFragmentResources;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulls the bound view fields. Calling unbind twice throws IllegalStateException.
        unbinder.unbind();
    }

    private static final boolean SetDefaultTime = false;

    private void initView() {
        controller = new VideoMonitorController(getActivity());
        // One dialog serves both time rows. Each click installs a new selection listener, so the
        // chosen time goes to whichever row opened the dialog.
        TimePickerDialog pickerDialog = new TimePickerDialog(getContext());
        startTimeLayout.setOnClickListener((view) -> {

            String timeStr = startTimeText.getText().toString();
            // Preloads the row's current time. If the text cannot be parsed, the error is printed
            // and the dialog keeps whatever time it last held.
            if (!TextUtils.isEmpty(timeStr)) {
                try {
                    pickerDialog.setTime(TimeUtil.String2Date(timeStr));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            pickerDialog.setOnTimeSelectedListener((date) -> {
                startTimeText.setText(TimeUtil.Date2String(date));
            });
            pickerDialog.show();
        });
        endTimeLayout.setOnClickListener((view) -> {
            String timeStr = endTimeText.getText().toString();

            if (!TextUtils.isEmpty(timeStr)) {
                try {
                    pickerDialog.setTime(TimeUtil.String2Date(timeStr));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            pickerDialog.setOnTimeSelectedListener((date) -> {
                endTimeText.setText(TimeUtil.Date2String(date));
            });
            pickerDialog.show();
        });

        StringListDialog sListDialog = new StringListDialog(getContext());
        sListDialog.setCancelOnTouchOutSide(true);
        // The channel names are read from the same tag in the same order, so a dialog position is
        // also an index into channelResourceInfos.
        List<String> tmpString = getChannelStrings();
        // A null tag leaves no channels; a tag of any other type throws ClassCastException.
        channelResourceInfos = (ChannelResourceInfo[]) car.getTag();
        choosenIndex = 0;
        if (channelResourceInfos != null && channelResourceInfos.length > 0) {
            channelText.setText(channelResourceInfos[choosenIndex].getText());
        }

        // Picking a channel immediately re-runs the search. With both times set, the segments
        // refresh for the new channel; otherwise a toast asks for the times.
        sListDialog.setOnItemClickListener((pos) -> {
            choosenIndex = pos;
            if (channelResourceInfos != null && channelResourceInfos.length > 0) {
                channelText.setText(channelResourceInfos[choosenIndex].getText());
            }
            searchSourceBtn.performClick();
        });
        sListDialog.setStrings(tmpString);
        channelLayout.setOnClickListener((view) -> {
            sListDialog.show();
        });

        searchSourceBtn.setOnClickListener((view) -> {
            String beginTime = startTimeText.getText().toString();
            String endTime = endTimeText.getText().toString();
            // Both times must be non-empty. For example, a blank end time shows the toast and
            // sends no request.
            if (TextUtils.isEmpty(beginTime) || TextUtils.isEmpty(endTime)) {
                ToastUtil.TOAST("请选择的开始/结束时间");
                return;
            }

            // If TimeUtil.TimeLimitByHour rejects the range, the click sends no request from here.
            boolean timeNormalLimitByHour = TimeUtil.TimeLimitByHour(beginTime, endTime);
            if (timeNormalLimitByHour) {
                Map<String, Object> reqBody = new HashMap<>();
                reqBody.put("hostId", car.getHostId());
                if (choosenIndex == -1) {
                    ToastUtil.TOAST("请选择通道");
                    return;
                } else {
                    // With no channels the request is still sent, just without channelIndex.
                    if (channelResourceInfos != null && channelResourceInfos.length > 0) {
                        reqBody.put("channelIndex", channelResourceInfos[choosenIndex].getChannelIndex());
                    }
                }
                // The times are sent exactly as the text views show them, in TimeUtil.Date2String
                // format.
                reqBody.put("beginTime",startTimeText.getText().toString());
                reqBody.put("endTime",endTimeText.getText().toString());
                controller.getTimeGroupResource(reqBody, playbackResourceIHttpCallback);
            } else {
                return;
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Starts empty; the request callback fills it.
        adapter = new StringArrAdapter(getContext(), null);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(onItemClickListener);
    }

    private List<String> getChannelStrings() {
        List<String> strings = new ArrayList<>();
        ChannelResourceInfo[] channelResourceInfos = (ChannelResourceInfo[]) car.getTag();
        if (channelResourceInfos != null) {
            for (ChannelResourceInfo resource : channelResourceInfos) {
                strings.add(resource.getText());
            }
        }
        return strings;
    }

    /**
     * Produces one string per segment in array order. For example, begin "A" and end "B" give
     * "A~B". A null array gives an empty list.
     */
    private List<String> getTimeFragmentStrArr(TimeFragmentResource[] resources) {
        List<String> strings = new ArrayList<>();
        if (resources != null) {
            for (TimeFragmentResource resource : resources) {
                strings.add(StringUtil.format("%s~%s",resource.getBeginTime(), resource.getEndTime()));
            }
        }

        return strings;
    }
}
