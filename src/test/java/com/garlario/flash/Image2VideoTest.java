/*
 * Robolectric tests of the creation screen that the home feature cards open for text to video,
 * image to video and AI drawing. Each test signs up a new account in startLoggedIn, opens the
 * screen through open, checks the visible sections with assertControls, fills the inputs and taps
 * next step. Success is judged by the user's records on AppHost.server and by
 * CreationRecordActivity being started. assertRefused checks the toast path, where nothing is
 * sent. Reflection reads the editor's uploaded image address, and toastTexts reads toast windows
 * from the shadow window manager.
 */
package com.garlario.flash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.garlario.flash.device.DeviceManager;
import com.garlario.flash.ui.activity.CreationRecordActivity;
import com.garlario.flash.ui.activity.Image2VideoActivity;
import com.garlario.flash.ui.activity.MainActivity;
import com.garlario.flash.ui.fragment.HomeFragment;
import com.garlario.flash.util.preferences.UserPreferences;
import com.garlario.flash.view.editor.EditorContainer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Text-to-video, image-to-video and AI drawing. */
@RunWith(RobolectricTestRunner.class)
public class Image2VideoTest {

    @Before
    public void setUp() throws Exception {
        AppHost.install();
    }

    @Test
    public void textToVideoWithStyleAndMusicCreatesTheRecordAndOpensTheRecords() throws Exception {
        Image2VideoActivity a = open(startLoggedIn(), R.id.feature_text2video);
        // Flag order is uploader, style, music, ratio: text to video shows every section except
        // the image uploader.
        assertControls(a, "文生视频", false, true, true, true);

        ((EditText) a.findViewById(R.id.et_editor_input)).setText("海边的灯塔在暴风雨中闪烁");
        RecyclerView styles = a.findViewById(R.id.rv_style_selector);
        // Styles load asynchronously, and at least two rows must exist before index 1 can be
        // tapped.
        AppHost.await(() -> styles.getChildCount() > 1);
        styles.getChildAt(1).performClick();

        a.findViewById(R.id.music_selector).performClick();
        // Idling commits the dialog's fragment transaction, so the tag lookup below finds it.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment music = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("MusicDialog");
        // The track list is the second child of the dialog's root view.
        RecyclerView tracks = (RecyclerView) ((ViewGroup) music.getView()).getChildAt(1);
        AppHost.await(() -> tracks.getChildCount() > 0);
        tracks.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("晨光", ((TextView) a.findViewById(R.id.tv_select_music)).getText().toString());

        a.findViewById(R.id.next_step_button).performClick();
        // Waits for both the stored record and a queued activity start; peek leaves the intent in
        // the queue for assertOpensRecords to take.
        AppHost.await(() -> records().size() == 1 && shadowOf(a).peekNextStartedActivity() != null);
        JsonObject record = records().get(0).getAsJsonObject();
        // The three tests expect creatorTypeId 2 for text to video, 1 for image to video and 0 for
        // AI drawing.
        assertEquals(2, record.get("creatorTypeId").getAsInt());
        assertEquals("海边的灯塔在暴风雨中闪烁", record.get("description").getAsString());
        assertEquals("动漫", record.get("styleName").getAsString());
        assertEquals("晨光", record.get("musicName").getAsString());
        // The ratio section is never touched, so this is the value sent by default.
        assertEquals("9:16", record.get("pictureSize").getAsString());
        assertOpensRecords(a);
    }

    @Test
    public void imageToVideoUploadsThePickedImageAndSendsItsPath() throws Exception {
        Image2VideoActivity a = open(startLoggedIn(), R.id.feature_img2video);
        assertControls(a, "图生视频", true, false, true, false);

        // The picker's answer as the system gives it: a content URI the media provider serves.
        byte[] image = "picked image bytes".getBytes(StandardCharsets.UTF_8);
        File file = new File(a.getCacheDir(), "picked.png");
        Files.write(file.toPath(), image);
        Uri picked = Uri.parse("content://media/picker/0/com.android.providers.media.photopicker/media/1000");
        // The shadow resolver serves the file's bytes for the picker URI, so the screen reads the
        // image through its content resolver as it would on a device.
        shadowOf(a.getContentResolver()).registerInputStream(picked, new FileInputStream(file));
        a.findViewById(R.id.fl_upload_image).performClick();
        Intent request = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        // Delivers the result to the activity as if the system picker had returned this URI.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picked));
        // The upload runs asynchronously; the wait ends once the editor holds the returned
        // address.
        AppHost.await(() -> uploadedPath(a) != null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.fl_uploaded_image_container).getVisibility());
        // remove-photo, clear and the dialogs' close: each a worded placeholder image of its own
        Drawable remove = ((ImageView) ((ViewGroup) a.findViewById(R.id.fl_cancel_image_container)).getChildAt(0)).getDrawable();
        Drawable clear = ((ImageView) a.findViewById(R.id.iv_clear_icon)).getDrawable();
        Drawable close = a.getDrawable(R.drawable.ic_cancel_alt);
        assertTrue(remove instanceof BitmapDrawable && clear instanceof BitmapDrawable && close instanceof BitmapDrawable);
        assertTrue(remove.getConstantState() != clear.getConstantState() && remove.getConstantState() != close.getConstantState()
                && clear.getConstantState() != close.getConstantState());

