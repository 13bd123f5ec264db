/*
 * Covers the dispatcher role: dispatching a pending apply by choosing a car and then a driver,
 * rejecting from dispatch, confirming a returned trip and its mileage, querying returns, emergency
 * dispatch, and rotation. Choosing a car opens the driver list, and commit() passes each chooser's
 * result back up the chain from driver list to car list to dispatch form before it submits. New
 * dispatch order ids are taken from the success toast and then looked up in the dispatched tab.
 * Some tests add copies of apply YC0009 to the shared store under fresh ids, so they don't depend
 * on which tests ran before.
 */
package com.zenvitra.gwc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.zenvitra.gwc.ConfirmBack.Activity.ConfirmBackSearchListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * 用车调度与归队确认（调度员 wangwu）：待调度的申请单派车派司机后成为派遣单；司机归队的行程确认后移到已确认；
 * 紧急调度填写用车单即派车，生成已通过的用车单和它的派遣单
 */
@RunWith(RobolectricTestRunner.class)
public class DispatchTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Host.startServer();
    }

    /** 在司机列表里选 driver，确认所派的车和司机，提交调度 */
    private static void commit(Activity dispatch, Activity assign, Activity drivers, String driver) throws Exception {
        // Order matters: each Host.result waits for its child to finish, so the driver must be
        // clicked before the car list receives it, and the car list confirmed before the dispatch
        // form does.
        Host.row(drivers, driver).findViewById(R.id.item_layout).performClick();
        Host.result(assign, drivers);
        assign.findViewById(R.id.confirmBtn).performClick();
        Host.result(dispatch, assign);
        dispatch.findViewById(R.id.commitBtn).performClick();
        // A successful commit finishes the dispatch screen; callers then read the new order id
        // from the latest toast.
        assertTrue(Host.await(dispatch::isFinishing));
    }

    @Test
    public void dispatchAssignsACarAndADriverToTheApply() throws Exception {
        Activity main = Host.open(Host.login("wangwu", "ww123456"), "用车调度");
        // leftBtn on a pending apply asks for confirmation and then opens the dispatch screen.
        Host.row(main, "YC0009").findViewById(R.id.leftBtn).performClick();   // 调度
        Host.ensure();
        Activity dispatch = Host.next(main);

        // 还没指派车辆就提交：服务器拒绝，界面留着
        dispatch.findViewById(R.id.commitBtn).performClick();
        assertTrue(Host.await(() -> ShadowToast.showedToast("请选择车辆和司机")));
        assertFalse(dispatch.isFinishing());

        // The dispatch view is clicked first, and then assignBtm opens the car list as the next
        // activity.
        dispatch.findViewById(R.id.dispatch).performClick();
        dispatch.findViewById(R.id.assignBtm).performClick();
        Activity assign = Host.next(dispatch);
        Host.row(assign, "京A23456"); // 先等车辆列表载入，像用户那样再搜索
        ((EditText) assign.findViewById(R.id.search_edit)).setText("京A23456");
        assign.findViewById(R.id.search_button).performClick();
        // Clicking a car opens the driver list as the next activity instead of returning at once.
        Host.row(assign, "京A23456").findViewById(R.id.item_layout).performClick();
        Activity drivers = Host.next(assign);
        assertNotNull(Host.row(drivers, "孙七"));   // 打开就列出司机，不必先搜索
        ((EditText) drivers.findViewById(R.id.search_edit)).setText("孙七");
        commit(dispatch, assign, drivers, "孙七");

        // 申请单离开待调度，已调度列表里有新派遣单，车和司机是选的那辆和那位
        String id = ShadowToast.getTextOfLatestToast().replaceAll(".*派遣单", "");
        // The whole decor view is searched, so the row must be gone from whichever tab is showing
        // once the list refreshes.
        assertTrue(Host.await(() -> Host.row(main.getWindow().getDecorView(), "YC0009") == null));
        main.findViewById(R.id.approved).performClick();
        List<String> row = Host.texts(Host.row(main, id));
        // containsAll compares whole texts, so the plate and the driver's name must each be a
        // separate displayed text.
        assertTrue(id + row, row.containsAll(Arrays.asList("京A23456", "孙七")));
    }

    @Test
    public void confirmingTheReturnMovesTheTripToConfirmed() throws Exception {
        Activity main = Host.open(Host.login("wangwu", "ww123456"), "归队确认");
        Host.row(main, "PQ0002").findViewById(R.id.leftBtn).performClick();   // 确认归队
        Host.ensure();
        Activity confirm = Host.next(main);
        EditText km = confirm.findViewById(R.id.vehDrivingKm_text);
        // The mileage field is prefilled from the trip, and the seed trip PQ0002 carries 52.3.
        assertEquals("52.3", km.getText().toString());

        // 里程不是数、为 0 都不能确认
        km.setText(".");
        // "." fails parsing and gives the format toast; "0" parses but is refused with its own
        // toast.
        confirm.findViewById(R.id.confirmBtn).performClick();
        assertTrue(Host.await(() -> ShadowToast.showedToast("里程格式不正确")));
        km.setText("0");
        confirm.findViewById(R.id.confirmBtn).performClick();
        assertTrue(Host.await(() -> ShadowToast.showedToast("里程不能为0,可以修改")));
        assertFalse(confirm.isFinishing());

        km.setText("55.5");
        confirm.findViewById(R.id.confirmBtn).performClick();
        assertTrue(Host.await(confirm::isFinishing));

        // 已确认里有它，里程是改过的；未确认里没有了
        main.findViewById(R.id.confirmedBtn).performClick();
        // middleBtn opens the details, whose texts must include the edited 55.5 rather than 52.3.
        Host.row(main, "PQ0002").findViewById(R.id.middleBtn).performClick();   // 详情
        assertTrue(Host.texts(Host.next(main).getWindow().getDecorView()).contains("55.5"));
        main.findViewById(R.id.unconfirmedBtn).performClick();
        assertTrue(Host.await(() -> Host.row(main.getWindow().getDecorView(), "PQ0002") == null));
    }

    /** screen 的 frameLayout 里显示着的 Fragment 数 */
    private static long shown(Activity screen) {
        // Counts the fragments in frameLayout that are visible. If a restored fragment stayed
        // beside the new one, this would give 2 instead of 1.
        return ((FragmentActivity) screen).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.frameLayout && f.isVisible()).count();
    }

    @Test
    public void rotatedScreensShowTheirOwnFragmentsOnce() throws Exception {
        // 转屏重建后，系统恢复的旧 Fragment（没有参数）不再留在新的旁边；调度界面的旧 Fragment 没有申请单，曾让它崩溃
        JsonObject apply = Host.store().find("applies", "applyId", "YC0009").deepCopy();   // 一张待调度的申请单
        // The copy takes the same new id in all three id fields, so none of its ids collide with
        // YC0009.
        for (String key : new String[]{"applyId", "recordId", "executionId"})
            apply.addProperty(key, "YC0014");
        // Both status fields are set explicitly, because YC0009 in the shared store may already
        // have been dispatched by another test in this JVM.
        apply.addProperty("status", "11");
        apply.addProperty("dispatchStatus", "1");
        Host.store().list("applies").add(apply);

        // recreate rebuilds the activity as a configuration change would, and only the new
        // instance is used from here on.
        Activity main = Host.recreate(Host.open(Host.login("wangwu", "ww123456"), "用车调度"));
        assertTrue(Host.await(() -> shown(main) == 1));
        Host.row(main, "YC0014").findViewById(R.id.leftBtn).performClick();   // 调度
        Host.ensure();
        // The dispatch screen is recreated straight after opening, before any interaction, which
        // is the case the comment above describes.
        Activity dispatch = Host.recreate(Host.next(main));
        assertTrue(Host.await(() -> shown(dispatch) == 1));
    }

    @Test
    public void rejectSendsTheApplyBackFromWaitingDispatch() throws Exception {
        // The copy uses a different id, YC0013, so it can't clash with the rotation test's YC0014
        // when both tests run in one JVM.
        JsonObject apply = Host.store().find("applies", "applyId", "YC0009").deepCopy();   // 又一张待调度的申请单
        for (String key : new String[]{"applyId", "recordId", "executionId"})
            apply.addProperty(key, "YC0013");
        apply.addProperty("status", "11");
        apply.addProperty("dispatchStatus", "1");
        Host.store().list("applies").add(apply);

        Activity main = Host.open(Host.login("wangwu", "ww123456"), "用车调度");
        Host.row(main, "YC0013").findViewById(R.id.leftBtn).performClick();   // 调度
        Host.ensure();
        Activity dispatch = Host.next(main);
        dispatch.findViewById(R.id.rejectBtn).performClick();
        assertTrue(Host.await(() -> ShadowToast.showedToast("已驳回")));
        // Checked without waiting, because the toast above is awaited first and the screen is
        // expected to be finishing by then.
        assertTrue(dispatch.isFinishing());
        assertTrue(Host.await(() -> Host.row(main.getWindow().getDecorView(), "YC0013") == null));
    }

    @Test
    public void confirmBackQueryListsTheAssignFound() throws Exception {
        Activity main = Host.open(Host.login("wangwu", "ww123456"), "归队确认");
        main.findViewById(R.id.advancedQuery).performClick();
        Activity search = Host.next(main);
        ((EditText) search.findViewById(R.id.assignOrderId_edit)).setText("PQ0005");
        search.findViewById(R.id.commit).performClick();
        Activity found = Host.next(search);
        assertTrue(found instanceof ConfirmBackSearchListActivity);
        // The result must list PQ0005 and not the unconfirmed PQ0002, which shows the results are
        // filtered rather than the full list.
        assertNotNull(Host.row(found, "PQ0005"));
        assertNull(Host.row(found.getWindow().getDecorView(), "PQ0002"));
    }

    @Test
    public void emergencyDispatchMakesAnApprovedApplyAndDispatchesIt() throws Exception {
        Activity main = Host.open(Host.login("wangwu", "ww123456"), "用车调度");
        main.findViewById(R.id.emergencyDispatchBtn).performClick();   // 紧急调度
        Activity dispatch = Host.next(main);
        assertEquals(View.GONE, dispatch.findViewById(R.id.rejectBtn).getVisibility());   // 没有申请可驳回

        // 基本信息：填写紧急用车单
        Host.fillApply(dispatch, "突发接待任务");

        // 调度：指派车辆和司机，提交
        dispatch.findViewById(R.id.dispatch).performClick();
        dispatch.findViewById(R.id.assignBtm).performClick();
        Activity assign = Host.next(dispatch);
        // Here the car row is clicked as soon as the list loads, without searching.
        Host.row(assign, "京A34567").findViewById(R.id.item_layout).performClick();
        Activity drivers = Host.next(assign);
        drivers.findViewById(R.id.advancedQuery).performClick();   // 按准驾车型 B1 查司机
        Activity byType = Host.next(drivers);
        View licences = byType.findViewById(R.id.driver_type_layout);
        // Licence types are loaded before they are shown, so this waits for B1 before ticking its
        // CheckBox.
        assertTrue(Host.await(() -> Host.texts(licences).contains("B1")));
        Host.find(licences, v -> v instanceof CheckBox && "B1".contentEquals(((CheckBox) v).getText())).performClick();
        byType.findViewById(R.id.commit).performClick();
        // The filter screen's result goes back to the driver list, where commit() then clicks the
        // matching driver.
        Host.result(drivers, byType);
        commit(dispatch, assign, drivers, "赵六");

        // 已调度列表里有新派遣单，用车人、车和司机是填的和选的
        String id = ShadowToast.getTextOfLatestToast().replaceAll(".*紧急派车成功，已生成派遣单", "");
        main.findViewById(R.id.approved).performClick();
        List<String> row = Host.texts(Host.row(main, id));
        // The applicant chosen in fillApply must appear with the car and driver, which shows the
        // emergency apply and its order were created together.
        assertTrue(id + row, row.containsAll(Arrays.asList("张三", "京A34567", "赵六")));
    }
}
