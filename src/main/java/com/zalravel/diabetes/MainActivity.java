/*
 * Shows the questionnaire screen, AssessmentFragment, as the whole content of the app's start
 * activity.
 */
package com.zalravel.diabetes;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zalravel.diabetes.fragments.AssessmentFragment;

/**
 * The app's start: hosts the questionnaire screen.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Add the fragment only on a fresh start, because after recreation the fragment manager
        // restores it and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new AssessmentFragment())
                    .commit();
        }
    }
}
