package com.selnovan.hockeystatstracker;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

/**
 * Holds the display's figures. The sprites are laid out for a screen 800 pixels wide, so the scale
 * is the display's width over 800; maxY is the display's height.
 */
public class DisplayAdvisor
{
    private static final float IDEAL_WIDTH = 800f;
    private static float scaleX = 1;
    public static int maxY;

    /**
     * Reads the display's size. Call before creating the sprites, which read the scale when built.
     */
    public static void setDisplay(Resources res)
    {
        DisplayMetrics metrics = res.getDisplayMetrics();
        scaleX = metrics.widthPixels / IDEAL_WIDTH;
        maxY = metrics.heightPixels;
    }

    public static float getScaleX()
    {
        return scaleX;
    }

    public static Bitmap loadScaledToIdeal(Resources res, int width, int height, int resId)
    {
        Bitmap bitmap = BitmapFactory.decodeResource(res, resId);
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
