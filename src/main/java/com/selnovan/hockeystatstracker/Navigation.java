/*
 * Holds the static touch state: the last touch point is stored here, and wasButtonTouch() tests it
 * against the bounds that ButtonSprite stores.
 */
package com.selnovan.hockeystatstracker;

public class Navigation
{
    private static int touchX, touchY;
    public static int btnStartX, btnStartY, btnEndX, btnEndY;

    public static void setTouchLocation(int x, int y)
    {
        touchX = x;
        touchY = y;
    }

    public static int getTouchX()
    {
        return touchX;
    }

    public static int getTouchY()
    {
        return touchY;
    }

    public static boolean wasButtonTouch()
    {
        // The vertical test runs from btnStartY to DisplayAdvisor.maxY.
        return ((touchX >= btnStartX && touchX <= btnEndX) &&
                (touchY >= btnStartY && touchY <= DisplayAdvisor.maxY));
    }
}
