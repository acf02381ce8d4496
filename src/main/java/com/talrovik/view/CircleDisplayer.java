package com.talrovik.view;

import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * 圆形头像
 */
public class CircleDisplayer extends CircleBitmapDisplayer {
}
