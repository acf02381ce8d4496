// Stand-in for the support library's ContextCompat.getColor, which no served support jar holds.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    public static int getColor(Context context, int id) {
        // Needs API 23 on every level; the support library falls back to
        // getResources().getColor(id) below 23.
        return context.getResources().getColor(id, context.getTheme());
    }
}
