/*
 * Robolectric tests of the create tab against the server AppHost starts. openCreateTab walks from
 * the launcher through consent, signs up a fresh account, builds MainActivity and switches it to
 * the tab, and the tests then read the tab's adapters, views and fields. One test checks the
 * style, length and ratio lists loaded from the server, the streamed story typed into the display,
 * and that "next step" charges points, creates a record and opens the records screen with it. The
 * other checks that an empty description is refused on the device, with no request sent.
 */
package com.garlario.flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlario.flash.obfuscated.CreateFragment;
import com.garlario.flash.obfuscated.IntegerListAdapter;
import com.garlario.flash.obfuscated.StyleListAdapter;
import com.garlario.flash.device.DeviceManager;
import com.garlario.flash.model.Style;
import com.garlario.flash.model.storyboard.StoryboardCardItem;
import com.garlario.flash.model.user.CreateRecordBean;
import com.garlario.flash.ui.activity.CreationRecordActivity;
import com.garlario.flash.ui.activity.MainActivity;
import com.garlario.flash.util.preferences.UserPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The create tab: the editor's data, "generate now", "next step". */
@RunWith(RobolectricTestRunner.class)
public class CreateTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test starts with a new session state and the app aimed
        // at the shared server.
        AppHost.install();
    }

    /** From the launcher through consent to the main screen, signed up and on the create tab. */
    private static CreateFragment openCreateTab() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Activity consent = AppHost.launch();
        // Agreeing starts MainActivity; the intent is kept and built only after sign-up, so the
        // main screen starts logged in.
        consent.findViewById(R.id.btn_agree).performClick();
        Intent next = shadowOf(consent).getNextStartedActivity();
        AppHost.await(() -> DeviceManager.getInstance(app).hasValidDeviceUuid());

        String name = "c" + System.nanoTime();
        AppHost.signUp(name, "secret1", name);
        assertTrue(new UserPreferences(app).isLoggedIn());

        // visible() attaches the window, so the layout positions read later through
        // getLocationInWindow are real.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        // the prices (common/getTypePoints) that the main screen loads at its start
        AppHost.await(() -> !FlashDreamApplication.instance.activities.isEmpty());
        // The bottom navigation's third child is the create tab; the click moves the view pager,
        // which the wait below confirms.
        main.bottomNavigation.getChildAt(2).performClick();
        AppHost.await(() -> main.viewPager.getCurrentItem() == 2);
        // The tab's fragment is looked up by type among the activity's fragments, since the pager
        // hosts it.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CreateFragment) return (CreateFragment) f;
        }
        throw new AssertionError("no create page");
    }

    @Test
    public void createTabShowsServerDataGeneratesAndSubmits() throws Exception {
        CreateFragment create = openCreateTab();
        StyleListAdapter styles = (StyleListAdapter) ((RecyclerView) create.getView().findViewById(R.id.rv_style_selector)).getAdapter();
        IntegerListAdapter lens = (IntegerListAdapter) ((RecyclerView) create.getView().findViewById(R.id.rv_num_selector)).getAdapter();
        ViewGroup ratios = create.getView().findViewById(R.id.ll_aspect_ratio_container);
        // All three lists fill from separate server replies, so the wait covers them together
        // before any of them is read.
        AppHost.await(() -> styles.getItemCount() > 0 && lens.getItemCount() > 0 && ratios.getChildCount() > 0);
        List<String> names = new ArrayList<>();
        for (Style s : styles.styles) names.add(s.getName());
        assertEquals(List.of("写实", "动漫", "国风", "油画", "赛博朋克", "水彩"), names);
        // The shot counts offered, in server order.
        assertEquals(List.of(3, 4, 5, 6, 8), lens.values);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < ratios.getChildCount(); i++) {
            shown.add(((TextView) ratios.getChildAt(i).findViewById(R.id.tv_ratio_text)).getText().toString());
        }
        assertEquals(List.of("9:16", "16:9", "1:1", "3:4"), shown);

        // the main screen's title bar, shown for this tab, ends above the step row
        View guide = create.requireActivity().findViewById(R.id.guide_button_container);
        int[] guideAt = new int[2], nodeAt = new int[2];
        guide.getLocationInWindow(guideAt);
        create.getView().findViewById(R.id.node_storyboard_rendering).getLocationInWindow(nodeAt);
        // The title bar's bottom edge (its y plus its height) must not go below the top of the
        // step row.
        assertTrue(guideAt[1] + guide.getHeight() <= nodeAt[1]);
        // the suggestion's refresh: a worded placeholder of its own, not the checkbox's ic_confirm_mellow
        Drawable refresh = ((ImageView) create.getView().findViewById(R.id.iv_suggestion_refresh)).getDrawable();
        // The refresh icon must be a BitmapDrawable whose constant state differs from that of
        // ic_confirm_mellow.
        assertTrue(AppHost.ownImage(create.requireContext(), refresh, R.drawable.ic_confirm_mellow));

        // "generate now": the story streamed from the server is typed into the display area
        View root = create.getView();
        String prompt = "一只橘猫在雨夜的霓虹街头寻找回家的路";
        ((EditText) root.findViewById(R.id.et_editor_input)).setText(prompt);
        root.findViewById(R.id.btn_generate_now).performClick();
        TextView display = root.findViewById(R.id.tv_content_display);
        // The story is read only once the editor container's isDisplay() turns false, with the
        // clock moved on each poll so the animation finishes.
        awaitTyping(() -> !create.editorContainer.isDisplay());
        String story = display.getText().toString();
        // The story starts with an opening title bracket, contains the prompt and ends with the
        // server's closing phrase.
        assertTrue(story, story.startsWith("《") && story.contains(prompt) && story.endsWith("温暖的余晖里。"));

        // "next step": a storyboard record at the server, charged, and listed in the records screen
        Context app = RuntimeEnvironment.getApplication();
        String userId = new UserPreferences(app).getUserId();
        // The balance is read at the server before the click, so the charge below is an exact
        // difference.
        int before = AppHost.server.points(userId);
        // The shown cost of 5 must match the 5 points deducted after submission.
        assertEquals("本次制作消耗5创作值", create.costDescText.getText().toString());
        root.findViewById(R.id.next_step_button).performClick();
        Activity main = create.requireActivity();
        Intent[] records = {null};
        // The assignment inside the lambda keeps the first intent started, which should be the
        // records screen.
        AppHost.await(() -> (records[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(before - 5, AppHost.server.points(userId));
        // By then the loading dialog has been removed from its parent.
        assertNull(create.loadingDialog.getParent());
        assertEquals(CreationRecordActivity.class.getName(), records[0].getComponent().getClassName());
        CreationRecordActivity list = Robolectric.buildActivity(CreationRecordActivity.class, records[0]).setup().get();
        AppHost.await(() -> list.recordFragment.creationItems.size() == 1);
        StoryboardCardItem item = (StoryboardCardItem) list.recordFragment.creationItems.get(0);
        assertEquals("分镜创作", item.getTitle());
        // A freshly submitted storyboard has status 2, the same value the records screen's draft
        // tab lists.
        assertEquals(2, item.getStatus());
        CreateRecordBean.Records record = list.recordFragment.extraItems.get(0);
        assertEquals(story, record.getDescription());
        // No ratio was tapped, so the record carries 9:16, the first ratio shown.
        assertEquals("9:16", record.getPictureSize());
    }

    @Test
    public void emptyDescriptionIsRefusedAndSendsNothing() throws Exception {
        CreateFragment create = openCreateTab();
        // The count of user/create requests is taken before the click, so any request sent by it
        // would show as a difference.
        int sent = AppHost.server.hits("user/create");
        create.getView().findViewById(R.id.next_step_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The refusal goes through the app's own toast, so the test reads it with lastAppToast.
        assertEquals("请输入画面描述", AppHost.lastAppToast());
        // the loading dialog comes up just before the request is queued
        assertNull(create.loadingDialog.getParent());
        // The count is unchanged: the empty description stopped the request from being sent.
        assertEquals(sent, AppHost.server.hits("user/create"));
        // No activity was started after the refusal.
        assertNull(shadowOf(create.requireActivity()).getNextStartedActivity());
    }

    /** Like AppHost.await, with the main looper's clock moving on so that the typing animation runs. */
    private static void awaitTyping(java.util.function.BooleanSupplier condition) throws InterruptedException {
        AppHost.await(() -> {
            // Each poll advances the looper clock by 200 ms; the plain idle in AppHost.await would
            // never let time-based typing steps come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return condition.getAsBoolean();
        });
    }
}
