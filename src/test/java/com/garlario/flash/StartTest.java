/*
 * Robolectric tests of the launch path, each run after AppHost.install: the first screen launched
 * through AppHost.launch shows the privacy-policy consent text, agreeing finishes it and starts
 * MainActivity, a stored agreement skips straight to MainActivity, and disagreeing finishes
 * without starting anything.
 */
package com.garlario.flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.garlario.flash.manager.AppDataManager;
import com.garlario.flash.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: consent screen, agreeing, a second start, disagreeing. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        AppHost.install();
    }

    @Test
    public void freshStartAsksConsentAndAgreeingOpensMain() throws Exception {
        // Counted before launching so the later wait can tell a newly registered device from any
        // already counted.
        int devicesBefore = AppHost.server.deviceCount();
        Activity consent = AppHost.launch();
        TextView content = consent.findViewById(R.id.tv_content);
        assertTrue(content.getText().toString().contains("《隐私政策》"));

        consent.findViewById(R.id.btn_agree).performClick();
        assertTrue(consent.isFinishing());
        Intent next = shadowOf(consent).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Waits until the server counts one more device and home data has arrived.
        AppHost.await(() -> AppHost.server.deviceCount() > devicesBefore
                && AppDataManager.getInstance().getHomeData().length() > 0);

        // MainActivity is built from the intent the consent screen started, so it gets the same
        // extras the app would pass.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(0, main.viewPager.getCurrentItem());
    }

    @Test
    public void secondStartGoesStraightToMain() {
        // commit() writes synchronously, so the flag is stored before the launch reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", 0)
                .edit().putBoolean("privacy_agreed", true).commit();
        Activity gate = AppHost.launch();
        assertTrue(gate.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disagreeingClosesTheApp() {
        Activity consent = AppHost.launch();
        consent.findViewById(R.id.btn_disagree).performClick();
        assertTrue(consent.isFinishing());
        // A null next activity means nothing was started after disagreeing.
        assertEquals(null, shadowOf(consent).getNextStartedActivity());
    }
}
