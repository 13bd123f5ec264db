/*
 * Runs the app inside Robolectric against a local backend server and steers it the way a user
 * would. startServer must come before launch or login, because it sets the gwc.server property
 * that points the app at the server. launch binds the app's declared services and starts the
 * launcher activity. Every activity is started through start(), which records its controller in
 * opened so that recreate and pauseAll can reach it, and next() follows the intents an activity
 * fires. Most lookups poll through await, which idles the main looper between checks so that
 * callbacks from network replies run.
 */
package com.zenvitra.gwc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Point;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import server.BackendServer;
import server.Store;

/**
 * 宿主（Robolectric）的部分：起后端替身并用 gwc.server 指向它，从启动器打开应用，跟随它打开的界面
 */
public final class Host {
    /**
     * Created once and kept for the JVM, so all test classes share one server and its Store.
     */
    private static BackendServer server;
    /**
     * Controllers of every activity started here, in start order; pauseAll empties it.
     */
    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    private Host() {
    }

    /** 起后端替身（每个 JVM 一次），让应用经设置 gwc.server 连它 */
    public static synchronized void startServer() throws Exception {
        // synchronized together with the null check keeps a single server even when several
        // classes call this.
        if (server == null) {
            // Port 0 lets the server pick a free port, which is read back through port() for the
            // property.
            server = BackendServer.start(0);
            System.setProperty("gwc.server", "127.0.0.1:" + server.port() + "/gwc");
        }
    }

