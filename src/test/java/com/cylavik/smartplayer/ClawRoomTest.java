/*
 * Drives a claw-machine room (class_id "7") from the page's side. Each test opens the home screen
 * and the room through Page, feeds the page's replies with page.call, and reads what the room sent
 * back from the javascript: URLs it loaded. Main-looper time is moved forward with idle, so the
 * game timer can be run in steps. The tests cover the one-time instructions dialog, claw moves and
 * the camera switch, the end of a round and its faults, and the beep and looping music.
 */
package com.cylavik.smartplayer;

import static com.cylavik.smartplayer.Page.GONE;
import static com.cylavik.smartplayer.Page.VISIBLE;
import static com.cylavik.smartplayer.Page.idle;
import static com.cylavik.smartplayer.Page.visibility;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.talrovik.view.AgainGameZhuawawaDialog;
import com.talrovik.view.MachineErrorDialog;
import com.talrovik.view.MoneyErrorDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import talrovik.tuibiji.panyugrabdoll.R;

/** Opening a claw-machine room and its game, with the room's sounds and music. */
@RunWith(RobolectricTestRunner.class)
public class ClawRoomTest {
    private Page page;
    private TestActivity room;

    /**
     * Builds a fresh Page, and so a fresh home activity, each time. The instructions test relies
     * on this when it opens the room twice.
     */
    private void open(JSONObject data) {
        page = new Page();
        room = page.openRoom(data).get();
    }

    /**
     * Joins the message of every operationDollBBB call in order, so "15" then "25" reads "1525".
     */
    private String moves() throws Exception {
        StringBuilder moves = new StringBuilder();
        for (JSONObject call : page.calls("operationDollBBB")) {
            moves.append(call.getString("message"));
        }
        return moves.toString();
    }

