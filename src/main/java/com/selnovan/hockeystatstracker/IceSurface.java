/*
 * Loads the rink image once in the constructor, as a square of 1000 design units scaled by
 * DisplayAdvisor.getScaleX(), and draws it at the canvas origin each frame.
 */
package com.selnovan.hockeystatstracker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

public class IceSurface
{
    Paint paint = new Paint();
    Random random;
    Context context;
    Bitmap iceSurfaceBitmap;
    int curX, curY, preferredSize;

    public IceSurface(Resources res)
    {
        paint.setARGB(255, 255, 0, 0);
        random = new Random(System.currentTimeMillis());

        curX = (int) (0 * DisplayAdvisor.getScaleX());
        curY = (int) (0 * DisplayAdvisor.getScaleX());

        preferredSize = (int) (1000 * DisplayAdvisor.getScaleX());

        // Scaling happens here, once, so each draw() only copies the cached bitmap.
        iceSurfaceBitmap = DisplayAdvisor.loadScaledToIdeal(res, preferredSize, preferredSize, R.drawable.playfield);
    }

    public void draw(Canvas c)
    {
        c.drawBitmap(iceSurfaceBitmap, curX, curY, null);
    }
}
