package com.talrovik.base;

import android.support.v4.app.FragmentActivity;

import com.talrovik.util.ViewUtil;

/**
 * Base of the app's screens: a support FragmentActivity, so support dialogs can be shown.
 */
public class Base1Activity extends FragmentActivity {

    /**
     * Lets each screen show a toast through ViewUtil without passing a Context.
     */
    public void Toast(String text) {
        ViewUtil.Toast(text);
    }
}
