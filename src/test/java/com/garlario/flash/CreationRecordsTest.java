/*
 * Robolectric tests of the records screen, a finished creation's detail screen and the storyboard
 * render screen, against the server AppHost starts. startLoggedIn brings the app to a signed-in
 * MainActivity with a fresh account. Creations and point purchases are then made by calling the
 * app's Retrofit services directly on the test thread, and the server's view of the user's records
 * (AppHost.server.records) is read back as JSON to check what the screens sent. The screens are
 * then built from the intents they start and driven by clicks. Several tests also check that
 * dialogs open during a recreate close rather than outlive their actions.
 */
package com.garlario.flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.garlario.flash.auth.UserAuthManager;
import com.garlario.flash.device.DeviceManager;
import com.garlario.flash.model.storyboard.StoryboardCardItem;
import com.garlario.flash.network.api.AIDataApi;
import com.garlario.flash.network.api.PayDataApi;
import com.garlario.flash.network.base.NetworkManager;
import com.garlario.flash.network.base.RequestBodyFactory;
import com.garlario.flash.obfuscated.CreationFragment;
import com.garlario.flash.obfuscated.SecurityHolder;
import com.garlario.flash.ui.activity.CreationDetailActivity;
import com.garlario.flash.ui.activity.CreationRecordActivity;
import com.garlario.flash.ui.activity.MainActivity;
import com.garlario.flash.ui.activity.StoryboardRenderActivity;
import com.garlario.flash.utils.JsonParseUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/** Creation records, a finished creation, and rendering a storyboard. */
@RunWith(RobolectricTestRunner.class)
public class CreationRecordsTest {
    /**
     * The signed-up account's id, set by startLoggedIn and used by the helpers that send requests
     * and read records.
     */
    private String userId;
    /**
     * Kept so a test can recreate, pause and resume the records screen that openRecords built.
     */
    private ActivityController<CreationRecordActivity> recordScreen;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
    }

    /** From the start: consent stored, launcher → MainActivity, device registered, a new account. */
    private void startLoggedIn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("app_settings", 0).edit().putBoolean("privacy_agreed", true).commit();
        Activity gate = AppHost.launch();
        Robolectric.buildActivity(MainActivity.class, shadowOf(gate).getNextStartedActivity()).setup();
        // The app has a device UUID from the server only once this returns non-null; sign-up waits
        // for it.
        AppHost.await(() -> DeviceManager.getInstance(app).getDeviceUuidSync() != null);
        String name = "rec" + System.nanoTime();
        userId = AppHost.signUp(name, "secret123", name);
        // The server hands out numeric user ids; the id is shown in the failure message if it is
        // not one.
        assertTrue(userId, userId.matches("\\d+"));
    }

    private static Object call(Call<Object> call) throws Exception {
        // execute() runs the request synchronously on the test thread; a reply outside 2xx fails
        // the test at once, so callers get only a successful body.
        retrofit2.Response<Object> r = call.execute();
        assertTrue(r.isSuccessful());
        return r.body();
    }

    private static okhttp3.RequestBody body(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        // Pairs are read as key, value: body("a", 1, "b", "x") gives {"a":1,"b":"x"}. An odd count
        // throws ArrayIndexOutOfBoundsException, and a repeated key keeps its last value.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return new RequestBodyFactory().createRequestBody(JsonParseUtil.toJSONString(m));
    }

    private static AIDataApi ai() {
        // Services come from the same NetworkManager the app uses, so they carry the app's base
        // URL and session.
        return NetworkManager.getIns().createService(AIDataApi.class);
    }

    /** Points bought as the recharge screen asks for them, the payment marked done at the server. */
    private void buyPoints(int points) throws Exception {
        // Opens an order the way the recharge screen does; the server answers with an orderId.
        Object order = call(NetworkManager.getIns().createService(PayDataApi.class).openPackage(
                body("userId", userId, "payType", 1, "packageName", "创作值", "payAmount", "10", "packagePoints", points)));
        // Marking the order paid at the server is what credits the points.
        AppHost.server.markPaid(JsonParseUtil.getStringParamByKey(order, "orderId"));
    }

    /** Creations made through the endpoints the creation screens call (their screens have tests of their own). */
    private String aiDrawing() throws Exception {
        // Each helper returns the new record's id as the server reports it, so tests can find the
        // record in records().
        return JsonParseUtil.getStringParamByKey(call(ai().createAiDraw(body("description", "一只猫", "styleName", "动漫",
                "styleId", "1", "pictureSizeId", "1", "pictureSize", "3:4", "points", 5))), "creatorRecordId");
    }

    private String textToVideo() throws Exception {
        return JsonParseUtil.getStringParamByKey(call(ai().createTextGenerateVideo(body("description", "海边日落", "styleName", "动漫",
                "styleId", "1", "pictureSizeId", "1", "pictureSize", "16:9", "points", 5))), "creatorRecordId");
    }

    private String storyboard() throws Exception {
        return JsonParseUtil.getStringParamByKey(call(ai().create(body("description", "小狗出门，遇到朋友，一起回家", "styleName", "动漫",
                "styleId", "1", "pictureSizeId", "1", "pictureSize", "9:16", "lensNum", 3, "points", 5))), "creatorRecordId");
    }

    /** The user's records at the server, by id. */
    private Map<String, JsonObject> records() {
        Map<String, JsonObject> byId = new HashMap<>();
        // The server's list of this user's records, as a JSON array, indexed by creatorRecordId.
        for (JsonElement r : JsonParser.parseString(AppHost.server.records(userId)).getAsJsonArray()) {
            byId.put(r.getAsJsonObject().get("creatorRecordId").getAsString(), r.getAsJsonObject());
        }
        return byId;
    }

    private CreationFragment openRecords() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreationRecordActivity.class);
        intent.putExtra("initial_tab", 0);
        intent.putExtra("initial_category", -1);
        // visible() gives the list real sizes, so a scroll can load the next page and child views
        // exist to click.
        recordScreen = Robolectric.buildActivity(CreationRecordActivity.class, intent).setup().visible();
        return recordScreen.get().recordFragment;
    }

    private static int shown(CreationFragment f) {
        // Counts the adapter's items, not the child views, so items loaded but off screen also
        // count.
        return f.creationRecyclerView.getAdapter().getItemCount();
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone: the first page overflows the list
    public void recordsListTabsFiltersAndPages() throws Exception {
        startLoggedIn();
        // Eight creations follow at 5 points each (40 in all), so points are bought first.
        buyPoints(100);
        for (int i = 0; i < 5; i++) aiDrawing();
        textToVideo();
        textToVideo();
        storyboard();

        CreationFragment f = openRecords();
        // The first page brings 6 of the 8 records; scrolling 10,000 px reaches the end of the
        // list and loads the other 2.
        AppHost.await(() -> shown(f) == 6);
        f.creationRecyclerView.scrollBy(0, 10_000);
        AppHost.await(() -> shown(f) == 8);
        assertEquals(View.VISIBLE, f.creationRecyclerView.getVisibility());

        f.categoryTextToVideo.performClick();
        AppHost.await(() -> shown(f) == 2);
        // The text-to-video category sets creatorTypeFilter to 2 and leaves only the two videos.
        assertEquals(2, f.creatorTypeFilter);

        f.getView().findViewById(R.id.tab_draft_container).performClick();
        AppHost.await(() -> shown(f) == 1);
        // The draft tab lists only the storyboard, which is still at status 2.
        assertEquals(2, ((StoryboardCardItem) f.creationItems.get(0)).getStatus());
    }

    private static int checkMark(CreationFragment f, int card) {
        // The first child of a card's checkbox container is the check mark, so its visibility
        // tells whether the card is marked.
        ViewGroup box = f.creationRecyclerView.getChildAt(card).findViewWithTag("storyboard_checkbox_container");
        return box.getChildAt(0).getVisibility();
    }

    @Test
    public void deletingTwoSelectedRecordsRemovesThemAtServer() throws Exception {
        startLoggedIn();
        // Made first, so with the list newest first it is the last card, and cards 0 and 1 are the
        // two to delete.
        String kept = aiDrawing();
        aiDrawing();
        aiDrawing();
        CreationFragment f = openRecords();
        AppHost.await(() -> shown(f) == 3);

        f.manageButtonContainer.performClick();
        assertTrue(f.manageMode);
        // newest first: the two cards before the first record made; the first by its checkbox,
        // which marks that card, not the card bound last
        f.creationRecyclerView.getChildAt(0).findViewWithTag("storyboard_checkbox_container").performClick();
        assertEquals(View.VISIBLE, checkMark(f, 0));
        // Only the card whose checkbox was tapped is marked; the last card stays unmarked.
        assertEquals(View.INVISIBLE, checkMark(f, f.creationRecyclerView.getChildCount() - 1));
        f.creationRecyclerView.getChildAt(1).performClick();
        f.deleteButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The delete is only carried out after the confirm dialog's confirm button is clicked.
        DialogFragment confirm = (DialogFragment) f.getParentFragmentManager().findFragmentByTag("ConfirmDialog");
        confirm.getDialog().findViewById(R.id.btn_confirm).performClick();

        // Waits for both the server and the list to be down to the one kept record.
        AppHost.await(() -> records().size() == 1 && shown(f) == 1);
        assertTrue(records().containsKey(kept));
        // A finished delete also leaves manage mode.
        assertFalse(f.manageMode);

        // a confirm still open when the screen is recreated has lost its action: it closes
        f.manageButtonContainer.performClick();
        f.creationRecyclerView.getChildAt(0).performClick();
        f.deleteButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        recordScreen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // After the recreate the confirm dialog is gone, so no delete can run from a dialog that
        // has lost its action.
        assertNull(recordScreen.get().getSupportFragmentManager().findFragmentByTag("ConfirmDialog"));
        CreationFragment shown = recordScreen.get().recordFragment;
        AppHost.await(() -> shown(shown) == 1);

        // logged out elsewhere, the screen shown again: the empty state, not the last grid
        Context app = RuntimeEnvironment.getApplication();
        UserAuthManager.getInstance(app, SecurityHolder.getInstance(app)).logout();
        // Pause and resume make the screen check the session again without a recreate.
        recordScreen.pause().resume();
        assertEquals(View.VISIBLE, shown.emptyStateView.getVisibility());
        assertEquals(View.GONE, shown.creationRecyclerView.getVisibility());
    }

    @Test
    public void finishedRecordOpensDetailAndAgainMakesANewRecord() throws Exception {
        startLoggedIn();
        String id = textToVideo();
        CreationFragment f = openRecords();
        AppHost.await(() -> shown(f) == 1);

        // A finished text-to-video card opens CreationDetailActivity, not the render screen.
        f.creationRecyclerView.getChildAt(0).performClick();
        Intent detail = shadowOf(f.requireActivity()).getNextStartedActivity();
        assertEquals(CreationDetailActivity.class.getName(), detail.getComponent().getClassName());
        CreationDetailActivity d = Robolectric.buildActivity(CreationDetailActivity.class, detail).setup().get();
        // The detail screen gets the record the card was bound to.
        assertEquals(id, d.record.getCreatorRecordId());
        assertEquals(View.VISIBLE, d.videoPlayer.getVisibility());

        // 保存到相册 without the storage permission: a card centred at its own size; 确认授权 asks the system for it
        d.saveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View card = (View) d.findViewById(R.id.tv_confirm).getParent().getParent();
        View screen = (View) card.getParent();
        // The permission card is wider than zero but narrower and shorter than its parent.
        assertTrue(card.getWidth() > 0 && card.getWidth() < screen.getWidth() && card.getHeight() < screen.getHeight());
        // Its centre lies at half the parent's height, to within 1 px.
        assertEquals(screen.getHeight() / 2f, card.getTop() + card.getHeight() / 2f, 1);
        d.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE", shadowOf(d).getLastRequestedPermission().requestedPermissions[0]);
        // the system's request screen, taken off the started list so that the wait below sees the next start
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(d).getNextStartedActivity().getAction());

        // "Again" creates a second record at the server and then opens the records screen.
        d.againButton.performClick();
        AppHost.await(() -> records().size() == 2);
        // peek leaves the intent on the list, so the next line can take it and check its class.
        AppHost.await(() -> shadowOf(d).peekNextStartedActivity() != null);
        assertEquals(CreationRecordActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());

        // A drawing (3:4) is laid out at its own aspect within the screen.
        buyPoints(100);
        String drawingId = aiDrawing();
        // Stored records hold a {base} placeholder in their URLs; the list swaps in the server's
        // base URL before handing the record on, and this does the same.
        String record = records().get(drawingId).toString().replace("{base}", AppHost.server.baseUrl()); // as the app's list hands it on
        Intent drawing = new Intent(d, CreationDetailActivity.class).putExtra("dataString", record);
        CreationDetailActivity drawingDetail = Robolectric.buildActivity(CreationDetailActivity.class, drawing).setup().visible().get();
        ImageView image = drawingDetail.imageView;
        assertTrue(image.getRight() <= image.getRootView().getWidth());
        // A 3:4 picture's height is 4/3 of its width, to within 2 px: a width of 900 gives a
        // height of 1200.
        assertEquals(image.getWidth() * 4 / 3f, image.getHeight(), 2);

        // Saved with the permission: the file in Download takes the picture's own name.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        drawingDetail.saveButton.performClick();
        // The saved file is named after the record id with a .png suffix.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), drawingId + ".png");
        AppHost.await(saved::exists);
    }

    /** Taps the row of a picker list that shows this name (as text or as its image's description). */
    private static void tapRow(ViewGroup list, String name) {
        // Scans the rows in order and taps the first whose text or content description matches; if
        // no row matches, the test fails.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            ArrayList<View> found = new ArrayList<>();
            row.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            if (!found.isEmpty()) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static Dialog latestDialog() {
        // Idle first so a dialog opened by the last click is shown before the latest dialog is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp") // a phone's height: the shot list gets room beside the settings rows
    public void storyboardRendersWithTheChosenVoiceFontAndMusic() throws Exception {
        // the host's media player plays any sample (the voice preview)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        startLoggedIn();
        String id = storyboard();
        CreationFragment f = openRecords();
        AppHost.await(() -> shown(f) == 1);
        f.creationRecyclerView.getChildAt(0).performClick();
        Intent open = shadowOf(f.requireActivity()).getNextStartedActivity();
        assertEquals(id, open.getStringExtra("recordId"));
        StoryboardRenderActivity r = Robolectric.buildActivity(StoryboardRenderActivity.class, open).setup().visible().get();
        // The title bar sits at the very top of the window, with the screen's background drawn
        // behind it.
        assertEquals(0, r.findViewById(R.id.title_bar_container).getTop()); // its background lies behind it
        // Three shots for the three-scene story, and the font list loaded before any setting is
        // touched.
        AppHost.await(() -> r.settingsAdapter.getItemCount() == 3 && r.fontListLoaded);
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> firstShot = new ArrayList<>();
        r.settingsList.findViewsWithText(firstShot, "镜头 1", View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view reads "镜头 1", so the first shot's row is laid out and shown only once.
        assertEquals(1, firstShot.size());

        // a shot's editor and the music sheet, open when their screen is recreated, have lost what they change: they close
        ActivityController<StoryboardRenderActivity> again = Robolectric.buildActivity(StoryboardRenderActivity.class, open).setup().visible();
        AppHost.await(() -> again.get().settingsAdapter.getItemCount() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        again.get().settingsList.getChildAt(0).performClick();
        again.get().findViewById(R.id.background_music_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(again.get().getSupportFragmentManager().findFragmentByTag("StoryboardEditFragment"));
        assertNotNull(again.get().getSupportFragmentManager().findFragmentByTag("MusicBottomSheetDialog"));
        again.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // After the recreate, neither the shot editor nor the music sheet is restored.
        assertNull(again.get().getSupportFragmentManager().findFragmentByTag("StoryboardEditFragment"));
        assertNull(again.get().getSupportFragmentManager().findFragmentByTag("MusicBottomSheetDialog"));

        r.findViewById(R.id.generate_subtitle_container).performClick();
        Dialog subtitles = latestDialog();
        subtitles.findViewById(R.id.option_yes).performClick();
        subtitles.findViewById(R.id.btn_confirm).performClick();
        // Turning subtitles on enables the voice-actor row.
        assertTrue(r.findViewById(R.id.voice_actor_container).isEnabled());

        r.findViewById(R.id.voice_actor_container).performClick();
        Dialog voices = latestDialog();
        RecyclerView voiceList = voices.findViewById(R.id.rv_voice_actors);
        // Waits until the four voices are both in the adapter and laid out as child views, since
        // tapRow needs the views.
        AppHost.await(() -> voiceList.getAdapter().getItemCount() == 4 && voiceList.getChildCount() == 4);
        tapRow(voiceList, "沉稳男声");
        voices.findViewById(R.id.btn_confirm).performClick();
        assertEquals("沉稳男声", ((TextView) r.findViewById(R.id.voice_actor_value)).getText().toString());

        r.findViewById(R.id.subtitle_font_container).performClick();
        ViewGroup fontSheet = latestDialog().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        // The font rows sit two levels inside the bottom sheet.
        ViewGroup fonts = (ViewGroup) ((ViewGroup) fontSheet.getChildAt(0)).getChildAt(0);
        // a font's placeholder image has a size of its own to show at in its row
        assertTrue(((ImageView) ((ViewGroup) fonts.getChildAt(0)).getChildAt(0)).getDrawable().getIntrinsicWidth() > 0);
        tapRow(fonts, "站酷高端黑");
        // The chosen font is kept under the name shown in its row.
        assertEquals("站酷高端黑", r.subtitleFont);

        r.findViewById(R.id.background_music_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup music = (ViewGroup) ((DialogFragment) r.getSupportFragmentManager().findFragmentByTag("MusicBottomSheetDialog")).getView();
        // The sheet's second child is the music list; its rows fill from the server.
        RecyclerView musicList = (RecyclerView) music.getChildAt(1);
        AppHost.await(() -> musicList.getChildCount() >= 3);
        tapRow(musicList, "远行");
        assertEquals("远行", ((TextView) r.findViewById(R.id.background_music_value)).getText().toString());

        r.findViewById(R.id.render_video_button).performClick();
        // Rendering moves the record to status 3 at the server; the fields below are what the
        // screen sent with it.
        AppHost.await(() -> records().get(id).get("status").getAsInt() == 3);
        JsonObject done = records().get(id);
        assertEquals("沉稳男声", done.get("voiceActor").getAsString());
        // The font is stored under this code, not under the display name chosen in the sheet.
        assertEquals("ZCOOLGDH", done.get("font").getAsString());
        assertEquals("远行", done.get("musicName").getAsString());
        // isCaptions is 1 because subtitles were turned on above.
        assertEquals(1, done.get("isCaptions").getAsInt());
        AppHost.await(() -> shadowOf(r).peekNextStartedActivity() != null);
        assertEquals(CreationRecordActivity.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void renderBeforeTheFontListHasLoadedAsksToWait() throws Exception {
        startLoggedIn();
        String id = storyboard();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), StoryboardRenderActivity.class).putExtra("recordId", id);
        // created, and tapped before the main thread has handled any reply
        StoryboardRenderActivity r = Robolectric.buildActivity(StoryboardRenderActivity.class, open).create().get();
        assertFalse(r.fontListLoaded);
        r.findViewById(R.id.render_video_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Render is refused with a wait message while the font list is still loading.
        assertEquals("分镜数据生成中，请稍后重试", AppHost.lastAppToast());
        // The record stays at status 2, so no render request reached the server.
        assertEquals(2, records().get(id).get("status").getAsInt());
    }
}
