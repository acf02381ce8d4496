/*
 * Shows the money error popup from dialog_error1 with two buttons: yes reports true and no reports
 * false to the listener. Neither button dismisses the dialog, so the listener decides what happens
 * next. A touch outside cancels it without any callback.
 */
package com.talrovik.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import talrovik.tuibiji.panyugrabdoll.R;

public class MoneyErrorDialog extends Dialog {
    private onYesOnclickListener yesOnclickListener;
    Context context;

    public MoneyErrorDialog(Context context) {
        super(context, R.style.DialogStyleBottom);
        this.setCanceledOnTouchOutside(true);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_error1);
        initEvent();
    }


    /**
     * Set this before show: both buttons call it with no null check.
     */
    public void setYesOnclickListener(onYesOnclickListener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
    }

    private void initEvent() {
        findViewById(R.id.dialog_continute_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yesOnclickListener.onYesClick(false);
            }
        });
        findViewById(R.id.dialog_continute_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yesOnclickListener.onYesClick(true);
            }
        });
    }


    /**
     * true comes from the yes button and false from the no button; a cancel reports nothing.
     */
    public interface onYesOnclickListener {
        public void onYesClick(boolean isComfirm);
    }

}
