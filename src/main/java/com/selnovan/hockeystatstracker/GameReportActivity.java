/*
 * Builds the end-of-game report from the stats gathered on the play field, which it reads from
 * StatTransfer.statsFromGame. onCreate binds the views and creates the per-period lists, and only
 * then may loadStats() run: it counts each team's totals and sorts goal and penalty lines by
 * period. setValues() then writes those totals and summaries to the views. Done plays a sound,
 * opens a new game and finishes both this screen and the play field activity, while Back only
 * closes this screen.
 */
package com.selnovan.hockeystatstracker;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

public class GameReportActivity extends ActionBarActivity {

    Button done, back;
    MediaPlayer mp;
    TextView awayScore, awayShots, awaySaves, awayHits, awayPenalties, home, away;
    TextView homeScore, homeShots, homeSaves, homeHits, homePenalties, overtime, ovt;
    TextView txtFirstGoals, txtSecondGoals, txtThirdGoals, txtOvertimeGoals;
    TextView txtFirstPenalties, txtSecondPenalties, txtThirdPenalties, txtOvertimePenalties;
    int hScore, hShots, hSaves, hHits, hPenalties;
    int aScore, aShots, aSaves, aHits, aPenalties;

    /**
     * Team codes compared with StatSprite.getTeam(): 0 is home, and loadStats counts any other
     * value as away.
     */
    private final int HOME = 0, GOAL = 0, AWAY = 1, PENALTY = 1;
    private ArrayList<String> firstGoals, secondGoals, thirdGoals, overtimeGoals;
    private ArrayList<String> firstPenalties, secondPenalties, thirdPenalties, overtimePenalties;

    /**
     * Name of the team credited by the goal or penalty being processed; it is set again before
     * each line is formatted.
     */
    private String team;

