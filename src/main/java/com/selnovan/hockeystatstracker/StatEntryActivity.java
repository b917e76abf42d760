/*
 * Lets the user enter or edit one hockey stat event (a shot, goal, hit or penalty) and hands it
 * back through the static fields of StatTransfer instead of an activity result. When
 * StatTransfer.loadData is set, onCreate fills the form from those fields. The radio button
 * listeners keep statType in step with the visible extra fields, so assist boxes show only for
 * goals and the penalty spinner only for penalties. Done parses every field into StatTransfer,
 * sets hasData and finishes. Cancel clears StatTransfer and finishes, and any bad entry shows an
 * alert and keeps the form open.
 */
package com.selnovan.hockeystatstracker;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.IOException;

public class StatEntryActivity extends ActionBarActivity {

    Button done;
    Button cancel;
    TextView lblExtra;
    TextView lblAssists;
    EditText player;
    EditText time;
    EditText assist1;
    EditText assist2;
    Spinner penalty;
    Spinner team;
    Spinner period;
    RadioButton rbShot;
    RadioButton rbGoal;
    RadioButton rbHit;
    RadioButton rbPenalty;
    RadioGroup rbGroup;
    /**
     * Label of the chosen stat type, turned into a StatsType by setStatType when Done is pressed;
     * stays "Shot" if no data is loaded and no radio button is clicked.
     */
    String statType = "Shot";

