/*
 * Base screen for statistics charts: it adds a horizontal strip of selectable items and a
 * horizontal legend to the chart switching of ChartActivity. onCreate inflates the layout, binds
 * views and creates the controller, then initView reads the "paramsMap" extra, sets up both
 * adapters and shows the bar chart. Legend taps are saved in legendShowBooleans and forwarded to
 * the current fragment. Color changes from the fragment come back through updateLegend into the
 * legend. Subclasses supply the permission string, the item title converter, the chart data and
 * the item selection handling, and can override refreshData.
 */
package com.zenvitra.gwc.Statistics;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvitra.gwc.Adapter.Interface.OnItemSelectedListener;
import com.zenvitra.gwc.R;

import java.util.List;
import java.util.Map;

/**
 * 统计图表的父类
 * <p>
 * 包含图表部分(ChartActivity)和table标题
 *
 * @param <T>
 */
public abstract class StatisticsChartActivity<T> extends ChartActivity implements OnItemSelectedListener<T> {

    @BindView(R.id.tableRecyclerView)
    protected RecyclerView tableRecyclerView;
    @BindView(R.id.chartType)
    CheckBox chartType;
    @BindView(R.id.refreshData)
    ImageButton refreshData;
    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.titleText)
    public TextView titleText;
    @BindView(R.id.legendRecyclerView)
    RecyclerView legendRecyclerView;

    /**
     * Created before initView, so subclasses can use it in initChartData, which initFragment
     * calls.
     */
    public StatisticsController controller;
    public TableAdapter<T> tableAdapter;
    public LegendAdapter legendAdapter;
    /**
     * Parameters taken from the intent; null when the extra is absent.
     */
    public Map<String, Object> map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics_chart);
        // Must run before initView, which uses the @BindView fields.
        ButterKnife.bind(this);

        controller = new StatisticsController(this);
        initView();
    }

    @Override
    void updateLegend(int[] colorList, List<String> labels) {
        legendAdapter.updateLegend(colorList, labels);
    }

    /**
     * 初始化view
     */
    protected void initView() {

        //获取名为paramsMap的参数
        map = (Map<String, Object>) getIntent().getSerializableExtra("paramsMap");

        //设置table
        LinearLayoutManager tableLayoutManager = new LinearLayoutManager(
                this,
                LinearLayoutManager.HORIZONTAL,
                false);
        tableRecyclerView.setLayoutManager(tableLayoutManager);
        // Starts with no items; subclasses fill it with setTitles.
        tableAdapter = new TableAdapter<>(this, null);
        tableAdapter.setConvertToTitle(initConvertToTitle());
        tableAdapter.setOnItemSelectedListener(this);
        tableRecyclerView.setAdapter(tableAdapter);

        // A null permission leaves every item clickable.
        String perm = initPermission();
        tableAdapter.setPermission(perm);

        //设置返回按钮
        backBtn.setOnClickListener(v -> finish());

        LinearLayoutManager layoutManager = new LinearLayoutManager(
                this,
                LinearLayoutManager.HORIZONTAL,
                false);
        legendRecyclerView.setLayoutManager(layoutManager);
        // Starts empty (null colors give zero items) until the fragment reports colors.
        legendAdapter = new LegendAdapter(this, null, null);
        legendRecyclerView.setAdapter(legendAdapter);
        //设置图例
        legendAdapter.setOnLegendChangedListener(booleans -> {
            // Saved here so the choice survives a switch between bar and line.
            legendShowBooleans = booleans;
            chartFragment.itemShowableUpdate(booleans);
        });

        // 初始化fragment
        initFragment(R.id.chartFrameLayout);

        //切换图表
        chartType.setOnClickListener(v -> switchChart());
        // Does nothing unless a subclass overrides refreshData.
        refreshData.setOnClickListener(v -> refreshData());
    }

    /**
     * Returns the permission string for TableAdapter; null turns off its checks.
     */
    protected abstract String initPermission();

    public abstract TableAdapter.convertToTitle<T> initConvertToTitle();

    //刷新数据方法，需要外部来进行重载
    public void refreshData() {
    }
}
