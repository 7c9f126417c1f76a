/*
 * Shows a splash layout and then hands off to MainActivity after a delay. onCreate sets up
 * edge-to-edge drawing, using setFullScreen below API 35. It picks a wait of 3500 ms on first load
 * or 2500 ms otherwise. Unless the launch intent carries "pkgeName", it then zeroes splashTime and
 * calls startup. startup copies any "screen" extra into default preferences and calls
 * launchMainActivity, which posts the hand-off after splashTime. onNewIntent swaps in the newer
 * intent and runs startup again.
 */
package com.mh.darklauncher.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.preference.PreferenceManager;

import com.mh.darklauncher.R;
import com.mh.darklauncher.util.AppPreferences;

public class SplashActivity extends AppCompatActivity {

    /**
     * Delay in ms used by launchMainActivity; once onCreate's timer has fired it is 0, so a later
     * onNewIntent launch is immediate too.
     */
    protected int splashTime = 1500;
    protected int waitTime = 2500;
    /**
     * Intent read by startup and onCreate's timer; set from getIntent in onCreate and replaced in
     * onNewIntent, so startup must not run before onCreate assigns it.
     */
    Intent intent = null;

    /**
     * Posts on the launcher icon view so the hand-off runs on the main thread after splashTime ms;
     * finish is called first so the splash does not stay on the back stack.
     */
    private void launchMainActivity() {
        // Wait for the splash time before launching the main activity
        findViewById(R.id.launcher_icon).postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                String refferer = null;

                /*
                 * Use the referrer host only when it is one of the known theme packages,
                 * otherwise it stays null
                 */
                if (getReferrer() != null && ((getReferrer().getHost().contains("computer.theme"))
                        || (getReferrer().getHost().contains("launcher.theme"))
                        || (getReferrer().getHost().equals("com.go.samsung.s7.edge.launcher"))
                        || (getReferrer().getHost().equals("com.go.galaxy.s7.launcher"))
                        || (getReferrer().getHost().equals("com.launcher.for.galaxy.s8.edge")))) {

                    refferer = getReferrer().getHost();

                } else {
                    refferer = null;
                }

                // A matching referrer is saved through AppPreferences and also passed as the
                // "pkgeName" extra, and "applyTheme" is set to true in default preferences before
                // the start.
                if (refferer != null) {
                    AppPreferences.setPkgName(SplashActivity.this, refferer);
                }
                if (refferer != null){
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    intent.putExtra("pkgeName", refferer);
                    // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already at the top of the
                    // task instead of stacking a second one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                            Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(SplashActivity.this)
                            .edit();
                    editor.putBoolean("applyTheme",true);
                    // apply writes to disk asynchronously, but the in-memory value is visible to
                    // readers at once.
                    editor.apply();
                    startActivity(intent);
                }else {
                    // A failed start only shows a toast; finish has already been called, so there
                    // is no retry.
                    try {
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    } catch (Exception e) {
                        Toast.makeText(SplashActivity.this, "Something went wrong try again!", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }, splashTime);
    }

    /**
     * Lay the window out behind a transparent status bar
     */
    private void setFullScreen() {
        Window window = getWindow();
        // LAYOUT_NO_LIMITS lets the window extend under the system bars;
        // DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        try {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        try {
            window.setStatusBarColor(getResources().getColor(
                    android.R.color.transparent));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        // LAYOUT_STABLE with LAYOUT_FULLSCREEN keeps the status bar visible while content is laid
        // out beneath it.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Called from onCreate's timer or onNewIntent; a non-null "screen" extra is saved under the
     * same key before MainActivity is started.
     */
    private void startup() {
        if(intent.hasExtra("screen")) {
            String dest_screen = intent.getStringExtra("screen");
            if (dest_screen != null) {
                SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                ed.putString("screen", dest_screen);
                ed.apply();
            }
        }
        launchMainActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        Window window = getWindow();

        // From API 35 decor fitting is turned off and the navigation-bar contrast scrim is
        // disabled instead of setting the window flags.
        if (Build.VERSION.SDK_INT < 35) {
            setFullScreen();
        } else if (Build.VERSION.SDK_INT >= 35) {

            // Enable edge-to-edge
            WindowCompat.setDecorFitsSystemWindows(window, false);

            // Prevent system scrims
            window.setNavigationBarContrastEnforced(false);
            // For Android 15 (API 35)
            View rootView = findViewById(android.R.id.content);
            // Clears the content background on every inset pass and returns the insets unconsumed,
            // so child views still receive them.
            rootView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @NonNull
                @Override
                public WindowInsets onApplyWindowInsets(@NonNull View v, @NonNull WindowInsets insets) {

                    v.setBackgroundColor(Color.TRANSPARENT);

                    return insets;
                }
            });
        }

        // The key defaults to true and is only read here, so when it has never been written the
        // wait is 3500 ms.
        if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getBoolean("isAppLoadingFirstTime", true)) {
            waitTime = 3500;
        } else {
            waitTime = 2500;
        }

        intent  = getIntent();

        // Launches only when the intent lacks "pkgeName"; splashTime is zeroed first so the total
        // delay is waitTime alone, e.g. 2500 ms rather than 2500 + 1500. With the extra present,
        // the launch waits for onNewIntent.
        findViewById(R.id.launcher_icon).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!intent.hasExtra("pkgeName")) {
                    splashTime = 0;
                    startup();
                }
            }
        }, waitTime);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the field so startup reads the newer extras.
        this.intent = intent;
        startup();
    }

}
