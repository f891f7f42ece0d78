/*
 * Launch screen that shows its layout for three seconds on a background thread, then starts the
 * home screen and finishes itself so back does not return here.
 */
package com.talnolio.happymod;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Splash extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        SplashLoading();
    }

    public void SplashLoading() {
        Thread thread = new Thread() {
            public void run() {
                try {
                    // If the thread is interrupted during the wait, the exception is logged and
                    // the home screen is never started.
                    sleep(3000);
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                    finish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }
}
