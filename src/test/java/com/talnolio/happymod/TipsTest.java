/*
 * Robolectric tests of the tips flow: from the home screen's start button to TipsList, which
 * fetches the content JSON and fills its RecyclerView through TipsAdapter, and from a row to
 * TipsContent. The expected titles, content and row count come from the same Content.json the host
 * serves. Failure paths point Constant.Json_URL_Content at a missing file or at a file written by
 * Served.file. Served.until pumps the main looper until the network answer has been bound into
 * views.
 */
package com.talnolio.happymod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TipsTest {

    @Before
    public void serve() throws Exception {
        Served.samples();
    }

    @Test
    public void startListsServedTipsAndARowOpensItsPage() throws Exception {
        // The served array sets both the expected row count and the order of titles.
        JSONArray served = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/host/Content.json"))));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_start).performClick();
        Intent toList = shadowOf(main).getNextStartedActivity();
        assertEquals(TipsList.class.getName(), toList.getComponent().getClassName());

        TipsList list = Robolectric.buildActivity(TipsList.class, toList).setup().get();
        RecyclerView tips = list.findViewById(R.id.recyclerview_tips);
        // Rows are counted as child views, so this holds only while every served tip fits on
        // screen at once.
        Served.until(() -> tips.getChildCount() == served.length());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < served.length(); i++) {
            titles.add(served.getJSONObject(i).getString("Title"));
        }
        assertEquals(titles, titles(tips));

        // Row 1, the second tip, so the check also shows each row's listener carries its own tip,
        // not the first.
        tips.getChildAt(1).performClick();
        JSONObject tip = served.getJSONObject(1);
        Intent toTip = shadowOf(list).getNextStartedActivity();
        assertEquals(TipsContent.class.getName(), toTip.getComponent().getClassName());
        // Picasso's provider must be registered before the page is built so the page can load its
        // image.
        Robolectric.setupContentProvider(PicassoProvider.class);
        TipsContent page = Robolectric.buildActivity(TipsContent.class, toTip).setup().get();
        Toolbar toolbar = page.findViewById(R.id.toolbar2);
        assertEquals(tip.getString("Title"), toolbar.getTitle().toString());
        assertEquals(tip.getString("Content"), ((TextView) page.findViewById(R.id.tips_content)).getText().toString());
        ImageView image = page.findViewById(R.id.tips_image);
        // The image arrives asynchronously; until waits for a BitmapDrawable, and the width check
        // then compares the decoded bitmap against 24.
        Served.until(() -> image.getDrawable() instanceof BitmapDrawable);
        assertEquals(24, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        // Each toolbar's navigation button finishes its activity: first the page, then the list.
        navigation(toolbar).performClick();
        assertTrue(page.isFinishing());
        navigation(list.findViewById(R.id.toolbar)).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void failedRequestOrElementMissingAKeyShowsDialog() throws Exception {
        // JsonHost answers 404 for a path that is not a file, so the request fails and the dialog
        // with the text checked below appears.
        Constant.Json_URL_Content = Served.samples() + "missing.json";
        Robolectric.buildActivity(TipsList.class).setup();
        Served.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Your Network is disabled", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        // The second of three elements lacks Content. The list keeps A and C and skips only B, and
        // it still shows the same dialog, so one bad element neither stops the parse nor hides the
        // others.
        Constant.Json_URL_Content = Served.file("Broken.json", "[{\"Title\": \"A\", \"Image\": \"a.png\", \"Content\": \"a\"},"
                + " {\"Title\": \"B\", \"Image\": \"b.png\"}, {\"Title\": \"C\", \"Image\": \"c.png\", \"Content\": \"c\"}]");
        TipsList list = Robolectric.buildActivity(TipsList.class).setup().get();
        RecyclerView tips = list.findViewById(R.id.recyclerview_tips);
        Served.until(() -> tips.getChildCount() == 2);
        assertEquals(Arrays.asList("A", "C"), titles(tips));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Your Network is disabled", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    /**
     * Reads the rows' tips_title texts in child order, which is the on-screen order.
     */
    private static List<String> titles(RecyclerView tips) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tips.getChildCount(); i++) {
            titles.add(((TextView) tips.getChildAt(i).findViewById(R.id.tips_title)).getText().toString());
        }
        return titles;
    }

    /**
     * Toolbar adds its navigation icon as an ImageButton child; the first one found is taken as
     * the up button, and none fails the test.
     */
    private static View navigation(ViewGroup toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }
}
