/*
 * Counts down to zero and pushes minutes, seconds, tenths and a clock-driven flicker digit to a
 * DigitDisplay on every tick. Each tick prefers the display's VipCenterDigitAnimator. It falls
 * back to DigitDisplay.updateDisplay when that animator is null or throws. If the arithmetic or
 * the fallback itself throws, it tries setTime with hundredths, swallowing any further error.
 * onFinish zeroes the display through the same animator-then-setTime order.
 */
package com.garlario.flash.obfuscated;

import android.os.CountDownTimer;

import com.garlario.flash.ui.fragment.HomeFragment;
import com.garlario.flash.view.anim.VipCenterDigitAnimator;

public final class DigitCountdownTimer extends CountDownTimer {
    public final DigitDisplay timerText;

    public DigitCountdownTimer(DigitDisplay timerText, long millisInFuture) {
        // The 50 ms interval is half the 100 ms period of the flicker digit, so each flicker value
        // usually shows on about two ticks.
        super(millisInFuture, 50L);
        this.timerText = timerText;
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished) {
        DigitDisplay timerText = this.timerText;
        try {
            long totalSeconds = millisUntilFinished / 1000;
            int minutes = (int) (totalSeconds / 60);
            int seconds = (int) (totalSeconds % 60);
            // Worked example: 83,456 ms left gives 83 total seconds, so minutes 1 and seconds 23;
            // 83,456 % 1000 is 456, divided by 10 is 45, divided by 10 again is tenths 4.
            int tenths = (int) ((millisUntilFinished % 1000) / 10) / 10;
            // digit driven by wall-clock time, changes every 100 ms
            int flickerDigit = (int) (System.currentTimeMillis() / 100) % 10;
            VipCenterDigitAnimator vipCenterDigitAnimator = (VipCenterDigitAnimator) timerText.animator;
            if (vipCenterDigitAnimator != null) {
                try {
                    vipCenterDigitAnimator.updateVisibleMilliseconds(minutes, seconds, tenths, flickerDigit);
                } catch (Exception e) {
                    DigitDisplay.updateDisplay(timerText, minutes, seconds, tenths, flickerDigit);
                }
            } else {
                DigitDisplay.updateDisplay(timerText, minutes, seconds, tenths, flickerDigit);
            }
        } catch (Exception e) {
            try {
                long remainingSeconds = millisUntilFinished / 1000;
                // This last-resort path passes hundredths (45 in the example above) as the third
                // value, not tenths, and has no flicker digit.
                timerText.setTime((int) (remainingSeconds / 60), (int) (remainingSeconds % 60), (int) ((millisUntilFinished % 1000) / 10));
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public final void onFinish() {
        DigitDisplay timerText = this.timerText;
        VipCenterDigitAnimator vipCenterDigitAnimator = (VipCenterDigitAnimator) timerText.animator;
        if (vipCenterDigitAnimator != null) {
            try {
                // Sets zeros without animation so the final state appears at once; if that throws,
                // setTime(0, 0, 0) is used instead.
                vipCenterDigitAnimator.setTimeWithoutAnimation(0, 0, 0);
            } catch (Exception e) {
                timerText.setTime(0, 0, 0);
            }
        } else {
            timerText.setTime(0, 0, 0);
        }
        if (timerText.timeUpdateListener != null) {
            boolean loaded = HomeFragment.dataLoaded;
        }
    }
}
