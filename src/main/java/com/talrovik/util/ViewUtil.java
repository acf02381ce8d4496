/*
 * Shows a centred toast built from the custom toast_normal layout, with either literal text or a
 * string resource id. Both overloads repeat the same steps: inflate the layout, set the text,
 * attach it, centre it and show it. They use the application context from UfeiApplication, so a
 * caller needs no Activity.
 */
package com.talrovik.util;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talrovik.application.UfeiApplication;

import talrovik.tuibiji.panyugrabdoll.R;

public class ViewUtil {
    public static void Toast(String text) {
        Toast toast = new Toast(UfeiApplication.getInstance().getApplicationContext());
        // The layout is inflated with no parent, so its root layout params are ignored and the
        // toast window sizes the view.
        View layout = LayoutInflater.from(UfeiApplication.getInstance().getApplicationContext()).inflate(R.layout.toast_normal, null);
        TextView toast_text = (TextView) layout.findViewById(R.id.toast_normal_text);
        toast_text.setText(text);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * A fresh Toast is built on each call, so repeated calls queue up rather than replace the
     * message on screen.
     */
    public static void Toast(int text) {
        Toast toast = new Toast(UfeiApplication.getInstance().getApplicationContext());
        View layout = LayoutInflater.from(UfeiApplication.getInstance().getApplicationContext()).inflate(R.layout.toast_normal, null);
        TextView toast_text = (TextView) layout.findViewById(R.id.toast_normal_text);
        // getText keeps any styling in the resource; an id that does not exist throws
        // Resources.NotFoundException.
        toast_text.setText(UfeiApplication.getInstance().getApplicationContext().getResources().getText(text));
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
