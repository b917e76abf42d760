/*
 * Holds every stat sprite placed in a game and answers touch lookups on them. repeatTouch reports
 * whether a touch hit an existing sprite and stores that sprite's centre in
 * StatTransfer.findX/findY. findByXY and removeStat then use those exact coordinates as the key
 * for that sprite.
 */
package com.selnovan.hockeystatstracker;

import java.util.ArrayList;
import java.util.Iterator;

public class StatsCollection {
    public ArrayList<StatSprite> stats = new ArrayList<StatSprite>();

    public boolean repeatTouch(int touchX, int touchY) {
        boolean repeat = false;

        // The first sprite in list order that is in range wins, and the loop stops there.
        for (StatSprite statSprite : stats) {
            if (withinRange(touchX, touchY, statSprite.getCurX(), statSprite.getCurY(), statSprite.getRadius())) {
                StatTransfer.findX = statSprite.getCurX();
                StatTransfer.findY = statSprite.getCurY();
                repeat = true;
                break;
            }
        }

        return repeat;
    }

    private boolean withinRange(int touchX, int touchY, int curX, int curY, int radius) {
        boolean close = false;

        // Distance is measured to the circle's centre, where it is drawn. With scale 1.5, radius 22
        // has a hit threshold of 30 pixels.
        double distance = Math.sqrt(Math.pow(touchX - curX, 2.0)
                + Math.pow(touchY - curY, 2.0));

        if (distance < (int)(20 * DisplayAdvisor.getScaleX()))
            close = true;

        return close;
    }

    /**
     * Returns the first sprite whose centre equals the point exactly, or null if none does.
     */
    public StatSprite findByXY(int x, int y) {
        for (StatSprite statSprite : stats) {
            if (statSprite.getCurX() == x && statSprite.getCurY() == y)
                return statSprite;
        }

        return null;
    }

    public void removeStat(int x, int y) {
        // The iterator's remove allows deleting while walking, and every sprite centred at that
        // point is removed, not only the first.
        Iterator<StatSprite> iterator = stats.iterator();
        while (iterator.hasNext()) {
            StatSprite statSprite = iterator.next();
            if (statSprite.getCurX() == x && statSprite.getCurY() == y)
                iterator.remove();
        }
    }
}
