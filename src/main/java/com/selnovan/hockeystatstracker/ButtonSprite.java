/*
 * Draws the blue "Done" button as a filled rectangle with a centred white label. It also gives the
 * rectangle's bounds to Navigation, so touch hit-testing uses the same area that is drawn. The
 * constructor fixes all geometry once, scaling design coordinates by DisplayAdvisor.getScaleX() on
 * both axes; draw() then repaints the button each frame.
 */
package com.selnovan.hockeystatstracker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

import java.util.Random;

public class ButtonSprite
{
    Paint paint = new Paint();
    Random random;
    private int curX, curY, radius, touchX = -1, touchY = -1, startX, startY, endX, endY;
    private TextPaint buttonTextPaint;
    private String label;

    public ButtonSprite()
    {
        startX = (int) (10 * DisplayAdvisor.getScaleX());
        startY = (int) (1100 * DisplayAdvisor.getScaleX());
        endX = (int) (790 * DisplayAdvisor.getScaleX());
        endY = (int) (1240 * DisplayAdvisor.getScaleX());
        paint.setARGB(255, 0, 0, 255);
        // Navigation.wasButtonTouch() reads these statics, so a ButtonSprite must exist first;
        // until then the bounds keep their default of zero.
        Navigation.btnStartX = startX;
        Navigation.btnStartY = startY;
        Navigation.btnEndX = endX;
        Navigation.btnEndY = endY;
        radius = (int) (15 * DisplayAdvisor.getScaleX());
        random = new Random(System.currentTimeMillis());
        label = "Done";

        int buttonTextSize = (int) (150 * DisplayAdvisor.getScaleX());

        buttonTextPaint = new TextPaint();
        buttonTextPaint.setARGB(255,255,255,255);
        buttonTextPaint.setTextSize(buttonTextSize);
        buttonTextPaint.setTextAlign(Paint.Align.CENTER);
        buttonTextPaint.setFakeBoldText(true);
        buttonTextPaint.setAntiAlias(true);
    }

    public int getRadius()
    {
        return radius;
    }

    public int getCurX()
    {
        return curX;
    }

    public int getCurY()
    {
        return curY;
    }

    public void setCurX(int x)
    {
        curX = x;
    }

    public void setCurY(int y)
    {
       curY = y;
    }

    public void draw(Canvas c)
    {
        paint.setStyle(Paint.Style.FILL);
        Rect textRect = new Rect(startX, startY, endX, endY);
        c.drawRect(textRect, paint);
        drawCenteredText(c, label, buttonTextPaint, textRect);
    }

    void drawCenteredText(Canvas canvas, String text, TextPaint paint, Rect boundingRect)
    {
        float x = boundingRect.left + (boundingRect.right - boundingRect.left) / 2;
        // Baseline is the vertical centre minus half of (descent + ascent). Ascent is negative, so
        // this moves the baseline down until the glyphs sit centred. At scale 1 the centre is 1240
        // - 70 = 1170.
        float y = boundingRect.bottom - ((boundingRect.bottom - boundingRect.top) / 2) - ((paint.descent() + paint.ascent()) / 2);
        canvas.drawText(text, x, y, paint);
    }
}
