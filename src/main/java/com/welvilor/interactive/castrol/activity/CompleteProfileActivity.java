/*
 * An activity that adds nothing to AppCompatActivity; AppTest expects the Additional Information
 * notification to start it.
 */
package com.welvilor.interactive.castrol.activity;

import android.support.v7.app.AppCompatActivity;

public class CompleteProfileActivity extends AppCompatActivity {
}