        // With an image but no description, the next step is refused.
        assertRefused(a, a.findViewById(R.id.next_step_button), "请输入画面描述");

        ((EditText) a.findViewById(R.id.et_editor_input)).setText("让画面里的人物慢慢转身");
        a.findViewById(R.id.next_step_button).performClick();
        AppHost.await(() -> records().size() == 1 && shadowOf(a).peekNextStartedActivity() != null);
        JsonObject record = records().get(0).getAsJsonObject();
        assertEquals(1, record.get("creatorTypeId").getAsInt());
        assertEquals(uploadedPath(a), record.get("pictureUrl").getAsString());
        // Downloading the stored address and comparing bytes proves that the upload carried the
        // file's contents.
        try (InputStream in = new URL(uploadedPath(a)).openStream()) {
            assertArrayEquals(image, in.readAllBytes());
        }
        assertOpensRecords(a);
    }

    @Test
    public void aiDrawingSendsTheSmartlyOptimisedText() throws Exception {
        Image2VideoActivity a = open(startLoggedIn(), R.id.feature_ai_drawing);
        assertControls(a, "AI绘图", false, true, false, true);

        EditText input = a.findViewById(R.id.et_editor_input);
        input.setText("一只猫在窗台上晒太阳");
        a.findViewById(R.id.btn_smart_optimize).performClick();
        // While optimisation is running, the next step is refused with its own message.
        assertRefused(a, a.findViewById(R.id.next_step_button), "文字正在优化中，请等待");

        String optimised = "一只猫在窗台上晒太阳。画面主体清晰，光影柔和，色彩层次丰富，电影感构图，镜头缓缓推进，细节精致，高清画质。";
        // The deadline is 15 seconds of wall time; each pass moves the looper 200 ms of fake time
        // and sleeps 20 ms of real time, so background work can post back. The loop ends once the
        // editor container no longer reports isDisplay and the input holds the expected text.
        long end = System.currentTimeMillis() + 15_000;
        while (a.editorContainer.isDisplay() || !optimised.equals(input.getText().toString())) {
            assertTrue("optimised text not typed in time: " + input.getText(), System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }

        a.findViewById(R.id.next_step_button).performClick();
        AppHost.await(() -> records().size() == 1 && shadowOf(a).peekNextStartedActivity() != null);
        JsonObject record = records().get(0).getAsJsonObject();
        assertEquals(0, record.get("creatorTypeId").getAsInt());
        assertEquals(optimised, record.get("description").getAsString());
        // No style is picked in this test, so this is the default style.
        assertEquals("写实", record.get("styleName").getAsString());
        assertOpensRecords(a);
    }

    @Test
    public void withoutAnImageOrADescriptionNothingIsSent() throws Exception {
        MainActivity main = startLoggedIn();
        Image2VideoActivity a = open(main, R.id.feature_img2video);
        ((EditText) a.findViewById(R.id.et_editor_input)).setText("让画面里的人物慢慢转身");
        // In image mode, a description without an image is refused.
        assertRefused(a, a.findViewById(R.id.next_step_button), "请添加图片");

        // Each pass opens a new screen from the same main activity; text to video and AI drawing
        // are both refused when the description is empty.
        for (int card : new int[]{R.id.feature_text2video, R.id.feature_ai_drawing}) {
            Image2VideoActivity b = open(main, card);
            assertRefused(b, b.findViewById(R.id.next_step_button), "请输入画面描述");
        }
    }

    // ---- helpers

    private static JsonArray records() {
        // Records are looked up by the signed-in user's id, so only this test's account is
        // counted.
        String userId = new UserPreferences(RuntimeEnvironment.getApplication()).getUserId();
        return JsonParser.parseString(AppHost.server.records(userId)).getAsJsonArray();
    }

    private static void assertControls(Image2VideoActivity a, String title, boolean uploader, boolean style, boolean music, boolean ratio) {
        assertEquals(title, ((TextView) a.findViewById(R.id.title_text)).getText().toString());
        assertEquals(0, a.findViewById(R.id.title_bar_container).getTop()); // its background lies behind it
        assertEquals(uploader, a.findViewById(R.id.image_uploader).getVisibility() == View.VISIBLE);
        assertEquals(style, a.findViewById(R.id.ll_style_section).getVisibility() == View.VISIBLE);
        assertEquals(music, a.findViewById(R.id.ll_music_section).getVisibility() == View.VISIBLE);
        assertEquals(ratio, a.findViewById(R.id.ll_aspect_ratio_section).getVisibility() == View.VISIBLE);
    }

    /** The click is refused with a toast of this text: no request goes out, nothing opens, no loading screen stays up. */
    private static void assertRefused(Image2VideoActivity a, View button, String message) throws Exception {
        // A snapshot taken before the click, compared by identity, makes only a newly shown toast
        // count.
        Set<View> before = toastTexts(a);
        button.performClick();
        // Task by task: a running text animation would otherwise carry the clock past the toast's time.
        boolean shown = false;
        // At most 50 single tasks run; if the toast has not appeared by then, the assertion below
        // fails.
        for (int i = 0; i < 50 && !shown; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            shown = toastTexts(a).stream().anyMatch(v -> !before.contains(v) && message.equals(((TextView) v).getText().toString()));
        }
        assertTrue(message, shown);
        // A 300 ms real-time pause followed by an idle gives any background request time to land
        // before the checks that no record, started activity or attached loading dialog exists.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, records().size());
        assertNull(shadowOf(a).peekNextStartedActivity());
        // A loading dialog with no parent is not attached to any view hierarchy.
        assertNull(a.loadingDialog.getParent());
    }

    /** The message views of the toasts on screen (the app puts its toasts into windows of their own). */
    private static Set<View> toastTexts(Activity a) {
        // Views are kept by identity, not equals, so the before and after sets compare the same
        // objects.
        Set<View> out = Collections.newSetFromMap(new IdentityHashMap<>());
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews()) {
            View message = window.findViewById(android.R.id.message);
            // The activity's own decor view is skipped, so only separate windows, where the app
            // puts its toasts, are counted.
            if (message instanceof TextView && window != a.getWindow().getDecorView()) out.add(message);
        }
        return out;
    }

    private static void assertOpensRecords(Image2VideoActivity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CreationRecordActivity.class.getName(), next.getComponent().getClassName());
        assertNull(a.loadingDialog.getParent());
    }

    /** The address the upload returned, as the editor keeps it for the request. */
    private static String uploadedPath(Image2VideoActivity a) {
        try {
            // The field is read by its declared name, ImageUrl; setAccessible allows the read even
            // if the field is not public, and any reflection failure fails the test.
            Field f = EditorContainer.class.getDeclaredField("ImageUrl");
            f.setAccessible(true);
            return (String) f.get(a.editorContainer);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The home screen's feature card with this id, tapped, and the screen it opens. */
    private static Image2VideoActivity open(MainActivity main, int cardId) throws Exception {
        // Keeps the last HomeFragment found; if there is none, home stays null and the next line
        // throws.
        HomeFragment home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) home = (HomeFragment) f;
        }
        home.getView().findViewById(cardId).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Image2VideoActivity.class.getName(), next.getComponent().getClassName());
        Image2VideoActivity a = Robolectric.buildActivity(Image2VideoActivity.class, next).setup().visible().get();
        // 100 ms of looper time lets short-delay startup work on the new screen run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return a;
    }

    private static MainActivity startLoggedIn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("app_settings", 0).edit().putBoolean("privacy_agreed", true).commit();
        Activity gate = AppHost.launch();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(gate).getNextStartedActivity()).setup().get();
        // Sign-up waits until the device manager holds a valid device UUID.
        AppHost.await(() -> DeviceManager.getInstance(app).hasValidDeviceUuid());
        // A new account, signed up in the app (which signs it in).
        String name = "i2v" + System.nanoTime();
        AppHost.signUp(name, "secret1", name);
        return main;
    }
}
