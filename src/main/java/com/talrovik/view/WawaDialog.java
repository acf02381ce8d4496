/*
 * Shows the prize image from the URL given to setImg, loaded into the wawa view by Universal Image
 * Loader with the options from UfeiApplication. A tap anywhere on the "all" layout reports true to
 * the listener. initEvent reads img only once, from onCreate, so setImg must come before the first
 * show.
 */
package com.talrovik.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.talrovik.application.UfeiApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import talrovik.tuibiji.panyugrabdoll.R;

/**
 * 抓的结果
 */
public class WawaDialog extends Dialog {
    private onYesOnclickListener yesOnclickListener;
    Context context;
    /**
     * Read only while the content is built, so a setImg call after that does not reload the view.
     */
    private String img = "";

    public WawaDialog(Context context) {
        super(context, R.style.DialogStyleBottom);
        this.setCanceledOnTouchOutside(true);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wawa);
        initEvent();
    }

    public void setImg(String url) {
    img=url;
    }

    public void setYesOnclickListener(onYesOnclickListener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
    }
    ImageView wawa;
    private void initEvent() {
        wawa=(ImageView)findViewById(R.id.wawa);
        // The image loads in the background; placeholder and caching follow the options
        // UfeiApplication provides.
        ImageLoader.getInstance().displayImage(img, wawa,
                UfeiApplication.getInstance().getOptions());
        // The whole layout acts as one button, and the dialog stays open until the listener or an
        // outside touch closes it.
        findViewById(R.id.all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yesOnclickListener.onYesClick(true);
            }
        });

    }


    public interface onYesOnclickListener {
        public void onYesClick(boolean isComfirm);
    }

}
