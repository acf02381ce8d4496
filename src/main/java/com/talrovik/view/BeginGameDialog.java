/*
 * Asks the player whether to start a game. It answers the listener with true for confirm, and with
 * false for cancel or when a six-second countdown runs out. onCreate inflates
 * shen_dialog_begin_game and calls initEvent, which wires both buttons and posts the first tick
 * one second later. Each tick decrements time_number, reposts itself until it hits zero, and shows
 * the remaining count as seconds. Each answering path removes the pending tick first.
 */
package com.talrovik.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import talrovik.tuibiji.panyugrabdoll.R;

public class BeginGameDialog extends Dialog {
    private onYesOnclickListener yesOnclickListener;
    Context context;
    private TextView mTxtTime;
    /**
     * Ticks at 1 to 5 seconds show 5s down to 1s; the tick at 6 seconds shows 0s and answers
     * false.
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
            mTxtTime.setText(time_number + "s");
        }
    };

    public BeginGameDialog(Context context) {
        super(context, R.style.DialogStyleBottom);
        this.setCanceledOnTouchOutside(true);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shen_dialog_begin_game);
        initEvent();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // A dialog dismissed or cancelled before the end gives no timeout answer.
        handler.removeCallbacks(runnable);
    }

    /**
     * Set this before show: the buttons and the timeout call it with no null check.
     */
    public void setYesOnclickListener(onYesOnclickListener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
    }

    private void initEvent() {
        findViewById(R.id.dialog_normal_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeCallbacks(runnable);
                yesOnclickListener.onYesClick(true);
            }
        });
        findViewById(R.id.dialog_normal_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeCallbacks(runnable);
                yesOnclickListener.onYesClick(false);
            }
        });
        // Assigned before the first post, so the tick one second later always has a label to
        // write.
        mTxtTime = (TextView) findViewById(R.id.timess);
        handler.postDelayed(runnable, 1000);
    }


    /**
     * true means the player confirmed; false covers both cancel and the timeout.
     */
    public interface onYesOnclickListener {
        public void onYesClick(boolean isComfirm);
    }
}
