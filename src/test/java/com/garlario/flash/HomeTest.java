/*
 * Robolectric tests of MainActivity's home tab against the app data that AppDataManager holds.
 * start taps agree on the consent screen, waits until the home data is non-empty, then builds
 * MainActivity from the intent that consent started; home and sections then find the HomeFragment
 * and its series section views. The tests compare the banner adapter and each series section with
 * the JSON and follow card and banner taps to TemplateExplorerActivity. They also check the login
 * prompt on a feature card, the colour fallback for banners, the one-time VIP guide dialog and the
 * timing of pull to refresh.
 */
package com.garlario.flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.garlario.flash.manager.AppDataManager;
import com.garlario.flash.obfuscated.BannerAdapter;
import com.garlario.flash.obfuscated.LoginDialogFragment;
import com.garlario.flash.ui.activity.MainActivity;
import com.garlario.flash.ui.activity.TemplateExplorerActivity;
import com.garlario.flash.ui.fragment.HomeFragment;
import com.garlario.flash.view.HomeSeriesCardSectionView;
import com.garlario.flash.view.vip.HomeVipGuideDialog;

/** The home tab: banner and series sections from the app data, cards, gates, refresh. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() throws Exception {
        AppHost.install();
    }

    /** The launcher, consent, and the main screen (tab 0) once the app data has arrived. */
    private static ActivityController<MainActivity> start() throws Exception {
        Activity consent = AppHost.launch();
        consent.findViewById(R.id.btn_agree).performClick();
        Intent next = shadowOf(consent).getNextStartedActivity();
        // MainActivity is built only after the home data exists, so the home tab has data to build
        // its sections from when it is created.
        AppHost.await(() -> AppDataManager.getInstance().getHomeData().length() > 0);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        AppHost.await(() -> true);
        return main;
    }

    private static HomeFragment home(MainActivity main) {
        // Returns the first HomeFragment among the attached fragments; with none, the
        // AssertionError fails the test with a clear message.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) return (HomeFragment) f;
        }
        throw new AssertionError("no home tab");
    }

    private static List<View> sections(HomeFragment home) {
        // The series sections share a container with seriesCardsMarker, so the marker's parent is
        // searched; only HomeSeriesCardSectionView children are kept, in layout order, which the
        // tests match index by index against series_list.
        ViewGroup content = (ViewGroup) home.seriesCardsMarker.getParent();
        List<View> sections = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof HomeSeriesCardSectionView) sections.add(content.getChildAt(i));
        }
        return sections;
    }

    @Test
    public void homeShowsTheAppDataAndACardOpensItsTemplate() throws Exception {
        // visible() attaches the window, so the getLocationInWindow calls below report real
        // positions.
        MainActivity main = start().visible().get();
        assertEquals(0, main.viewPager.getCurrentItem());
        HomeFragment home = home(main);
        // the title bar (clickable) ends above the banner: it covers none of the home
        int[] bar = new int[2], banner = new int[2];
        home.titleBar.getLocationInWindow(bar);
        home.banner.getLocationInWindow(banner);
        // For example, a bar at y 0 with height 120 passes only if the banner starts at y 120 or
        // further down.
        assertTrue(bar[1] + home.titleBar.getHeight() <= banner[1]);
        // its VIP button and the tips bar's 开通: worded placeholders of their own, not the diamond icon nor the tag's background
        Drawable vipButton = home.titleBar.getVipButtonImageView().getDrawable();
        Drawable openButton = ((ImageView) home.requireView().findViewById(R.id.vip_action_button)).getDrawable();
        assertTrue(AppHost.ownImage(main, vipButton, R.drawable.ic_vip_diamond));
        assertTrue(AppHost.ownImage(main, openButton, R.drawable.bg_title_vip));
        JSONObject data = AppDataManager.getInstance().getHomeData();

        JSONArray banners = data.getJSONObject("banners").getJSONArray("data");
        BannerAdapter bannerAdapter = (BannerAdapter) home.banner.getAdapter();
        // The JSON length is compared with getRealCount, and entries are read through getData by
        // real index, so JSON entry i is matched with data entry i.
        assertEquals(banners.length(), bannerAdapter.getRealCount());
        for (int i = 0; i < banners.length(); i++) {
            assertEquals(banners.getJSONObject(i).getString("imgUrl"), bannerAdapter.getData(i).getImgUrl());
        }

        JSONArray series = data.getJSONArray("series_list");
        List<View> sections = sections(home);
        assertEquals(series.length(), sections.size());
        for (int s = 0; s < sections.size(); s++) {
            JSONObject expected = series.getJSONObject(s);
            assertEquals(expected.getString("seriesName"), ((TextView) sections.get(s).findViewById(R.id.section_title)).getText().toString());
            JSONArray templates = expected.getJSONArray("creatorTemplates");
            RecyclerView cards = sections.get(s).findViewById(R.id.series_cards_recycler);
            assertEquals(templates.length(), cards.getAdapter().getItemCount());
            // Only the cards laid out as children have their names checked, while the item count
            // covers every template; child j is taken as adapter position j, which holds while the
            // list is unscrolled.
            for (int j = 0; j < cards.getChildCount(); j++) {
                TextView title = cards.getChildAt(j).findViewById(R.id.series_card_title);
                assertEquals(templates.getJSONObject(j).getString("name"), title.getText().toString());
            }
        }

        RecyclerView secondSeries = sections.get(1).findViewById(R.id.series_cards_recycler);
        // Taps the second card of the second series; the expected templateId is read from the same
        // indices, series 1 and template 1.
        secondSeries.getChildAt(1).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(TemplateExplorerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(series.getJSONObject(1).getJSONArray("creatorTemplates").getJSONObject(1).getString("templateId"),
                opened.getStringExtra("template_id"));

        // a banner page that carries a template id (the second) opens that template
        RecyclerView.ViewHolder page = bannerAdapter.onCreateHolder(home.banner, 0);
        bannerAdapter.onBindView(page, bannerAdapter.getData(1), 1, bannerAdapter.getRealCount());
        page.itemView.performClick();
        opened = shadowOf(main).getNextStartedActivity();
        assertEquals(TemplateExplorerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(banners.getJSONObject(1).getString("jumpAddress"), opened.getStringExtra("template_id"));
    }

    @Test
    public void featureCardWhileLoggedOutAsksToLogIn() throws Exception {
        MainActivity main = start().get();
        // The empty loop drains every intent started during start, so the null check after the tap
        // sees only what the tap started.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // only what the tap starts counts
        }
        main.findViewById(R.id.feature_text2video).performClick();
        AppHost.await(() -> true);
        // While logged out, the tap must show LoginDialogFragment under that tag and start no
        // activity.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("LoginDialogFragment") instanceof LoginDialogFragment);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** A banner whose backgroundColor is empty (the stand-in's third) gets one of the palette's. */
    @Test
    public void bannerWithoutColourGetsOneFromThePalette() throws Exception {
        HomeFragment home = home(start().get());
        JSONArray banners = AppDataManager.getInstance().getHomeData().getJSONObject("banners").getJSONArray("data");
        BannerAdapter adapter = (BannerAdapter) home.banner.getAdapter();
        // The fifteen colours a banner without its own colour may receive.
        List<String> palette = Arrays.asList("#FF5722", "#E91E63", "#9C27B0", "#673AB7", "#3F51B5",
                "#2196F3", "#03A9F4", "#00BCD4", "#009688", "#4CAF50",
                "#8BC34A", "#CDDC39", "#FFEB3B", "#FFC107", "#FF9800");
        int filled = 0;
        for (int i = 0; i < banners.length(); i++) {
            String given = banners.getJSONObject(i).getString("backgroundColor");
            String shown = adapter.getData(i).getBackgroundColor();
            // An empty backgroundColor must come back as a palette colour; any other value must be
            // kept exactly as given.
            if (given.isEmpty()) {
                assertTrue(shown, palette.contains(shown));
                filled++;
            } else {
                assertEquals(given, shown);
            }
        }
        // Fails if the data has no banner with an empty colour, since the palette branch would
        // then go untested.
        assertTrue(filled > 0);
    }

    /** The first-run VIP guide shows once: a later resume doesn't bring it back. */
    @Test
    public void vipGuideShowsOnlyOnce() throws Exception {
        ActivityController<MainActivity> controller = start();
        // The guide dialog must already be showing once start returns.
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof HomeVipGuideDialog && guide.isShowing());
        // Moves the main looper clock 1.5 seconds ahead, so any work the dialog posted within that
        // time runs before the tap.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        // If findText finds no such text it returns null, and the click throws.
        findText(guide.getWindow().getDecorView(), "暂不开通").performClick();
        assertFalse(guide.isShowing());

        // After a pause and a resume, the latest dialog must still be the same object, so no
        // second guide was created, and the tips layout stays hidden.
        controller.pause().resume();
        AppHost.await(() -> true);
        assertSame(guide, ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, home(controller.get()).vipTipsLayout.getVisibility());
    }

    /** Pull to refresh rebuilds the sections from the app data (not twice) and closes after 5 s. */
    @Test
    public void pullToRefreshReloadsAndClosesAfterFiveSeconds() throws Exception {
        HomeFragment home = home(start().get());
        int count = sections(home).size();
        // autoRefresh starts a refresh without a pull gesture.
        home.refreshLayout.autoRefresh();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(RefreshState.Refreshing, home.refreshLayout.getState());
        // After one second the section count must be unchanged, so the rebuild replaces the
        // sections rather than adding a second set.
        assertEquals(count, sections(home).size());
        // Six seconds after the refresh began, the layout must be back to None.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(RefreshState.None, home.refreshLayout.getState());
    }

    /**
     * Depth-first, parent before children; returns the first TextView whose text equals the given
     * string exactly, or null. contentEquals compares characters only, so styled text still
     * matches.
     */
    private static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
