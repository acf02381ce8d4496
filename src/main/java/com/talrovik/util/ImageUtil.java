/*
 * Adds a fixed image host in front of any path that does not already start with "http", and
 * returns other values unchanged.
 */
package com.talrovik.util;

public class ImageUtil {
    public static String setTrueImg(String img) {
        if (!img.startsWith("http")) {
            img = "http://www.imagehost.example" + img;
        }
        return img;

    }
}
