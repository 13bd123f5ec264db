/*
 * Drives the vehicle application and trip evaluation screens end to end under Robolectric, against
 * the local backend server that Host starts, with each test logging in as the applicant account.
 * Each test opens its module from the home screen, clicks real views, and waits through Host.await
 * for network replies before it asserts on toasts, on whether a screen is finishing, or on list
 * texts. The paged lists are fragments looked up by index, so list() first waits until enough
 * fragments exist. The server and its data live for the whole JVM, so saving, submitting or
 * evaluating here changes what later tests see.
 */
package com.zenvitra.gwc;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitra.gwc.Apply.Activity.AddEditApplyActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/**
 * 用车申请（新建、保存、提交审批）与用车评价（评价已完成的用车，出现在我的评价里）
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyTest {

    /**
     * Runs once per class, but Host.startServer starts the server only on its first call in the
     * JVM, so every test class shares one server and one set of data.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        Host.startServer();
    }

    /** 列表界面 screen 里第 index 个分页列表 */
    private static RecyclerView list(Activity screen, int index) throws InterruptedException {
        // Fragments are attached after the screen opens, so this waits until index is a valid
        // position. The await result is ignored, so after a timeout get(index) below throws
        // IndexOutOfBoundsException.
        Host.await(() -> ((FragmentActivity) screen).getSupportFragmentManager().getFragments().size() > index);
        // requireView throws IllegalStateException if the fragment has no view yet; the tests use
        // index 0 for the first tab's list and 1 for the second.
        return ((FragmentActivity) screen).getSupportFragmentManager().getFragments().get(index)
                .requireView().findViewById(R.id.recyclerView);
    }

    @Test
    public void newApplyIsSavedThenSubmittedForApproval() throws Exception {
        // fillApply fills every field with valid values, and the people count is then overwritten
        // with non-numeric text to check that saving is refused.
        Activity main = Host.open(Host.login("zhangsan", "zs123456"), "用车申请");
        main.findViewById(R.id.apply_add).performClick();
        Activity add = Host.next(main);
        Host.fillApply(add, "接待省考察组");
        // 用车人数不是整数时不保存，提示后可改
        ((EditText) add.findViewById(R.id.user_num)).setText("二");
        add.findViewById(R.id.saveBtn).performClick();
        // await gives up after 10 seconds and returns false, so a missing toast fails the assert
        // instead of hanging the test.
        assertTrue(Host.await(() -> ShadowToast.showedToast("用车人数格式不正确")));
        assertFalse(add.isFinishing());
        ((EditText) add.findViewById(R.id.user_num)).setText("2");
        add.findViewById(R.id.saveBtn).performClick();
        // A successful save finishes the form, and the new apply is then looked for in the first
        // tab of the list screen by its reason text.
        assertTrue(Host.await(add::isFinishing));

        // 待提交列表里有它，提交后进入审批中
        View item = Host.item(list(main, 0), "接待省考察组");
        assertTrue(Host.texts(item).contains("待提交"));
        // rightBtn on a pending row submits it, and Host.ensure presses the confirm button of the
        // dialog that follows.
        item.findViewById(R.id.rightBtn).performClick();
        Host.ensure();
        // Switching tabs makes list index 1 the visible one, and Host.item scrolls through it
        // until the row with the reason text appears.
        main.findViewById(R.id.underreview).performClick();
        item = Host.item(list(main, 1), "接待省考察组");
        // The row's texts are passed as the failure message, so a wrong status shows what was
        // actually displayed.
        assertTrue(Host.texts(item).toString(), Host.texts(item).contains("审批中"));
    }

    @Test
    public void rejectedApplyFoundByQueryOpensForRevision() throws Exception {
        // Searches with only the rejected status ticked, so the seed data must hold a rejected
        // apply YC0010 for the row to be found.
        Activity main = Host.open(Host.login("zhangsan", "zs123456"), "用车申请");
        main.findViewById(R.id.advancedQuery).performClick();
        Activity search = Host.next(main);
        View statuses = search.findViewById(R.id.applyStatus_layout);
        // The status checkboxes are filled in after loading, so this waits for the label first.
        // find then returns the first CheckBox in view-tree order whose text equals it.
        assertTrue(Host.await(() -> Host.texts(statuses).contains("审批不通过")));
        Host.find(statuses, v -> v instanceof CheckBox && "审批不通过".contentEquals(((CheckBox) v).getText())).performClick();
        search.findViewById(R.id.commit).performClick();
        Activity found = Host.next(search);
        // On a rejected apply, rightBtn opens the edit screen rather than submitting.
        Host.item(list(found, 0), "YC0010").findViewById(R.id.rightBtn).performClick();
        // 驳回的申请单进入编辑，显示审批意见，可修改后重新提交
        Activity edit = Host.next(found);
        assertTrue(edit instanceof AddEditApplyActivity);
        assertTrue(Host.await(() -> Host.texts(edit.findViewById(R.id.containerLayout)).contains("审批意见:")));
    }

    @Test
    public void flowWithoutPastApproversAsksForThem() throws Exception {
        Activity main = Host.open(Host.login("zhangsan", "zs123456"), "用车申请");
        main.findViewById(R.id.apply_add).performClick();
        Activity add = Host.next(main);
        ViewGroup flows = add.findViewById(R.id.gl_yong_che_xu_qiu);
        // 市内用车预填上次选的审批人；长途用车没选过，各环节空着
        assertTrue(Host.await(() -> add.findViewById(R.id.linearLayout) != null
                && Host.texts(add.findViewById(R.id.linearLayout)).contains("李四")));
        // The same LinearLayout reference is read again after the flow changes, so the later
        // assertions hold only if the screen refills this container in place.
        ViewGroup tasks = add.findViewById(R.id.linearLayout);
        // Ticking the second flow (child 1 of the grid) should replace the prefilled approver with
        // empty steps.
        flows.getChildAt(1).findViewById(R.id.checkbox).performClick();
        assertTrue(Host.await(() -> Host.texts(tasks).contains("分管领导审批：")));
        assertFalse(Host.texts(tasks).contains("李四"));

        // Child 2 of the task list is the step whose approver is chosen here, and its item_layout
        // opens the approver chooser.
        tasks.getChildAt(2).findViewById(R.id.item_layout).performClick();
        Activity approvers = Host.next(add);
        RecyclerView found = approvers.findViewById(R.id.recyclerView1);
        ((EditText) approvers.findViewById(R.id.search_edit)).setText("管理员");
        // Waits for the first search to list the administrator, so the emptiness check below
        // starts from a non-empty list.
        Host.item(found, "系统管理员");
        // 搜不到人时列表清空，不留上次的结果
        ((EditText) approvers.findViewById(R.id.search_edit)).setText("无此人");
        assertTrue(Host.await(() -> found.getAdapter().getItemCount() == 0));
        ((EditText) approvers.findViewById(R.id.search_edit)).setText("管理员");
        // btn selects the person, confirmBtn finishes the chooser, and Host.result hands its
        // result back to the form.
        Host.item(found, "系统管理员").findViewById(R.id.btn).performClick();
        approvers.findViewById(R.id.confirmBtn).performClick();
        Host.result(add, approvers);
        assertTrue(Host.await(() -> Host.texts(tasks.getChildAt(2)).contains("系统管理员")));
    }

    @Test
    public void finishedTripIsEvaluatedAndListedUnderMyEvaluations() throws Exception {
        Activity main = Host.open(Host.login("zhangsan", "zs123456"), "用车评价");
        // PQ0006 must be a finished, unevaluated trip in the first tab; ensure presses the
        // dialog's confirm before the evaluation screen opens.
        Host.item(list(main, 0), "PQ0006").findViewById(R.id.rightBtn).performClick();
        Host.ensure();
        Activity evaluate = Host.next(main);
        RadioGroup grade = evaluate.findViewById(R.id.gradeGroup);
        // Grade options are loaded before they are shown, so this waits for at least one radio
        // button and then picks the first.
        Host.await(() -> grade.getChildCount() > 0);
        grade.getChildAt(0).performClick();
        ((EditText) evaluate.findViewById(R.id.remarkEdit)).setText("司机熟悉路线，准时到达");
        evaluate.findViewById(R.id.commitBtn).performClick();
        assertTrue(Host.await(evaluate::isFinishing));

        // The my-evaluations tab is list index 1.
        main.findViewById(R.id.myEvaluationRadioBtn).performClick();
        View item = Host.item(list(main, 1), "PQ0006");
        assertTrue(Host.texts(item).toString(), Host.texts(item).contains("司机熟悉路线，准时到达"));

        // 编辑时清空评价内容，原来的内容随之清掉
        item.findViewById(R.id.rightBtn).performClick();
        Activity edit = Host.next(main);
        RadioGroup oldGrade = edit.findViewById(R.id.gradeGroup);
        assertTrue(Host.await(() -> oldGrade.getCheckedRadioButtonId() != View.NO_ID));   // 字典载入，原来的评价已选中
        ((EditText) edit.findViewById(R.id.remarkEdit)).setText("");
        // Submitting with an empty remark must clear the stored text, not keep the old one.
        edit.findViewById(R.id.commitBtn).performClick();
        assertTrue(Host.await(edit::isFinishing));
        // The list is polled, because it refreshes only after the edit screen finishes. Host.row
        // returns null without waiting, so the lambda keeps retrying until the timeout.
        RecyclerView evaluations = list(main, 1);
        assertTrue(Host.await(() -> {
            View row = Host.row(evaluations, "PQ0006");
            return row != null && !Host.texts(row).contains("司机熟悉路线，准时到达");
        }));
    }

    @Test
    public void evaluatedTripOffersNoEvaluationAndGradeIsRequired() throws Exception {
        Activity main = Host.open(Host.login("zhangsan", "zs123456"), "用车评价");
        RecyclerView trips = list(main, 0);
        // List.contains compares whole text elements, so this checks that no text equals the
        // evaluate label exactly. Remarks that merely contain the word don't count.
        assertFalse(Host.texts(Host.item(trips, "PQ0001")).contains("评价"));
        Host.item(trips, "PQ0002").findViewById(R.id.rightBtn).performClick();
        Host.ensure();
        Activity evaluate = Host.next(main);
        ((EditText) evaluate.findViewById(R.id.remarkEdit)).setText("准时");
        evaluate.findViewById(R.id.commitBtn).performClick();
        assertTrue(Host.await(() -> ShadowToast.showedToast("请选择综合评价")));
        assertFalse(evaluate.isFinishing());
    }
}
