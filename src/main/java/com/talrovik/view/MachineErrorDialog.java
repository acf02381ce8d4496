/*
 * Shows the machine error popup from dialog_error with one button that reports true to the
 * listener. The dialog does not dismiss itself on that tap, so closing it is left to the listener
 * or to a touch outside, which cancels with no callback.
 */
package com.talrovik.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import talrovik.tuibiji.panyugrabdoll.R;

/**
 * 机器错误
 */
public class MachineErrorDialog extends Dialog {
    private onYesOnclickListener yesOnclickListener;
    Context context;

    public MachineErrorDialog(Context context) {
        super(context, R.style.DialogStyleBottom);
        this.setCanceledOnTouchOutside(true);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_error);
        initEvent();
    }


    /**
     * Set this before the button can be pressed, because the click calls it with no null check.
     */
    public void setYesOnclickListener(onYesOnclickListener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
    }

    private void initEvent() {
        findViewById(R.id.dialog_continute_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yesOnclickListener.onYesClick(true);
            }
        });

    }


    /**
     * This dialog only ever passes true.
     */
    public interface onYesOnclickListener {
        public void onYesClick(boolean isComfirm);
    }

}
