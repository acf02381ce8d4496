/*
 * Converts dp to pixels by screen density, rounded to nearest: 3 dp at density 1.5 gives 4.5 +
 * 0.5, which is 5.
 */
package com;

import android.content.Context;

public class Util {
    /**
     * dp 转 px
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