    /** 像启动器那样打开应用；应用绑定的服务由宿主创建 */
    @SuppressWarnings("unchecked")
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // 外部存储目录如设备上那样，是公共下载目录的上一级（FileProvider 的 external-path 由它而来）
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toPath().getParent());
        // A real instance of each service declared in the manifest is created, and its binder is
        // registered, so the app's bindService calls for that intent receive this binder.
        for (ServiceInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
            // Class.forName throws if a declared service class can't be loaded.
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(info.name);
            Intent intent = new Intent(app, type);
            IBinder binder = Robolectric.buildService(type, intent).create().get().onBind(intent);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), binder);
        }
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        // Needs an explicit intent, because the activity class is read from its component name.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views exist on return.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** 像转屏那样重建打开着的 activity，返回新建的那个 */
    public static Activity recreate(Activity activity) {
        // Matching is by identity, so an activity not started through start(), or dropped by
        // pauseAll, isn't found.
        for (ActivityController<? extends Activity> controller : opened)
            if (controller.get() == activity)
                return controller.recreate().get();
        throw new AssertionError("没有打开 " + activity);
    }

    /** 后端替身的数据 */
    public static Store store() {
        // Valid only after startServer; before that, server is null.
        return server.store();
    }

    /** 让打开过的界面都暂停（停下它们的定时刷新），测试之后调用 */
    public static void pauseAll() {
        // Activities are only paused, not destroyed, and clearing the list means recreate can no
        // longer find them.
        for (ActivityController<? extends Activity> controller : opened)
            controller.pause();
        opened.clear();
    }

    /** 从启动器打开应用并登录，回到首页 */
    public static Activity login(String name, String password) throws Exception {
        // The launcher activity is expected to open the login screen next. The result is the
        // screen opened after login, or null if none opens within the wait.
        Activity login = next(launch());
        ((EditText) login.findViewById(R.id.userName)).setText(name);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.loginBtn).performClick();
        return next(login);
    }

    /** 在首页点开名为 module 的功能 */
    public static Activity open(Activity home, String module) throws Exception {
        RecyclerView modules = home.findViewById(R.id.recyclerView);
        await(() -> modules.getChildCount() > 0);
        // Only children already laid out are checked, so a module outside the laid-out rows is
        // reported as missing.
        for (int i = 0; i < modules.getChildCount(); i++) {
            View item = modules.getChildAt(i);
            if (texts(item).contains(module)) {
                item.findViewById(R.id.relativeLayout).performClick();
                return next(home);
            }
        }
        throw new AssertionError("首页没有 " + module + "：" + texts(modules));
    }

    /** 等主线程收到网络的回答，直到条件成立或超时 */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        // Polls for up to 10 seconds, idling the main looper and then sleeping 20 ms each round,
        // so work posted from network threads gets to run. It returns false on timeout instead of
        // throwing.
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return true;
            Thread.sleep(20);
        }
        return false;
    }

    /** 等 activity 打开下一个界面，并把它打开 */
    public static Activity next(Activity activity) throws Exception {
        Intent[] started = new Intent[1];
        // getNextStartedActivity consumes the recorded intent, so each started activity is
        // followed only once. The one-element array carries the intent out of the lambda.
        if (!await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null))
            return null;
        return start(started[0]);
    }

    /** child 结束后把它的结果交回打开它的 parent（startActivityForResult） */
    public static void result(Activity parent, Activity child) throws InterruptedException {
        // Waits for the child to finish so its result code and data are final.
        await(child::isFinishing);
        // The child's own intent is passed as the original request, so the shadow can match it to
        // the startActivityForResult call.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // Idles the looper once more so the parent's handling of the result runs before the caller
        // continues.
        await(() -> true);
    }

    /** 点开着的确认对话框的“确定” */
    public static void ensure() throws InterruptedException {
        Dialog[] shown = new Dialog[1];
        await(() -> {
            // If several matching dialogs are showing, the last one in the shown list is used.
            for (Dialog dialog : ShadowDialog.getShownDialogs())
                if (dialog.isShowing() && dialog.findViewById(R.id.dialog_ensure) != null)
                    shown[0] = dialog;
            return shown[0] != null;
        });
        shown[0].findViewById(R.id.dialog_ensure).performClick();
    }

    /** 等界面上显示着的列表里出现含 text 的一项，返回这一项 */
    public static View row(Activity activity, String text) throws InterruptedException {
        View[] found = new View[1];
        // Yields null if nothing matches within the wait.
        await(() -> (found[0] = row(activity.getWindow().getDecorView(), text)) != null);
        return found[0];
    }

    /** 等列表 list 出现含 text 的一项并返回它 */
    public static View item(RecyclerView list, String text) throws InterruptedException {
        View[] found = new View[1];
        await(() -> (found[0] = row(list, text)) != null);
        return found[0];
    }

    /** view 里显示着的列表中含 text 的一项（滚动到它），没有时为 null */
    public static View row(View view, String text) {
        // Hidden views and leaf views are skipped, so rows in a tab that isn't shown are never
        // returned.
        if (!(view instanceof ViewGroup) || !view.isShown())
            return null;
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            // Each adapter position is scrolled to and laid out before its holder is read, so
            // off-screen rows are found too. The list is left scrolled to the match, or to the
            // last position.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                // Matches whole text elements: "YC0009" matches a row showing exactly that text,
                // but not one showing "No. YC0009".
                if (holder != null && texts(holder.itemView).contains(text))
                    return holder.itemView;
            }
            return null;
        }
        ViewGroup group = (ViewGroup) view;
        // Nested views are searched depth-first in child order, and the first match is returned.
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = row(group.getChildAt(i), text);
            if (found != null)
                return found;
        }
        return null;
    }

    /** 点地图上的一个标记：在它的屏幕位置上按下、抬起 */
    public static void tap(MapView view, Marker marker) {
        // Converts the marker's map position to screen pixels with the map's projection.
        Point p = view.getMap().getProjection().toScreenLocation(marker.getPosition());
        long t = SystemClock.uptimeMillis();
        // Down and up share one timestamp, so the touch has zero duration.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, p.x, p.y, 0));
    }

    /** view 之下所有 type 类的视图 */
    public static <V extends View> List<V> views(View view, Class<V> type) {
        List<V> found = new ArrayList<>();
        // The view itself is included when it matches, and results come in pre-order over the
        // tree.
        if (type.isInstance(view))
            found.add(type.cast(view));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                found.addAll(views(((ViewGroup) view).getChildAt(i), type));
        return found;
    }

    /** 点开 layout 的时间选择框，依次拨到 date 的年、月、日并确定 */
    public static void pickDate(View layout, LocalDate date) {
        layout.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The pickers are taken to be siblings under one parent, and child i receives values[i]:
        // year, month, then day.
        ViewGroup row = (ViewGroup) views(dialog.getWindow().getDecorView(), NumberPicker.class).get(0).getParent();
        int[] values = {date.getYear(), date.getMonthValue(), date.getDayOfMonth()};
        for (int i = 0; i < row.getChildCount(); i++)   // 像拨动滚轮那样，通知选择框
            ReflectionHelpers.callInstanceMethod(row.getChildAt(i), "setValueInternal",
                    ClassParameter.from(int.class, values[i]), ClassParameter.from(boolean.class, true));
        // The positive button confirms, and idling the looper lets the screen handle the chosen
        // date.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 点 button 打开的选择界面里搜索 text（有搜索按钮的再点它），选含 text 的一项，结果交回 screen */
    public static void choose(Activity screen, int button, String text) throws Exception {
        screen.findViewById(button).performClick();
        Activity chooser = next(screen);
        ((EditText) chooser.findViewById(R.id.search_edit)).setText(text);
        // The search button is clicked only on choosers that have one.
        if (chooser.findViewById(R.id.searchBtn) != null)
            chooser.findViewById(R.id.searchBtn).performClick();
        // The matching row's item_layout picks it, and the chooser's result is then handed back to
        // screen.
        row(chooser, text).findViewById(R.id.item_layout).performClick();
        result(screen, chooser);
    }

    /** 点 button 打开时间选择框，选明年今天的 hour 点 */
    public static void pickTime(Activity screen, int button, int hour) throws InterruptedException {
        screen.findViewById(button).performClick();
        // Fixed picker indices are used: 0 for year, 3 for hour and 4 for minute. The year is set
        // to next year, and month and day keep their defaults.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> pickers = views(dialog.getWindow().getDecorView(), NumberPicker.class);
        pickers.get(0).setValue(Calendar.getInstance().get(Calendar.YEAR) + 1);
        pickers.get(3).setValue(hour);
        pickers.get(4).setValue(0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the dialog to close so the screen has applied the time before the next field.
        await(() -> !dialog.isShowing());
    }

    /** 填写用车单（新建申请、紧急调度共用的基本信息）：张三从北京市人民政府到北京西站，明年今天 9 点到 11 点，2 人，用车事由 reason，第一种用车类型 */
    public static void fillApply(Activity form, String reason) throws Exception {
        // The values are fixed, and callers vary only the reason, which they later use to find the
        // saved apply.
        choose(form, R.id.carUser_imgBtn, "张三");
        choose(form, R.id.startLoca, "北京市人民政府");
        choose(form, R.id.destination, "北京西站");
        pickTime(form, R.id.start_time, 9);
        pickTime(form, R.id.back_time, 11);
        ((EditText) form.findViewById(R.id.user_num)).setText("2");
        ((EditText) form.findViewById(R.id.reason)).setText(reason);
        ViewGroup types = form.findViewById(R.id.gridLayout);
        // Vehicle types are loaded before they are shown, and the first one is ticked.
        if (!await(() -> types.getChildCount() > 0))
            throw new AssertionError("用车类型没有载入");
        types.getChildAt(0).findViewById(R.id.checkbox).performClick();
    }

    /** 视图树里（按视图树的顺序）第一个满足条件的视图，没有则为 null */
    public static View find(View view, Predicate<View> condition) {
        // Collects the whole tree first, then returns the first match in pre-order.
        return views(view, View.class).stream().filter(condition).findFirst().orElse(null);
    }

    /** 界面上显示的文字（按视图树的顺序，空的不算） */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view is read only if it is VISIBLE itself, but children are always walked, so a
        // visible child under a GONE parent is still included.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            String text = ((TextView) view).getText().toString();
            // Empty texts are dropped, so list positions count only non-empty labels, which the
            // subList(0, 3) check relies on.
            if (!text.isEmpty())
                texts.add(text);
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }
}
