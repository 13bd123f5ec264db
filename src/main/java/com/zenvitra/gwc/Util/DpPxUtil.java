package com.zenvitra.gwc.Util;

import android.content.Context;

/**
 * dp 与 px 的换算
 */
public class DpPxUtil {

    /**
     * @param context Context
     * @param dp      dp 值
     * @return 按屏幕密度换算后的像素值（四舍五入）
     */
    public static int Dp2Px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + (dp >= 0 ? 0.5f : -0.5f));
    }
}
