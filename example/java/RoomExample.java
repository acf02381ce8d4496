/*
 * Runs the app under Robolectric with a GameServer on open_url's port, opens the room described by
 * the JSON file named in -Droom, plays one round from the page's side, and prints the room's
 * labels, the result and every javascript: URL the app loaded. The fields and helpers share the
 * page bridge in page, which run sets once the home screen is up and call then uses. A class_id of
 * "-1" takes the coin-pusher path: start, then one coin over HTTP. Any other value takes the claw
 * path: start, then drop.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.cylavik.smartplayer.MyWebView;
import com.cylavik.smartplayer.TestActivity;

import gameserver.GameServer;
import io.dcloud.feature.internal.sdk.WebApp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import talrovik.tuibiji.panyugrabdoll.R;

/**
 * Starts the app in Robolectric from its manifest, does the web page's part to open the room given
 * by -Droom=FILE, plays one round and prints what the room shows and the page calls it made.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomExample {
    /**
     * The WebApp.Webview registered as the "plus" JavaScript interface. run sets it before any
     * call is made.
     */
    private WebApp.Webview page;

    /**
     * Sends an HGDQPlugin action the way the page would, with arguments [user_id, payload], then
     * runs the main looper so the room has reacted before this returns.
     */
    private void call(String action, JSONObject payload) {
        page.exec("HGDQPlugin", action, new JSONArray().put(payload.optString("user_id")).put(payload).toString());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(TestActivity room, int id) {
        return ((TextView) room.findViewById(id)).getText().toString();
    }

    @Test
    public void run() throws Exception {
        // Without -Droom, Paths.get(null) throws NullPointerException before any server starts.
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(System.getProperty("room"))),
                StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        // The server has to listen on the port the app posts to, so the port is read from
        // open_url.
        int port = Uri.parse(app.getString(R.string.open_url)).getPort();
        // userCost gives the server its starting balance; optInt gives 0 when the key is absent.
        GameServer server = new GameServer(port, data.optInt("userCost"));
        server.start();
        try {
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            MyWebView home = Robolectric.buildActivity(MyWebView.class, launch).setup().get();
            // The web view is the first child of fmt's first child.
            ViewGroup mainView = (ViewGroup) ((ViewGroup) home.findViewById(R.id.fmt)).getChildAt(0);
            page = (WebApp.Webview) shadowOf((WebView) mainView.getChildAt(0)).getJavascriptInterface("plus");

            // The room data goes as a JSON string, not an object, and the room's intent is read
            // back from the home activity.
            page.exec("HGDQPlugin", "openProductNative",
                    new JSONArray().put(data.optString("user_id")).put(data.toString()).toString());
            TestActivity room = Robolectric.buildActivity(TestActivity.class,
                    shadowOf(home).getNextStartedActivity()).setup().get();
            // Example: class_id "-1" gives the coin pusher; "7" or any other value gives the claw
            // machine.
            boolean pusher = "-1".equals(data.optString("class_id"));
            System.out.println("room: " + (pusher ? "coin pusher" : "claw machine")
                    + ", start button " + text(room, R.id.test_begin_txt)
                    + ", price " + text(room, R.id.test_current_game_money)
                    + ", balance " + text(room, R.id.test_current_user_money));

            // The player's own queue entry, neither reserved nor playing. PusherRoomTest shows
            // that a queue without the player finishes the room.
            JSONObject self = new JSONObject().put("user_id", data.optString("user_id"))
                    .put("is_about", "n").put("user_game", "n").put("user_img", "null");
            call("updateAboutDataNative", new JSONObject().put("user_id", data.optString("user_id"))
                    .put("aboutList", new JSONArray().put(self)));
            // The click only asks the page to start; the page's start reply with status 0 is sent
            // next.
            room.findViewById(R.id.test_begin_ll).performClick();
            if (pusher) {
                call("startPusherNative", new JSONObject().put("user_id", data.optString("user_id")).put("status", "0"));
                // The start sends the game's first push at once; let its reply come back before the
                // coin goes in, so the balance read below is the coin's and not the push's.
                for (int i = 0; i < 40; i++) {
                    Thread.sleep(25);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                String before = text(room, R.id.test_current_user_money);
                room.findViewById(R.id.test_A1_add_money).performClick();
                // Polls for up to 200 × 25 ms = 5 s of real time. If the balance never changes,
                // the unchanged value is printed.
                for (int i = 0; i < 200 && text(room, R.id.test_current_user_money).equals(before); i++) {
                    Thread.sleep(25);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                System.out.println("after one coin (game server): balance " + text(room, R.id.test_current_user_money));
            } else {
                call("startOperationDollNative", new JSONObject().put("user_id", data.optString("user_id")).put("status", "0"));
                room.findViewById(R.id.test_A1_zhuawawa_down).performClick();
                System.out.println("claw dropped");
            }
            System.out.println("page calls:");
            // Every javascript: URL the app loaded on the page, in order.
            for (String url : page.loadedUrls) {
                System.out.println("  " + url);
            }
        } finally {
            // Stopping in finally frees the port even when a step throws.
            server.stop();
        }
    }
}
