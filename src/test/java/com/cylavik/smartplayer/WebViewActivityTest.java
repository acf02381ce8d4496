/*
 * Opens WebViewActivity with an intent carrying an HTML fragment under "url" and two JSON arrays,
 * recent winners and the doll-master ranking. It reads rows back through each ListView's adapter,
 * clicks the tab labels and the cancel button, and checks visibility, text colour, the HTML loaded
 * into the WebView and the exit animation. A second test gives non-JSON input and expects both
 * lists to be empty.
 */
package com.cylavik.smartplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import talrovik.tuibiji.panyugrabdoll.R;

/** The product detail with its recent winners, ranking, tabs and cancel. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * setup() runs create, start and resume, so the lists and the WebView are filled before the
     * test reads them; each entry's user_img is the string "null", not a JSON null.
     */
    private WebViewActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "<p>#1 100% 娃娃</p>")
                .putExtra("jsonGetWinningProduct", "[{\"gxsj\":\"10:01\",\"user_nickname\":\"小明\",\"user_img\":\"null\"},"
                        + "{\"gxsj\":\"10:02\",\"user_nickname\":\"小红\",\"user_img\":\"null\"}]")
                .putExtra("jsonGetDollMaster", "[{\"num\":\"9\",\"user_nickname\":\"阿强\",\"user_img\":\"null\"},"
                        + "{\"num\":\"4\",\"user_nickname\":\"阿珍\",\"user_img\":\"null\"}]");
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /**
     * Builds a fresh row from the adapter (no view to reuse) and joins the text of the given
     * TextViews with single spaces; for example, nickname "小红" and time "10:02" give "小红 10:02".
     * An id missing from the row throws a NullPointerException, and a view that is not a TextView
     * throws a ClassCastException.
     */
    private static String row(ListView list, int position, int... ids) {
        View row = list.getAdapter().getView(position, null, list);
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            text.append(((TextView) row.findViewById(id)).getText()).append(' ');
        }
        return text.toString().trim();
    }

    @Test
    public void listsShowWinnersAndRankingWithTabsAndCancel() {
        WebViewActivity activity = open();
        ListView winners = activity.findViewById(R.id.listview2);
        ListView ranking = activity.findViewById(R.id.listview3);
        // Two winner entries give two rows, in intent order, so position 1 is the second entry.
        assertEquals(2, winners.getAdapter().getCount());
        assertEquals("小红 10:02", row(winners, 1, R.id.user_nickname, R.id.gxsj));
        // The ranking index is the position plus one, and the count gets the 次 suffix: entry 0,
        // with num "9", shows "1 阿强 9次".
        assertEquals("1 阿强 9次", row(ranking, 0, R.id.index, R.id.user_nickname, R.id.num));
        assertEquals("2 阿珍 4次", row(ranking, 1, R.id.index, R.id.user_nickname, R.id.num));

        // Clicking the third tab shows item3, hides item1, and turns that tab white while the
        // first goes black; clicking the second tab then brings item2 in and takes item3 out.
        activity.findViewById(R.id.webview3).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.item1).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.item3).getVisibility());
        assertEquals(Color.WHITE, ((TextView) activity.findViewById(R.id.webview3)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) activity.findViewById(R.id.webview1)).getCurrentTextColor());
        activity.findViewById(R.id.webview2).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.item2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.item3).getVisibility());

        // The fragment must come wrapped in a body element; the shadow keeps only the last
        // loadDataWithBaseURL call.
        assertTrue(shadowOf((android.webkit.WebView) activity.findViewById(R.id.main_webview))
                .getLastLoadDataWithBaseURL().data.contains("<body><p>#1 100% 娃娃</p></body>"));

        // Cancel must both finish the activity and set the scenic-out exit animation.
        activity.findViewById(R.id.cancel).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(R.anim.activity_anim_scenic_out,
                shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void badListJsonLeavesEmptyLists() {
        // jsonGetDollMaster is left out entirely and jsonGetWinningProduct is not JSON; both lists
        // must still have adapters, each with zero rows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "").putExtra("jsonGetWinningProduct", "not json");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(0, ((ListView) activity.findViewById(R.id.listview2)).getAdapter().getCount());
        assertEquals(0, ((ListView) activity.findViewById(R.id.listview3)).getAdapter().getCount());
    }
}
