/*
 * Tests the profile tab, settings, logout, account cancellation and agreement pages, starting from
 * a MainActivity launched with consent already recorded. start() stores the consent flag,
 * launches, builds MainActivity from the launcher's started intent and waits for a device uuid;
 * startLoggedIn adds a sign-up, and openSettings and openCancellation chain the taps that lead to
 * each screen. nextStarted pops the application's queue of started activities, so each navigation
 * step uses up one intent in order. Assertions compare the screens with the server's state through
 * AppHost.server, and with the login state kept in UserPreferences.
 */
package com.garlario.flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Dispatcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.garlario.flash.auth.UserAuthManager;
import com.garlario.flash.device.DevicePreferences;
import com.garlario.flash.network.api.PayDataApi;
import com.garlario.flash.network.base.NetworkManager;
import com.garlario.flash.network.base.RequestBodyFactory;
import com.garlario.flash.obfuscated.DialogUtils;
import com.garlario.flash.obfuscated.LoginDialogFragment;
import com.garlario.flash.obfuscated.MainPagerAdapter;
import com.garlario.flash.obfuscated.ProfileFragment;
import com.garlario.flash.obfuscated.ShareDialog;
import com.garlario.flash.ui.activity.AccountCancellationActivity;
import com.garlario.flash.ui.activity.MainActivity;
import com.garlario.flash.ui.activity.SettingsActivity;
import com.garlario.flash.ui.activity.WebViewActivity;
import com.garlario.flash.utils.JsonParseUtil;
import com.garlario.flash.util.preferences.UserPreferences;

