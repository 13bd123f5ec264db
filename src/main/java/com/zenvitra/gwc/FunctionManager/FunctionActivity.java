/*
 * Home screen showing a two-column grid of function tiles chosen from the logged-in user's
 * permissions, plus a settings button. onCreate creates a FunctionHelper, and initView asks it for
 * the permitted tile labels. The inner adapter turns each label into a coloured tile with an icon,
 * a text and a click handler that starts the matching module activity. The grid can scroll
 * vertically only when the helper counted nine or more permitted modules. Leaving with the back
 * key needs two presses within 1500 ms.
 */
package com.zenvitra.gwc.FunctionManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitra.gwc.Apply.Activity.ApplyMainActivity;
import com.zenvitra.gwc.Approval.Activity.ApprovalMainActivity;
import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.ConfirmBack.Activity.ConfirmBackMainActivity;
import com.zenvitra.gwc.Dispatch.Activity.DispatchMainActivity;
import com.zenvitra.gwc.Evaluation.Activity.EvaluationMainActivity;
import com.zenvitra.gwc.Monitor.monitor.MonitorActivity;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.SettingManager.SettingManagerActivity;
import com.zenvitra.gwc.Sign.Activity.SignMainActivity;
import com.zenvitra.gwc.Statistics.Statistics_Cost.CostStatisticsMainActivity;
import com.zenvitra.gwc.Statistics.Statistics_Run.activity.RunStatisticsMainActivity;
import com.zenvitra.gwc.Util.LoggerUtil;
import com.zenvitra.gwc.Util.ToastUtil;
import com.zenvitra.gwc.VideoMonitor.Activity.VideoMonitorActivity;

/**
 * 首页，按用户权限显示功能入口
 */
public class FunctionActivity extends BasicActivity {

