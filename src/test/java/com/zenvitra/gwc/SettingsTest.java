/*
 * Settings tests go from the home screen's imgBtn to the settings screen and from there to
 * password change, logout and the refresh interval. Password tests change the shared server's user
 * records, so the successful change uses its own user, sunqi. The refused change confirms
 * afterwards that zhangsan's old password still works. A ticked remember-password box on the login
 * screen carries over to later launches, and the logout test checks that logging out clears it.
 */
package com.zenvitra.gwc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvitra.gwc.FunctionManager.FunctionActivity;
import com.zenvitra.gwc.Login.LoginActivity;
import com.zenvitra.gwc.SettingManager.PasswordActivity;
import com.zenvitra.gwc.SettingManager.RefreshSettingActivity;
import com.zenvitra.gwc.SettingManager.SettingManagerActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 设置：用户信息与版本、修改密码、退出登录、刷新间隔
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Host.startServer();
    }

    private static Activity settings(Activity home) throws Exception {
        home.findViewById(R.id.imgBtn).performClick();
        Activity settings = Host.next(home);
        assertTrue(settings instanceof SettingManagerActivity);
        return settings;
    }

    /**
     * New and repeat fields get the same value, so only the current-password check can fail. The
     * password screen is returned so callers can check whether it moved on.
     */
    private static Activity changePassword(Activity home, String old, String now) throws Exception {
        Activity settings = settings(home);
        settings.findViewById(R.id.passwordChange).performClick();
        Activity change = Host.next(settings);
        assertTrue(change instanceof PasswordActivity);
        ((EditText) change.findViewById(R.id.currentPassword)).setText(old);
        ((EditText) change.findViewById(R.id.newPassword)).setText(now);
        ((EditText) change.findViewById(R.id.repeatPassword)).setText(now);
        change.findViewById(R.id.confirmBtn).performClick();
        return change;
    }

    /**
     * Unlike LoginTest's helper, it neither launches nor asserts anything. It reuses a login
     * screen that is already open, such as the one reached after a password change.
     */
    private static void tryLogin(Activity login, String name, String password) {
        ((EditText) login.findViewById(R.id.userName)).setText(name);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.loginBtn).performClick();
    }

    @Test
    public void settingsShowTheUserAndTheVersion() throws Exception {
        Activity settings = settings(Host.login("zhangsan", "zs123456"));
        assertEquals("张三", ((TextView) settings.findViewById(R.id.username)).getText().toString());
        assertEquals("zhangsan", ((TextView) settings.findViewById(R.id.loginInfo)).getText().toString());
        // zhangsan lacks permission 1101, which is shown below by the hidden refresh row.
        assertEquals("v3.9.0", ((TextView) settings.findViewById(R.id.version)).getText().toString());
        // 没有 1101 权限：刷新时间一行连同它的按钮都不显示
        assertFalse(settings.findViewById(R.id.refreshTime).isShown());
    }

    @Test
    public void changedPasswordReplacesTheOldOne() throws Exception {
        Activity first = Host.next(Host.launch());
        ((CheckBox) first.findViewById(R.id.password_checkbox)).setChecked(true);
        tryLogin(first, "sunqi", "sq123456");
        // The chain runs first to home, home to settings, and settings to the password screen.
        // After a successful change the app moves on to a login screen.
        Activity login = Host.next(changePassword(Host.next(first), "sq123456", "Sunqi#2468"));
        assertTrue(login instanceof LoginActivity);
        assertTrue(Host.await(() -> ShadowToast.showedToast("密码修改成功，请重新登录")));
        // 记住了密码：下次启动用新密码自动登录
        assertTrue(Host.next(Host.launch()) instanceof FunctionActivity);
        // On the returned login screen the old password now fails with the server's message.
        tryLogin(login, "sunqi", "sq123456");
        assertTrue(Host.await(() -> ShadowToast.showedToast("用户名或密码错误")));
        assertNull(shadowOf(login).getNextStartedActivity());
        tryLogin(login, "sunqi", "Sunqi#2468");
        assertTrue(Host.next(login) instanceof FunctionActivity);
    }

    @Test
    public void wrongOldPasswordIsRefusedWithTheServersMessage() throws Exception {
        // zs654321 is not the current password, so the change must not be applied. The login with
        // the old password at the end confirms it.
        Activity change = changePassword(Host.login("zhangsan", "zs123456"), "zs654321", "Zhang#2468");
        assertTrue(Host.await(() -> ShadowToast.showedToast("当前密码错误")));
        assertNull(shadowOf(change).getNextStartedActivity());
        assertTrue(Host.login("zhangsan", "zs123456") instanceof FunctionActivity);
    }

    @Test
    public void logoutReturnsToLoginAndEndsAutoLogin() throws Exception {
        Activity login = Host.next(Host.launch());
        ((CheckBox) login.findViewById(R.id.password_checkbox)).setChecked(true);
        tryLogin(login, "zhangsan", "zs123456");
        Activity home = Host.next(login);
        // 记住密码：下次启动自动登录进首页
        assertTrue(Host.next(Host.launch()) instanceof FunctionActivity);
        Activity settings = settings(home);
        settings.findViewById(R.id.exit).performClick();
        Host.await(() -> ShadowDialog.getLatestDialog() != null);
        // Confirming the dialog is what logs out. Without this click, settings would not move on
        // to the login screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ensure).performClick();
        assertTrue(Host.next(settings) instanceof LoginActivity);
        // A fresh launch after logout lands on login instead of home, so the remembered login was
        // cleared.
        assertTrue(Host.next(Host.launch()) instanceof LoginActivity);
    }

    @Test
    public void refreshIntervalIsKeptAndTooShortOneRefused() throws Exception {
        // admin has the permission that shows the refresh row that zhangsan lacks.
        Activity settings = settings(Host.login("admin", "123456"));
        settings.findViewById(R.id.refreshTime).performClick();
        Activity refresh = Host.next(settings);
        assertTrue(refresh instanceof RefreshSettingActivity);
        EditText duration = refresh.findViewById(R.id.duration);
        // 5 is below the minimum of 10, so the screen shows the message and stays open.
        duration.setText("5");
        refresh.findViewById(R.id.saveBtn).performClick();
        assertTrue(Host.await(() -> ShadowToast.showedToast("请输入不小于10的整数")));
        assertTrue(!refresh.isFinishing());
        duration.setText("45");
        refresh.findViewById(R.id.saveBtn).performClick();
        // 45 is accepted, and saving finishes the screen at once.
        assertTrue(refresh.isFinishing());
        settings.findViewById(R.id.refreshTime).performClick();
        // Reopening shows 45, so the value is kept beyond the screen that saved it.
        assertEquals("45", ((EditText) Host.next(settings).findViewById(R.id.duration)).getText().toString());
    }
}