    /**
     * Team codes match the positions in the team spinner built below, so home is 0 and away is 1.
     */
    private final int HOME = 0;
    private final int AWAY = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stat_entry);

        done = (Button) findViewById(R.id.btnDone);
        cancel = (Button) findViewById(R.id.btnCancel);
        lblExtra = (TextView) findViewById(R.id.lblExtra);
        lblAssists = (TextView) findViewById(R.id.lblAssist);
        player = (EditText) findViewById(R.id.txtPlayer);
        time = (EditText) findViewById(R.id.txtTime);
        assist1 = (EditText) findViewById(R.id.txtAssist1);
        assist2 = (EditText) findViewById(R.id.txtAssist2);
        penalty = (Spinner) findViewById(R.id.txtPenalty);
        team = (Spinner) findViewById(R.id.spinTeam);
        period = (Spinner) findViewById(R.id.spinPeriod);

        rbShot = (RadioButton) findViewById(R.id.rbShot);
        rbGoal = (RadioButton) findViewById(R.id.rbGoal);
        rbHit = (RadioButton) findViewById(R.id.rbHit);
        rbPenalty = (RadioButton) findViewById(R.id.rbPenalty);
        rbGroup = (RadioGroup) findViewById(R.id.rgStatType);

        // Extra fields start hidden and appear only for a loaded goal or penalty, or when the goal
        // or penalty radio button is clicked.
        lblExtra.setVisibility(View.INVISIBLE);
        lblAssists.setVisibility(View.INVISIBLE);
        assist1.setVisibility(View.INVISIBLE);
        assist2.setVisibility(View.INVISIBLE);
        penalty.setVisibility(View.INVISIBLE);

        // The order here fixes the team codes, because Done stores the selected position as
        // StatTransfer.team.
        String[] spinnerArray = {StatTransfer.homeTeam, StatTransfer.awayTeam};

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item, spinnerArray);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        team.setAdapter(spinnerArrayAdapter);

        // The fields read here are the ones StatTransfer.setCurrentInstance copies from an
        // existing StatSprite.
        if(StatTransfer.loadData) {
            // Checking a radio button programmatically does not fire its click listener,
            // so the selected stat type is also stored here.
            if (StatTransfer.type == StatsType.SHOT) {
                rbGroup.check(R.id.rbShot);
                statType = "Shot";
            } else if (StatTransfer.type == StatsType.GOAL) {
                rbGroup.check(R.id.rbGoal);
                statType = "Goal";
                // A stored assist of 0 appears as "0", not as an empty box.
                assist1.setText(Integer.toString(StatTransfer.assist1));
                assist2.setText(Integer.toString(StatTransfer.assist2));
                lblAssists.setVisibility(View.VISIBLE);
                assist1.setVisibility(View.VISIBLE);
                assist2.setVisibility(View.VISIBLE);
            } else if (StatTransfer.type == StatsType.HIT) {
                rbGroup.check(R.id.rbHit);
                statType = "Hit";
            } else {
                rbGroup.check(R.id.rbPenalty);
                statType = "Penalty";
                lblExtra.setVisibility(View.VISIBLE);
                penalty.setVisibility(View.VISIBLE);

                // Known names map to positions 0 to 4 and any other name falls to position 5, so
                // this order must match the penalty spinner's entries, whose text Done saves back.
                if (StatTransfer.penaltyType.compareTo("Tripping") == 0)
                    penalty.setSelection(0);
                else if (StatTransfer.penaltyType.compareTo("Hooking") == 0)
                    penalty.setSelection(1);
                else if (StatTransfer.penaltyType.compareTo("Boarding") == 0)
                    penalty.setSelection(2);
                else if (StatTransfer.penaltyType.compareTo("Roughing") == 0)
                    penalty.setSelection(3);
                else if (StatTransfer.penaltyType.compareTo("Fighting") == 0)
                    penalty.setSelection(4);
                else
                    penalty.setSelection(5);
            }

            // Any value other than 0, including the -1 left by clearCurrentInstance, selects the
            // away team.
            if (StatTransfer.team == HOME)
                team.setSelection(0);
            else
                team.setSelection(1);

            player.setText(Integer.toString(StatTransfer.playerNumber));
            time.setText(StatTransfer.time);

            // First, Second and Third map to positions 0 to 2 and anything else to 3; Done saves
            // the spinner's text, so these strings must match its entries.
            if (StatTransfer.period.compareTo("First") == 0)
                period.setSelection(0);
            else if (StatTransfer.period.compareTo("Second") == 0)
                period.setSelection(1);
            else if (StatTransfer.period.compareTo("Third") == 0)
                period.setSelection(2);
            else
                period.setSelection(3);
        }

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                        // Fields are written one at a time, so when a later step throws, earlier
                        // StatTransfer fields already hold the new values while hasData is left
                        // unchanged.
                        StatTransfer.type = setStatType(statType);
                        StatTransfer.team = team.getSelectedItemPosition();

                        // An empty or non-numeric player number makes parseInt throw, which the
                        // catch below turns into the alert.
                        StatTransfer.playerNumber = Integer.parseInt(player.getText().toString());

                        // The IOException only routes a bad time to the same catch and alert as
                        // the parse errors.
                        if (isValidTime(time.getText().toString()) == false)
                            throw new IOException();

                        StatTransfer.time = time.getText().toString();

                        StatTransfer.period = period.getSelectedItem().toString();

                        // Assists are parsed only for goals, so for other types the boxes may stay
                        // empty and the earlier assist values in StatTransfer are kept.
                        if (StatTransfer.type == StatsType.GOAL) {
                            StatTransfer.assist1 = Integer.parseInt(assist1.getText().toString());
                            StatTransfer.assist2 = Integer.parseInt(assist2.getText().toString());
                        }

                        // Stats other than penalties get an empty penalty name rather than null.
                        if (StatTransfer.type == StatsType.PENALTY) {
                            StatTransfer.penaltyType = penalty.getSelectedItem().toString();
                        } else
                            StatTransfer.penaltyType = "";

                        // Set only after every parse and check has passed, so it marks that a
                        // complete stat is waiting in StatTransfer.
                        StatTransfer.hasData = true;

                        finish();
                } catch (Exception e) {
                    // The activity stays open, so the user can correct the fields and press Done
                    // again.
                    showDialog();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the stat fields and both flags, so neither a half-typed nor a loaded stat
                // counts as new data after finishing.
                StatTransfer.clearCurrentInstance();
                finish();
            }
        });


        rbGoal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rbGoal.isChecked()) {
                    lblAssists.setVisibility(View.VISIBLE);
                    assist1.setVisibility(View.VISIBLE);
                    assist2.setVisibility(View.VISIBLE);
                    // Penalty fields are hidden in case penalty was the previous choice.
                    penalty.setVisibility(View.INVISIBLE);
                    lblExtra.setVisibility(View.INVISIBLE);
                    // The button label becomes statType, so labels must read exactly Shot, Goal,
                    // Hit or Penalty; setStatType treats any other label as a penalty.
                    statType = (String) rbGoal.getText();
                }

            }
        });
        rbShot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rbShot.isChecked()) {
                    lblAssists.setVisibility(View.INVISIBLE);
                    lblExtra.setVisibility(View.INVISIBLE);
                    assist1.setVisibility(View.INVISIBLE);
                    assist2.setVisibility(View.INVISIBLE);
                    penalty.setVisibility(View.INVISIBLE);
                    // Hides every extra field, since a shot needs neither assists nor a penalty
                    // name.
                    statType = (String) rbShot.getText();
                }
            }
        });
        rbHit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rbHit.isChecked()) {
                    lblAssists.setVisibility(View.INVISIBLE);
                    lblExtra.setVisibility(View.INVISIBLE);
                    assist1.setVisibility(View.INVISIBLE);
                    assist2.setVisibility(View.INVISIBLE);
                    penalty.setVisibility(View.INVISIBLE);
                    statType = (String) rbHit.getText();
                }
            }
        });
        rbPenalty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rbPenalty.isChecked()) {
                    lblExtra.setVisibility(View.VISIBLE);
                    lblAssists.setVisibility(View.INVISIBLE);
                    assist1.setVisibility(View.INVISIBLE);
                    assist2.setVisibility(View.INVISIBLE);
                    penalty.setVisibility(View.VISIBLE);
                    // Shows the penalty spinner and its label, and hides the goal-only assist
                    // fields.
                    statType = (String) rbPenalty.getText();
                }
            }
        });
    }

    /**
     * A new one-button alert is built on each failure; OK only dismisses it and leaves the form as
     * entered.
     */
    private void showDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(StatEntryActivity.this).create();
        alertDialog.setTitle("Alert");
        alertDialog.setMessage("All fields must contain valid data.");
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    /**
     * Compares the label exactly; anything other than Shot, Goal or Hit becomes PENALTY, and HOME
     * or AWAY is never returned.
     */
    private StatsType setStatType(String selected) {
        StatsType statType;
        if (selected.compareTo("Shot") == 0)
            statType = StatsType.SHOT;
        else if (selected.compareTo("Goal") == 0)
            statType = StatsType.GOAL;
        else if (selected.compareTo("Hit") == 0)
            statType = StatsType.HIT;
        else
            statType = StatsType.PENALTY;

        return statType;
    }

    // A valid time contains a colon, at most two numeric parts, none of them empty.
    private boolean isValidTime(String time) {
        boolean valid = false;

        if (time.contains(":")) {
            // A limit of -1 keeps trailing empty parts, so "12:" gives "12" and "", parsing ""
            // throws and the time fails; "12:30" passes, while "1:02:03" parses but fails the
            // count check.
            String[] parts = time.split(":", -1);
            int count = 0;
            try {
                for (String part : parts) {
                    count++;
                    Integer.parseInt(part);
                }
                if (count <= 2)
                    valid = true;
            } catch (Exception e) {

            }
        }

        return valid;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.stat_entry, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed here without any further action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
