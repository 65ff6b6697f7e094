/*
 * Bottom-anchored login dialog offering WeChat and phone login, plus links to the agreement texts.
 * onCreate reads the show_wechat_login and show_phone_login arguments and preloads animations.
 * onCreateDialog builds a transparent window pinned to the bottom. onCreateView inflates the
 * layout and wires each click to a DialogClickListener carrying an action index. onStart reapplies
 * the window attributes and sizes the bottom spacer to the navigation inset. Because the flags are
 * read in onCreate, the arguments must be set before the fragment is created.
 */
package com.garlario.flash.obfuscated;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.garlario.flash.FlashDreamApplication;
import com.garlario.flash.R;
import com.garlario.flash.auth.WeChatAuthManager;
import com.garlario.flash.ui.activity.BaseActivity;
import com.garlario.flash.utils.AgreementUtils;
import com.garlario.flash.utils.DialogAnimationUtils;
import com.garlario.flash.utils.NavigationBarUtils;

public class LoginDialogFragment extends DialogFragment {
    public AppLifecycleTracker resultCallback;
    public CheckBox agreementCheckBox;
    public View phoneLoginButton;
    public View wechatLoginButton;
    public IWXAPI wxApi;

    public WeChatAuthManager weChatAuthManager;
    /**
     * Both flags stay true when no arguments bundle is given; onCreateView hides the matching
     * button when one is false.
     */
    public boolean showWeChatLogin = true;
    public boolean showPhoneLogin = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME with a translucent no-title theme leaves the frame and background to the
        // inflated layout and the window settings below.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
        setCancelable(true);

        // 从参数中获取配置
        if (getArguments() != null) {
            showWeChatLogin = getArguments().getBoolean("show_wechat_login", true);
            showPhoneLogin = getArguments().getBoolean("show_phone_login", true);
        }

        // 预加载动画资源
        if (getContext() != null) {
            DialogAnimationUtils.preloadAnimations(getContext());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        Window window = dialog.getWindow();
        if (window != null) {
            // 背景透明
            window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));
            // 底部弹出
            window.setGravity(android.view.Gravity.BOTTOM);

