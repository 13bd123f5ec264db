/*
 * Turns the logged-in user's module permission codes into home-screen tile labels, and offers
 * static checks that gate or hide views by permission code. getAuthorityFunction marks which of
 * the ten known module codes appear in the login's module list and counts the matches. It then
 * returns their labels, padded with blanks to a length that suits a two-column grid.
 * FunctionActivity reads the count afterwards to decide whether the grid scrolls. The static
 * checks look codes up in the current login's module map, and either grey a view and swap its
 * click action for a toast, or hide it.
 */
package com.zenvitra.gwc.FunctionManager;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Util.LoggerUtil;
import com.zenvitra.gwc.Util.StringUtil;
import com.zenvitra.gwc.Util.ToastUtil;
import com.zenvitra.gwc.Web.Bean.Login.LoginInfo;
import com.zenvitra.gwc.Web.Bean.Login.Response_appLogin;
import com.zenvitra.gwc.Web.Http.GwcBasicHttpImp;
import com.zenvitra.gwc.Web.Http.GwcOrderHttpImp;

import java.util.ArrayList;
import java.util.Map;

public class FunctionHelper {

    /**
     * Known module codes in tile order. Each index is shared with booleans, and getFunctionString
     * maps each code to its label.
     */
    private String[] accessableModules = {
            "11010101",
            "11010201",
            "15010101",
            "15010201",
            "15030104",
            "15020106",
            "15050402",
            "15060201",
            "1200000000",
            "1600000000"};

    private int accessableCount = accessableModules.length;
    /**
     * booleans[i] is true once accessableModules[i] has been found in a module list.
     */
    private boolean[] booleans = new boolean[accessableCount];
    /**
     * Increased once for each matching entry of the module list, and read by FunctionActivity to
     * decide grid scrolling.
     */
    private int ModulusUnderPermission = 0;

    /**
     * Login response captured when the helper is constructed. Later logins are not seen by this
     * instance.
     */
    private Response_appLogin appLogin = GwcOrderHttpImp.getLoginInfo();

    String[] getAuthorityFunction(){

        // Missing login data gives null and leaves the count at 0.
        if(appLogin == null || appLogin.getLoginInfo() == null || appLogin.getLoginInfo().getUserRole() == null)
            return null;

        CompareAcessListToModules(appLogin.getLoginInfo().getModuleList());
        return getAccessableUseableModuleStrings();
    }

    int getModulusUnderPermission() {
        return ModulusUnderPermission;
    }

    //先把权限字列出来，然后说想，需要哪些Acess，然后比对，最后得出能有的功能显示出来
    private void CompareAcessListToModules(String[] accessList) {
        for (int i = 0; i < accessableCount; i++) {
            if (booleans[i])
                continue;
            // The booleans check comes before this inner scan. So a code listed twice in one
            // module list adds 2 to the count, while a later call skips codes that are already
            // marked.
            for (String anAccessList : accessList) {
                if (accessableModules[i].equals(anAccessList)) {
                    booleans[i] = true;
                    ModulusUnderPermission += 1;
                }
            }

        }
    }

    /**
     * 权限中boolean[]的值判断
     *
     */
    private String[] getAccessableUseableModuleStrings() {
        ArrayList<String> arrayUtil = new ArrayList<>();
        for (int i = 0; i < accessableCount; i++) {
            if (booleans[i]) {
                arrayUtil.add(getFunctionString(accessableModules[i]));
            }
        }
        String[]res = new String[0];
        // Fewer than 10 labels are padded to exactly 10 cells; 10 or more are rounded up to an
        // even count. Example: 3 permitted modules give 10 cells, the last 7 blank. All 10
        // permitted modules give exactly 10.
        if (arrayUtil.size() < 10) {
            res = new String[10];
        } else {
            if (arrayUtil.size() % 2 == 0) {
                res = new String[arrayUtil.size()];
            } else if (arrayUtil.size() % 2 == 1) {
                res = new String[arrayUtil.size() + 1];
            }
        }
        // Cells past the collected labels become empty strings, which the activity's adapter shows
        // as blank tiles.
        for (int i = 0; i < res.length; i++) {
            if (i < arrayUtil.size()) {
                res[i] = arrayUtil.get(i);
            } else {
                res[i] = "";
            }
        }

        return res;
    }

    /**
     * These labels must match the switch cases in FunctionActivity's adapter. An unknown code
     * gives an empty string.
     */
    private String getFunctionString(String eachModule) {
        switch (eachModule) {
            case "11010101":
                return "监控中心";
            case "11010201":
                return "视频监控";
            case "15010101":
                return "用车申请";
            case "15010201":
                return "用车审批";
            case "15030104":
                return "用车调度";
            case "15020106":
                return "司机出车";
            case "15050402":
                return "归队确认";
            case "15060201":
                return "用车评价";
            case "1200000000":
                return "运行统计";
            case "1600000000":
                return "成本统计";
            default:
                return "";
        }

    }

    /**
     * Reads the module map through GwcBasicHttpImp on every call, rather than the snapshot held by
     * instances, and logs the code, its name and whether it is a key of the map. Returns whether
     * the code is present. When it is not, a non-null view is greyed if it is a TextView, and its
     * click listener is replaced.
     */
    public static boolean hasPermission(Context context, View view, String code) {
        Map<String, String> moduleMap = GwcBasicHttpImp.getLoginInfo().getLoginInfo().getModuleMap();
        LoggerUtil.Info(LoggerUtil.LogicPermissionLog, StringUtil.format("是否具备【code：%s,value:%s】的权限--->%b", code,
                LoginInfo.permissonCodeToName(code), moduleMap.containsKey(code)));
        if(moduleMap.containsKey(code)) {
            return true;
        }
        else {
            if(view != null) {
                if (view instanceof TextView) {
                    ((TextView) view).setTextColor(ContextCompat.getColor(context, R.color.function_disable));
                }
                // The replacement listener shows a toast naming the missing permission, so the
                // view stays tappable but does nothing else.
                view.setOnClickListener(view1 -> ToastUtil.TOAST(StringUtil.format("您暂未开通'%s'的操作权限。如需开通," +
                                "请联系管理员进行权限分配，谢谢！"
                        , LoginInfo.permissonCodeToName(code))));
            }
            return false;
        }
    }
    /**
     * Same lookup and log as hasPermission, but a non-null view without permission is set GONE
     * instead of greyed. Returns true when the permission is present.
     */
    public static boolean hasNoPermissionToHide(View view, String code){
        Map<String, String> moduleMap = GwcBasicHttpImp.getLoginInfo().getLoginInfo().getModuleMap();
        LoggerUtil.Info(LoggerUtil.LogicPermissionLog, StringUtil.format("是否具备【code：%s,value:%s】的权限--->%b", code,
                LoginInfo.permissonCodeToName(code), moduleMap.containsKey(code)));
        if(moduleMap.containsKey(code)) {
            return true;
        }
        else {
            if(view != null)
                view.setVisibility(View.GONE);
            return false;
        }
    }
}
