/*
 * Puts a NotificationFragment into the frame container when the activity is created, and keeps the
 * navigation view and app logo in static fields so other code can reach them without an activity
 * reference.
 */
package com.welvilor.interactive.castrol.activity;

import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.welvilor.interactive.castrol.R;
import com.welvilor.interactive.castrol.fragment.NotificationFragment;

public class SingleEventActivity extends AppCompatActivity {

    public static NavigationView navigationView;

    static ImageView app_logo;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_event);
        navigationView = findViewById(R.id.nav_view);
        app_logo = findViewById(R.id.app_logo);

        getSupportFragmentManager().beginTransaction().replace(R.id.frame, new NotificationFragment()).commit();
    }

    /**
     * Uses the logo stored by the latest onCreate, so calling it before any onCreate dereferences
     * a null field and throws NullPointerException.
     */
    public static void hide_app_logo()
    {
        app_logo.setVisibility(View.GONE);
    }
}
