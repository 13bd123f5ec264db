/*
 * Tests of the monitoring center against the test server. They log in, open the module by its
 * name, wait for markers on the AMap, and then work the side tree, plate search, status switches,
 * trace and follow screens. pickCar is the shared path: it checks one car in the tree, queries,
 * and taps the fresh marker, which leaves the bottom info panel open. Results reach the UI
 * asynchronously, so checks poll through Host.await. The later helper also advances the main
 * looper clock for results that are posted with a delay. Open screens are paused after each test.
 */
package com.zenvitra.gwc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.zenvitra.gwc.Monitor.follow.FollowActivity;
import com.zenvitra.gwc.Monitor.tracelist.TraceSegmentActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * 监控中心：车辆实时位置上图，在机构车辆树里选车、点标记看车辆信息，看它的轨迹分段和轨迹，跟踪车辆
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Host.startServer();
    }

    @After
    public void pauseScreens() {
        // Runs after every test, so the screens a test left open are paused before the next one
        // starts.
        Host.pauseAll();
    }

    private static String text(Activity activity, int id) {
        // The view with that id must be a TextView, or the cast throws ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static AMap map(Activity activity) {
        // Read again on every call, so polling lambdas always see the activity's current map.
        return ((MapView) activity.findViewById(R.id.mapView)).getMap();
    }

    /** 等地图换上一批新的标记，点第一个 */
    private static void tapNewMarker(Activity monitor, List<Marker> old) throws Exception {
        // A non-empty marker list is not enough. The first marker must also be absent from the
        // earlier batch, or the tap could hit a stale marker from before the query.
        assertTrue(Host.await(() -> !map(monitor).getMapScreenMarkers().isEmpty()
                && !old.contains(map(monitor).getMapScreenMarkers().get(0))));
        Host.tap(monitor.findViewById(R.id.mapView), map(monitor).getMapScreenMarkers().get(0));
        assertTrue(Host.await(() -> monitor.findViewById(R.id.bottom_carInfo).getVisibility() == View.VISIBLE));
    }

    /** wangwu 打开监控中心，在侧栏的车辆管理科下勾选 京A12345 查询，点它的标记 */
    private static Activity pickCar() throws Exception {
        // The first marker wait makes sure the initial load is done before the side tree is used.
        Activity monitor = Host.open(Host.login("wangwu", "ww123456"), "监控中心");
        assertTrue(Host.await(() -> !map(monitor).getMapScreenMarkers().isEmpty()));
        monitor.findViewById(R.id.expand_imgBtn).performClick();
        RecyclerView nodes = monitor.findViewById(R.id.node_recyclerView);
        // wangwu sees exactly one department node, so child 0 is 车辆管理科 in the lines below.
        assertTrue(Host.await(() -> Host.texts(nodes).equals(List.of("车辆管理科"))));
        nodes.getChildAt(0).findViewById(R.id.parent_layout).performClick();
        assertTrue(Host.await(() -> ((RecyclerView) nodes.getChildAt(0).findViewById(R.id.recyclerView)).getChildCount() > 0));
        RecyclerView cars = nodes.getChildAt(0).findViewById(R.id.recyclerView);
        // The department holds three cars, but only the first row is checked, and only its check
        // button is clicked, so the query selects just 京A12345.
        assertEquals(3, cars.getAdapter().getItemCount());
        assertEquals(List.of("京A12345"), Host.texts(cars.getChildAt(0)));
        cars.getChildAt(0).findViewById(R.id.check_imgBtn).performClick();
        // The snapshot is taken before the query, so tapNewMarker can tell the new markers from
        // these.
        List<Marker> old = map(monitor).getMapScreenMarkers();
        monitor.findViewById(R.id.monitorBtn).performClick();
        tapNewMarker(monitor, old);
        return monitor;
    }

    /** 让主线程的时钟走 0.1 秒（结果是延迟送到界面的），再看 condition */
    private static boolean later(BooleanSupplier condition) {
        // idleFor moves the paused main looper's clock forward 100 ms and runs whatever became
        // due. Because it is called inside Host.await, every poll advances time again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return condition.getAsBoolean();
    }

    @Test
    public void plateSearchWithNoMatchEmptiesTheList() throws Exception {
        Activity monitor = Host.open(Host.login("wangwu", "ww123456"), "监控中心");
        TextView plate = monitor.findViewById(R.id.carHint);
        plate.performClick();
        // 京A1 matches one car in the popup list. The later 京Z9 matches none, and the list must
        // empty rather than keep the old row.
        plate.setText("京A1");
        RecyclerView found = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView);
        assertTrue(Host.await(() -> later(() -> found.getAdapter().getItemCount() == 1)));
        plate.setText("京Z9");
        assertTrue(Host.await(() -> later(() -> found.getAdapter().getItemCount() == 0)));
    }

    @Test
    public void pickedCarShowsItsInfo() throws Exception {
        Activity monitor = pickCar();
        // After the query, only the picked car remains on the map.
        assertEquals(1, map(monitor).getMapScreenMarkers().size());
        assertEquals("京A12345", text(monitor, R.id.carText));
        assertEquals("所属部门：市机关事务管理局-车辆管理科", text(monitor, R.id.sysDpt_text));
        assertTrue(text(monitor, R.id.hotNoText).startsWith("司机："));
        assertEquals(View.GONE, monitor.findViewById(R.id.left_status_layout).getVisibility());
    }

    @Test
    public void segmentOfARangeWithTripsLoadsItsTrack() throws Exception {
        Activity monitor = pickCar();
        monitor.findViewById(R.id.trace_layout).performClick();
        Activity trace = Host.next(monitor);
        assertTrue(trace instanceof TraceSegmentActivity);
        // Five days ago is a day with trips in the server data, as the expected segments below
        // show.
        String day = LocalDate.now().minusDays(5).toString();
        ((TextView) trace.findViewById(R.id.start_time_text)).setText(day + " 00:00:00");
        ((TextView) trace.findViewById(R.id.end_time_text)).setText(day + " 23:59:59");
        trace.findViewById(R.id.searchBtn).performClick();
        RecyclerView segments = trace.findViewById(R.id.recyclerView);
        // Four rows means the date header plus three segments. Each segment shows a start and an
        // end text, so the list of texts has 1 + 3×2 = 7 entries.
        assertTrue(Host.await(() -> segments.getChildCount() == 4));
        assertEquals(List.of(day, "开始：" + day + " 08:40:00", "结束：" + day + " 08:55:00", "开始：" + day + " 09:05:00",
                "结束：" + day + " 10:10:00", "开始：" + day + " 10:25:00", "结束：" + day + " 11:20:00"), Host.texts(segments));

        // Child 2 is the second segment, 09:05 to 10:10. trackInfoText then shows the time of its
        // first point.
        segments.getChildAt(2).performClick();
        assertTrue(Host.await(() -> !map(trace).getPolylines().isEmpty()));
        assertEquals(33, map(trace).getPolylines().get(0).getPoints().size());
        assertEquals("时间：" + day + " 09:05:00  速度：0.0km/h", text(trace, R.id.trackInfoText));
        // Picking a segment hides the segment list, which leaves the track on the map in view.
        assertEquals(View.GONE, segments.getVisibility());
    }

    @Test
    public void followShowsTheCarAndKeepsQueryingIt() throws Exception {
        Activity monitor = pickCar();
        monitor.findViewById(R.id.follow_layout).performClick();
        Activity follow = Host.next(monitor);
        assertTrue(follow instanceof FollowActivity);
        // The texts of the whole window, in order: the title, the plate line and the speed line.
        assertEquals(List.of("京A12345", "车牌号码：京A12345", "当前速度：0.0km/h"), Host.texts(follow.getWindow().getDecorView()));
        // 起点和车两个标记；实时位置的回答画出一段路线
        assertEquals(2, map(follow).getMapScreenMarkers().size());
        assertTrue(Host.await(() -> !map(follow).getPolylines().isEmpty()));
    }

    @Test
    public void statusSwitchesFilterTheCarsOnTheMap() throws Exception {
        // admin sees cars in every status, so the unfiltered map has markers to compare against.
        Activity monitor = Host.open(Host.login("admin", "123456"), "监控中心");
        assertTrue(Host.await(() -> !map(monitor).getMapScreenMarkers().isEmpty()));
        List<Marker> old = map(monitor).getMapScreenMarkers();
        // 只留离线：只有办公室的 京A34567 离线
        monitor.findViewById(R.id.run_layout).performClick();
        monitor.findViewById(R.id.static_layout).performClick();
        monitor.findViewById(R.id.online_layout).performClick();
        tapNewMarker(monitor, old);
        assertEquals(1, map(monitor).getMapScreenMarkers().size());
        assertEquals("京A34567", text(monitor, R.id.carText));
        // Unlike 京A12345, whose panel starts with 司机：, the driver line is hidden for this car.
        assertEquals(View.GONE, monitor.findViewById(R.id.hotNoText).getVisibility());
        // 一个状态都不选：地图清空
        monitor.findViewById(R.id.offline_layout).performClick();
        assertTrue(Host.await(() -> map(monitor).getMapScreenMarkers().isEmpty()));
    }

    @Test
    public void rangeWithoutTripsOrEndingBeforeItStartsIsToldSo() throws Exception {
        Activity monitor = pickCar();
        monitor.findViewById(R.id.trace_layout).performClick();
        Activity trace = Host.next(monitor);
        // 默认查当天：京A12345 今天没出车
        assertTrue(Host.await(() -> ShadowToast.showedToast("该时间段内没有轨迹")));
        TextView end = trace.findViewById(R.id.end_time_text);
        // The start stays at today's default while the end moves to yesterday 23:00. The end
        // therefore precedes the start, and the screen refuses the range.
        end.setText(LocalDate.now().minusDays(1) + " 23:00:00");
        trace.findViewById(R.id.searchBtn).performClick();
        assertTrue(Host.await(() -> ShadowToast.showedToast("开始时间必须早于结束时间")));
    }
}
