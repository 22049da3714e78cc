/*
 * Inflates the menu layout and wires its home button to start MainActivity; this screen never
 * finishes itself, so it stays beneath the home screen.
 */
package com.jalvero.pakistnaidramas.pakistanimovies;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Menu screen between the splash and the home screen.
 */
public class Menuhds extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menuhds);
        findViewById(R.id.btn_home).setOnClickListener(view ->
                startActivity(new Intent(Menuhds.this, MainActivity.class)));
    }
}
