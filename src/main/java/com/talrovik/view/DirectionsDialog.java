/*
 * Shows the directions popup as a frameless platform DialogFragment whose checkbox starts checked.
 * The back button saves the checkbox state as the boolean "isShow" in the private "app"
 * preferences and then dismisses the popup.
 */
package com.talrovik.view;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import talrovik.tuibiji.panyugrabdoll.R;

public class DirectionsDialog extends DialogFragment {

    private CheckBox cb;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_directions, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.CumstomDialog);
    }

    private void initView(View view) {
        cb = (CheckBox) view.findViewById(R.id.dialog_directions_cb);
        // Forced on, so a player who never touches the box saves true.
        cb.setChecked(true);
        ImageView img = (ImageView) view.findViewById(R.id.dialog_directions_img);
        view.findViewById(R.id.dialog_directions_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this handler writes the preference; closing the popup any other way leaves
                // the stored value unchanged. apply writes to disk in the background.
                getActivity().getSharedPreferences("app", Context.MODE_PRIVATE).edit().putBoolean("isShow", cb.isChecked()).apply();
                dismiss();
            }
        });
    }

}
