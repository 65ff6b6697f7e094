/*
 * Robolectric tests that walk from the launcher through the main screen's create tab into the
 * guide screen and check its list of videos. openGuide is the shared path: it presets privacy
 * consent, taps the third bottom tab and then the guide button, builds the started GuideActivity,
 * waits for three items and lays the list out so that card can fetch a view holder for each
 * position. One test checks that starting a second card moves playback and the player manager's
 * listener over to it. The other follows a card's fullscreen button into FullscreenPlayerActivity
 * and back.
 */
package com.garlario.flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlario.flash.obfuscated.GuideAdapter;
import com.garlario.flash.obfuscated.GuideViewHolder;
import com.garlario.flash.obfuscated.VideoPlayerManager;
import com.garlario.flash.ui.activity.FullscreenPlayerActivity;
import com.garlario.flash.ui.activity.GuideActivity;
import com.garlario.flash.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Tips videos and the fullscreen player. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    @Before
    public void setUp() throws Exception {
        AppHost.install();
    }

    /** From the start to the create tab, whose title bar holds the guide button; tapped. */
    private static GuideActivity openGuide() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Storing privacy_agreed before launch lets the gate start MainActivity directly, with no
        // consent tap (HomeTest.start taps btn_agree instead); commit writes synchronously, so the
        // value is in place before AppHost.launch runs.
        app.getSharedPreferences("app_settings", 0).edit().putBoolean("privacy_agreed", true).commit();
        Activity gate = AppHost.launch();
        // Robolectric records started intents rather than launching them, so the gate's intent is
        // replayed into a new controller, and setup runs create, start and resume.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(gate).getNextStartedActivity()).setup().get();
        ((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(2).performClick();
        // The condition is already true, so this wait ends at its first check.
        AppHost.await(() -> true);
        View guideButton = main.findViewById(R.id.guide_button_container);
        assertEquals(View.VISIBLE, guideButton.getVisibility());
        guideButton.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        // The tests use positions 0 to 2, so the list must hold exactly three items before the
        // test goes on.
        AppHost.await(() -> guide.guideAdapter.getItemCount() == 3);
        RecyclerView list = guide.findViewById(R.id.guide_recycler_view);
        // An explicit 1080 by 6000 pixel measure and layout gives the list enough height to attach
        // all three cards, so card() finds a holder for every position the tests use.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return guide;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position with no attached holder;
     * callers would then fail with a NullPointerException.
     */
    private static GuideViewHolder card(GuideActivity guide, int position) {
        RecyclerView list = guide.findViewById(R.id.guide_recycler_view);
        return (GuideViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void guideListsTheServersVideosAndPlaysOneAtATime() throws Exception {
        GuideActivity guide = openGuide();
        String description = card(guide, 1).descriptionText.getText().toString();
        // Card 1 is the second video; only the prefix of its description is checked.
        assertTrue(description, description.startsWith("分镜怎么选"));

        GuideAdapter adapter = guide.guideAdapter;
        card(guide, 0).videoPlayer.getStartButton().performClick();
        // Tapping start on card 0 sets the adapter's playingPosition to 0 and registers that
        // card's player as the manager's listener.
        assertEquals(0, adapter.playingPosition);
        assertSame(card(guide, 0).videoPlayer, VideoPlayerManager.instance().listener());

        // Starting card 1 must take playback over from card 0: both playingPosition and the
        // manager's listener move to card 1.
        card(guide, 1).videoPlayer.getStartButton().performClick();
        // playing, its button shows the worded pause placeholder, the other card's the play one
        Drawable pause = card(guide, 1).videoPlayer.getStartButton().getDrawable(), play = card(guide, 0).videoPlayer.getStartButton().getDrawable();
        // Drawables loaded from one resource normally share a constant state, so different
        // constant states show the two buttons use different bitmaps.
        assertTrue(pause instanceof BitmapDrawable && play instanceof BitmapDrawable && pause.getConstantState() != play.getConstantState());
        assertEquals(1, adapter.playingPosition);
        assertSame(card(guide, 1).videoPlayer, VideoPlayerManager.instance().listener());
    }

    @Test
    public void fullscreenButtonOpensThePlayerAtThatVideoAndBackReturns() throws Exception {
        GuideActivity guide = openGuide();
        // a worded placeholder of its own, not the benefit icon ic_vip_layout
        Drawable fullscreen = card(guide, 2).videoPlayer.getFullscreenButton().getDrawable();
        assertTrue(AppHost.ownImage(guide, fullscreen, R.drawable.ic_vip_layout));
        card(guide, 2).videoPlayer.getFullscreenButton().performClick();
        Intent intent = shadowOf(guide).getNextStartedActivity();
        assertEquals(FullscreenPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // Only the path suffix of the URL is checked, so the host part is left unconstrained.
        assertTrue(intent.getStringExtra("extra_video_url").endsWith("/media/video/guide-3.mp4"));
        assertEquals("做同款的小技巧", intent.getStringExtra("extra_title"));
        // The default of -1 tells a missing extra apart from the expected start position 0.
        assertEquals(0L, intent.getLongExtra("extra_position", -1));

        ActivityController<FullscreenPlayerActivity> player = Robolectric.buildActivity(FullscreenPlayerActivity.class, intent).setup();
        TextView title = player.get().findViewById(R.id.title);
        player.get().onBackPressed();
        // Back must finish the player activity, which isFinishing reports.
        assertTrue(player.get().isFinishing());
    }
}
