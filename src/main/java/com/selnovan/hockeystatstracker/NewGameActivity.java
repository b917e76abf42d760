/*
 * Collects the home and away team names and, when Start is clicked, writes them to StatTransfer's
 * static fields. It then starts the play field by its action string and finishes itself, so this
 * screen is not left behind the game.
 */
package com.selnovan.hockeystatstracker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * Takes the two team names, which the stat form and the report read from StatTransfer, and opens
 * the play field.
 */
public class NewGameActivity extends ActionBarActivity {

    EditText homeTeam, awayTeam;
    Button start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_game);

        homeTeam = (EditText) findViewById(R.id.txtHomeTeam);
        awayTeam = (EditText) findViewById(R.id.txtAwayTeam);
        start = (Button) findViewById(R.id.btnStart);

        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The names are stored before the play field starts because the later screens read
                // them from StatTransfer; an empty box is stored as an empty string.
                StatTransfer.homeTeam = homeTeam.getText().toString();
                StatTransfer.awayTeam = awayTeam.getText().toString();
                startActivity(new Intent("com.selnovan.hockeystatstracker.PLAYFIELDACTIVITY"));
                finish();
            }
        });
    }
}
