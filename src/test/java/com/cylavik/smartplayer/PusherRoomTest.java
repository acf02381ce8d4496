/*
 * Drives a coin-pusher room (class_id "-1"), with a GameServer on port 8787 answering coin inserts
 * over HTTP. Before each test a fresh Page opens the home screen and the room, and the server is
 * stopped after each test. The tests feed the page's replies with page.call, mostly queue lists
 * through queue(), and check the labels, visibilities, dialogs, toasts and javascript: calls that
 * follow, across the queue, chat, game, settlement, balance and leaving. Page.await covers
 * wall-clock waits for HTTP replies, while idle moves main-looper time for timers.
 */
package com.cylavik.smartplayer;

import static com.cylavik.smartplayer.Page.GONE;
import static com.cylavik.smartplayer.Page.VISIBLE;
import static com.cylavik.smartplayer.Page.idle;
import static com.cylavik.smartplayer.Page.queueEntry;
import static com.cylavik.smartplayer.Page.visibility;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.service.WebViewShuomingActivity;
import com.talrovik.view.DirectionsDialog;
import com.talrovik.view.MoneyErrorDialog;

import gameserver.GameServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import talrovik.tuibiji.panyugrabdoll.R;

/**
 * A coin-pusher room: opening, queue, chat, game, back, balance and sounds, with the game server
 * stand-in on open_url.
 */
@RunWith(RobolectricTestRunner.class)
public class PusherRoomTest {
    private GameServer server;
    private Page page;
    private ActivityController<TestActivity> controller;
    private TestActivity room;

