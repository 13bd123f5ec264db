/*
 * Runs the driver's trip flow in Robolectric against a backend started once for the class. The
 * first test logs in as zhaoliu and moves assignment PQ0003 through each status with its row
 * buttons, then submits the return form. It then checks that the detail and fee screens show what
 * was entered and what was computed. The helpers row, act and after work together: find a list row
 * by its assignment id, wait for its status and button label, click, then wait for the server's
 * toast. The second test checks that each tab lists only this driver's assignments with that tab's
 * status.
 */
package com.zenvitra.gwc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvitra.gwc.Sign.Activity.BackTrackActivity;
import com.zenvitra.gwc.Sign.Activity.FeeDetailActivity;
import com.zenvitra.gwc.Sign.Activity.SignDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * 司机出车：赵六签收派给他的派遣单，出发、到达、开始行程、结束行程、归队；列表、详情和费用明细随之变化
 */
@RunWith(RobolectricTestRunner.class)
public class TripTest {

    /**
     * Runs once for the class, so both tests talk to the same backend.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        Host.startServer();
    }

    /** 显示着的页签列表里派遣单 id 的一项（逐项滚到它），没有则为 null */
    private static View row(Activity sign, String id) {
        // Searches every RecyclerView in the window, but list.isShown() is part of the loop
        // condition, so a hidden tab's list is skipped without scanning.
        for (RecyclerView list : Host.views(sign.getWindow().getDecorView(), RecyclerView.class))
            for (int i = 0; list.isShown() && i < list.getAdapter().getItemCount(); i++) {
                // Scrolling to the position and idling the main looper makes the layout manager
                // bind that item; without it, findViewByPosition returns null for rows below the
                // screen.
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                View item = list.getLayoutManager().findViewByPosition(i);
                if (item != null && Host.texts(item).contains(id))
                    return item;
            }
        return null;
    }

    /** 等派遣单 id 那一项显示状态 status、按钮 button 显示 label，点它并确认，等服务器答 msg */
    private static void act(Activity sign, String id, String status, int button, String label, String msg) throws Exception {
        // The row is looked up again on every poll because a status change can rebind the list and
        // move the row to another view. The message carries id, status and label so a timeout says
        // which step stalled.
        assertTrue(id + " " + status + " " + label, Host.await(() -> row(sign, id) != null && Host.texts(row(sign, id)).contains(status)
                && Host.texts(row(sign, id).findViewById(button)).contains(label)));
        row(sign, id).findViewById(button).performClick();
        // Called between the click and the toast wait so the confirmation step happens before the
        // server's answer is awaited.
        Host.ensure();
        // A null msg skips the toast wait; 归队 uses it because that button opens a new screen
        // rather than answering with a toast.
        assertTrue(msg, msg == null || Host.await(() -> ShadowToast.showedToast(msg)));
    }

    /** 文字 key 之后显示的值 */
    private static String after(List<String> texts, String key) {
        // Relies on each label being followed at once by its value in view order: for example
        // ["派遣单状态:", "行程结束"] gives "行程结束".
        return texts.get(texts.indexOf(key) + 1);
    }

    @Test
    public void driverSignsAndRunsTheTripToItsCost() throws Exception {
        Activity sign = Host.open(Host.login("zhaoliu", "zl123456"), "司机出车");
        act(sign, "PQ0003", "未签收", R.id.leftBtn, "签收", "签收成功");
        act(sign, "PQ0003", "已签收", R.id.rightBtn, "出发", "已出车");
        // After 出发, the next act expects the row with status 已出车 under the doingBtn tab, so the
        // test switches tabs first.
        sign.findViewById(R.id.doingBtn).performClick();
        act(sign, "PQ0003", "已出车", R.id.rightBtn, "到达", "已到达接送点");
        act(sign, "PQ0003", "已到达", R.id.rightBtn, "开始行程", "行程已开始");
        assertFalse(row(sign, "PQ0003").findViewById(R.id.middleBtn).isShown());   // 行程未结束，没有费用明细
        act(sign, "PQ0003", "行程开始", R.id.rightBtn, "结束行程", "行程已结束");
        act(sign, "PQ0003", "行程结束", R.id.rightBtn, "归队", null);
        Activity back = Host.next(sign);
        assertTrue(back instanceof BackTrackActivity);
        assertTrue(Host.await(() -> Host.texts(back.findViewById(R.id.basicInfoLayout)).contains("行程结束")));
        ((EditText) back.findViewById(R.id.noteEdit)).setText("实际多绕行了一段");
        back.findViewById(R.id.confirmBtn).performClick();
        assertTrue(Host.await(() -> ShadowToast.showedToast("已归队，等待归队确认")));
        // The return form finishes itself once the server accepts it.
        assertTrue(back.isFinishing());

        sign.findViewById(R.id.doneBtn).performClick();
        assertTrue(Host.await(() -> row(sign, "PQ0003") != null && Host.texts(row(sign, "PQ0003")).contains("已归队")));
        row(sign, "PQ0003").findViewById(R.id.basicInfoLayout).performClick();
        Activity detail = Host.next(sign);
        assertTrue(detail instanceof SignDetailActivity);
        List<String> shown = Host.texts(detail.findViewById(R.id.containerLayout));
        assertEquals("行程结束", after(shown, "派遣单状态:"));
        assertEquals("已归队", after(shown, "执行状态:"));
        assertEquals("是", after(shown, "是否有疑议:"));
        assertEquals("实际多绕行了一段", after(shown, "异议内容:"));
        // Kept as the displayed string so the fee screen's mileage can be compared with it
        // exactly.
        String km = after(shown, "行驶总里程（公里）:");
        assertTrue(km, Double.parseDouble(km) > 0);

        // 费用明细（行程结束了的有这个按钮）：里程是归队时算的那个，京A12345 是 1 类车，按时长每小时 40 元
        row(sign, "PQ0003").findViewById(R.id.middleBtn).performClick();
        Activity fee = Host.next(sign);
        assertTrue(fee instanceof FeeDetailActivity);
        RecyclerView costs = fee.findViewById(R.id.recyclerView);
        assertTrue(Host.await(() -> costs.getChildCount() > 0));
        List<String> cost = Host.texts(costs);
        assertEquals(km, after(cost, "行驶里程(公里):"));
        // For example, 2.5 hours shown gives an expected 100.0; the 0.01 tolerance absorbs
        // rounding in the displayed decimals.
        assertEquals(40 * Double.parseDouble(after(cost, "用车时长(小时):")), Double.parseDouble(after(cost, "总费用(元):")), 0.01);
    }

    @Test
    public void tabsListOnlyTheDriversOwnAssignmentsOfThatStatus() throws Exception {
        Activity sign = Host.open(Host.login("zhaoliu", "zl123456"), "司机出车");
        sign.findViewById(R.id.doneBtn).performClick();
        // PQ0001 and PQ0006 must both appear under the done tab before the absent rows are
        // checked.
        assertTrue(Host.await(() -> row(sign, "PQ0001") != null && row(sign, "PQ0006") != null));
        assertNull(row(sign, "PQ0002"));   // 孙七的
        assertNull(row(sign, "PQ0005"));
        sign.findViewById(R.id.undoBtn).performClick();
        // Waits for PQ0001 to leave, because the done-tab rows stay until the undo tab's list has
        // loaded.
        assertTrue(Host.await(() -> row(sign, "PQ0001") == null));
    }
}
