/*
 * Drives the app with Robolectric from the consent screen to the main screen, the inspiration tab,
 * its category grids and one template's screen, then checks both what is on screen and what
 * reached AppHost's server. The helpers stack: openMain feeds openInspirationTab, grid() finds a
 * pager page inside that tab, and openTemplate chains all three before building the
 * TemplateExplorerActivity that the tap started. Work that finishes off the main thread is waited
 * for with AppHost.await, while idle() only drains tasks already posted to the main looper after a
 * click.
 */
package com.garlario.flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garlario.flash.auth.UserAuthManager;
import com.garlario.flash.manager.AppDataManager;
import com.garlario.flash.model.inspiration.InspirationItem;
import com.garlario.flash.obfuscated.InspirationFragment;
import com.garlario.flash.obfuscated.InspirationFragmentFactory;
import com.garlario.flash.obfuscated.InspirationListFragment;
import com.garlario.flash.obfuscated.ShareDialog;
import com.garlario.flash.ui.activity.ComplaintActivity;
import com.garlario.flash.ui.activity.CreationRecordActivity;
import com.garlario.flash.ui.activity.InspirationListActivity;
import com.garlario.flash.ui.activity.MainActivity;
import com.garlario.flash.ui.activity.TemplateExplorerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.List;

/** The inspiration tab and its grids, a template's detail, "create the same", sharing, complaints. */
@RunWith(RobolectricTestRunner.class)
public class InspirationTemplateTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each helper below can assume AppHost has been installed.
        AppHost.install();
    }

    private static void idle() {
        // Robolectric's paused main looper leaves posted work, such as fragment transactions and
        // layout passes, pending until it is drained here; the clicks in this class are followed
        // by idle() for that reason.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the start: consent, then the main screen once the app data is here. */
    private static MainActivity openMain() throws Exception {
        Activity consent = AppHost.launch();
        // Robolectric only records the activity start that the agree click causes;
        // getNextStartedActivity pops that intent, and the activity is built from it below.
        consent.findViewById(R.id.btn_agree).performClick();
        Intent next = shadowOf(consent).getNextStartedActivity();
        // MainActivity is built only after the inspiration data string is non-empty, so the tab
        // and grids it creates have data to read.
        AppHost.await(() -> AppDataManager.getInstance().getInspirationData().length() > 0);
        // setup() takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** The main screen's inspiration tab tapped. */
    private static InspirationFragment openInspirationTab() throws Exception {
        MainActivity main = openMain();
        ((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(1).performClick();
        // Drains the posted tab switch so the fragment below exists under its tag.
        idle();
        // The tag f1 pairs with the navigation child at index 1 clicked above; if another fragment
        // owned that tag, the cast would fail here.
        return (InspirationFragment) main.getSupportFragmentManager().findFragmentByTag("f1");
    }

    /** The grid page at a position of the tab's pager, once its first page of templates is shown. */
    private static InspirationFragmentFactory grid(InspirationFragment tab, int position) throws Exception {
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so the
        // grid at a pager position is found by rebuilding that tag.
        String tag = "android:switcher:" + R.id.inspiration_view_pager + ":" + position;
        InspirationFragmentFactory grid = null;
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            // The loop keeps the last fragment with the tag; if none has it, grid stays null.
            if (tag.equals(f.getTag())) grid = (InspirationFragmentFactory) f;
        }
        // The lambda below can capture only an effectively final local, and grid is reassigned in
        // the loop, so it is copied into shown first.
        InspirationFragmentFactory shown = grid;
        // Waits until the grid has its adapter, which the helper's comment equates with its first
        // page of templates being shown.
        AppHost.await(() -> shown.adapter != null);
        return grid;
    }

    /** A template of a category tapped in its grid; the template screen it starts, its detail shown. */
    private static TemplateExplorerActivity openTemplate(int category, int position) throws Exception {
        InspirationFragment tab = openInspirationTab();
        // The index of the category child is also the pager position, which is what grid(tab,
        // category) relies on.
        tab.categoryContainer.getChildAt(category).performClick();
        idle();
        InspirationFragmentFactory grid = grid(tab, category);
        // Lets the RecyclerView lay out and bind; findViewHolderForAdapterPosition returns null
        // for a position that has not been laid out.
        idle();
        grid.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The grid's hosting activity is the main screen, so the template screen's intent is
        // recorded on it and not on the grid.
        Intent started = shadowOf(grid.requireActivity()).getNextStartedActivity();
        TemplateExplorerActivity screen = Robolectric.buildActivity(TemplateExplorerActivity.class, started).setup().get();
        // A non-null shareUrl is taken as the sign that the template's detail has loaded.
        AppHost.await(() -> screen.shareUrl != null);
        return screen;
    }

    /** The user's finger dragged up over the grid and lifted. */
    private static void dragUp(RecyclerView list) {
        // All events share the same down time t, and event times grow by 100 ms per move, which
        // makes this one continuous gesture.
        long t = SystemClock.uptimeMillis();
        // Starts at the horizontal middle, 10 px above the list's bottom edge; both sizes are 0
        // until the list has been laid out.
        float x = list.getWidth() / 2f, y = list.getHeight() - 10f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of 200 px each, 100 ms apart: the finger rises 2000 px at 2 px per ms,
            // fast enough to read as an upward scroll with speed.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y - i * 200, 0));
        }
        // The lift happens at the last move's position (y - 2000) and time (t + 2000), so the
        // release adds no extra distance.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y - 2000, 0));
    }

    /** A new account registered and signed in through the app's own UserAuthManager. */
    private static String signIn() throws Exception {
        // The nanoTime suffix gives each call a fresh name, so accounts from different tests never
        // collide on the shared server.
        String name = "insp" + System.nanoTime();
        // The name serves as both the user name and the nickname with a fixed password; the
        // returned string is used later as the user id.
        return AppHost.signUp(name, "secret1", name);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone: the first page overflows the list
    public void inspirationTabListsCategoriesAndGridPagesOnScroll() throws Exception {
        InspirationFragment tab = openInspirationTab();
        // Four category tabs; on opening, the first is bold and the last is normal weight, which
        // marks the first as selected.
        assertEquals(4, tab.categoryContainer.getChildCount());
        assertEquals("推荐", ((TextView) tab.categoryContainer.getChildAt(0)).getText().toString());
        assertEquals("科幻", ((TextView) tab.categoryContainer.getChildAt(3)).getText().toString());
        assertEquals(Typeface.BOLD, ((TextView) tab.categoryContainer.getChildAt(0)).getTypeface().getStyle());
        assertEquals(Typeface.NORMAL, ((TextView) tab.categoryContainer.getChildAt(3)).getTypeface().getStyle());

        // Category 0's grid starts with its first page, 6 templates.
        InspirationFragmentFactory grid = grid(tab, 0);
        assertEquals(6, grid.adapter.getItemCount());
        // Lays the list out first, otherwise dragUp would read a width and height of 0.
        idle();
        dragUp(grid.recyclerView);
        // A count of 7 after the drag means a second page holding one more template was appended,
        // and pageNum moving from 1 to 2 confirms that page was requested.
        AppHost.await(() -> grid.adapter.getItemCount() == 7);
        assertEquals(2, grid.pageNum);

        // Another category from the tab row shows its own templates
        tab.categoryContainer.getChildAt(1).performClick();
        idle();
        // Tapping category child 1 moves the pager to that same index.
        assertEquals(1, tab.viewPager.getCurrentItem());
        assertEquals(3, grid(tab, 1).adapter.getItemCount());
        // only the chosen tab is bold
        assertEquals(Typeface.BOLD, ((TextView) tab.categoryContainer.getChildAt(1)).getTypeface().getStyle());
        assertEquals(Typeface.NORMAL, ((TextView) tab.categoryContainer.getChildAt(0)).getTypeface().getStyle());
    }

    @Test
    public void seriesMoreOnHomeListsThatSeries() throws Exception {
        MainActivity main = openMain();
        // The home screen's "more" button exists only once its content has loaded, so the test
        // waits for it to appear before clicking.
        AppHost.await(() -> main.findViewById(R.id.btn_navigate_more) != null);
        main.findViewById(R.id.btn_navigate_more).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        InspirationListActivity list = Robolectric.buildActivity(InspirationListActivity.class, started).setup().get();
        // The list screen hosts InspirationListFragment in fragment_container, and that fragment's
        // first child fragment is the grid.
        InspirationListFragment page = (InspirationListFragment) list.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        InspirationFragmentFactory grid = (InspirationFragmentFactory) page.getChildFragmentManager().getFragments().get(0);
        AppHost.await(() -> grid.adapter != null);
        assertEquals(3, grid.adapter.getItemCount());
        // items holds the loaded templates in display order; the first has the name expected of
        // this series.
        assertEquals("雨夜霓虹猫", ((InspirationItem) grid.items.get(0)).getName());
    }

    @Test
    public void templateOpensWithDetailAndCreateSameMakesRecord() throws Exception {
        // 萌宠 (category 2), its second template: 20 points, what a new account has
        TemplateExplorerActivity screen = openTemplate(2, 1);
        assertEquals("窗台上的小猫在午后阳光里打盹", ((TextView) screen.findViewById(R.id.prompt_text_view)).getText().toString());
        assertEquals("作者：萌宠日记", ((TextView) screen.findViewById(R.id.subtitle_text)).getText().toString());
        assertEquals("20", ((TextView) screen.findViewById(R.id.tv_cost_value)).getText().toString());
        // The count text starts with a space, and the expected value keeps it.
        assertEquals(" 7230次", ((TextView) screen.findViewById(R.id.create_button_count)).getText().toString());
        // an image template: its cover shows, the video player stays gone
        assertEquals(View.GONE, screen.findViewById(R.id.guide_video_player).getVisibility());

        // Signing in only after the screen is open means the login state is read when the create
        // button is tapped.
        String userId = signIn();
        screen.findViewById(R.id.create_button_container).performClick();
        // peekNextStartedActivity does not consume the intent, so the await can poll it;
        // getNextStartedActivity then takes it.
        AppHost.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent records = shadowOf(screen).getNextStartedActivity();
        assertEquals(CreationRecordActivity.class.getName(), records.getComponent().getClassName());
        // The server holds exactly one record for this user, named after the template.
        assertEquals(List.of("猫咪午睡"), AppHost.server.recordNames(userId));

        // the 20 points are spent: a second time is refused, and the user reads why
        screen.findViewById(R.id.create_button_container).performClick();
        // The refusal reaches the user only as a toast, so the test waits for AppHost's record of
        // the last app toast to hold that text.
        AppHost.await(() -> "创作值不足，请先充值".equals(AppHost.lastAppToast()));
    }

    @Test
    public void copyLinkPutsShareUrlOnClipboard() throws Exception {
        TemplateExplorerActivity screen = openTemplate(0, 0);
        screen.findViewById(R.id.share_button_container).performClick();
        idle();
        ShareDialog dialog = (ShareDialog) screen.getSupportFragmentManager().findFragmentByTag("share");
        // The dialog's root keeps its action row as its third child; the second action in that row
        // copies the link.
        ViewGroup actions = (ViewGroup) ((ViewGroup) dialog.requireView()).getChildAt(2);
        actions.getChildAt(1).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the server's base URL plus the web page path with id T1001, the id of
        // category 0's first template, which the complaint test also sees as creatorTemplateId.
        assertEquals(AppHost.server.baseUrl() + "/web/index.html?id=T1001",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void complaintReachesServerAndBadInputIsRefused() throws Exception {
        TemplateExplorerActivity screen = openTemplate(0, 0);
        screen.findViewById(R.id.share_button_container).performClick();
        idle();
        ShareDialog dialog = (ShareDialog) screen.getSupportFragmentManager().findFragmentByTag("share");
        ((ViewGroup) ((ViewGroup) dialog.requireView()).getChildAt(2)).getChildAt(2).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        ComplaintActivity complaint = Robolectric.buildActivity(ComplaintActivity.class, next).setup().get();

        complaint.findViewById(R.id.cl_complaint_submit_container).performClick();
        // Submitting with empty content is refused first, before the contact number is checked.
        assertEquals("请输入投诉内容", ShadowToast.getTextOfLatestToast());
        ((EditText) complaint.findViewById(R.id.et_complaint_input)).setText("盗用了我的作品");
        ((EditText) complaint.findViewById(R.id.et_contact_input)).setText("12345");
        complaint.findViewById(R.id.cl_complaint_submit_container).performClick();
        // A 5-digit contact number is rejected for its phone format, and the screen stays open.
        assertEquals("请输入正确的手机号格式", ShadowToast.getTextOfLatestToast());
        assertTrue(!complaint.isFinishing());

        // a photo picked while logged out is uploaded and goes with the complaint
        Uri picked = Uri.parse("content://media/picker/0/com.android.providers.media.photopicker/media/1001");
        // Makes the shadow content resolver return these bytes when the picked Uri is read, so the
        // upload has data to send.
        shadowOf(complaint.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream("photo".getBytes()));
        complaint.uploadImageContainer.performClick();
        // The picker intent the upload area started is answered with RESULT_OK and the Uri, as if
        // the user had chosen the photo.
        shadowOf(complaint).receiveResult(shadowOf(complaint).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        // The upload runs off the main thread; uploadedImageUrl is set once the server has
        // answered.
        AppHost.await(() -> complaint.uploadedImageUrl != null);
        // its remove button: a worded placeholder of its own, not the dialogs' close
        Drawable remove = ((ImageView) complaint.findViewById(R.id.iv_cancel_image)).getDrawable();
        // The remove button must show the app's own ic_cancel_alt, which ownImage checks against
        // the drawable on screen.
        assertTrue(AppHost.ownImage(complaint, remove, R.drawable.ic_cancel_alt));

        // The nanoTime suffix makes the text unique, so looking the complaint up by its details
        // finds only this submission.
        String details = "盗用了我的作品 " + System.nanoTime();
        complaint.findViewById(R.id.tv_complaint_tab_copyright).performClick();
        ((EditText) complaint.findViewById(R.id.et_complaint_input)).setText(details);
        ((EditText) complaint.findViewById(R.id.et_contact_input)).setText("13800138000");
        complaint.findViewById(R.id.cl_complaint_submit_container).performClick();
        // The screen finishes right after the tap, before the request has reached the server,
        // which is why the next line waits.
        assertTrue(complaint.isFinishing());
        AppHost.await(() -> AppHost.server.complaint(details) != null);
        assertEquals("侵权投诉", AppHost.server.complaint(details).get("type").getAsString());
        assertEquals("T1001", AppHost.server.complaint(details).get("creatorTemplateId").getAsString());
        // The URL of the uploaded photo is sent along with the complaint.
        assertEquals(complaint.uploadedImageUrl, AppHost.server.complaint(details).get("url").getAsString());
    }
}
