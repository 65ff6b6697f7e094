/*
 * Runs the creation screen. initViews looks up the editor, the two-step progress header, the cost
 * labels and the scroll view. bindListeners routes the editor's generate callback, next-step taps
 * and scroll changes back to this fragment. Lifecycle, permission and activity-result calls are
 * forwarded to the EditorContainer. onGenerate validates the editor's parameters, shows a
 * non-dismissable loading dialog and posts them with the current point cost to the create
 * endpoint. onResume refreshes the shown creative value and the cost, and scrollToSuggestion
 * animates the scroll view toward the editor's suggestion area.
 */
package com.garlario.flash.obfuscated;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.garlario.flash.FlashDreamApplication;
import com.garlario.flash.R;
import com.garlario.flash.model.common.TypePointBean;
import com.garlario.flash.model.video.Image2VideoParams;
import com.garlario.flash.network.api.AIDataApi;
import com.garlario.flash.network.base.NetworkManager;
import com.garlario.flash.network.base.RequestBodyFactory;
import com.garlario.flash.ui.activity.BaseActivity;
import com.garlario.flash.ui.dialog.LoadingDialog;
import com.garlario.flash.util.preferences.UserPreferences;
import com.garlario.flash.utils.JsonParseUtil;
import com.garlario.flash.view.editor.EditorContainer;
import com.garlario.flash.view.editor.EditorView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateFragment extends BaseFragment implements
        EditorContainer.OnGenerateListener,
        EditorView.ScrollCallback {
    public EditorContainer editorContainer;
    public LinearLayout storyGenerationNode;
    public LinearLayout storyboardRenderingNode;
    public ImageView storyGenerationIcon;
    public ImageView storyboardRenderingIcon;
    public TextView storyGenerationText;
    public TextView storyboardRenderingText;
    public View progressLineLeft;
    public View progressLineRight;
    public LinearLayout nextStepButton;
    public TextView costValueText;
    public TextView costDescText;
    public NestedScrollView contentScrollView;
    public LoadingDialog loadingDialog;
    /**
     * Cost sent with every create request. It starts at 5, and onResume replaces it with the
     * points of the point-table entry named 创作 when one exists.
     */
    public int points = 5;
    /**
     * Only onResume reads this flag. When it is false, onResume puts the activity's bottom
     * navigation back at translation 0, makes it visible and sets the flag back to true.
     */
    public boolean bottomNavVisible = true;

    @Override
    public final void onInitData() {
    }

    @Override
    public final void bindListeners() {
        if (editorContainer != null) {
            // The editor calls onGenerate on this fragment when the user asks to generate.
            editorContainer.setOnGenerateListener(this);
        }
        if (nextStepButton != null) {
            nextStepButton.setOnClickListener(new DispatchingClickListener(this, 0));
        }
        if (contentScrollView != null) {
            // Scroll changes of the content scroll view go to a ScrollChangeListener that holds
            // this fragment.
            contentScrollView.setOnScrollChangeListener(new ScrollChangeListener(this));
        }
    }

    @Override
    public final void initViews(View root) {
        editorContainer = root.findViewById(R.id.create_view);
        editorContainer.setHostComponent(this);

        ConstraintLayout progressContainer = root.findViewById(R.id.custom_progress_container);
        storyGenerationNode = root.findViewById(R.id.node_story_generation);
        storyboardRenderingNode = root.findViewById(R.id.node_storyboard_rendering);
        storyGenerationIcon = root.findViewById(R.id.icon_story_generation);
        storyboardRenderingIcon = root.findViewById(R.id.icon_storyboard_rendering);
        storyGenerationText = root.findViewById(R.id.text_story_generation);
        storyboardRenderingText = root.findViewById(R.id.text_storyboard_rendering);

        progressLineLeft = root.findViewById(R.id.progress_line_left);
        progressLineRight = root.findViewById(R.id.progress_line_right);
        ImageView rocketIcon = root.findViewById(R.id.rocket_icon);

        // requireActivity throws IllegalStateException when the fragment is not attached, so setup
        // stops here before the dialog is built.
        requireActivity();
        LoadingConfig loadingConfig = new LoadingConfig(3);
        // Both cancel paths are turned off, so the user cannot dismiss the loading dialog while
        // onGenerate's request is running.
        loadingConfig.cancelOnTouchOutside = loadingConfig.cancelable = Boolean.FALSE;
        loadingDialog = new LoadingDialog(requireActivity());
        loadingDialog.config = loadingConfig;

        LinearLayout nextButtonContainer = root.findViewById(R.id.next_button_container);
        nextStepButton = root.findViewById(R.id.next_step_button);
        TextView nextButtonText = root.findViewById(R.id.next_button_text);
        costValueText = root.findViewById(R.id.tv_cost_value);
        costDescText = root.findViewById(R.id.tv_cost_desc);

        editorContainer.configureDisplay(
                false,
                false,
                true,
                true,
                true,
                true,
                false,
                true);
                
        // The scroll view is looked up last, and bindListeners attaches the scroll listener only
        // if this lookup found it.
        contentScrollView = (NestedScrollView) root.findViewById(R.id.content_scroll_view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the default handling, every activity result delivered to this fragment is also
        // passed to the editor.
        super.onActivityResult(requestCode, resultCode, data);
        if (editorContainer != null) {
            editorContainer.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_create, container, false);
    }

    @Override
    public void onDestroyView() {
        // The editor's teardown runs before the fragment's own view destruction.
        if (editorContainer != null) {
            editorContainer.onViewDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onGenerate(Image2VideoParams params) {
        // A null or empty description stops here with a toast asking for a scene description, and
        // no dialog or request is started.
        if (TextUtils.isEmpty(params.getDescription())) {
            ToastUtils.show("请输入画面描述");
            return;
        }
        // While the editor reports isDisplay, a toast says text is still being generated and the
        // request is refused, so a second create cannot start on top of it.
        if (editorContainer.isDisplay()) {
            ToastUtils.show("文字正在生成中，请等待");
            return;
        }

        loadingDialog.show();
        // Map keys become the JSON field names. lensNum carries params.getNum(), and points
        // carries the cost set by onResume, for example 5 by default or 10 if the 创作 entry says
        // "10".
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("description", params.getDescription());
        requestParams.put("styleName", params.getStyleName());
        requestParams.put("styleId", params.getStyleId());
        requestParams.put("pictureSizeId", params.getPictureSizeId());
        requestParams.put("pictureSize", params.getPictureSize());
        requestParams.put("lensNum", params.getNum());
        requestParams.put("points", points);

        // The map is serialized to a JSON body, and enqueue sends it asynchronously. The response
        // goes to an ActivityStateHelper holding this fragment with selector 4.
        NetworkManager.getIns().createService(AIDataApi.class).create(
                new RequestBodyFactory()
                        .createRequestBody(JsonParseUtil.toJSONString(requestParams)))
                .enqueue(new ActivityStateHelper(this, 4));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (editorContainer != null) {
            editorContainer.onViewPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                         @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (editorContainer != null) {
            editorContainer.handlePermissionResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (editorContainer != null) {
            editorContainer.onViewResume();
        }
        // Restores the bottom navigation only when the flag says it was hidden. A missing activity
        // or view is skipped, but the flag is still reset.
        if (!bottomNavVisible) {
            if (getActivity() != null) {
                View bottomNav = getActivity().findViewById(R.id.bottom_navigation);
                if (bottomNav != null) {
                    bottomNav.setTranslationY(0.0f);
                    bottomNav.setVisibility(View.VISIBLE);
                }
            }
            bottomNavVisible = true;
        }

        // A logged-out user sees 0 instead of the stored creative value.
        UserPreferences prefs = new UserPreferences(requireContext());
        if (prefs.isLoggedIn()) {
            costValueText.setText(String.valueOf(prefs.getUserCreativeValue()));
        } else {
            costValueText.setText("0");
        }
        // Scans every entry of the application's activities list, cast unchecked to TypePointBean.
        // Each entry named 创作 overwrites points and the cost text, so with duplicates the last one
        // wins, and with none the previous cost stays. Integer.parseInt throws
        // NumberFormatException for a non-integer string: "10" gives 10, while "10.0" throws.
        for (TypePointBean bean : (List<TypePointBean>) FlashDreamApplication.instance.activities) {
            if ("创作".equals(bean.getName())) {
                points = Integer.parseInt(bean.getPoints());
                costDescText.setText("本次制作消耗" + bean.getPoints() + "创作值");
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The status bar is made transparent only when the host is a BaseActivity; any other host
        // keeps its status bar.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setupTransparentStatusBar();
        }
        // super (BaseFragment) has already run initViews and then bindListeners, which skips any
        // view that is still null.

        storyGenerationNode.setBackground(new GradientBackground(
                new int[]{getResources().getColor(R.color.progress_node_border_start),
                          getResources().getColor(R.color.progress_node_border_end)},
                new int[]{Color.parseColor("#14FFFFFF"), Color.parseColor("#14FFFFFF")},
                1.0f * getResources().getDisplayMetrics().density,
                new float[]{25.71429f * getResources().getDisplayMetrics().density,
                           25.71429f * getResources().getDisplayMetrics().density,
                           25.71429f * getResources().getDisplayMetrics().density,
                           25.71429f * getResources().getDisplayMetrics().density,
                           25.71429f * getResources().getDisplayMetrics().density,
                           25.71429f * getResources().getDisplayMetrics().density,
                           25.71429f * getResources().getDisplayMetrics().density,
                           25.71429f * getResources().getDisplayMetrics().density},
                1, 1));
        // With the story-generation node already highlighted above, the header is set to its
        // first-step state. The node's GradientBackground uses two border colors, a 1dp stroke and
        // eight radii of 25.71429dp scaled by density (about 77px each at density 3). The
        // rendering node, its icon and text, and the right-hand line take the unselected or gray
        // look.
        storyboardRenderingNode.setBackgroundResource(R.drawable.custom_progress_node_unselected_bg);
        storyGenerationText.setTextColor(-1);
        storyboardRenderingText.setTextColor(1946157055);
        storyGenerationIcon.setImageResource(R.drawable.ic_storyboard_generation);
        storyboardRenderingIcon.setImageResource(R.drawable.ic_storyboard_rendering_unselected);
        progressLineLeft.setBackgroundResource(R.drawable.custom_progress_line_colored);
        progressLineRight.setBackgroundResource(R.drawable.custom_progress_line_gray);
    }

    @Override
    public void scrollToSuggestion() {
        // Returns quietly if the scroll view or editor is missing, or if the editor has no
        // suggestion container.
        if (contentScrollView == null || editorContainer == null) {
            return;
        }
        View suggestionContainer = editorContainer.findViewById(R.id.suggestion_container);
        if (suggestionContainer == null) {
            return;
        }

        suggestionContainer.getLocationInWindow(new int[2]);
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // The target is the container's top minus a fifth of the screen height, floored at 0, then
        // minus 100, floored at 0 again. With top 1500 on a 2000px screen: 1500 - 400 = 1100,
        // minus 100 gives 1000. With top 300: 300 - 400 clamps to 0, and 0 - 100 clamps to 0.
        int targetScrollY = Math.max(
                0,
                Math.max(0, suggestionContainer.getTop() - (screenHeight / 5)) - 100);
        // Animates from the current scroll position to the target over 800ms with deceleration,
        // and each animated value goes to an AnimationUpdateListener holding this fragment.
        ValueAnimator animator = ValueAnimator.ofInt(
                new int[]{contentScrollView.getScrollY(), targetScrollY});
        animator.setDuration(800L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new AnimationUpdateListener(this, 0));
        animator.start();
    }
}