    /**
     * Sends a down and an up at the same instant at point (1,1), so a handler acting on either
     * event fires for each press.
     */
    private void press(int id) {
        long t = SystemClock.uptimeMillis();
        room.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        room.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void clawRoomOpensWithItsInstructionsOnce() throws Exception {
        open(Page.room("7"));
        // Only the claw layout has the camera-switch view.
        assertNotNull(room.findViewById(R.id.xiangjizhuanhuan));
        assertEquals("开始", ((TextView) room.findViewById(R.id.test_begin_txt)).getText().toString());
        Dialog instructions = ShadowDialog.getLatestDialog();
        instructions.findViewById(R.id.dialog_back_bt_yh).performClick();
        idle(0);
        assertFalse(instructions.isShowing());
        // Closing the instructions stores isShowzww in the "app" preferences, which keeps them
        // from showing on the next open.
        assertTrue(room.getSharedPreferences("app", 0).getBoolean("isShowzww", false));

        // reset clears the latest dialog, so null afterwards proves that the second open showed
        // none.
        ShadowDialog.reset();
        open(Page.room("7"));
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void gameMovesTheClawWithTheCameraMapAndDropsWhenTimeRunsOut() throws Exception {
        open(Page.room("7"));
        room.findViewById(R.id.test_begin_ll).performClick();
        // The start button only asks the page. The game layout waits for the page's
        // startOperationDollNative reply with status 0.
        assertEquals(1, page.calls("startOperationDollBBB").size());
        page.call("startOperationDollNative", new JSONObject().put("status", "0"));
        assertEquals(VISIBLE, visibility(room, R.id.test_A1_zhuawawa_all));
        assertEquals(GONE, visibility(room, R.id.test_yu_e_all));
        idle(1000);
        // One second after the start the countdown shows 29s, so a round lasts 30 seconds.
        assertEquals("29s", ((TextView) room.findViewById(R.id.test_A1_time)).getText().toString());

        press(R.id.test_A1_zhuawawa_shang);
        press(R.id.test_A1_zhuawawa_xia);
        press(R.id.test_A1_zhuawawa_zuo);
        press(R.id.test_A1_zhuawawa_you);
        room.findViewById(R.id.xiangjizhuanhuan).performClick();
        press(R.id.test_A1_zhuawawa_shang);
        press(R.id.test_A1_zhuawawa_xia);
        press(R.id.test_A1_zhuawawa_zuo);
        press(R.id.test_A1_zhuawawa_you);
        // Each press adds two characters. Before the camera switch, shang, xia, zuo and you give
        // 15, 25, 35 and 45; after it, the same buttons give 35, 45, 25 and 15, so the direction
        // map turns with the camera.
        assertEquals("15253545" + "35452515", moves());
        boolean second = false;
        for (SmartPlayerJni.Playback p : SmartPlayerJni.players.values()) {
            // The camera switch also moves the video view to the tv_two stream.
            second |= p.surface == room.findViewById(R.id.lekaishipin_test) && "rtmp://127.0.0.1/live/two".equals(p.url);
        }
        assertTrue(second);

        // Another 29 seconds ends the 30-second round. A 6 is sent, the same code
        // test_A1_zhuawawa_down sends in the next test, and test_all is shown.
        idle(29000);
        assertTrue(moves().endsWith("6"));
        assertEquals(VISIBLE, visibility(room, R.id.test_all));

        // Status 1 asks for the balance once, hides test_all and opens AgainGameZhuawawaDialog
        // with its status-1 title. Its yes button sends a second start request.
        page.call("checkStopDollNative", new JSONObject().put("status", "1"));
        assertEquals(1, page.calls("getAccountCurrencyBBB").size());
        assertEquals(GONE, visibility(room, R.id.test_all));
        AgainGameZhuawawaDialog again = (AgainGameZhuawawaDialog) ShadowDialog.getLatestDialog();
        assertEquals("哈哈！抓到了！我真是太厉害了！",
                ((TextView) again.findViewById(R.id.dialog_continute_title)).getText().toString());
        again.findViewById(R.id.dialog_continute_yes).performClick();
        assertEquals(2, page.calls("startOperationDollBBB").size());
    }

    @Test
    public void dropThenLeaveAfterTheRoundOrOnFaults() throws Exception {
        open(Page.room("7"));
        room.findViewById(R.id.test_begin_ll).performClick();
        page.call("startOperationDollNative", new JSONObject().put("status", "0"));
        room.findViewById(R.id.test_A1_zhuawawa_down).performClick();
        // The drop button sends only 6.
        assertEquals("6", moves());
        page.call("checkStopDollNative", new JSONObject().put("status", "0"));
        // After a status-0 result, the dialog's no button returns the room to its idle layout.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_continute_no).performClick();
        assertEquals(VISIBLE, visibility(room, R.id.test_begin_ll));
        assertEquals(VISIBLE, visibility(room, R.id.test_chat_list));
        assertEquals(GONE, visibility(room, R.id.test_A1_zhuawawa_all));

        // Status 2, from either the end of the round or the start, shows MachineErrorDialog; start
        // status 1 shows MoneyErrorDialog.
        page.call("checkStopDollNative", new JSONObject().put("status", "2"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof MachineErrorDialog);
        page.call("startOperationDollNative", new JSONObject().put("status", "2"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof MachineErrorDialog);
        page.call("startOperationDollNative", new JSONObject().put("status", "1"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof MoneyErrorDialog);
        // The updateAboutDataBBB signs over the whole test: 1 once, then 3 four times.
        assertEquals("13333", page.signs());
    }

    @Test
    public void soundsPlayOnButtonsAndMusicFollowsTheScreen() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Gives the mp3 URL a 1000 ms duration and no preparation delay, so the room's player can
        // prepare and start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/none.mp3"),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Collects the shadow of each MediaPlayer created from here on.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        open(Page.room("7").put("user_music", "1").put("user_is_music", "1"));
        room.findViewById(R.id.test_begin_ll).performClick();
        // soundPool is read by reflection; the begin click has to have played R.raw.beep.
        SoundPool sounds = ReflectionHelpers.getField(room, "soundPool");
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.beep));
        // The music may start later than the click, so the test polls until the first player
        // reaches STARTED.
        Page.await(() -> !players.isEmpty() && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(DataSource.toDataSource("http://127.0.0.1/none.mp3"), players.get(0).getDataSource());
        room.onPause();
        // Pausing the room has to end the music player, not just pause it.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }
}
