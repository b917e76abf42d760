/*
 * Draws the play field on a background thread and merges stats entered on the stat-entry screen
 * back into its collection. enterStat() records whether the touch hit an existing stat, then opens
 * the entry activity. About every 100 ms, the render loop checks StatTransfer.hasData and either
 * creates a StatSprite at the touch point or re-adds the edited one. It then redraws the
 * background, rink, button and every stat. onResume() starts the thread and onPause() stops and
 * joins it, so the two must be called in pairs.
 */
package com.selnovan.hockeystatstracker;

import android.content.Intent;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class PlayFieldSurfaceView extends SurfaceView implements Runnable
{
    /**
     * The UI thread writes this in onPause/onResume and the render thread reads it, hence
     * volatile.
     */
    volatile boolean isRunning = false, isTangled = false;
    private Thread thread = null;
    private IceSurface iceSurface;
    public StatsCollection statsCollection = new StatsCollection();
    private ButtonSprite button = new ButtonSprite();
    StatSprite currentEvent = null;
    private PlayFieldActivity activity;

    public PlayFieldSurfaceView(PlayFieldActivity context)
    {
        super(context);

        iceSurface = new IceSurface(context.getResources());

        activity = context;
    }

    @Override
    public void run()
    {
        while (isRunning)
        {
            SurfaceHolder surfaceHolder = getHolder();

            if (surfaceHolder.getSurface().isValid())
            {
                try
                {
                    Thread.sleep(100);
                } catch (InterruptedException e)
                {
                }
                finally
                {
                    // The canvas is locked inside finally, so a frame is still drawn when the
                    // sleep is interrupted.
                    Canvas c = surfaceHolder.lockCanvas();

                    if (StatTransfer.hasData)
                    {
                        if(!StatTransfer.loadData)
                        {
                            // A new stat is placed at the touch that opened the entry screen.
                            currentEvent = new StatSprite(Navigation.getTouchX(), Navigation.getTouchY());
                            currentEvent.setValuesFromStatsTransfer();
                        }
                        else
                        {
                            // When editing, the stat at the edited object's position is removed
                            // through removeStat, then the object is added back below.
                            currentEvent.setValuesFromStatsTransfer();
                            statsCollection.removeStat(currentEvent.getCurX(), currentEvent.getCurY());
                        }
                        statsCollection.stats.add(currentEvent);
                        StatTransfer.clearCurrentInstance();
                    }

                    drawEverything(c);
                    surfaceHolder.unlockCanvasAndPost(c);
                }
            }
        }
    }

    public void enterStat()
    {
        if (statsCollection.repeatTouch(Navigation.getTouchX(), Navigation.getTouchY()))
        {
            StatTransfer.loadData = true;
            currentEvent = statsCollection.findByXY(StatTransfer.findX, StatTransfer.findY);
            // The coordinates matched by repeatTouch are written back, so the later removeStat
            // call targets that same position.
            currentEvent.setCurX(StatTransfer.findX);
            currentEvent.setCurY(StatTransfer.findY);
            StatTransfer.setCurrentInstance(currentEvent);
        }
        else
            StatTransfer.loadData = false;

        Intent openEnterStatActivity = new Intent("com.selnovan.hockeystatstracker.STATENTRYACTIVITY");
        activity.startActivity(openEnterStatActivity);
    }

    private void drawEverything(Canvas c)
    {
        c.drawARGB(255, 30, 30, 39);
        iceSurface.draw(c);
        button.draw(c);

        if (statsCollection.stats.size() > 0)
        {
            for (StatSprite stat : statsCollection.stats)
            {
                stat.draw(c);
            }
        }
    }

    // Call to pause the play field
    public void onPause()
    {
        isRunning = false;
        // Loops until join succeeds; an interrupt leaves thread set, and the join is tried again.
        while (thread != null)
        {
            try
            {
                thread.join();
                thread = null;
            } catch (InterruptedException ie)
            {
                ie.printStackTrace();
            }
        }
    }

    // Call to resume the play field
    public void onResume()
    {
        isRunning = true;
        thread = new Thread(this);
        thread.start();
    }
}