            // 然后设置窗口布局
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                           ViewGroup.LayoutParams.WRAP_CONTENT);

            // 设置对话框窗口样式
            BaseActivity.applyDialogWindowStyle(dialog, getResources().getColor(R.color.colorDarkBackground));

            // 设置入场动画
            WindowManager.LayoutParams params = window.getAttributes();
            // The slide animation is set here and again in onStart through setWindowAnimations, so
            // both places must be kept in step if it changes.
            params.windowAnimations = R.style.DialogSlideAnimation;
            window.setAttributes(params);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_login, container, false);

        // 设置对话框容器点击事件（防止点击穿透）
        View dialogContainer = view.findViewById(R.id.dialog_container);
        if (dialogContainer != null) {
            dialogContainer.setOnClickListener(new IndexedClickListener(2));
        }

        // 设置背景点击事件
        View dialogBackground = view.findViewById(R.id.dialog_background);
        if (dialogBackground != null) {
            // DialogClickListener indices used in this view: 0 background, 1 user agreement, 2
            // privacy policy, 3 close button, 4 WeChat login, 5 phone login; the behaviour for
            // each index lives in DialogClickListener.
            dialogBackground.setOnClickListener(new DialogClickListener(this, 0));
        }

        // 设置用户协议文本点击事件
        view.findViewById(R.id.tv_user_agreement).setOnClickListener(new DialogClickListener(this, 1));

        // 设置隐私政策文本点击事件
        view.findViewById(R.id.tv_privacy_policy).setOnClickListener(new DialogClickListener(this, 2));

        // 初始化微信API和认证管理器
        weChatAuthManager = WeChatAuthManager.getInstance();
        // wxApi may come back null; startWeChatLogin checks for that before use and shows a toast
        // instead of failing.
        wxApi = weChatAuthManager.getWXApi();

        // 设置关闭按钮
        View closeButtonContainer = view.findViewById(R.id.close_button_container);
        // The result of findViewById is used without a null check, so dialog_login must contain
        // close_button_container, btn_wechat_login, btn_phone_login and tv_user_agreement.
        closeButtonContainer.setOnClickListener(new DialogClickListener(this, 3));

        // 设置微信登录按钮
        wechatLoginButton = view.findViewById(R.id.btn_wechat_login);
        if (showWeChatLogin) {
            wechatLoginButton.setOnClickListener(new DialogClickListener(this, 4));
        } else {
            wechatLoginButton.setVisibility(View.GONE);
        }

        // 设置手机号登录按钮
        phoneLoginButton = view.findViewById(R.id.btn_phone_login);
        // Visibility first follows the application's registering flag. The showPhoneLogin check
        // below can only hide the button further, never reveal it, though it still attaches the
        // listener when the flag is true.
        phoneLoginButton.setVisibility(FlashDreamApplication.instance.registering ? View.VISIBLE : View.GONE);
        if (showPhoneLogin) {
            phoneLoginButton.setOnClickListener(new DialogClickListener(this, 5));
        } else {
            phoneLoginButton.setVisibility(View.GONE);
        }

        // 初始化协议勾选框
        agreementCheckBox = view.findViewById(R.id.checkbox_agreement);

        // 设置协议相关的点击事件
        AgreementUtils.setupAgreementClickListeners(view, requireContext());

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog can be null when the fragment is not shown as a dialog, and then all window
        // and spacer work is skipped.
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // 设置背景变暗效果
            params.dimAmount = 0.5f;
            // dimAmount only takes effect while FLAG_DIM_BEHIND is set, so both lines are needed
            // for the half-strength dimming.
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            // 清除全屏布局、装饰内嵌和系统栏背景绘制标志
            params.flags &= ~(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                             WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR |
                             WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // setAttributes pushes the edited params to the window; changing the returned object
            // alone does not apply the new size, dim or flags.
            window.setAttributes(params);

            // 设置窗口动画
            window.setWindowAnimations(R.style.DialogSlideAnimation);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // 处理底部空白区域 - 使其融入背景
            View bottomSpace = getView().findViewById(R.id.bottom_space);
            if (bottomSpace != null) {
                int bottomInset = NavigationBarUtils.getBottomInsetHeight();
                // Example: an inset of 0 or less hides the spacer, while a positive inset such as
                // 48 becomes its height in pixels so the panel clears the navigation bar.
                if (bottomInset > 0) {
                    // 设置空白区域高度与导航栏一致
                    ViewGroup.LayoutParams layoutParams = bottomSpace.getLayoutParams();
                    layoutParams.height = bottomInset;
                    bottomSpace.setLayoutParams(layoutParams);

                    // 设置与tab相同的阴影和背景样式
                    bottomSpace.setElevation(getResources().getDimensionPixelSize(R.dimen.tab_elevation));
                    bottomSpace.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorTabBarBackground));

                    // 显示空白区域
                    bottomSpace.setVisibility(View.VISIBLE);
                } else {
                    // 没有导航栏，隐藏空白区域
                    bottomSpace.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Runs three checks in order: API present, WeChat installed, login request accepted. Each
     * failure shows a short toast and keeps the dialog open; only an accepted request dismisses
     * it.
     */
    public final void startWeChatLogin() {
        if (wxApi == null) {
            Toast.makeText(getContext(), "微信API未初始化", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(getContext(), "请先安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }

        // 使用WeChatAuthManager发起微信登录
        if (!weChatAuthManager.loginWithWeChat()) {
            Toast.makeText(getContext(), "发起微信登录失败", Toast.LENGTH_SHORT).show();
            return;
        }

        // 关闭登录弹窗
        dismiss();
    }
}