    /**
     * This player is released and replaced in onCreate by the one created from the startup sound.
     */
    public GameReportActivity(){ mp = new MediaPlayer();}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_report);

        done = (Button)findViewById(R.id.btnDone);
        back = (Button)findViewById(R.id.btnGoBack);

        away = (TextView)findViewById(R.id.txtAway);
        home = (TextView)findViewById(R.id.txtHome);

        awayScore = (TextView)findViewById(R.id.txtAwayScore);
        homeScore = (TextView)findViewById(R.id.txtHomeScore);

        awayShots = (TextView)findViewById(R.id.txtAwayShots);
        homeShots = (TextView)findViewById(R.id.txtHomeShots);

        awaySaves = (TextView)findViewById(R.id.txtAwaySaves);
        homeSaves = (TextView)findViewById(R.id.txtHomeSaves);

        awayHits = (TextView)findViewById(R.id.txtAwayHits);
        homeHits = (TextView)findViewById(R.id.txtHomeHits);

        awayPenalties = (TextView)findViewById(R.id.txtAwayPenalties);
        homePenalties = (TextView)findViewById(R.id.txtHomePenalties);

        txtFirstGoals = (TextView)findViewById(R.id.lblPeriodOneGoals);
        txtSecondGoals = (TextView)findViewById(R.id.lblPeriodTwoGoals);
        txtThirdGoals = (TextView)findViewById(R.id.lblPeriodThreeGoals);
        txtOvertimeGoals = (TextView)findViewById(R.id.lblOvertimeGoals);

        txtFirstPenalties = (TextView)findViewById(R.id.lblPeriodOnePenalties);
        txtSecondPenalties = (TextView)findViewById(R.id.lblPeriodTwoPenalties);
        txtThirdPenalties = (TextView)findViewById(R.id.lblPeriodThreePenalties);
        txtOvertimePenalties = (TextView)findViewById(R.id.lblOvertimePenalties);

        overtime = (TextView)findViewById(R.id.lblOvertime);
        ovt = (TextView)findViewById(R.id.lblOTPenalties);

        // These lists must exist before loadStats(), which appends to them.
        firstGoals = new ArrayList<String>();
        secondGoals = new ArrayList<String>();
        thirdGoals = new ArrayList<String>();
        overtimeGoals = new ArrayList<String>();
        firstPenalties = new ArrayList<String>();
        secondPenalties = new ArrayList<String>();
        thirdPenalties = new ArrayList<String>();
        overtimePenalties = new ArrayList<String>();

        // Order matters: setValues only shows the counters and lists that loadStats fills.
        loadStats();
        setValues();

        mp.release();
        mp = MediaPlayer.create(this, R.raw.startup);

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mp.start();
                // Opens the new-game screen by its intent action string, which must match the
                // action that activity declares.
                Intent startOver = new Intent("com.selnovan.hockeystatstracker.NEWGAMEACTIVITY");
                startActivity(startOver);
                // Finishes the play field through its static reference, so returning does not land
                // on the finished game; this relies on that reference still pointing at the
                // running play field.
                PlayFieldActivity.playFieldActivity.finish();
                finish();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes only the report, and the play field activity is not finished here.
                finish();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The sound that Done started plays to its end before its player is released.
        if (mp.isPlaying())
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) { player.release(); }
            });
        else
            mp.release();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.game_report, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed and does nothing.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Makes one pass over every recorded stat. A goal raises both score and shots for its team,
     * because a goal also counts as a shot. Shots, hits and penalties each raise their own
     * counter. Counters start at zero from field defaults, so a second call would double them.
     */
    private void loadStats()
    {
        for(StatSprite stat : StatTransfer.statsFromGame.stats)
        {
            if(stat.getType() == StatsType.GOAL)
            {
                if(stat.getTeam() == HOME)
                {
                    hScore++; hShots++;
                    team = StatTransfer.homeTeam;
                }
                else
                {
                    aScore++; aShots++;
                    team = StatTransfer.awayTeam;
                }
                collectGoals(stat, team);
            }

            else if(stat.getType() == StatsType.SHOT)
            {
                if(stat.getTeam() == HOME)
                    hShots++;
                else
                    aShots++;
            }

            else if(stat.getType() == StatsType.HIT)
            {
                if(stat.getTeam() == HOME)
                    hHits++;
                else
                    aHits++;
            }

            else if(stat.getType() == StatsType.PENALTY)
            {
                if(stat.getTeam() == HOME)
                {
                    hPenalties++;
                    team = StatTransfer.homeTeam;
                }
                else
                {
                    aPenalties++;
                    team = StatTransfer.awayTeam;
                }
                collectPenalties(stat, team);
            }
        }
        // Saves are the opponent's shots that did not score. For example, away has 12 shots
        // including 3 goals, so home saved 12 - 3 = 9.
        hSaves = aShots - aScore;
        aSaves = hShots - hScore;
    }

    /**
     * Routes each line by an exact, case-sensitive match on the period name. Any other text goes
     * to overtime, and a null period throws NullPointerException.
     */
    private void collectGoals(StatSprite stat, String team)
    {
        if(stat.getPeriod().compareTo("First") == 0)
            firstGoals.add(goalToString(stat, team));
        else if(stat.getPeriod().compareTo("Second") == 0)
            secondGoals.add(goalToString(stat, team));
        else if(stat.getPeriod().compareTo("Third") == 0)
            thirdGoals.add(goalToString(stat, team));
        else
            overtimeGoals.add(goalToString(stat, team));
    }

    /**
     * Uses the same period routing as collectGoals, here for penalty lines.
     */
    private void collectPenalties(StatSprite stat, String team)
    {
        if(stat.getPeriod().compareTo("First") == 0)
            firstPenalties.add(penaltyToString(stat, team));
        else if(stat.getPeriod().compareTo("Second") == 0)
            secondPenalties.add(penaltyToString(stat, team));
        else if(stat.getPeriod().compareTo("Third") == 0)
            thirdPenalties.add(penaltyToString(stat, team));
        else
            overtimePenalties.add(penaltyToString(stat, team));
    }

    /**
     * Line format: time, team, localized player label and number, then localized penalty label and
     * penalty type.
     */
    private String penaltyToString(StatSprite stat, String team)
    {
        return stat.getTime() + " " + team + " " + getString(R.string.player) + ": " + stat.getPlayerNumber() + " " + getString(R.string.rb_penalty) + ": " + stat.getPenaltyType();
    }

    /**
     * Line format: time, team, scorer number, then both assist values joined by a comma, whatever
     * they hold.
     */
    private String goalToString(StatSprite stat, String team)
    {
        return stat.getTime() + " " + team + " " + getString(R.string.scorer) + ": " + stat.getPlayerNumber() + " " +  getString(R.string.goal_assists) + ": " + stat.getAssist1() + ", " + stat.getAssist2();
    }

    private void setValues()
    {
        home.setText(StatTransfer.homeTeam);
        away.setText(StatTransfer.awayTeam);

        awayScore.setText(Integer.toString(aScore));
        homeScore.setText(Integer.toString(hScore));

        awayShots.setText(Integer.toString(aShots));
        homeShots.setText(Integer.toString(hShots));

        awaySaves.setText(Integer.toString(aSaves));
        homeSaves.setText(Integer.toString(hSaves));

        awayHits.setText(Integer.toString(aHits));
        homeHits.setText(Integer.toString(hHits));

        awayPenalties.setText(Integer.toString(aPenalties));
        homePenalties.setText(Integer.toString(hPenalties));

        printGoalSummary();
        printPenaltySummary();
    }

    /**
     * Ends each period's line with a newline. Periods without goals keep their layout text. With
     * no overtime goals, the overtime view and its heading are hidden instead; INVISIBLE keeps the
     * space they use in the layout.
     */
    private void printGoalSummary()
    {
        String first = "";
        String second = "";
        String third = "";
        String ot = "";

        for(String goal : firstGoals)
            first = first + goal + "\n";

        for(String goal : secondGoals)
            second = second + goal + "\n";

        for(String goal : thirdGoals)
            third = third + goal + "\n";

        for(String goal : overtimeGoals)
            ot = ot + goal + "\n";

        if(first.compareTo("") != 0)
            txtFirstGoals.setText(first);

        if(second.compareTo("") != 0)
            txtSecondGoals.setText(second);

        if(third.compareTo("") != 0)
            txtThirdGoals.setText(third);

        if(ot.compareTo("") != 0)
            txtOvertimeGoals.setText(ot);
        else
        {
            txtOvertimeGoals.setVisibility(View.INVISIBLE);
            overtime.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Mirrors printGoalSummary for penalties; with no overtime penalties it hides ovt and the
     * overtime penalty view.
     */
    private void printPenaltySummary()
    {
        String first = "";
        String second = "";
        String third = "";
        String ot = "";

        for(String penalty : firstPenalties)
            first = first + penalty + "\n";

        for(String penalty : secondPenalties)
            second = second + penalty + "\n";

        for(String penalty : thirdPenalties)
            third = third + penalty + "\n";

        for(String penalty : overtimePenalties)
            ot = ot + penalty + "\n";

        if(first.compareTo("") != 0)
            txtFirstPenalties.setText(first);

        if(second.compareTo("") != 0)
            txtSecondPenalties.setText(second);

        if(third.compareTo("") != 0)
            txtThirdPenalties.setText(third);

        if(ot.compareTo("") != 0)
            txtOvertimePenalties.setText(ot);
        else
        {
            txtOvertimePenalties.setVisibility(View.INVISIBLE);
            ovt.setVisibility(View.INVISIBLE);
        }
    }
}
