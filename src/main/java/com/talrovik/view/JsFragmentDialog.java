/*
 * Shows an introduction popup, inflated from dialog_js with a borderless, no-title style. A tap on
 * its button or on its backing layout goes to an optional OnIKnowClickListener. The popup never
 * dismisses itself, so the listener is responsible for closing it. onStart runs once the dialog
 * window exists and zeroes the dim, so the screen behind stays unshaded.
 */
package com.talrovik.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import talrovik.tuibiji.panyugrabdoll.R;

/**
 * 介绍
 */

public class JsFragmentDialog extends DialogFragment implements View.OnClickListener {

    private OnIKnowClickListener onIKnowClickListener;

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.0f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(params);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_js, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Dialog_No_Border);
    }

    private void initView(View view) {
        // Both views share one handler, so the receiver cannot tell which of them was tapped.
        view.findViewById(R.id.dialog_back_bt_yh).setOnClickListener(this);
        view.findViewById(R.id.dialog_back_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps do nothing and the popup stays open until it is cancelled
        // some other way.
        if (onIKnowClickListener != null)
            onIKnowClickListener.onClick();
    }

    public void setOnIKnowClickListener(OnIKnowClickListener onIKnowClickListener) {
        this.onIKnowClickListener = onIKnowClickListener;
    }

    public interface OnIKnowClickListener {
        public void onClick();
    }

}
