/*
 * Inflates the about layout and installs its toolbar as the support action bar, which HomeTest
 * checks through getSupportActionBar.
 */
package com.obvelin.shivchalisa;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Says what the app offers. Opened from the home screen's About entry; Back returns there.
 */
public class About extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Without this call getSupportActionBar would give null and the toolbar would be a plain
        // view with no title or up arrow.
        setSupportActionBar(toolbar);
    }
}
