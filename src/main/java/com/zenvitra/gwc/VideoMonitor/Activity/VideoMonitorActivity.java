/*
 * Hosts the video monitoring screen, a DrawerLayout holding a ContentFragment in content_frame and
 * a SlidingFragment in sliding_frame. onNodeMonitor runs when a node is picked in the sliding
 * fragment or when a push intent is handled in onResumeFragments. It closes the drawer, turns the
 * node's children into per-channel ChannelResourceInfo entries, and looks up the car by host
 * number through BasicController. It then hands the first match, with those entries attached as
 * its tag, to the content fragment. Back presses go to the content fragment first.
 */
package com.zenvitra.gwc.VideoMonitor.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.transition.Explode;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.Basic.BasicController;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Util.LoggerUtil;
import com.zenvitra.gwc.Util.StringUtil;
import com.zenvitra.gwc.VideoMonitor.fragment.ContentFragment;
import com.zenvitra.gwc.VideoMonitor.fragment.SlidingFragment;
import com.zenvitra.gwc.Web.Bean.Car.Car;
import com.zenvitra.gwc.Web.Bean.Car.Response_car;
import com.zenvitra.gwc.Web.Bean.SysDeptCarTree.Node;
import com.zenvitra.gwc.Web.Bean.VideoMonitor.ChannelResourceInfo;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

import java.util.HashMap;
import java.util.Map;

public class VideoMonitorActivity extends BasicActivity implements SlidingFragment.OnNodeMonitorListener {

    ContentFragment contentFragment;
    SlidingFragment slidingFragment;

    @BindView(R.id.sliding_frame)
    FrameLayout slidingFrame;

    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;

    BasicController controller;
    Car choosenCar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        controller = new BasicController(this);
        // requestFeature must be called before setContentView, or Android throws; the transitions
        // are set only on Lollipop and later, where setEnterTransition exists.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setEnterTransition(new Explode());
            getWindow().setExitTransition(new Explode());
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor_drawerlayout);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        Intent intent = this.getIntent();
        // Only intents whose Extra is "JPush" are handled; removing the extra stops later resumes
        // with the same intent from starting monitoring again.
        if (intent != null && "JPush".equals(intent.getStringExtra("Extra"))) {
            intent.removeExtra("Extra");
            String hostId = intent.getStringExtra("hostId");
            String hostNo = intent.getStringExtra("hostNo");
            Node[] children = (Node[]) intent.getSerializableExtra("children");
            // The synthesized node's id is "xxx_" followed by hostId, and its children come from
            // the intent, so they may be null.
            if (hostId != null) {
                Node node = new Node();
                node.setId(StringUtil.format("%s%s%s", "xxx", "_", hostId));
                node.setText(hostNo);
                node.setChildren(children);
                onNodeMonitor(node);
            }
        }
    }

    private void initView() {
        contentFragment = new ContentFragment();
        slidingFragment = new SlidingFragment();
        slidingFragment.setOnMonitorListener(this);
        contentFragment.setOnExpandListener(this::openDrawer);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, contentFragment).commit();
        getSupportFragmentManager().beginTransaction().replace(R.id.sliding_frame, slidingFragment).commit();


        // When locked closed, the drawer cannot be swiped open by the user, but openDrawer still
        // opens it from code through the content fragment's expand listener.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void openDrawer() {
        drawerLayout.openDrawer(slidingFrame, true);
    }

    public void closeDrawer() {
        drawerLayout.closeDrawer(slidingFrame, true);
    }


    /**
     * 点击单车开始监控回调
     * 节点（单车）监控回调
     *
     * @param node
     */
    @Override
    public void onNodeMonitor(Node node) {
        this.closeDrawer();
        LoggerUtil.Debug(StringUtil.format("nodeId=%s", node.getHostId()));
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("hostNo", node.getText());
        ChannelResourceInfo[] finalChannelResourceInfos = null;
        Node[] children = node.getChildren();

        if (children != null) {
            // The array has one slot per child, and a child whose id lacks an underscore-separated
            // second part leaves its slot null. For example, an id of "ch_2" gives channel index
            // 2, while a non-numeric second part makes Integer.valueOf throw
            // NumberFormatException.
            ChannelResourceInfo[] channelResourceInfos = new ChannelResourceInfo[children.length];
            for (int i = 0; i < children.length; i++) {
                if (children[i].getId() != null && children[i].getId().split("_").length >= 2) {
                    String channelIndex = children[i].getId().split("_")[1];
                    String hostId = node.getHostId();
                    ChannelResourceInfo channelResourceInfo = new ChannelResourceInfo();
                    channelResourceInfo.setHostId(hostId);
                    channelResourceInfo.setChannelIndex(Integer.valueOf(channelIndex));
                    channelResourceInfo.setText(children[i].getText());
                    channelResourceInfos[i] = channelResourceInfo;
                }


            }
            finalChannelResourceInfos = channelResourceInfos;
        }

        // This single-assignment copy is needed because the anonymous callback can only capture
        // effectively final locals, and finalChannelResourceInfos is reassigned above.
        ChannelResourceInfo[] finalChannelResourceInfos1 = finalChannelResourceInfos;

        controller.CarFuzzyQuery(queryMap, new IHttpCallback<Response_car>() {
            @Override
            public void OnSuccess(Response_car response_car) {
                // With no matching car, nothing changes and choosenCar keeps its previous value.
                if (response_car.getList().length == 0) {
                    return;
                }
                choosenCar = response_car.getList()[0];
                choosenCar.setTag(finalChannelResourceInfos1);
                // The update is posted to the UI thread, so the fragment is touched there
                // whichever thread runs this callback.
                VideoMonitorActivity.this.runOnUiThread(() -> contentFragment.updateChoosenCar(choosenCar));
            }

            @Override
            public void OnError(Response_car response_car) {

            }

            @Override
            public void OnFailure(Exception e) {

            }
        }, true);
    }

    @Override
    public void onBackPressed() {
        // If the content fragment returns true, it has handled the press and the activity stays
        // open.
        if (contentFragment.onBackPressed()) {
            return;
        } else {
            super.onBackPressed();
        }
    }

}
