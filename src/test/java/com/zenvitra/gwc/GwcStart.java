/*
 * Command-line entry that runs one Robolectric test through JUnitCore. The test starts the local
 * backend, launches the app from the launcher, logs in and prints each screen's visible texts.
 * Arguments override the gwc.user and gwc.password system properties, which the nested test reads.
 * Failure traces are printed, and the exit status is 0 only when the run succeeds.
 */
package com.zenvitra.gwc;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 启动程序：起后端替身，在 Robolectric（宿主）里从启动器打开应用，用给出的账号登录，
 * 打印一路上每个界面显示的内容，最后是首页的功能（按用户权限）。
 * 用法：GwcStart [用户名 [密码]]（或 -Dgwc.user= -Dgwc.password=），默认种子数据里的 zhangsan / zs123456
 */
public class GwcStart {

    public static void main(String[] args) {
        System.setProperty("gwc.user", args.length > 0 ? args[0] : System.getProperty("gwc.user", "zhangsan"));
        System.setProperty("gwc.password", args.length > 1 ? args[1] : System.getProperty("gwc.password", "zs123456"));
        // Turns off Robolectric's preinstrumented Android jars for this run.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(Run.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private static void show(Activity activity) {
        System.out.println("[" + activity.getClass().getSimpleName() + "] "
                + String.join(" | ", Host.texts(activity.getWindow().getDecorView())));
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void run() throws Exception {
            Host.startServer();
            Activity welcome = Host.launch();
            show(welcome);
            Activity screen = Host.next(welcome);
            show(screen);
            // The login step is skipped if the launcher led straight to a screen without a login
            // button.
            if (screen.findViewById(R.id.loginBtn) != null) {
                ((EditText) screen.findViewById(R.id.userName)).setText(System.getProperty("gwc.user"));
                ((EditText) screen.findViewById(R.id.password)).setText(System.getProperty("gwc.password"));
                screen.findViewById(R.id.loginBtn).performClick();
                Activity login = screen;
                screen = Host.next(login);
                // Host.next returns null when no new activity starts within its wait, which is
                // taken here as a failed login.
                if (screen == null) {
                    System.out.println("登录未成功，仍在登录页");
                    return;
                }
                show(screen);
            }
            RecyclerView modules = screen.findViewById(R.id.recyclerView);
            // Modules load asynchronously. If the wait times out, an empty line of modules is
            // printed.
            Host.await(() -> modules.getChildCount() > 0);
            System.out.println("首页功能：" + String.join(" ", Host.texts(modules)));
        }
    }
}