    @Before
    public void openRoom() throws Exception {
        // 8787 has to be the port in open_url, where the room sends coins. 12 is the server's
        // starting balance, so with proPrice 5 the game test sees 12, then 7, then 2, then too
        // little.
        server = new GameServer(8787, 12);
        server.start();
        page = new Page();
        controller = page.openRoom(Page.room("-1"));
        room = controller.get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private String text(int id) {
        return ((TextView) room.findViewById(id)).getText().toString();
    }

    /**
     * Sends the entries as aboutList, then runs pending main-looper work so the room's views show
     * the new queue.
     */
    private void queue(JSONObject... entries) throws Exception {
        page.call("updateAboutDataNative", new JSONObject().put("aboutList", new JSONArray(java.util.Arrays.asList(entries))));
        idle(0);
    }

    @Test
    public void roomOpensWithPusherLayoutInstructionsPriceBalanceAndVideo() throws Exception {
        // Only the pusher layout has bt_directions, and its DirectionsDialog is the first fragment
        // when the room opens.
        assertNotNull(room.findViewById(R.id.bt_directions));
        assertTrue(room.getFragmentManager().getFragments().get(0) instanceof DirectionsDialog);
        assertEquals("推金币", text(R.id.test_begin_txt));
        // The price label comes from proPrice 5 and the balance from userCost 100 in Page.room.
        assertEquals("5币/次", text(R.id.test_current_people_numbers));
        assertEquals("100", text(R.id.test_current_user_money));
        // Opening sends one updateAboutDataBBB with sign 1.
        assertEquals("1", page.signs());
        boolean playing = false;
        for (SmartPlayerJni.Playback p : SmartPlayerJni.players.values()) {
            playing |= p.surface == room.findViewById(R.id.lekaishipin_test) && "rtmp://127.0.0.1/live/one".equals(p.url);
        }
        assertTrue(playing);
    }

    @Test
    public void pollingQueueAndChatFillTheRoom() throws Exception {
        // One second of polling adds sign 5 and a second chat-list request.
        idle(1000);
        assertEquals("15", page.signs());
        assertEquals(2, page.calls("getCahtListBBB").size());

        // Three entries: a is playing, b has reserved and u1 has done neither. The count shows 3,
        // the current player is shown, and the label for people ahead counts 1.
        queue(queueEntry("a", "n", "y"), queueEntry("b", "y", "n"), queueEntry("u1", "n", "n"));
        assertEquals("3", text(R.id.test_txt_human_quantity));
        assertEquals(VISIBLE, visibility(room, R.id.img_avatar1));
        assertEquals(VISIBLE, visibility(room, R.id.current_play_all));
        assertEquals("游戏中", text(R.id.test_current_state));
        assertEquals("前面有1人", text(R.id.test_current_people_number));
        assertEquals("预约推币", text(R.id.test_begin_txt));

        page.call("getCahtListNative", new JSONObject().put("msgCount", 2).put("msgList", new JSONArray()
                .put(new JSONObject().put("user_nickname", "甲").put("info_text", "你好"))
                .put(new JSONObject().put("user_nickname", "乙").put("info_text", "加油"))));
        idle(0);
        ListView chat = room.findViewById(R.id.test_chat_list);
        assertEquals(2, chat.getAdapter().getCount());
        // Row 1 of the adapter is the second message, so its talk text is the second info_text.
        TextView talk = chat.getAdapter().getView(1, null, chat).findViewById(R.id.item_chat_talk);
        assertEquals("加油", talk.getText().toString());

        // A reply with no aboutList leaves the room open; a list without u1 finishes it.
        page.call("updateAboutDataNative", new JSONObject());
        idle(0);
        assertFalse(room.isFinishing());
        queue(queueEntry("a", "n", "y"));
        assertTrue(room.isFinishing());
    }

    @Test
    public void reserveCancelAndTheReservedTurnFollowTheQueue() throws Exception {
        queue(queueEntry("a", "y", "y"), queueEntry("u1", "n", "n"));
        // With u1 not reserved, the first click reserves and shows the cancel label, and the
        // second click cancels.
        room.findViewById(R.id.test_begin_ll).performClick();
        assertEquals("取消推币", text(R.id.test_begin_txt));
        room.findViewById(R.id.test_begin_ll).performClick();
        // A queue that marks u1 as reserved sets the label back to cancel, whatever was clicked
        // locally.
        queue(queueEntry("a", "y", "y"), queueEntry("u1", "y", "n"));
        assertEquals("取消推币", text(R.id.test_begin_txt));
        // Sign 1 on opening, then 2 and 3 from the two clicks.
        assertEquals("123", page.signs());

        queue(queueEntry("a", "y", "y"), queueEntry("u1", "n", "n"));
        room.findViewById(R.id.test_begin_ll).performClick();
        // When the queue shows u1 with is_about y and user_game y, BeginGameDialog appears, and
        // confirming it sends one startPusherBBB.
        queue(queueEntry("u1", "y", "y"));
        assertTrue(ShadowDialog.getLatestDialog().getClass().getSimpleName().equals("BeginGameDialog"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_confirm).performClick();
        assertEquals(1, page.calls("startPusherBBB").size());
        // Once the queue shows u1 playing and no longer reserved, the button returns to the pusher
        // start label.
        queue(queueEntry("u1", "n", "y"));
        assertEquals("推金币", text(R.id.test_begin_txt));
    }

    @Test
    public void chatBoxSendsAndRefusesEmptyText() throws Exception {
        room.findViewById(R.id.test_comment).performClick();
        assertEquals(VISIBLE, visibility(room, R.id.test_chat_ll));
        // Sending from an empty box shows the empty-content toast and sends nothing, so the first
        // addCahtMsgBBB below is the typed text.
        room.findViewById(R.id.test_chat_send).performClick();
        assertEquals("内容不能为空", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.toast_normal_text)).getText().toString());
        ((EditText) room.findViewById(R.id.test_chat_edt)).setText("来了");
        room.findViewById(R.id.test_chat_send).performClick();
        // Sending text passes it as info_text and hides the box.
        assertEquals("来了", page.calls("addCahtMsgBBB").get(0).getString("info_text"));
        assertEquals(GONE, visibility(room, R.id.test_chat_ll));

        // test_show_comment toggles the chat list between INVISIBLE and VISIBLE.
        room.findViewById(R.id.test_show_comment).performClick();
        assertEquals(android.view.View.INVISIBLE, visibility(room, R.id.test_chat_list));
        room.findViewById(R.id.test_show_comment).performClick();
        assertEquals(VISIBLE, visibility(room, R.id.test_chat_list));
    }

    @Test
    public void gameInsertsCoinsOverHttpWinsAndEndsWithTheTimer() throws Exception {
        // With an empty queue the first click asks to start with proPrice 5, and the chat list
        // stays hidden until the round ends.
        room.findViewById(R.id.test_begin_ll).performClick();
        assertEquals("5", page.calls("startPusherBBB").get(0).getString("proPrice"));
        assertEquals(android.view.View.INVISIBLE, visibility(room, R.id.test_chat_list));
        page.call("startPusherNative", new JSONObject().put("status", "0"));
        assertEquals(VISIBLE, visibility(room, R.id.test_A1_toubi_all));
        assertEquals(VISIBLE, visibility(room, R.id.test_A2_time));
        assertEquals(GONE, visibility(room, R.id.test_begin_ll));
        // Leaving before any win opens a settlement showing 0, and dialog_back_layout closes it
        // with the game still running.
        room.findViewById(R.id.test_btn_back).performClick();
        // Pending fragment transactions are run so the dialog exists before it is read.
        room.getSupportFragmentManager().executePendingTransactions();
        android.app.Dialog noWin = ShadowDialog.getLatestDialog();
        assertEquals("0", ((TextView) noWin.findViewById(R.id.dialog_js_dou)).getText().toString());
        noWin.findViewById(R.id.dialog_back_layout).performClick();

        // Each insert is answered by the server over HTTP: 12 - 5 = 7, then 7 - 5 = 2, and with 2
        // left the third insert shows MoneyErrorDialog.
        room.findViewById(R.id.test_A1_add_money).performClick();
        Page.await(() -> text(R.id.test_current_user_money).equals("7"));
        idle(200);
        room.findViewById(R.id.test_A1_add_money).performClick();
        Page.await(() -> text(R.id.test_current_user_money).equals("2"));
        idle(200);
        room.findViewById(R.id.test_A1_add_money).performClick();
        Page.await(() -> ShadowDialog.getLatestDialog() instanceof MoneyErrorDialog);
        idle(200);
        // A fourth insert after the low-balance reply is given 300 ms of real time, yet only one
        // MoneyErrorDialog has been shown in total.
        room.findViewById(R.id.test_A1_add_money).performClick();
        Thread.sleep(300);
        idle(0);
        int lowBalanceDialogs = 0;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            lowBalanceDialogs += d instanceof MoneyErrorDialog ? 1 : 0;
        }
        assertEquals(1, lowBalanceDialogs);

