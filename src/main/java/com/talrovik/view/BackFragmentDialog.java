/*
 * Shows a result popup over a TestActivity that displays the signed integer passed as the "dou"
 * argument. onCreate sets a borderless, no-title style. onCreateView inflates dialog_back, binds
 * the host activity and fills the text. onStart then clears the window dim. The close button
 * finishes the whole host activity, while the other button and the backing layout only dismiss the
 * popup.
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
import android.widget.TextView;

import com.cylavik.smartplayer.TestActivity;

import talrovik.tuibiji.panyugrabdoll.R;

/**
 * 退币
 */

public class BackFragmentDialog extends DialogFragment implements View.OnClickListener {

    private OnClearingClickListener onClearingClickListener;
    /**
     * Bound in onCreateView by a cast, so a host activity that is not a TestActivity throws
     * ClassCastException there.
     */
    private TestActivity activity;

    @Override
    public void onStart() {
        super.onStart();
        // The window exists only once the dialog has started, so its attributes are changed here
        // rather than in onCreate.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The dim flag stays set but its amount is zero, so the content behind stays fully
        // visible.
        params.dimAmount = 0.0f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(params);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_back, container, false);
        activity = (TestActivity) getActivity();
        initView(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Dialog_No_Border);
    }

    private void initView(View view) {
        // The arguments must be set; without them getArguments returns null and the read fails,
        // and a missing "dou" key reads as 0.
        Bundle bundle=getArguments();
        int dou=bundle.getInt("dou");
        view.findViewById(R.id.dialog_back_bt_close).setOnClickListener(this);
        view.findViewById(R.id.dialog_back_bt_yh).setOnClickListener(this);
        view.findViewById(R.id.dialog_back_layout).setOnClickListener(this);
        StringBuffer data2=new StringBuffer();
        // Example: -30 shows "-30", 12 shows "+12", and 0 shows "0" with no sign.
        if(dou<0){
            data2.append("-");
        }else if(dou>0) {
            data2.append("+");
        }
        // the sign is already written, so only the magnitude follows
        data2.append(Math.abs(dou));
        TextView textView2=(TextView) view.findViewById(R.id.dialog_js_dou);
        textView2.setText(data2.toString());

    }

    @Override
    public void onClick(View v) {

        // Only the close button ends the activity; every other registered view just closes the
        // popup.
        if (v.getId() == R.id.dialog_back_bt_close) {
            getActivity().finish();
        } else {
            dismiss();

        }
    }

    public void setOnClearingClickListener(OnClearingClickListener onClearingClickListener) {
        this.onClearingClickListener = onClearingClickListener;
    }

    public interface OnClearingClickListener {
        public void click();
    }
}
