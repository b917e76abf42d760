/*
 * A coloured circle drawn on a canvas that marks where one stat happened and carries that stat's
 * details. Its details are usually filled from StatTransfer by setValuesFromStatsTransfer, which
 * also colours it by team, and StatTransfer.setCurrentInstance reads them back when the stat is
 * edited. Position and radius are in pixels, and the radius scales with DisplayAdvisor.getScaleX.
 */
package com.selnovan.hockeystatstracker;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

public class StatSprite {
    private int playerNumber;
    private int team;
    private int curX;
    private int curY;
    private String time;
    private int assist1;
    private int assist2;
    private StatsType type;
    private String penaltyType;
    private String period;

    private int touchX = -1;
    private int touchY = -1;

    private final int HOME = 0;
    private final int AWAY = 1;

    Paint paint;

    private int radius;

    Random random;

    public StatSprite(int x, int y) {
        paint = new Paint();
        // Starts in the home colour, blue, until setPaint is called.
        paint.setARGB(255, 0, 0, 255);
        curX = x;
        curY = y;
        // With scale 1.5, 15 × 1.5 = 22.5 is truncated to a radius of 22.
        radius = (int)(15 * DisplayAdvisor.getScaleX());
        random = new Random(System.currentTimeMillis());
    }

    public int getRadius() { return radius; }

    /**
     * Only team 0 gives blue; 1 or any other value, such as -1, gives red.
     */
    public void setPaint(int team) {
        if (team == HOME)
            paint.setARGB(255, 0, 0, 255);
        else
            paint.setARGB(255, 255, 0, 0);
    }

    public String getPeriod() { return period; }

    public void setPeriod(String period) { this.period = period; }

    public String getPenaltyType() { return penaltyType; }

    public void setPenaltyType(String penalty) { penaltyType = penalty; }

    public int getAssist1() { return assist1; }

    public void setAssist1(int number) { assist1 = number; }

    public int getAssist2() {  return assist2; }

    public void setAssist2(int number) { assist2 = number; }

    /**
     * Time has no setter here; it is set only by setValuesFromStatsTransfer.
     */
    public String getTime() { return time; }

    public int getPlayerNumber() { return  playerNumber; }

    public void setPlayerNumber(int number) { playerNumber = number;}

    public StatsType getType() { return type; }

    public void setType(StatsType type) { this.type = type; }

    public int getTeam() { return team; }

    public void setTeam(int team) { this.team = team; }

    public int getCurX() { return curX; }

    public int getCurY() { return curY; }

    public void setCurX(int x) { curX = x; }

    public void setCurY(int y) { curY = y; }


    /**
     * Copies every stat field but not the position, and reapplies the paint so a changed team also
     * changes the colour.
     */
    public void setValuesFromStatsTransfer() {
        type = StatTransfer.type;
        team = StatTransfer.team;
        playerNumber = StatTransfer.playerNumber;
        time = StatTransfer.time;
        assist1 = StatTransfer.assist1;
        assist2 = StatTransfer.assist2;
        penaltyType = StatTransfer.penaltyType;
        period = StatTransfer.period;

        setPaint(team);
    }

    public void draw(Canvas canvas) { canvas.drawCircle(curX, curY, radius, paint); }
}
