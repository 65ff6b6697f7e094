/*
 * Robolectric tests of signing in, run against the local server that AppHost starts once per JVM:
 * each test drives real screens by clicks (MainActivity, the login dialog, AuthActivity and its
 * fragments) and then checks started intents, toasts and the stored session. Robolectric does not
 * run a started activity, so the tests take the next started intent and build that activity
 * themselves. Replies come back on network threads, so every check after a request waits through
 * AppHost.await, and plain idle() is used only where the effect stays on the main thread. Account
 * names carry a nanoTime suffix, so tests that share the one server never collide.
 */
package com.garlario.flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garlario.flash.auth.UserAuthManager;
import com.garlario.flash.device.DeviceManager;
import com.garlario.flash.obfuscated.LoginDialogFragment;
import com.garlario.flash.obfuscated.LoginViewController;
import com.garlario.flash.obfuscated.RegisterFragment;
import com.garlario.flash.obfuscated.SecurityHolder;
import com.garlario.flash.ui.activity.AuthActivity;
import com.garlario.flash.ui.activity.MainActivity;
import com.garlario.flash.util.preferences.UserPreferences;
import com.garlario.flash.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Logging in and registering: the login gate, register, password and WeChat login, deep links. */
@RunWith(RobolectricTestRunner.class)
public class AuthTest {
    /**
     * Milliseconds in a day; a token expiry more than 6 * DAY ahead tells the server's 7-day
     * expiry apart from a 1-day one.
     */
    private static final long DAY = 86_400_000L;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Must run before any activity is built: it points the app at the server and clears the
        // singletons that would keep the previous test's Application and session.
        AppHost.install();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void gatedActionWhileLoggedOutShowsTheLoginDialog() throws Exception {
        MainActivity main = startMain();
        // Text-to-video is a gated feature, so with no session this click should do nothing but
        // show the login dialog.
        main.findViewById(R.id.feature_text2video).performClick();
        idle();
        assertNotNull(loginDialog(main));
        // The gate shows a dialog in place; it starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void registeringANewUserLogsInAndOpensMain() throws Exception {
        LoginViewController login = openPhoneLogin(startMain());
        login.requireView().findViewById(R.id.textView_register).performClick();
        idle();
        RegisterFragment form = (RegisterFragment) current(login.requireActivity());
        // The remainder keeps the suffix below 10^9: nanoTime 12345678901234 gives "reg678901234",
        // which is unique on the shared server across runs.
        String name = "reg" + System.nanoTime() % 1_000_000_000L;
        type(form, R.id.editText_username, name);
        type(form, R.id.editText_email, name + "@mail.example");
        type(form, R.id.editText_password, "secret1");
        type(form, R.id.editText_confirm_password, "secret1");
        type(form, R.id.editText_nickname, "小明");

        form.registerButton.performClick(); // agreement not ticked: nothing is sent
        idle();
        // The agreement check runs before any request is built, so a plain idle is enough and the
        // prompt is a platform toast that ShadowToast records.
        assertEquals("请先阅读并同意《用户协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().isLoggedIn());

        // The click goes to the container around the checkbox; the second register click then goes
        // through, which shows that this click ticked the agreement.
        form.requireView().findViewById(R.id.checkbox_container).performClick();
        form.registerButton.performClick();
        // Registration is a server round trip followed by an automatic login, so the test waits
        // for the MainActivity start and does not idle once.
        Intent next = awaitStarted(MainActivity.class);
        // A new task that clears the old one, so AuthActivity and the earlier main screen are not
        // left behind the new main screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(auth().isLoggedIn());
        // The stored display name is the nickname typed in, not the username.
        assertEquals("小明", prefs().getUserName());
    }

    @Test
    public void passwordLoginWithWrongThenRightPassword() throws Exception {
        MainActivity main = startMain();
        String name = "pw" + System.nanoTime() % 1_000_000_000L;
        // The account must exist at the server while the app holds no session; signUp signs in,
        // and registerAndLogOut undoes that.
        registerAndLogOut(name, "secret1");
        LoginViewController login = openPhoneLogin(main);
        login.usernameInput.setText(name);
        login.passwordInput.setText("wrong-pass");
        login.loginButton.performClick(); // agreement not ticked
        idle();
        // This prompt is a platform toast, while the login failure below goes through the app's
        // own toast, which AppHost.lastAppToast reads.
        assertEquals("请先阅读并同意《用户协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());

        login.requireView().findViewById(R.id.checkbox_container).performClick();
        login.loginButton.performClick();
        // The wait ends on the failure prefix; the assertion after it checks the server's reason
        // inside the same text.
        AppHost.await(() -> AppHost.lastAppToast().startsWith("登录失败"));
        assertTrue(AppHost.lastAppToast(), AppHost.lastAppToast().contains("用户名或密码错误"));
        assertFalse(auth().isLoggedIn());
        assertTrue(login.loginButton.isEnabled()); // usable again for another try

        login.passwordInput.setText("secret1");
        login.loginButton.performClick();
        awaitStarted(MainActivity.class);
        assertTrue(auth().isLoggedIn());
        assertEquals(name, prefs().getUserName());
        // The server's 7-day expiry, ISO-8601 with an offset on this path (not the 1-day fallback)
        assertTrue(prefs().getTokenExpiry() > System.currentTimeMillis() + 6 * DAY);
    }

    @Test
    public void weChatLoginCompletesWhenWeChatAnswersWithACode() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.feature_text2video).performClick();
        idle();
        LoginDialogFragment dialog = loginDialog(main);
        // The button is tapped without ticking the agreement, so instead of a request the consent
        // prompt must appear.
        dialog.wechatLoginButton.performClick(); // agreement not ticked: the prompt instead
        idle();
        // The prompt is the fragment tagged "ConfirmDialog"; this test then skips the request and
        // builds WeChat's answer directly.
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("ConfirmDialog"));

