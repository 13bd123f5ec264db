/*
 * Robolectric tests that drive the login flow through the real screens against a test server
 * started once for the class. Each test reaches the login form from a fresh launch, types
 * credentials, clicks login, and then checks either the home screen's module list or the toast
 * that appears while the app stays put. The update test adds a newer version record to the
 * server's store for its own run and always removes it again.
 */
package com.zenvitra.gwc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenvitra.gwc.FunctionManager.FunctionActivity;
import com.zenvitra.gwc.Login.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * 登录：从启动页进登录页，登录后首页只显示该用户有权限的功能
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Host.startServer();
    }

    /**
     * Asserts that launch leads to the login form before typing, so the failure tests start from
     * an empty form. The click only sends the request, so callers must wait for the toast or the
     * next screen themselves. The login activity is returned so callers can check that nothing was
     * started from it.
     */
    private Activity loginWith(String name, String password) throws Exception {
        Activity login = Host.next(Host.launch());
        assertTrue(login instanceof LoginActivity);
        ((EditText) login.findViewById(R.id.userName)).setText(name);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.loginBtn).performClick();
        return login;
    }

    @Test
    public void goodCredentialsOpenHomeWithTheUsersModules() throws Exception {
        // Host.login returns the home screen before its modules are loaded, hence the wait on the
        // list before reading it.
        Activity home = Host.login("zhangsan", "zs123456");
        assertTrue(home instanceof FunctionActivity);
        RecyclerView modules = home.findViewById(R.id.recyclerView);
        Host.await(() -> modules.getChildCount() > 0);
        // Comparing lists checks both which modules appear and their order.
        assertEquals(Arrays.asList("用车申请", "用车评价"), Host.texts(modules));
    }

    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        // The versionNum 3.9.1 is higher than the installed v3.9.0 that SettingsTest reads from
        // the settings screen.
        JsonObject newer = new JsonObject();
        newer.addProperty("platform", "android");
        newer.addProperty("versionNum", "3.9.1");
        newer.addProperty("fileName", "gwc.apk");
        Host.store().list("versions").add(newer);
        try {
            // Storage permissions are granted up front, so the app can go on to the download
            // without a permission request.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            Activity welcome = Host.launch();
            Host.ensure();   // 有新版本：确定下载
            View[] install = new View[1];
            // Polls until the latest dialog has a visible confirm button labelled 安装. The
            // one-element array carries the found view out of the lambda, because a lambda can
            // only capture effectively final locals.
            assertTrue(Host.await(() -> ShadowDialog.getLatestDialog() != null
                    && (install[0] = Host.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v.getId() == R.id.dialog_ensure && v.isShown())) != null
                    && "安装".contentEquals(((TextView) install[0]).getText())));
            install[0].performClick();
            // Only the action of the started intent is checked, not its data.
            assertEquals("android.intent.action.INSTALL_PACKAGE", shadowOf(welcome).getNextStartedActivity().getAction());
        } finally {
            // Removed in finally, so the extra version cannot reach other tests on the same server
            // even when an assertion fails.
            Host.store().list("versions").remove(newer);
        }
    }

    @Test
    public void emptyNameIsAskedFor() throws Exception {
        Activity login = loginWith("", "zs123456");
        // 应用仍发出请求，服务器拒绝它
        assertTrue(Host.await(() -> ShadowToast.shownToastCount() == 2));
        assertTrue(ShadowToast.showedToast("请输入用户名！"));
        // A null next activity means the app stayed on the login screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        Activity login = loginWith("zhangsan", "wrong");
        assertTrue(Host.await(() -> ShadowToast.showedToast("用户名或密码错误")));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
