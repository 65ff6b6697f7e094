/*
 * Groups several UI helpers that share one set of untyped Object fields: countdown digit
 * rendering, app-settings launching, manifest permission filtering, a pending image-viewer action
 * and a VIP status card. Each method casts the shared fields to the type it expects, so an
 * instance must hold the matching objects before a given method is called. A wrong type raises
 * ClassCastException, which only setDigits catches. The digit methods write zero-padded values one
 * character per TextView, and the permission and settings methods use a Context held in
 * countDownTimer.
 */
package com.garlario.flash.obfuscated;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.ImageViewerPopupView;
import com.garlario.flash.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DigitDisplay {
    /**
     * Requested permissions of the app's own package from the latest collectPermissions call, or
     * an empty list when the lookup failed; static, so all instances share it.
     */
    public static List permissionList;
    public static DigitDisplay instance;
    /**
     * A list whose size flushPendingItems compares with the permission set, and the title TextView
     * in showVipStatus.
     */
    public Object vipExpiryText;
    /**
     * A Context in the permission and settings methods, a CountDownTimer in cancelCountDown and
     * the card LinearLayout in showVipStatus.
     */
    public Object countDownTimer;

    /**
     * The hour TextView pair in the digit methods, an ActivityStateHelper in flushPendingItems and
     * the status LinearLayout in showVipStatus.
     */
    public Object dateDigitViews;
    /**
     * The minute TextView pair in the digit methods, the set of declared permissions in
     * collectPermissions and flushPendingItems, and the message TextView in showVipStatus.
     */
    public Object grantedPermissions;
    /**
     * The third TextView pair in the digit methods, a list in flushPendingItems and the expiry
     * TextView in showVipStatus.
     */
    public Object timeDigitViews;
    /**
     * A list checked in flushPendingItems and the icon ImageView in showVipStatus.
     */
    public Object pendingItems;
    public Object unused;

    /**
     * The home VIP tips countdown (HomeFragment, DigitCountdownTimer) names its digit pairs,
     * animator, bonus text and time listener so; showTime/setTime/updateDisplay hand the pairs to
     * the shared fields above and draw them with setDigits/updateDigits, and stopTimer is
     * cancelCountDown.
     */
    public TextView[] minuteViews;
    public TextView[] secondViews;
    public TextView[] millisecondViews;
    public Object animator;
    public Object bonusTextView;
    public Object timeUpdateListener;

    /**
     * The profile VIP card (ProfileFragment, VipCenterClickListener) names its views so;
     * updateVipInfo hands them to the shared fields and draws them with showVipStatus.
     */
    public Object host;
    public Object cardBackgroundContainer;
    public Object vipDateContainer;
    public Object vipValidityLabel;
    public Object vipExpiryDate;
    public Object vipButtonText;
    public Object vipLevelIcon;

    public void showTime(int minutes, int seconds, int hundredths) {
        bindCountdownDigits();
        setDigits(minutes, seconds, hundredths);
    }

    public void setTime(int minutes, int seconds, int hundredths) {
        showTime(minutes, seconds, hundredths);
    }

    public static void updateDisplay(DigitDisplay display, int minutes, int seconds, int tenths, int flickerDigit) {
        display.bindCountdownDigits();
        updateDigits(display, minutes, seconds, tenths, flickerDigit);
    }

    public void stopTimer() {
        cancelCountDown();
    }

    private void bindCountdownDigits() {
        dateDigitViews = minuteViews;
        grantedPermissions = secondViews;
        timeDigitViews = millisecondViews;
    }

    public void updateVipInfo(String expiryDate, boolean isVip) {
        countDownTimer = cardBackgroundContainer;
        dateDigitViews = vipDateContainer;
        vipExpiryText = vipValidityLabel;
        grantedPermissions = vipExpiryDate;
        timeDigitViews = vipButtonText;
        pendingItems = vipLevelIcon;
        showVipStatus(expiryDate, isVip);
    }

    /**
     * Takes the instance explicitly. Hours and minutes are padded to two digits and split across
     * their view pairs, while the last two ints are written whole, one per view. For hours 7 the
     * pair shows 0 and 7. For 123 only 1 and 2 appear, because just the first two characters are
     * used. Null views are skipped, but a null or short array throws.
     */
    public static void updateDigits(DigitDisplay countDownManager, int hours, int minutes, int tenths, int flickerDigit) {
        String formattedHours = String.format("%02d", Integer.valueOf(hours));
        TextView[] digitViews = (TextView[]) countDownManager.dateDigitViews;
        TextView hourView1 = digitViews[0];
        if (hourView1 != null) {
            hourView1.setText(String.valueOf(formattedHours.charAt(0)));
        }
        TextView hourView2 = digitViews[1];
        if (hourView2 != null) {
            hourView2.setText(String.valueOf(formattedHours.charAt(1)));
        }
        String formattedMinutes = String.format("%02d", Integer.valueOf(minutes));
        TextView[] minuteViews = (TextView[]) countDownManager.grantedPermissions;
        TextView minuteView1 = minuteViews[0];
        if (minuteView1 != null) {
            minuteView1.setText(String.valueOf(formattedMinutes.charAt(0)));
        }
        TextView minuteView2 = minuteViews[1];
        if (minuteView2 != null) {
            minuteView2.setText(String.valueOf(formattedMinutes.charAt(1)));
        }
        TextView[] lastViews = (TextView[]) countDownManager.timeDigitViews;
        TextView lastView1 = lastViews[0];
        if (lastView1 != null) {
            lastView1.setText(String.valueOf(tenths));
        }
        TextView lastView2 = lastViews[1];
        if (lastView2 != null) {
            lastView2.setText(String.valueOf(flickerDigit));
        }
    }

    /**
     * True when at least one activity answers the intent under MATCH_DEFAULT_ONLY, meaning an
     * implicit start could launch it.
     */
    public boolean canHandleIntent(Intent intent) {
        return ((Context) this.countDownTimer).getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    public void openAppSettings() {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // Targets this package's details page through a package: URI and returns silently when no
        // activity handles it.
        intent.setData(Uri.parse("package:" + ((Context) this.countDownTimer).getPackageName()));
        if (!canHandleIntent(intent)) {
            return;
        }
        // NEW_TASK is needed because the Context may not be an Activity, and starting an activity
        // from a non-Activity context requires that flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ((Context) this.countDownTimer).startActivity(intent);
    }

    /**
     * Replaces grantedPermissions with the requested names that the package's manifest also
     * declares. Null arguments are skipped, STORAGE expands to
     * AppContextHolder.STORAGE_PERMISSIONS, and any other string is checked as given, so a name
     * missing from the manifest adds nothing. The LinkedHashSet keeps first-seen order and drops
     * duplicates.
     */
    public void collectPermissions(String... requested) {
        grantedPermissions = new LinkedHashSet();
        String packageName = ((Context) this.countDownTimer).getPackageName();
        List unmodifiableList;
        try {
            PackageManager packageManager = ((Context) this.countDownTimer).getPackageManager();
            String[] requestedPermissions = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS).requestedPermissions;
            // requestedPermissions is null when the manifest declares none. That case and a failed
            // lookup both give an empty list, so every check then fails.
            unmodifiableList = requestedPermissions == null ? Collections.EMPTY_LIST : Arrays.asList(requestedPermissions);
        } catch (PackageManager.NameNotFoundException exception) {
            exception.printStackTrace();
            unmodifiableList = Collections.EMPTY_LIST;
        }
        permissionList = unmodifiableList;
        for (String name : requested) {
            String[] listToCheck;
            if (name == null) {
                listToCheck = new String[0];
            } else if (!name.equals("STORAGE")) {
                listToCheck = new String[]{name};
            } else {
                listToCheck = AppContextHolder.STORAGE_PERMISSIONS;
            }
            int length = listToCheck.length;
            for (int index = 0; index < length; index++) {
                String permission = listToCheck[index];
                if (permissionList.contains(permission)) {
                    ((LinkedHashSet) grantedPermissions).add(permission);
                }
            }
        }
    }

    /**
     * Acts at most once per assigned helper, because dateDigitViews is cleared afterwards
     * whichever branch ran. A second call then returns immediately.
     */
    public void flushPendingItems() {
        if ((ActivityStateHelper) this.dateDigitViews != null) {
            // Proceeds when the list in timeDigitViews is empty, or when the permission set is as
            // large as the list in vipExpiryText. In that case the element of w at the viewer's
            // real position is passed with its context to a BackgroundTask on a new single-thread
            // executor, off the calling thread.
            if (((ArrayList) this.timeDigitViews).size() == 0 || (((LinkedHashSet) this.grantedPermissions).size() == ((ArrayList) this.vipExpiryText).size())) {
                ImageViewerPopupView imageViewer = (ImageViewerPopupView) (((ActivityStateHelper) this.dateDigitViews).target);
                Context context = imageViewer.getContext();
                Object currentImage = imageViewer.w.get(imageViewer.getRealPosition());
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(new BackgroundTask(context, currentImage));
                executor.shutdown();
            } else {
                ArrayList pendingList = (ArrayList) this.pendingItems;
                if (!pendingList.isEmpty()) {
                    ((ActivityStateHelper) this.dateDigitViews).getClass();
                }
            }
            this.dateDigitViews = null;
        }
    }

    public void setDigits(int hours, int minutes, int seconds) {
        TextView[] digitViews = (TextView[]) this.dateDigitViews;

        TextView[] minuteViews = (TextView[]) this.grantedPermissions;

        TextView[] timeDigitViews = (TextView[]) this.timeDigitViews;
        // Same layout as updateDigits except that seconds are also zero-padded, e.g. 5 shows 0 and
        // 5. Any exception, such as a null array or a wrong field type, is swallowed, so views
        // written before the failure keep their new text.
        try {
            String formattedHours = String.format("%02d", Integer.valueOf(hours));
            String formattedMinutes = String.format("%02d", Integer.valueOf(minutes));
            String formattedSeconds = String.format("%02d", Integer.valueOf(seconds));
            TextView hourView1 = digitViews[0];
            if (hourView1 != null) {
                hourView1.setText(String.valueOf(formattedHours.charAt(0)));
            }
            TextView hourView2 = digitViews[1];
            if (hourView2 != null) {
                hourView2.setText(String.valueOf(formattedHours.charAt(1)));
            }
            TextView minuteView1 = minuteViews[0];
            if (minuteView1 != null) {
                minuteView1.setText(String.valueOf(formattedMinutes.charAt(0)));
            }
            TextView minuteView2 = minuteViews[1];
            if (minuteView2 != null) {
                minuteView2.setText(String.valueOf(formattedMinutes.charAt(1)));
            }
            TextView secondView1 = timeDigitViews[0];
            if (secondView1 != null) {
                secondView1.setText(String.valueOf(formattedSeconds.charAt(0)));
            }
            TextView secondView2 = timeDigitViews[1];
            if (secondView2 != null) {
                secondView2.setText(String.valueOf(formattedSeconds.charAt(1)));
            }
        } catch (Exception ignored) {
        }
    }

    public void cancelCountDown() {
        // Nulling the field after cancel makes repeated calls no-ops and frees the slot for a new
        // timer.
        CountDownTimer timer = (CountDownTimer) countDownTimer;
        if (timer != null) {
            timer.cancel();
            countDownTimer = null;
        }
    }

    public void showVipStatus(String message, boolean showStatus) {
        LinearLayout background = (LinearLayout) countDownTimer;
        // Does nothing unless the card, layout, title, expiry and icon views are all set; the
        // message view is not checked. The VIP branch uses the paid background and the level 4
        // icon, and writes message only when it is non-null, otherwise the old text stays. The
        // other branch clears the message and uses the level 1 icon.
        if (background != null) {
            LinearLayout statusLayout = (LinearLayout) dateDigitViews;
            if (statusLayout != null) {
                TextView vipTitle = (TextView) vipExpiryText;
                if (vipTitle != null) {
                    TextView vipExpiry = (TextView) timeDigitViews;
                    if (vipExpiry != null) {
                        ImageView vipIcon = (ImageView) pendingItems;
                        if (vipIcon != null) {
                            TextView vipMessage = (TextView) grantedPermissions;
                            if (showStatus) {
                                if (showStatus) {
                                    background.setBackgroundResource(R.drawable.bg_profile_card);
                                    statusLayout.setVisibility(View.VISIBLE);
                                    vipTitle.setText("有效期至");
                                    vipExpiry.setText("续费会员");
                                    vipIcon.setImageResource(R.drawable.ic_vip_level4_icon);
                                    if (message != null) {
                                        vipMessage.setText(message);
                                        return;
                                    }
                                }
                            } else {
                                background.setBackgroundResource(R.drawable.bg_profile_card_non_vip);
                                statusLayout.setVisibility(View.VISIBLE);
                                vipTitle.setText("去开通会员");
                                vipMessage.setText("");
                                vipExpiry.setText("开通会员");
                                vipIcon.setImageResource(R.drawable.ic_vip_level1_icon);
                            }
                        }
                    }
                }
            }
        }
    }
}