        // WeChat's part: it answers the auth request at <package>.wxapi.WXEntryActivity.
        SendAuth.Resp resp = new SendAuth.Resp();
        // A fresh code on each run, so a code from an earlier run is never sent again.
        resp.code = "wx-code-" + System.nanoTime();
        resp.state = "wechat_login_1";
        // create() is enough: WXCallbackActivity passes the intent to the SDK in onCreate, the SDK
        // calls WXEntryActivity.onResp, and onResp passes the ERR_OK code to loginWithWeChatCode.
        Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(resp)).create();
        Intent next = awaitStarted(MainActivity.class);
        // The same new-task, cleared-task start as a password login or a registration.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(auth().isLoggedIn());
        assertTrue(prefs().getUserName().startsWith("微信用户"));
        // epoch milliseconds on this path
        assertTrue(prefs().getTokenExpiry() > System.currentTimeMillis() + 6 * DAY);
    }

    @Test
    public void registerAndProfileDeepLinksOpenTheirScreens() throws Exception {
        // Consent is stored first, as in startMain, so the MainActivity built from the link
        // handles the link itself.
        app.getSharedPreferences("app_settings", 0).edit().putBoolean("privacy_agreed", true).commit();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("flashdream://app/register"));
        ActivityController<MainActivity> linked = Robolectric.buildActivity(MainActivity.class, link).setup();
        // The register link makes MainActivity start AuthActivity; this intent is kept to build
        // that screen below.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
        // turned or restored, the linked screen does not open the register screen again
        linked.recreate();
        // Every intent started during the recreate is drained; any AuthActivity among them would
        // mean the link was handled a second time.
        for (Intent again; (again = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNotEquals(AuthActivity.class.getName(), again.getComponent().getClassName());
        }
        // Built from the exact intent MainActivity started, so the register fragment must be
        // chosen from what that intent carries.
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, next).setup().get();
        assertTrue(current(auth) instanceof RegisterFragment);

        // /profile: the router hands MainActivity (singleTask) navigationTarget=profile, the profile tab
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("flashdream://app/profile"))).setup();
        // The /profile link starts MainActivity again; that intent is handed back through
        // newIntent, as a singleTask activity would receive it.
        main.newIntent(shadowOf(app).getNextStartedActivity());
        assertEquals(3, main.get().viewPager.getCurrentItem());
    }

    // ---- helpers

    private MainActivity startMain() throws Exception {
        // With consent already stored, the launcher's consent screen goes straight on, and its
        // started intent opens MainActivity.
        app.getSharedPreferences("app_settings", 0).edit().putBoolean("privacy_agreed", true).commit();
        Activity gate = AppHost.launch();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(gate).getNextStartedActivity()).setup().get();
        // Later steps start only after the device holds a valid UUID from the server.
        AppHost.await(() -> DeviceManager.getInstance(app).hasValidDeviceUuid());
        return main;
    }

    /** The gate's dialog → 手机号登录 (shown once common/isShowPasswordLogin said so) → AuthActivity. */
    private LoginViewController openPhoneLogin(MainActivity main) throws Exception {
        // The flag is set before the dialog is opened, so the dialog is built in the state where
        // its phone-login button is visible, as asserted below.
        AppHost.await(() -> FlashDreamApplication.instance.registering);
        main.findViewById(R.id.feature_text2video).performClick();
        idle();
        LoginDialogFragment dialog = loginDialog(main);
        assertEquals(View.VISIBLE, dialog.phoneLoginButton.getVisibility());
        dialog.phoneLoginButton.performClick();
        // Moves the looper clock on by 200 ms, where idle() would not, so that tasks posted with
        // up to that delay run before the started intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, next).setup().get();
        // Opened through the phone-login button, AuthActivity's nav host shows the login
        // controller.
        return (LoginViewController) current(auth);
    }

    private void registerAndLogOut(String name, String password) throws Exception {
        // signUp leaves the new account signed in, so the logout that follows restores the
        // logged-out state the test needs.
        AppHost.signUp(name, password, name);
        auth().logout();
    }

    /**
     * Null when no login dialog is showing; gatedActionWhileLoggedOutShowsTheLoginDialog relies on
     * that.
     */
    private static LoginDialogFragment loginDialog(FragmentActivity activity) {
        return (LoginDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("LoginDialogFragment");
    }

    private static Fragment current(FragmentActivity activity) {
        // The fragment currently shown in AuthActivity's navigation host, whichever screen of the
        // auth flow it is.
        return activity.getSupportFragmentManager().findFragmentById(R.id.auth_nav_host_fragment);
    }

    private static void type(Fragment fragment, int id, String text) {
        ((EditText) fragment.requireView().findViewById(id)).setText(text);
    }

    private Intent awaitStarted(Class<? extends Activity> type) throws Exception {
        // A one-element array lets the lambda hand back the intent it finds.
        Intent[] found = {null};
        AppHost.await(() -> {
            // Each poll takes one intent off the started list, so earlier non-matching starts are
            // dropped until the wanted class turns up.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && type.getName().equals(next.getComponent().getClassName())) found[0] = next;
            return found[0] != null;
        });
        return found[0];
    }

    /** The intent WeChat sends back: the answer's fields plus the SDK's message envelope and checksum. */
    private Intent fromWeChat(SendAuth.Resp resp) {
        Bundle extras = new Bundle();
        // toBundle writes the answer's fields as extras, and the SDK reads them back from there as
        // a SendAuth.Resp.
        resp.toBundle(extras);
        // handleIntent accepts the intent only when the envelope's content names this app's WeChat
        // id, so the id comes from the app's resources.
        String content = "weixin://sendresp?appid=" + app.getString(R.string.wechat_app_id);
        int sdkVersion = 638058496;
        // The checksum comes from the SDK's own routine over the same content, version and package
        // that are put in the extras; changing any one of them without recomputing it makes
        // handleIntent reject the intent, and the activity just finishes.
        Intent intent = new Intent().setClassName(app, WXEntryActivity.class.getName()).putExtras(extras)
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"))
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        return intent;
    }

    private UserAuthManager auth() {
        // install() resets this singleton for each test, so this is the same instance the app's
        // screens use during the test.
        return UserAuthManager.getInstance(app, SecurityHolder.getInstance(app));
    }

    private UserPreferences prefs() {
        // A new UserPreferences on each call reads the stored values afresh after the app has
        // written them.
        return new UserPreferences(app);
    }

    private static void idle() {
        // Runs only tasks already due on the main looper; it neither advances the clock nor waits
        // for network threads.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