/** Profile tab, settings, logout, account cancellation and the agreement pages. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsTest {
    /**
     * Set anew in setUp before every test; the helpers read shared preferences and started intents
     * through it.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        // Runs after AppHost.install, so the application fetched here is the one the tests drive.
        app = RuntimeEnvironment.getApplication();
    }

    /** Consent given earlier: the launcher → MainActivity, which registers the device. */
    private MainActivity start() throws Exception {
        // commit writes synchronously, so the consent flag is stored before AppHost.launch reads
        // it.
        app.getSharedPreferences("app_settings", 0).edit().putBoolean("privacy_agreed", true).commit();
        AppHost.launch();
        // The launcher's start of MainActivity is recorded on the application, so the intent comes
        // from nextStarted and not from the launched activity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup().get();
        DevicePreferences device = new DevicePreferences(app, null);
        // DevicePreferences is polled until a device uuid is stored, which is when the main
        // screen's device registration has finished.
        AppHost.await(() -> device.getDeviceUuid() != null);
        return main;
    }

    /** The start, then a new account signed up through the app's UserAuthManager, which logs it in. */
    private MainActivity startLoggedIn(String name) throws Exception {
        MainActivity main = start();
        // The password is fixed and the nickname is the name with a prefix; tests later expect
        // that nickname back from the server.
        AppHost.signUp(name, "secret1", "昵称" + name);
        return main;
    }

    private static String uniqueName() {
        // "u" plus the first 8 characters of a random UUID: a 9-character name that differs in
        // every test.
        return "u" + UUID.randomUUID().toString().substring(0, 8);
    }

    private Intent nextStarted() {
        // Consumes the intent, so a second call returns the next start, or null when nothing was
        // started.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The server sells this account a month of VIP (level 2) and its payment goes through. */
    private static void vipBoughtAtServer(String userId) throws Exception {
        Map<String, Object> order = new HashMap<>();
        order.put("userId", userId);
        order.put("vipLevel", 2);
        order.put("payType", 2);
        // Places the order through the app's own PayDataApi with VIP level 2 and pay type 2, as a
        // blocking call.
        Object data = NetworkManager.getIns().createService(PayDataApi.class)
                .openVip(new RequestBodyFactory().createRequestBody(JsonParseUtil.toJSONString(order))).execute().body();
        // The order id comes from the reply's data; marking it paid on the server is what grants
        // the VIP month.
        AppHost.server.markPaid(JsonParseUtil.getStringParamByKey(data, "orderId"));
    }

    private static ProfileFragment profileTab(MainActivity main) {
        // The fourth navigation child opens the profile tab.
        main.bottomNavigation.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is taken from the pager adapter's array at index 3, matching the navigation
        // index above.
        return (ProfileFragment) ((MainPagerAdapter) main.viewPager.getAdapter()).fragments[3];
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Profile tab → settings button (login gate) → SettingsActivity with its rows laid out. */
    private SettingsActivity openSettings(MainActivity main) {
        profileTab(main).settingsButton.performClick();
        Intent intent = nextStarted();
        // Asserting the target here makes a login-gate detour fail inside the helper instead of in
        // a later step.
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    /** The settings row with this title. */
    private static View row(View view, String title) {
        // A title view matches by both id and text; its parent is returned because that parent is
        // the whole row a tap acts on.
        if (view.getId() == R.id.settings_item_title && title.contentEquals(((TextView) view).getText())) {
            return (View) view.getParent();
        }
        // Depth-first search in child order; leaf views end the loop at once, and null means no
        // row has that title.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = row(((ViewGroup) view).getChildAt(i), title);
            if (found != null) return found;
        }
        return null;
    }

    /** Settings → 注销账号 → the cancellation screen. */
    private AccountCancellationActivity openCancellation(MainActivity main) {
        SettingsActivity settings = openSettings(main);
        // The row for account cancellation is found by its title text.
        row(settings.settingsList, "注销账号").performClick();
        return Robolectric.buildActivity(AccountCancellationActivity.class, nextStarted()).setup().get();
    }

    /** The confirm dialog on screen: its message, and a tap on 确定. */
    private static String confirmDialog(AccountCancellationActivity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogUtils dialog = (DialogUtils) screen.getSupportFragmentManager().findFragmentByTag("ConfirmDialog");
        // The message is read before the confirm tap, which may dismiss the dialog.
        String message = text(dialog.requireView(), R.id.tv_message);
        dialog.requireView().findViewById(R.id.btn_confirm).performClick();
        return message;
    }

    @Test
    public void profileTabShowsTheServersUser() throws Exception {
        String name = uniqueName();
        MainActivity main = startLoggedIn(name);
        // Buys and pays for the VIP month at the server after sign-up, so the profile tab must
        // show server state.
        vipBoughtAtServer(new UserPreferences(app).getUserId());

        View tab = profileTab(main).requireView();
        // The expiry is expected 30 days from today; startsWith allows more text after the date.
        String until = LocalDate.now().plusDays(30).toString();
        // The profile loads from the server off the main thread, so the test waits for the date to
        // appear.
        AppHost.await(() -> text(tab, R.id.vip_expiry_date).startsWith(until));
        assertEquals("昵称" + name, text(tab, R.id.nickname_text));
        // 620 = 20 points for signing up + 600 with the VIP month.
        assertEquals("620", text(tab, R.id.points_text)); // 20 for signing up, 600 with the VIP month
        assertEquals("有效期至", text(tab, R.id.vip_validity_label));
        assertEquals("续费会员", text(tab, R.id.vip_button_text));
    }

    @Test
    public void loggedOutTheProfileTabAsksToLogInInsteadOfOpeningSettings() throws Exception {
        ProfileFragment tab = profileTab(start());

        assertEquals("未登录", tab.nicknameText.getText().toString());
        assertEquals("开通会员", text(tab.requireView(), R.id.vip_button_text));
        tab.settingsButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No activity was started: logged out, the settings button opens the login dialog instead.
        assertNull(nextStarted());
        assertTrue(tab.getParentFragmentManager().findFragmentByTag("LoginDialogFragment") instanceof LoginDialogFragment);
    }

    @Test
    public void settingsListsTheUserAndOpensAnAgreementPage() throws Exception {
        String name = uniqueName();
        MainActivity main = startLoggedIn(name);
        String userId = new UserPreferences(app).getUserId();
        SettingsActivity settings = openSettings(main);

        assertEquals("昵称" + name, text(row(settings.settingsList, "昵称"), R.id.settings_item_value));
        // The ID row shows the same user id that UserPreferences holds.
        assertEquals(userId, text(row(settings.settingsList, "ID"), R.id.settings_item_value));
        row(settings.settingsList, "用户服务协议").performClick();
        Intent page = nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        String url = "https://app.company.example/%E7%94%A8%E6%88%B7%E6%9C%8D%E5%8A%A1%E5%8D%8F%E8%AE%AE.html";
        // The agreement row opens WebViewActivity, which loads this exact URL into its WebView.
        assertEquals(url, shadowOf(web.webView).getLastLoadedUrl());

        // Opened with its share button, the page's share sheet carries the page's address.
        WebViewActivity shared = Robolectric.buildActivity(WebViewActivity.class, page.putExtra("extra_show_share", true)).setup().get();
        shared.findViewById(R.id.share_button_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The share dialog carries the address of the page that was loaded.
        assertEquals(url, ((ShareDialog) shared.getSupportFragmentManager().findFragmentByTag("share")).shareUrl);
    }

    @Test
    public void logoutTellsTheServerAndLeavesTheAppLoggedOut() throws Exception {
        MainActivity main = startLoggedIn(uniqueName());
        long userId = Long.parseLong(new UserPreferences(app).getUserId());
        SettingsActivity settings = openSettings(main);

        settings.findViewById(R.id.btn_logout).performClick();
        // Waits both for the server to drop every session of the user and for the settings screen
        // to finish.
        AppHost.await(() -> AppHost.server.sessionCount(userId) == 0 && settings.isFinishing());
        assertFalse(new UserPreferences(app).isLoggedIn());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Logout ends sessions only; the user still exists on the server.
        assertTrue(AppHost.server.hasUser(userId));
    }

    @Test
    public void cancellationWithTheBoxTickedDeletesTheUser() throws Exception {
        MainActivity main = startLoggedIn(uniqueName());
        long userId = Long.parseLong(new UserPreferences(app).getUserId());
        AccountCancellationActivity screen = openCancellation(main);

        // Tapping the container, not the box itself, ticks the agreement box.
        screen.findViewById(R.id.checkbox_container).performClick();
        assertTrue(screen.agreementCheckBox.isChecked());
        screen.confirmButton.performClick();
        assertEquals("您确定注销当前帐号吗？", confirmDialog(screen));
        // With the box ticked, confirming deletes the user at the server and then finishes the
        // screen.
        AppHost.await(() -> !AppHost.server.hasUser(userId) && screen.isFinishing());
        assertFalse(new UserPreferences(app).isLoggedIn());
        // The stored user id is cleared to an empty string.
        assertEquals("", new UserPreferences(app).getUserId());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void cancellationUntickedSendsNothingAndShowsTheAgreement() throws Exception {
        MainActivity main = startLoggedIn(uniqueName());
        long userId = Long.parseLong(new UserPreferences(app).getUserId());
        AccountCancellationActivity screen = openCancellation(main);

        screen.confirmButton.performClick();
        // Unticked, the dialog asks the user to read the cancellation agreement, and confirming
        // opens that page.
        assertEquals("请阅读并同意《用户注销协议》", confirmDialog(screen));
        Intent page = nextStarted();
        // The agreement page's address is passed in the extra_url extra.
        assertEquals("https://app.example/%E8%B4%A6%E5%8F%B7%E6%B3%A8%E9%94%80%E5%8D%8F%E8%AE%AE.html", page.getStringExtra("extra_url"));
        Dispatcher calls = NetworkManager.getIns().getOkHttpClient().dispatcher();
        // Waits until OkHttp has no running or queued calls, so any request the taps might have
        // sent has finished before the server is checked.
        AppHost.await(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        assertTrue(AppHost.server.hasUser(userId));
        // The single session from sign-up remains, so nothing logged the user out.
        assertEquals(1, AppHost.server.sessionCount(userId));
        assertTrue(new UserPreferences(app).isLoggedIn());
    }
}
