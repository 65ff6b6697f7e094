package com.garlario.flash.obfuscated;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.garlario.flash.auth.UserAuthManager;
import com.garlario.flash.device.DeviceManager;
import com.garlario.flash.ui.activity.BaseActivity;
import com.garlario.flash.ui.dialog.LoadingDialog;

/**
 * Base of the app's fragments. Once the view exists, onViewCreated runs the subclass's setup hooks
 * in this order: views (initView / initViews / bindViews), listeners (initListener /
 * initListeners / bindListeners / bindClickListeners), then data (onInit / onInitialize /
 * initData / onInitData / loadHomeData). The subclasses name the same three steps differently, so
 * every name is a no-op here and each subclass overrides its own. The other hooks are run by the
 * subclasses themselves. It also holds the auth and device managers and the message and loading
 * helpers the subclasses and their callbacks use.
 */
public abstract class BaseFragment extends Fragment {
    public UserAuthManager authManager;
    public DeviceManager deviceStore;
    public LoadingDialog loadingView;
    public boolean paused;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        authManager = UserAuthManager.getInstance(context, SecurityHolder.getInstance(context));
        deviceStore = DeviceManager.getInstance(context);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initViews(view);
        bindViews(view);
        initListener();
        initListeners();
        bindListeners();
        bindClickListeners();
        onInit();
        onInitialize();
        initData();
        onInitData();
        loadHomeData();
    }

    @Override
    public void onResume() {
        super.onResume();
        resetScrollBinding();
    }

    public void initView(View view) {
    }

    public void initViews(View view) {
    }

    public void bindViews(View view) {
    }

    public void initListener() {
    }

    public void initListeners() {
    }

    public void bindListeners() {
    }

    public void bindClickListeners() {
    }

    public void onInit() {
    }

    public void onInitialize() {
    }

    public void initData() {
    }

    public void onInitData() {
    }

    public void loadHomeData() {
    }

    /** Re-attaches scroll-driven views; run on every resume. */
    public void resetScrollBinding() {
    }

    public void setupCategories() {
    }

    public void bindPageListener() {
    }

    public void setupViewPager() {
    }

    public void onEmptyState() {
    }

    /** Reloads the page's data; force asks for a fresh load. */
    public void loadData(boolean force) {
    }

    /** Clears a pending loading state before a retry. */
    public void resetState() {
        setLoading(false);
    }

    public void setLoading(boolean loading) {
        if (loading) {
            if (loadingView == null) {
                loadingView = new LoadingDialog(requireActivity());
            }
            loadingView.show();
        } else if (loadingView != null) {
            loadingView.dismiss();
        }
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /** A shown page keeps its activity's transparent status bar. */
    public void updateUiState(boolean visible) {
        if (visible && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setupTransparentStatusBar();
        }
    }

    /** Lets a pull-to-refresh parent receive the content's nested scrolling. */
    public void makeScrollableContentRefreshable(View content) {
        ViewCompat.setNestedScrollingEnabled(content, true);
        if (content instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) content;
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewCompat.setNestedScrollingEnabled(group.getChildAt(i), true);
            }
        }
    }

    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    public void showToast(String message) {
        ToastUtils.show(message);
    }

    public void showError(String message) {
        ToastUtils.show(message);
    }

    public void showNetworkError(String message) {
        ToastUtils.show(message);
    }
}
