package com.garlario.flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garlario.flash.device.DeviceManager;
import com.garlario.flash.manager.AppDataManager;
import com.garlario.flash.model.user.PointCostRecordBean;
import com.garlario.flash.network.api.AIDataApi;
import com.garlario.flash.network.api.PayDataApi;
import com.garlario.flash.network.base.NetworkManager;
import com.garlario.flash.network.base.RequestBodyFactory;
import com.garlario.flash.ui.activity.CreationValueActivity;
import com.garlario.flash.ui.activity.MainActivity;
import com.garlario.flash.ui.activity.VipBenefitDetailActivity;
import com.garlario.flash.ui.activity.VipCenterActivity;
import com.garlario.flash.util.preferences.UserPreferences;
import com.garlario.flash.utils.JsonParseUtil;
import com.garlario.flash.utils.livedatas.LiveDataBus;
import com.garlario.flash.view.vip.VipCenterExitDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** VIP centre and purchase, points ledger and recharge. */
@RunWith(RobolectricTestRunner.class)
public class VipPointsTest {

    @Before
    public void setUp() throws Exception {
        AppHost.install();
    }

    /** From the start: the consent screen agreed, MainActivity, and a new account registered. */
    private ActivityController<MainActivity> startLoggedIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity gate = AppHost.launch();
        gate.findViewById(R.id.btn_agree).performClick();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, shadowOf(gate).getNextStartedActivity()).setup();
        AppHost.await(() -> DeviceManager.getInstance(app).getDeviceUuidSync() != null
                && AppDataManager.getInstance().getHomeData().length() > 0);
        String name = "vip" + System.nanoTime();
        String userId = AppHost.signUp(name, "secret1", name);
        assertTrue(userId, new UserPreferences(app).isLoggedIn());
        return main;
    }

    private static View profileView(MainActivity main) throws Exception {
        ((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment profile = main.getSupportFragmentManager().findFragmentByTag("f3");
        return profile.requireView();
    }

    private static List<String> texts(ViewGroup group) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) out.add(((TextView) group.getChildAt(i)).getText().toString());
        return out;
    }

    /** The contrast ratio of two colours (1 to 21). */
    private static double contrast(int a, int b) {
        double la = Color.luminance(a) + 0.05, lb = Color.luminance(b) + 0.05;
        return Math.max(la, lb) / Math.min(la, lb);
    }

    /** The text of the app's last toast (ToastUtils draws it in a window of its own). */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone: the option cards at a phone's width
    public void vipCentreShowsServerOffersAndBuysVip() throws Exception {
        ActivityController<MainActivity> mainController = startLoggedIn();
        MainActivity main = mainController.get();
        View profile = profileView(main);
        profile.findViewById(R.id.vip_button_text).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(VipCenterActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<VipCenterActivity> vipController = Robolectric.buildActivity(VipCenterActivity.class, next).setup();
        VipCenterActivity vip = vipController.get();
        shadowOf(Looper.getMainLooper()).idle();

        // The server's banner levels, with its default option's level (level3) shown, its benefits and options.
        assertEquals(List.of("基础会员", "月卡会员", "季卡会员", "年卡会员"), texts(vip.findViewById(R.id.banner_level_tabs)));
        assertEquals("季卡会员", ((TextView) vip.findViewById(R.id.tv_banner_title)).getText().toString());
        RecyclerView benefits = vip.findViewById(R.id.rv_vip_benefits);
        assertEquals(8, benefits.getAdapter().getItemCount());
        assertEquals(3, vip.discountView.getSelectedLevel());
        assertEquals("月卡会员", ((TextView) vip.findViewById(R.id.tv_option_1_title)).getText().toString());
        // Tabs light on the dark page, the selected one in a colour of its own; the selected card's icon clear of its title.
        ViewGroup tabs = vip.findViewById(R.id.banner_level_tabs);
        int tabColour = ((TextView) tabs.getChildAt(0)).getCurrentTextColor();
        assertTrue(Color.luminance(tabColour) > 0.5 && tabColour != ((TextView) tabs.getChildAt(2)).getCurrentTextColor());
        View icon = vip.findViewById(R.id.iv_option_2_background_icon);
        TextView title = vip.findViewById(R.id.tv_option_2_title);
        assertTrue(icon.getLeft() >= (((View) icon.getParent()).getWidth() + title.length() * title.getTextSize()) / 2); // CJK glyphs are 1 em wide
        // The selected card's dark text and the banner's title each stand out from the level's gradient; the 最受欢迎 tag lies above the title.
        View selectedCard = (View) icon.getParent();
        int bannerText = ((TextView) vip.findViewById(R.id.tv_banner_title)).getCurrentTextColor();
        for (int colour : ((GradientDrawable) selectedCard.getBackground()).getColors()) {
            assertTrue(contrast(colour, title.getCurrentTextColor()) >= 4.5 && contrast(colour, bannerText) >= 4.5);
        }
        View tag = selectedCard.findViewById(R.id.tv_option_tag);
        int[] tagAt = new int[2], titleAt = new int[2];
        tag.getLocationInWindow(tagAt);
        title.getLocationInWindow(titleAt);
        assertTrue(tag.getVisibility() == View.VISIBLE && tagAt[1] + tag.getHeight() <= titleAt[1]);

        // The benefit detail: a row marked to show an icon in the VIP column has one to show.
        vip.findViewById(R.id.tv_benefits_more).performClick();
        Activity detail = Robolectric.buildActivity(VipBenefitDetailActivity.class, shadowOf(vip).getNextStartedActivity()).setup().get();
        assertNotNull(((ImageView) detail.findViewById(R.id.iv_vip_user_icon)).getDrawable());

        vip.findViewById(R.id.btn_confirm_purchase).performClick();
        assertEquals("请阅读并同意《会员服务协议》", ShadowToast.getTextOfLatestToast());
        assertNull(vip.orderId);

        // Agreed: an order at the server; the Alipay SDK without its app answers unpaid.
        vip.findViewById(R.id.checkbox_container).performClick();
        vip.findViewById(R.id.btn_confirm_purchase).performClick();
        AppHost.await(() -> vip.orderId != null && AppHost.server.orderPaid(vip.orderId) != null);
        AppHost.await(() -> "支付未完成".equals(AppHost.lastAppToast()));
        assertFalse(AppHost.server.orderPaid(vip.orderId));
        assertFalse(new UserPreferences(vip).getUserIsVip());

        // Paid (test only); the SDK's report makes the app ask the server again.
        AppHost.server.markPaid(vip.orderId);
        LiveDataBus.get().with("payStatus").postValue(1);
        AppHost.await(() -> new UserPreferences(vip).getUserIsVip());
        assertEquals("会员开通成功", AppHost.lastAppToast());

        // Back with level 3 selected: the retention dialog; leaving shows the VIP card on the profile.
        vip.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VipCenterExitDialog);
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertTrue(vip.isFinishing());
        mainController.pause().resume();
        AppHost.await(() -> "续费会员".equals(((TextView) profile.findViewById(R.id.vip_button_text)).getText().toString()));
        vipController.pause().stop().destroy(); // its payStatus observer goes with it
    }

    /** Ledger entries for the user through the app's own client: paid package orders and one creation. */
    private static void ledgerOf(int packages) throws Exception {
        PayDataApi pay = NetworkManager.getIns().createService(PayDataApi.class);
        for (int i = 0; i < packages; i++) {
            String body = "{\"packageName\":\"600创作值\",\"payAmount\":\"6\",\"packagePoints\":600,\"payType\":0}";
            Object order = pay.openPackage(new RequestBodyFactory().createRequestBody(body)).execute().body();
            AppHost.server.markPaid(JsonParseUtil.getStringParamByKey(order, "orderId"));
        }
        NetworkManager.getIns().createService(AIDataApi.class)
                .createAiDraw(new RequestBodyFactory().createRequestBody("{\"description\":\"海边日落\"}")).execute();
    }

    private static List<Integer> shownRecords(CreationValueActivity activity) {
        List<Integer> out = new ArrayList<>();
        for (Object r : activity.records) out.add(((PointCostRecordBean.Records) r).getRecord());
        return out;
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone: the first page overflows the list
    public void pointsLedgerPagesPerTabAndRechargeOrdersAPackage() throws Exception {
        ActivityController<MainActivity> mainController = startLoggedIn();
        ledgerOf(10); // with the sign-up gift: 11 gains, 1 use
        MainActivity main = mainController.get();
        profileView(main).findViewById(R.id.points_container).performClick();
        ActivityController<CreationValueActivity> pointsController = Robolectric.buildActivity(
                CreationValueActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        CreationValueActivity points = pointsController.get();
        AppHost.await(() -> points.records.size() == 10);
        assertEquals(-5, (int) shownRecords(points).get(0)); // newest first
        RecyclerView list = points.findViewById(R.id.recycler_view_records);
        assertEquals(10, list.getAdapter().getItemCount());

        list.scrollBy(0, 100_000);
        AppHost.await(() -> points.records.size() == 12);
        assertEquals(20, (int) shownRecords(points).get(11)); // the sign-up gift, on page 2
        list.scrollBy(0, -300);
        list.scrollBy(0, 100_000);
        assertEquals(2, points.pageNum); // a short page is the end: no further page asked

        points.findViewById(R.id.category_consume).performClick();
        AppHost.await(() -> shownRecords(points).equals(List.of(-5)));
        points.findViewById(R.id.category_gain).performClick();
        AppHost.await(() -> points.records.size() == 10 && !shownRecords(points).contains(-5));

        // Recharge: the sheet's first package, agreed, orders it at the server; unpaid until the test pays.
        points.findViewById(R.id.btn_recharge).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ViewGroup packages = sheet.findViewById(R.id.recharge_package_container);
        assertTrue(Color.luminance(((TextView) packages.getChildAt(0)).getCurrentTextColor()) > 0.5); // light on the dark sheet
        ((CheckBox) sheet.findViewById(R.id.checkbox_agreement)).setChecked(true);
        sheet.findViewById(R.id.btn_confirm).performClick();
        AppHost.await(() -> points.orderId != null && AppHost.server.orderPaid(points.orderId) != null);
        AppHost.await(() -> "支付未完成".equals(AppHost.lastAppToast()));
        AppHost.server.markPaid(points.orderId);
        LiveDataBus.get().with("payStatus").postValue(1);
        AppHost.await(() -> "充值成功".equals(AppHost.lastAppToast()));
        AppHost.await(() -> new UserPreferences(points).getUserCreativeValue() == 20 + 11 * 600 - 5);
        assertEquals(String.valueOf(20 + 11 * 600 - 5), ((TextView) points.findViewById(R.id.tv_creation_value_number)).getText().toString());
        pointsController.pause().stop().destroy();
    }
}