        // A win of 2 coins shows x2 and sets the balance to the reply's cost, 50.
        page.call("pusherOperationNative", new JSONObject().put("status", 0).put("cionCount", 2).put("cost", 50));
        assertEquals("x2", text(R.id.tuibi_money));
        assertEquals(VISIBLE, visibility(room, R.id.tuibi_money));
        assertEquals("50", text(R.id.test_current_user_money));

        // Back during the game opens the settlement with the coins won, +2, and dialog_back_bt_yh
        // closes it without leaving the room.
        room.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        room.getSupportFragmentManager().executePendingTransactions();
        android.app.Dialog settlement = ShadowDialog.getLatestDialog();
        assertEquals("+2", ((TextView) settlement.findViewById(R.id.dialog_js_dou)).getText().toString());
        settlement.findViewById(R.id.dialog_back_bt_yh).performClick();
        assertFalse(room.isFinishing());

        // 31 seconds outlasts the round: the coin controls go, the start button and chat list
        // return, and the last sign is 3. Back outside a round then finishes the room.
        idle(31000);
        assertEquals(GONE, visibility(room, R.id.test_A1_toubi_all));
        assertEquals(VISIBLE, visibility(room, R.id.test_begin_ll));
        assertEquals(VISIBLE, visibility(room, R.id.test_chat_list));
        assertTrue(page.signs().endsWith("3"));
        room.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(room.isFinishing());
    }

    @Test
    public void failedInsertShowsNetworkErrorAndReopensTheGate() throws Exception {
        // With the server stopped each insert fails. The second attempt still gets a toast, so one
        // failure does not block later inserts.
        server.stop();
        page.call("startPusherNative", new JSONObject().put("status", "0"));
        for (int attempt = 0; attempt < 2; attempt++) {
            ShadowToast.reset();
            room.findViewById(R.id.test_A1_add_money).performClick();
            Page.await(() -> ShadowToast.getLatestToast() != null);
            idle(200);
        }
        assertEquals("网络错误", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.toast_normal_text)).getText().toString());
    }

    @Test
    public void startAnswersLowBalanceOrMachineFault() throws Exception {
        // Start status 2 shows the machine-fault toast. Status 1 shows a dialog whose yes button
        // calls openChongZhi and finishes the room.
        page.call("startPusherNative", new JSONObject().put("status", "2"));
        assertEquals("机器故障", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.toast_normal_text)).getText().toString());
        page.call("startPusherNative", new JSONObject().put("status", "1"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_continute_yes).performClick();
        assertEquals(1, page.calls("openChongZhi").size());
        assertTrue(room.isFinishing());

        // In a newly opened room, back after a status-2 start finishes the room.
        room = page.openRoom(Page.room("-1")).get();
        room.findViewById(R.id.test_begin_ll).performClick();
        page.call("startPusherNative", new JSONObject().put("status", "2"));
        room.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(room.isFinishing());
    }

    @Test
    public void balanceTopUpDirectionsAndLeaving() throws Exception {
        // getAccountCurrencyNative replaces the shown balance.
        page.call("getAccountCurrencyNative", new JSONObject().put("userCost", "88"));
        assertEquals("88", text(R.id.test_current_user_money));
        room.findViewById(R.id.bt_directions).performClick();
        // bt_directions opens WebViewShuomingActivity.
        assertEquals(WebViewShuomingActivity.class.getName(),
                shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        // The add-money button calls openChongZhi with the user id and finishes the room.
        room.findViewById(R.id.test_btn_add_money).performClick();
        assertEquals("u1", page.calls("openChongZhi").get(0).getString("user_id"));
        assertTrue(room.isFinishing());
        int open = SmartPlayerJni.players.size();
        // Destroying the room sends sign 4 last and removes exactly one player from
        // SmartPlayerJni.players.
        controller.pause().stop().destroy();
        assertTrue(page.signs().endsWith("4"));
        assertEquals(open - 1, SmartPlayerJni.players.size());
    }
}
