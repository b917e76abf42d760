package com.selnovan.hockeystatstracker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

/**
 * Full-screen play field. A touch on the Done bar opens the game report; a touch elsewhere opens
 * the stat form for a new stat or for the one touched.
 */
public class PlayFieldActivity extends Activity implements View.OnTouchListener
{
    public static PlayFieldActivity playFieldActivity;
    PlayFieldSurfaceView playFieldSurfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        playFieldActivity = this;

        // The sprites read the scale when they are built, so the display is read first.
        DisplayAdvisor.setDisplay(getResources());
        playFieldSurfaceView = new PlayFieldSurfaceView(this);
        playFieldSurfaceView.setOnTouchListener(this);
        setContentView(playFieldSurfaceView);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        playFieldSurfaceView.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        playFieldSurfaceView.onPause();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            Navigation.setTouchLocation((int) event.getX(), (int) event.getY());

            if (Navigation.wasButtonTouch())
            {
                StatTransfer.statsFromGame = playFieldSurfaceView.statsCollection;
                startActivity(new Intent("com.selnovan.hockeystatstracker.GAMEREPORTACTIVITY"));
            }
            else
                playFieldSurfaceView.enterStat();
        }
        return true;
    }
}
