/*
 * Robolectric tests of where the app loads and places its ads, checked through the lines the ad
 * classes log under the AudienceNetwork tag and through the views they add. serve points the app
 * at the sample host and reads the three placement ids from AppADS.json, so assertions compare
 * against the ids the app was configured with. The tests drive MainActivity, TipsList and
 * TipsContent through their lifecycles. They use Served.until to pump the main looper while
 * network answers and posted onAdLoaded callbacks arrive.
 */
package com.talnolio.happymod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.facebook.ads.AdView;
import com.squareup.picasso.PicassoProvider;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private String host;
    private JSONObject config;
    private String bannerId, interstitialId, nativeId;

    @Before
    public void serve() throws Exception {
        // Also sets Constant's ads and content addresses, so every activity built afterwards
        // fetches the sample files.
        host = Served.samples();
        // The ids come from the same file the host serves, so the expected values follow any
        // change to the sample.
        config = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/host/AppADS.json"))));
        bannerId = config.getJSONObject("AppADS").getString("FanBannerID");
        interstitialId = config.getJSONObject("AppADS").getString("FanInterstitialID");
        nativeId = config.getJSONObject("AppADS").getString("FanNativeID");
    }

    @Test
    public void oneBannerMovesIntoEachResumedScreen() throws Exception {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // until fails the test if no banner load is logged within its 10 seconds; the idle that
        // follows lets the posted onAdLoaded and other pending requests finish before the screen
        // changes.
        Served.until(() -> adLog().contains("loadAd " + bannerId));
        Served.idle(1000);
        // From here each resume's fetch fails, which leaves the banner as it is.
        Constant.Json_URL_ADS = host + "missing.json";
        home.pause().resume();
        // Each refetch goes through the app's one request queue: it starts no more threads.
        long dispatchers = volleyDispatchers();
        home.pause().resume();
        home.pause().resume();
        // The check is <= rather than ==: the count taken after the first refetching resume
        // already includes the queue's dispatcher threads, so later resumes must add none.
        assertTrue(volleyDispatchers() <= dispatchers);
        ViewGroup homeBanner = home.get().findViewById(R.id.Banner);
        View banner = homeBanner.getChildAt(0);
        assertTrue(banner instanceof AdView);

        home.get().findViewById(R.id.btn_start).performClick();
        // TipsList is built from the intent btn_start actually sent, so the banner hand-over is
        // tested along the app's own path.
        TipsList list = Robolectric.buildActivity(TipsList.class, shadowOf(home.get()).getNextStartedActivity()).setup().get();
        ViewGroup listBanner = list.findViewById(R.id.Banner);
        // assertSame shows the very same AdView object moves between screens, and the empty home
        // container shows it was detached rather than duplicated.
        assertSame(banner, listBanner.getChildAt(0));
        assertEquals(0, homeBanner.getChildCount());

        TipsContent page = openTip(list);
        assertSame(banner, ((ViewGroup) page.findViewById(R.id.Banner)).getChildAt(0));
        assertEquals(0, listBanner.getChildCount());
    }

    @Test
    public void startShowsTheLoadedInterstitial() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Served.until(() -> adLog().contains("loadAd " + interstitialId));
        Served.idle(1000);
        home.findViewById(R.id.btn_start).performClick();
        assertTrue(adLog().contains("show " + interstitialId));
        assertEquals(TipsList.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nativeAdOnHomeAndTipPageTakesClicksOnTitleAndCallToAction() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNativeAd(home);
        assertNativeAd(openTip(home));
    }

    @Test
    public void configWithoutAppAdsOrNativeIdLeavesNoNativeAd() throws Exception {
        // Only the parsed copy is changed; Served.file then serves it under a new name, leaving
        // the sample file intact.
        config.getJSONObject("AppADS").remove("FanNativeID");
        // Two configs in turn: one with no AppADS object at all, one whose AppADS lacks
        // FanNativeID; each must leave the native container empty and the activity still open.
        for (String url : new String[] {Served.file("NoAppADS.json", "{}"), Served.file("NoNative.json", config.toString())}) {
            Constant.Json_URL_ADS = url;
            MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            Served.idle(1000);
            assertEquals(0, ((ViewGroup) home.findViewById(R.id.native_ad_container)).getChildCount());
            assertFalse(home.isFinishing());
        }
    }

    /**
     * Registers Picasso's provider so the page can load its image under Robolectric; the image
     * address points at the sample host.
     */
    private TipsContent openTip(Activity from) {
        Robolectric.setupContentProvider(PicassoProvider.class);
        Intent tip = new Intent(from, TipsContent.class)
                .putExtra("Title", "Title").putExtra("Image", host + "tip.png").putExtra("Content", "Content");
        return Robolectric.buildActivity(TipsContent.class, tip).setup().get();
    }

    /**
     * The title equals the placement id because the native ad reports its placement id as
     * advertiser name; title and call-to-action must be registered for clicks, the body must not.
     */
    private void assertNativeAd(Activity screen) throws Exception {
        ViewGroup container = screen.findViewById(R.id.native_ad_container);
        Served.until(() -> container.getChildCount() > 0);
        View ad = container.getChildAt(0);
        assertEquals(nativeId, ((TextView) ad.findViewById(R.id.native_ad_title)).getText().toString());
        assertTrue(ad.findViewById(R.id.native_ad_title).hasOnClickListeners());
        assertTrue(ad.findViewById(R.id.native_ad_call_to_action).hasOnClickListeners());
        assertFalse(ad.findViewById(R.id.native_ad_body).hasOnClickListeners());
    }

    /**
     * Counts live Volley NetworkDispatcher threads in the JVM; each started RequestQueue runs its
     * own, so creating a queue per fetch would raise this number.
     */
    private static long volleyDispatchers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    /**
     * Keeps only the messages, in log order, so contains can match whole lines such as "loadAd "
     * followed by an id.
     */
    private static List<String> adLog() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AudienceNetwork")) {
            lines.add(item.msg);
        }
        return lines;
    }
}
