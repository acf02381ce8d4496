/*
 * Exercises each dialog class on its own against a bare Robolectric Activity, recording every
 * boolean passed to a yes-listener in answers, so the order of the calls can be compared as a list
 * string. Countdowns are driven by advancing the main looper with idle. Fragment dialogs are shown
 * through a fragment manager and committed with executePendingTransactions before their views are
 * read. The last test checks that ViewUtil.Toast shows its text in the app's toast layout.
 */
package com.talrovik.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talrovik.util.ViewUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import talrovik.tuibiji.panyugrabdoll.R;

/** Each dialog control on its own, and the app's toast. */
@RunWith(RobolectricTestRunner.class)
public class DialogControlsTest {
    /**
     * JUnit builds a new instance for each test method, so answers starts empty and the activity
     * is fresh in every test.
     */
    private final List<Boolean> answers = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Advances the main looper's clock, running every message due within that many seconds, so the
     * countdowns run without real waiting.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void againGameShowsTheWinAndItsCountdownAnswersFalse() {
        AgainGameZhuawawaDialog dialog = new AgainGameZhuawawaDialog(activity);
        // "1" selects the winning title and the 无力再战 cancel label; without it, as in the next
        // test, the label reads 不玩了.
        dialog.setIsWin("1");
        dialog.setYesOnclickListener(answers::add);
        dialog.show();
        assertEquals("哈哈！抓到了！我真是太厉害了！",
                ((TextView) dialog.findViewById(R.id.dialog_continute_title)).getText().toString());
        assertEquals("无力再战", ((TextView) dialog.findViewById(R.id.cancel)).getText().toString());
        // After six seconds the countdown has reached zero, shows 再来一局（0） and has answered false
        // once.
        idle(6);
        assertEquals("[false]", answers.toString());
        assertEquals("再来一局（0）",
                ((TextView) dialog.findViewById(R.id.dialog_continute_again)).getText().toString());
    }

    @Test
    public void againGameYesStopsTheCountdown() {
        AgainGameZhuawawaDialog dialog = new AgainGameZhuawawaDialog(activity);
        dialog.setYesOnclickListener(answers::add);
        dialog.show();
        assertEquals("不玩了", ((TextView) dialog.findViewById(R.id.cancel)).getText().toString());
        // Confirming answers true and stops the countdown, so ten more seconds add no false.
        dialog.findViewById(R.id.dialog_continute_yes).performClick();
        idle(10);
        assertEquals("[true]", answers.toString());
    }

    @Test
    public void beginGameCountsDownSixSecondsToFalseUnlessConfirmed() {
        BeginGameDialog dialog = new BeginGameDialog(activity);
        dialog.setYesOnclickListener(answers::add);
        dialog.show();
        // After five seconds the label reads 1s and nothing has been answered yet; the sixth
        // second answers false.
        idle(5);
        assertEquals("1s", ((TextView) dialog.findViewById(R.id.timess)).getText().toString());
        assertTrue(answers.isEmpty());
        idle(1);
        assertEquals("[false]", answers.toString());

        BeginGameDialog confirmed = new BeginGameDialog(activity);
        confirmed.setYesOnclickListener(answers::add);
        confirmed.show();
        // answers still holds the first dialog's false, so the expected list is false, then true.
        confirmed.findViewById(R.id.dialog_normal_confirm).performClick();
        idle(10);
        assertEquals("[false, true]", answers.toString());
    }

    @Test
    public void errorDialogsAnswerTheirButtons() {
        // Expected order: machine yes gives true, money no gives false, money yes gives true, and
        // tapping the whole wawa view gives true.
        MachineErrorDialog machine = new MachineErrorDialog(activity);
        machine.setYesOnclickListener(answers::add);
        machine.show();
        machine.findViewById(R.id.dialog_continute_yes).performClick();
        MoneyErrorDialog money = new MoneyErrorDialog(activity);
        money.setYesOnclickListener(answers::add);
        money.show();
        money.findViewById(R.id.dialog_continute_no).performClick();
        money.findViewById(R.id.dialog_continute_yes).performClick();
        WawaDialog wawa = new WawaDialog(activity);
        wawa.setImg("null");
        wawa.setYesOnclickListener(answers::add);
        wawa.show();
        wawa.findViewById(R.id.all).performClick();
        assertEquals("[true, false, true, true]", answers.toString());
    }

    @Test
    public void directionsDialog2SavesTheCheckBoxAsIsShow() {
        // This dialog uses the platform fragment manager. The check box starts unchecked, and the
        // back button stores its state under "isShow" in the "app" preferences.
        DirectionsDialog2 dialog = new DirectionsDialog2();
        dialog.show(activity.getFragmentManager(), "directions");
        activity.getFragmentManager().executePendingTransactions();
        CheckBox cb = dialog.getView().findViewById(R.id.dialog_directions_cb);
        assertFalse(cb.isChecked());
        cb.setChecked(true);
        dialog.getView().findViewById(R.id.dialog_directions_btn_back).performClick();
        assertTrue(activity.getSharedPreferences("app", 0).getBoolean("isShow", false));
    }

    @Test
    public void jsDialogTellsItsListenerAndLeavesDismissingToIt() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        JsFragmentDialog dialog = new JsFragmentDialog();
        dialog.show(host.getSupportFragmentManager(), "js");
        host.getSupportFragmentManager().executePendingTransactions();
        // This click comes before any listener is set and must neither throw nor record anything.
        // After the listener is set, the layout click records one true, and the dialog stays added
        // because it does not dismiss itself.
        dialog.getView().findViewById(R.id.dialog_back_bt_yh).performClick();
        dialog.setOnIKnowClickListener(() -> answers.add(true));
        dialog.getView().findViewById(R.id.dialog_back_layout).performClick();
        assertEquals("[true]", answers.toString());
        assertTrue(dialog.isAdded());
    }

    @Test
    public void toastShowsItsTextInTheAppLayout() {
        // The text is read from the toast's custom view by its id, so this also checks that the
        // app's toast layout is the one inflated.
        ViewUtil.Toast("内容不能为空");
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_normal_text);
        assertEquals("内容不能为空", text.getText().toString());
    }
}
