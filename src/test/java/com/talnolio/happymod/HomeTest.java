/*
 * Robolectric tests of the launcher flow and the home screen's buttons. openHome points the app at
 * the sample host and builds a fresh MainActivity for each test. The tests click its privacy, exit
 * and rate-dialog buttons, reading started intents back through
 * shadowOf(main).getNextStartedActivity and shown dialogs through ShadowDialog.getLatestDialog.
 */
package com.talnolio.happymod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @Before
    public void openHome() throws Exception {
        Served.samples();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void launcherSplashOpensHomeAfterThreeSecondsAndFinishes() throws Exception {
        // The application class must be MyApplication, and the launcher intent must name Splash.
        assertTrue(app instanceof MyApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Splash.class.getName(), launch.getComponent().getClassName());
        Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
        // The splash must still be open after this wait; Served.until then runs the main looper,
        // up to 10 s, until it finishes and has started MainActivity.
        Thread.sleep(2000);
        assertFalse(splash.isFinishing());
        Served.until(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void privacyOpensPolicyPage() {
        main.findViewById(R.id.btn_privacy).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Constant.Privacy_Policy, intent.getDataString());
    }

    @Test
    public void exitAndBackShowRateDialogAndNoFinishes() {
        main.findViewById(R.id.btn_exit).performClick();
        Dialog fromExit = ShadowDialog.getLatestDialog();
        assertTrue(fromExit.isShowing());
        // The exit dialog can't be cancelled by back or outside taps; it is dismissed here so the
        // back press shows its own.
        assertFalse(shadowOf(fromExit).isCancelable());
        fromExit.dismiss();

        main.onBackPressed();
        Dialog fromBack = ShadowDialog.getLatestDialog();
        // Back builds a new dialog instead of reshowing the exit one, and only the rate_no choice
        // finishes the activity.
        assertNotSame(fromExit, fromBack);
        assertTrue(fromBack.isShowing());
        assertFalse(main.isFinishing());

        fromBack.findViewById(R.id.rate_no).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void rateMeOpensStoreOrWebStoreAndDismisses() {
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rate_me).performClick();
        // With no activity checking, Robolectric accepts any intent, so the market address is the
        // one started; the dialog is closed after rate_me.
        assertEquals("market://details?id=com.talnolio.happymod", shadowOf(main).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());

        // No app takes market:, a browser takes http:.
        shadowOf(app).checkActivities(true);
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        // A registered component whose filter takes VIEW intents with http data, so the http
        // address resolves while market: has none; the web store address is then the intent
        // started.
        ComponentName browser = new ComponentName("org.browser", "org.browser.Browser");
        packages.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        packages.addIntentFilterForActivity(browser, web);
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.rate_me).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.talnolio.happymod",
                shadowOf(main).getNextStartedActivity().getDataString());
    }
}
