/*
 * Shows the purchase options for levels 2 to 4 and an offer countdown. The constructor binds three
 * containers (index = level - 2), has DiscountOptionManager fill them, hides those for which
 * setOptionContent returns false, and sets remainingTimeMillis from VipDiscountManager's minutes
 * and seconds. The ticker is posted every 1000 ms only while the view is attached. Static a
 * shortens the countdown and re-posts ticker; option taps post VipDiscountRunnable(this, level,
 * 0), and static b selects a level and notifies the listener.
 */
package com.garlario.flash.view.vip;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garlario.flash.R;
import com.garlario.flash.manager.DiscountOptionManager;
import com.garlario.flash.model.vip.VipDiscountOptionModel;
import com.garlario.flash.obfuscated.VipDiscountManager;
import com.garlario.flash.obfuscated.VipDiscountRunnable;
import com.garlario.flash.ui.activity.VipCenterActivity;

/**
 * The VIP purchase options (levels 2-4 from VipDiscountManager, drawn by DiscountOptionManager),
 * the offer countdown and the renewal price of the selected option. A tap on an option selects it
 * and tells the listener.
 */
public class VipCenterDiscountView extends FrameLayout {

    public interface OnOptionClickListener {
        void onOptionClick(int level);
    }

    private final View contentFrame;
    private final TextView countdownText;
    private final TextView renewalPriceText;
    /**
     * Slot i holds level i + 2; for example, fl_discount_option_2 is level 3.
     */
    private final FrameLayout[] optionContainers = new FrameLayout[3];
    private final DiscountOptionManager optionManager;
    /**
     * A single instance is reused for every tick, so removeCallbacks(ticker) cancels whichever
     * tick is pending.
     */
    private final VipDiscountRunnable ticker = new VipDiscountRunnable(this, 1000, 1);
    /**
     * Never negative, because a() clamps it at 0, and the countdown stops once it reaches 0.
     */
    private long remainingTimeMillis;
    private OnOptionClickListener listener;

    public VipCenterDiscountView(VipCenterActivity activity) {
        super(activity);
        LayoutInflater.from(activity).inflate(R.layout.view_vipcenter_discount, this, true);
        contentFrame = findViewById(R.id.discount_content_frame);
        countdownText = findViewById(R.id.tv_discount_countdown);
        renewalPriceText = findViewById(R.id.tv_renewal_price);
        optionContainers[0] = findViewById(R.id.fl_discount_option_1);
        optionContainers[1] = findViewById(R.id.fl_discount_option_2);
        optionContainers[2] = findViewById(R.id.fl_discount_option_3);
        // The view starts with the top-only rounded background.
        setBackgroundRounded(false);

        VipDiscountManager discounts = VipDiscountManager.getInstance();
        optionManager = new DiscountOptionManager(this);
        optionManager.initOptionsFromView(optionContainers[0], optionContainers[1], optionContainers[2]);
        boolean[] shown = new boolean[3];
        for (int level = 2; level <= 4; level++) {
            // Each return value from setOptionContent decides whether that slot stays visible in
            // setOptionsVisibility below.
            shown[level - 2] = optionManager.setOptionContent(discounts.getOption(level), level);
            optionManager.setBackgroundIcon(level);
            // The loop variable changes on each pass, so the lambda captures a final copy of it.
            final int optionLevel = level;
            optionContainers[level - 2].setOnClickListener(v -> post(new VipDiscountRunnable(this, optionLevel, 0)));
        }
        optionManager.setOptionsVisibility(shown[0], shown[1], shown[2]);
        optionManager.updateSelectedState();

        // The 60L and 1000L keep the arithmetic in long; for example, 14 min 30 s gives (840 + 30)
        // × 1000 = 870000 ms.
        remainingTimeMillis = (discounts.countdownMinutes * 60L + discounts.countdownSeconds) * 1000L;
        // Shows the starting value before the first tick arrives.
        updateCountdownText();
    }

    public void setOnOptionClickListener(OnOptionClickListener listener) {
        this.listener = listener;
    }

    /**
     * Selects an option without telling the listener.
     */
    public void setSelectedLevel(int level) {
        optionManager.setSelectedLevel(level);
    }

    public int getSelectedLevel() {
        return optionManager.getSelectedLevel();
    }

    public long getRemainingTimeMillis() {
        return remainingTimeMillis;
    }

    public View getContentFrame() {
        return contentFrame;
    }

    /**
     * Rounded on all corners while the payment area is apart from it, else only at the top.
     */
    public void setBackgroundRounded(boolean rounded) {
        setBackgroundResource(rounded ? R.drawable.bg_vipcenter_discount_rounded : R.drawable.bg_vipcenter_discount);
    }

    /**
     * Shows the "most popular" tag on the option named by mostPopularOption ("levelN").
     */
    public void updatePopularTag() {
        String popular = VipDiscountManager.getInstance().mostPopularOption;
        for (int level = 2; level <= 4; level++) {
            View tag = optionContainers[level - 2].findViewById(R.id.tv_option_tag);
            if (tag != null) {
                // The tag shows only on the slot whose "levelN" equals the popular value; a null
                // value matches none, so every tag is hidden.
                tag.setVisibility(("level" + level).equals(popular) ? VISIBLE : GONE);
            }
        }
    }

    /**
     * Shows the selected option's renewal price (its original-price prefix, price and unit).
     */
    public void updateRenewalPrice() {
        VipDiscountOptionModel option = VipDiscountManager.getInstance().getOption(getSelectedLevel());
        // The renewal line is hidden when the selected level has no option or the option has no
        // original price.
        if (option == null || TextUtils.isEmpty(option.getOriginalPrice())) {
            renewalPriceText.setVisibility(GONE);
            return;
        }
        renewalPriceText.setText(option.getOriginalPricePrefix() + option.getOriginalPrice() + option.getOriginalPriceUnit());
        renewalPriceText.setVisibility(VISIBLE);
    }

    /**
     * Countdown tick: elapsed milliseconds are taken off and the next tick is queued until zero.
     */
    public static void a(VipCenterDiscountView view, int elapsed) {
        // For example, 1500 ms left minus 1000 gives 500; on the next call 500 − 1000 clamps to 0,
        // and no further tick is posted.
        view.remainingTimeMillis = Math.max(0, view.remainingTimeMillis - elapsed);
        view.updateCountdownText();
        if (view.remainingTimeMillis > 0) {
            // The next tick is always 1000 ms away, whatever value the elapsed argument had.
            view.postDelayed(view.ticker, 1000);
        }
    }

    /**
     * Option tap.
     */
    public static void b(VipCenterDiscountView view, int level) {
        // Selection is updated first, so getSelectedLevel called inside the listener already
        // returns the tapped level.
        view.setSelectedLevel(level);
        if (view.listener != null) {
            view.listener.onOptionClick(level);
        }
    }

    private void updateCountdownText() {
        long seconds = remainingTimeMillis / 1000;
        // Integer division truncates; for example, 59999 ms shows "00:59", and 6000 s shows
        // "100:00", because %02d only pads and never cuts.
        countdownText.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Time is not subtracted while the view is detached, so the countdown pauses and resumes
        // from where it stopped.
        if (remainingTimeMillis > 0) {
            postDelayed(ticker, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending ticks are removed before detaching, so no tick touches a detached view;
        // onAttachedToWindow posts the ticker again later.
        removeCallbacks(ticker);
        super.onDetachedFromWindow();
    }
}
