/*
 * Exercises the approver role. Each test logs in as the approver account, opens the approval
 * module, writes a note on one pending apply, and approves or rejects it through the confirmation
 * dialog. It then checks the toast, that the row leaves the pending tab, and that the approved tab
 * shows it with its new status. The approving test also opens the detail and flow record screens.
 * Rows are searched only in the tab fragment that is currently visible, so switching tabs changes
 * what item() sees.
 */
package com.zenvitra.gwc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitra.gwc.Apply.Activity.FlowRecordActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * 用车审批（李四）：待审批的申请单同意或驳回后转到已审批，状态和流转记录随之改变
 */
@RunWith(RobolectricTestRunner.class)
public class ApproveTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Host.startServer();
    }

    /** 当前页签列表里编号为 applyId 的一项，没有时为 null */
    private static View item(Activity approval, String applyId) {
        // Only the first visible fragment is searched. Host.row returns null without waiting, so
        // callers wrap item() in Host.await.
        for (Fragment tab : ((FragmentActivity) approval).getSupportFragmentManager().getFragments())
            if (tab.isVisible())
                return Host.row(tab.requireView().findViewById(R.id.recyclerView), applyId);
        // Also reached when no tab is visible yet, which an await simply retries.
        return null;
    }

    /** 在待审批页签里给 applyId 写意见，点 button（同意/驳回），在确认框里确定 */
    private static Activity decide(String applyId, int button, String note) throws Exception {
        Activity approval = Host.open(Host.login("lisi", "ls123456"), "用车审批");
        // The pending list loads over the network, so this waits; the failure message names the
        // missing id.
        assertTrue("待审批里没有 " + applyId, Host.await(() -> item(approval, applyId) != null));
        View item = item(approval, applyId);
        ((EditText) item.findViewById(R.id.noteEdit)).setText(note);
        item.findViewById(button).performClick();
        // The confirmation dialog appears only after the click, so the test polls for it to be
        // showing before reading it.
        Host.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_ensure).performClick();
        // The approval screen is returned so the test can keep checking its tabs after the
        // decision.
        return approval;
    }

    @Test
    public void approvingMovesTheApplyToApprovedAndRecordsTheStep() throws Exception {
        // leftBtn approves the row.
        Activity approval = decide("YC0011", R.id.leftBtn, "按时出发");
        assertTrue(Host.await(() -> ShadowToast.showedToast("审批通过，申请单已进入调度")));
        // The row leaves the visible pending tab once that list refreshes.
        assertTrue(Host.await(() -> item(approval, "YC0011") == null));

        approval.findViewById(R.id.approved).performClick();
        assertTrue("已审批里没有 YC0011", Host.await(() -> item(approval, "YC0011") != null));
        View done = item(approval, "YC0011");
        List<String> shown = Host.texts(done);
        assertTrue(shown.toString(), shown.contains("审批通过"));

        // basicInfoLayout opens the detail screen, whose texts must include the note written
        // before approving.
        done.findViewById(R.id.basicInfoLayout).performClick();
        Activity detail = Host.next(approval);
        assertTrue(Host.await(() -> Host.texts(detail.getWindow().getDecorView()).contains("按时出发")));

        done.findViewById(R.id.middleBtn).performClick();
        Activity flow = Host.next(approval);
        assertTrue(flow instanceof FlowRecordActivity);
        RecyclerView steps = flow.findViewById(R.id.recyclerView);
        // Three steps are expected, the third being the approval just made. subList(0, 3) compares
        // only its first three texts (step name, approver and outcome), so any further texts in
        // the row are ignored.
        assertTrue(Host.await(() -> steps.getChildCount() == 3));
        assertEquals(List.of("办公室审批", "李四", "同意"), Host.texts(steps.getChildAt(2)).subList(0, 3));
    }

    @Test
    public void rejectingMovesTheApplyToApprovedAsNotPassed() throws Exception {
        // rightBtn rejects the row.
        Activity approval = decide("YC0012", R.id.rightBtn, "时间冲突");
        assertTrue(Host.await(() -> ShadowToast.showedToast("已驳回")));
        assertTrue(Host.await(() -> item(approval, "YC0012") == null));

        approval.findViewById(R.id.approved).performClick();
        assertTrue("已审批里没有 YC0012", Host.await(() -> item(approval, "YC0012") != null));
        List<String> shown = Host.texts(item(approval, "YC0012"));
        assertTrue(shown.toString(), shown.contains("审批不通过"));
    }
}
