package com.zenvitra.gwc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import server.BackendServer;

/**
 * 宿主（Robolectric）的部分：起后端替身并用 gwc.server 指向它，从启动器打开应用，跟随它打开的界面
 */
public final class Host {
    private static BackendServer server;

    private Host() {
    }

    /** 起后端替身（每个 JVM 一次），让应用经设置 gwc.server 连它 */
    public static synchronized void startServer() throws Exception {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("gwc.server", "127.0.0.1:" + server.port() + "/gwc");
        }
    }

    /** 像启动器那样打开应用；应用绑定的服务由宿主创建 */
    @SuppressWarnings("unchecked")
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (ServiceInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(info.name);
            Intent intent = new Intent(app, type);
            IBinder binder = Robolectric.buildService(type, intent).create().get().onBind(intent);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), binder);
        }
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** 从启动器打开应用并登录，回到首页 */
    public static Activity login(String name, String password) throws Exception {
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
        if (!await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null))
            return null;
        return start(started[0]);
    }

    /** 视图树里（按视图树的顺序）第一个满足条件的视图，没有则为 null */
    public static View find(View view, Predicate<View> condition) {
        if (condition.test(view))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), condition);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** 界面上显示的文字（按视图树的顺序，空的不算） */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            String text = ((TextView) view).getText().toString();
            if (!text.isEmpty())
                texts.add(text);
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }
}
