/*
 * Asks the player to play another round or stop, with a win variant of the title, cancel text and
 * header image. The answer goes to onYesOnclickListener: true for the yes button, and false for
 * the no button or when the countdown runs out. onCreate inflates dialog_continute and calls
 * initEvent, which wires both buttons and posts the first tick. Each tick decrements time_number
 * and rewrites the yes label until it reaches zero. Each path that answers removes the pending
 * tick first, so at most one answer comes from the buttons or the timer.
 */
package com.talrovik.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import talrovik.tuibiji.panyugrabdoll.R;

/**
 * 继续游戏 或者 退出 头部有图案
 */
public class AgainGameZhuawawaDialog extends Dialog {
    private onYesOnclickListener yesOnclickListener;
    Context context;
    private TextView mTxtTime;
    /**
     * Starts at 6. Ticks at 1 to 5 seconds show (5) down to (1); the tick at 6 seconds reaches 0,
     * answers false, and still writes (0) after the callback.
     */
    private int time_number = 6;
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            --time_number;
            if (time_number != 0) {
                handler.postDelayed(this, 1000);
            } else {
                handler.removeCallbacks(runnable);
                yesOnclickListener.onYesClick(false);
            }
            mTxtTime.setText("再来一局（" + time_number+"）");
        }
    };

    public AgainGameZhuawawaDialog(Context context) {
        super(context, R.style.DialogStyleBottom);
        this.setCanceledOnTouchOutside(true);
        this.context = context;
    }
    /**
     * Defaults to false, so a dialog shown without setIsWin uses the losing layout unchanged.
     */
    private boolean iswin;

    /**
     * Only "0" and "1" change iswin; any other string keeps the previous value, and null throws.
     * Call this before show, because onCreate reads the flag only once.
     */
    public void setIsWin(String msg) {
        if (msg.equals("0")) {
            iswin = false;
        } else if (msg.equals("1")) iswin = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_continute);
        initEvent();
        // The win variant overwrites the title, the cancel text and the header image; the losing
        // look is whatever dialog_continute defines.
        if (iswin) {
            TextView title = (TextView) findViewById(R.id.dialog_continute_title);
            title.setText("哈哈！抓到了！我真是太厉害了！");
            TextView cancel = (TextView) findViewById(R.id.cancel);
            cancel.setText("无力再战");
            ImageView img = (ImageView) findViewById(R.id.imggg);
            img.setBackgroundResource(R.drawable.shen_alert_man2);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A dialog dismissed or cancelled before the end gives no timeout answer.
        handler.removeCallbacks(runnable);
    }

    /**
     * Set this before show: both buttons and the timeout call the listener with no null check.
     */
    public void setYesOnclickListener(onYesOnclickListener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
    }

    private void initEvent() {
        findViewById(R.id.dialog_continute_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeCallbacks(runnable);
                yesOnclickListener.onYesClick(true);
            }
        });
        // Assigned before the first tick is posted, so the tick one second later always finds the
        // label.
        mTxtTime=  (TextView) findViewById(R.id.dialog_continute_again);
        findViewById(R.id.dialog_continute_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeCallbacks(runnable);
                yesOnclickListener.onYesClick(false);
            }
        });
       handler.postDelayed(runnable, 1000);


    }

    /**
     * isComfirm is true only for the yes button; the no button and the timeout both pass false, so
     * a receiver cannot tell them apart.
     */
    public interface onYesOnclickListener {
        public void onYesClick(boolean isComfirm);
    }

}