    /**
     * Down time of the last back press that only showed the exit hint. It stays 0 until such a
     * press is recorded.
     */
    private long exTime = 0;
    private FunctionHelper controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function);
        controller = new FunctionHelper();
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press more than 1500 ms after the recorded time only records its own time and
        // shows the hint, without reaching super. A press within 1500 ms goes to super.onKeyDown
        // for the default handling. Example: a press at down time 10000 is recorded. A press at
        // 11200 (difference 1200) passes through. A press at 12000 instead (difference 2000) would
        // just re-arm the hint.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && (event.getDownTime() - exTime) > 1500) {
            exTime = event.getDownTime();
            ToastUtil.TOAST("再按一次退出程序!");
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void initView() {

        // Null when there is no login info, details or user role. Otherwise it holds at least 10
        // labels, with blank strings as padding.
        String[] res = controller.getAuthorityFunction();

        ImageButton imgBtn01 = (ImageButton) findViewById(R.id.imgBtn);
        //跳转设置界面
        imgBtn01.setOnClickListener(view -> {
            Intent setIntent01;
            setIntent01 = new Intent(FunctionActivity.this, SettingManagerActivity.class);
            startActivity(setIntent01);
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Two columns. canScrollVertically reads the helper's permission count, which
        // getAuthorityFunction has already filled in above.
        GridLayoutManager manager = new GridLayoutManager(FunctionActivity.this, 2) {
            @Override
            public boolean canScrollVertically() {
                // Nine or more permitted modules allow vertical scrolling; fewer lock the grid.
                // The label array, when present, always has at least 10 cells.
                return controller.getModulusUnderPermission() >= 9;
            }
        };

        // The adapter keeps the label array as given, and each position becomes one tile.
        recyclerAdapter adapter = new recyclerAdapter(FunctionActivity.this, res);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Adapter over the permitted labels. onBindViewHolder picks each tile's background, icon, text
     * and target activity from its label. Blank padding labels give empty tiles.
     */
    private class recyclerAdapter extends RecyclerView.Adapter<recyclerAdapter.MyHolder> {
        String[] strings;
        Context mContext;

        recyclerAdapter(Context context, String[] str) {
            this.mContext = context;
            this.strings = str;
        }

        @NonNull
        @Override
        public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches each item view itself.
            View view = LayoutInflater.from(mContext).inflate(R.layout.function_item, parent, false);
            return new MyHolder(view);
        }

        /**
         * Holds the tile's container, icon and text views, looked up once for each inflated
         * function_item layout.
         */
        class MyHolder extends RecyclerView.ViewHolder {
            RelativeLayout relativeLayout;
            ImageView imgView;
            TextView textView;

            MyHolder(View itemView) {
                super(itemView);
                relativeLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout);
                imgView = (ImageView) itemView.findViewById(R.id.function_icon);
                textView = (TextView) itemView.findViewById(R.id.function_text);

            }
        }

        @Override
        public int getItemCount() {
            // A null label array, as returned without login info, gives an empty grid instead of
            // an exception.
            if (strings != null) {
                return strings.length;
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(@NonNull MyHolder holder, int position) {
            // getItemCount limits position to the array length, so this line is reached only when
            // strings is non-null.
            String string = strings[position];
            RelativeLayout relativeLayout = holder.relativeLayout;
            ImageView imgView = holder.imgView;
            TextView textView = holder.textView;
            // Colours form a checkerboard across the two columns: within each group of four,
            // positions 0 and 3 get item00 and positions 1 and 2 get item01. Example: position 4
            // gives 4 % 4 = 0, the left cell of row three, so item00. Position 5 gives remainder
            // 1, its right neighbour, so item01. Row two is the reverse (2 is item01, 3 is
            // item00).
            int i = position % 4;
            if (i == 0 || i == 3) {
                relativeLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.function_recyclerView_item00));
            } else if (i == 1 || i == 2) {
                relativeLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.function_recyclerView_item01));
            }

            // Labels must match the strings from FunctionHelper.getFunctionString exactly. A label
            // without a case, such as the blank padding, falls to default.
            switch (string) {
                case "监控中心":
                    imgView.setImageResource(R.drawable.monitor);
                    textView.setText("监控中心");
                    // Each case sets its own listener, replacing any listener left on a recycled
                    // holder. The listener logs the tap and starts the module's activity.
                    relativeLayout.setOnClickListener(view -> {
                        LoggerUtil.Debug("调试", "======监控中心========");
                        Intent intent = new Intent(FunctionActivity.this, MonitorActivity.class);
                        startActivity(intent);
                    });
                    break;
                case "用车申请":
                    imgView.setImageResource(R.drawable.apply);
                    textView.setText("用车申请");
                    relativeLayout.setOnClickListener(view -> {
                        LoggerUtil.Debug("调试", "======用车申请========");
                        Intent intent = new Intent(FunctionActivity.this, ApplyMainActivity.class);
                        startActivity(intent);
                    });
                    break;
                case "用车审批":
                    imgView.setImageResource(R.drawable.approval);
                    textView.setText("用车审批");
                    relativeLayout.setOnClickListener(view -> {
                        LoggerUtil.Debug("调试", "======用车审批========");
                        Intent intent = new Intent(FunctionActivity.this, ApprovalMainActivity.class);
                        startActivity(intent);
                    });
                    break;
                case "司机出车":
                    imgView.setImageResource(R.drawable.order);
                    textView.setText("司机出车");
                    relativeLayout.setOnClickListener(view -> {
                        LoggerUtil.Debug("调试", "======司机出车========");
                        Intent intent = new Intent(FunctionActivity.this, SignMainActivity.class);
                        startActivity(intent);
                    });
                    break;
                case "用车调度":
                    imgView.setImageResource(R.drawable.dispatch);
                    textView.setText("用车调度");
                    relativeLayout.setOnClickListener(view -> {
                        LoggerUtil.Debug("调试", "======用车调度========");
                        Intent intent = new Intent(FunctionActivity.this, DispatchMainActivity.class);
                        startActivity(intent);
                    });
                    break;
                case "归队确认":
                    imgView.setImageResource(R.drawable.confirmbacktrace);
                    textView.setText("归队确认");
                    relativeLayout.setOnClickListener(view -> {
                        LoggerUtil.Debug("调试", "======归队确认========");
                        Intent intent = new Intent(FunctionActivity.this, ConfirmBackMainActivity.class);
                        startActivity(intent);
                    });
                    break;
                case "用车评价":
                    imgView.setImageResource(R.drawable.comment);
                    textView.setText("用车评价");
                    relativeLayout.setOnClickListener(view -> {
                        LoggerUtil.Debug("调试", "======用车评价========");
                        Intent intent = new Intent(FunctionActivity.this, EvaluationMainActivity.class);
                        startActivity(intent);
                    });
                    break;
                case "运行统计":
                    imgView.setImageResource(R.drawable.statistics_run);
                    textView.setText("运行统计");
                    relativeLayout.setOnClickListener(view -> {
                        LoggerUtil.Debug("调试", "======运行统计========");
                        Intent intent = new Intent(FunctionActivity.this, RunStatisticsMainActivity.class);
                        startActivity(intent);
                    });
                    break;
                case "成本统计":
                    imgView.setImageResource(R.drawable.statistics_cost);
                    textView.setText("成本统计");
                    relativeLayout.setOnClickListener(view -> {
                        LoggerUtil.Debug("调试", "======成本统计========");
                        Intent intent = new Intent(FunctionActivity.this, CostStatisticsMainActivity.class);
                        startActivity(intent);
                    });
                    break;
                case "视频监控":
                    imgView.setImageResource(R.drawable.video_monitor);
                    textView.setText("视频监控");
                    relativeLayout.setOnClickListener(view -> {
                        LoggerUtil.Debug("调试", "======视频监控========");
                        Intent intent = new Intent(FunctionActivity.this, VideoMonitorActivity.class);
                        startActivity(intent);
                    });
                    break;
                default:
                    // Padding cells get a transparent image and empty text.
                    imgView.setImageResource(R.color.transparent);
                    textView.setText("");
                    break;
            }

        }
    }
}
