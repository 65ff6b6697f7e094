/*
 * A vertical LinearLayout that inflates a home-page section with a header and a list of series
 * cards, taking its title, series id and series type from XML attributes when built from a layout.
 * The header's more button, title container and title decoration all get listeners from
 * createNavigateClickListener, which open InspirationListActivity with the current title, id and
 * type. When show-more is on, the list is wrapped in an OverScrollLayout whose release runs the
 * same navigation. The list gets a new SeriesCardAdapter whenever the items or the card listener
 * change, and card taps reach dispatchItemClick.
 */
package com.garlario.flash.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.garlario.flash.R;
import com.garlario.flash.model.series.SeriesCardItem;
import com.garlario.flash.obfuscated.ContentCallback;
import com.garlario.flash.obfuscated.DelegatingCallbacks;
import com.garlario.flash.obfuscated.SectionStyleables;
import com.garlario.flash.obfuscated.SeriesCardAdapter;
import com.garlario.flash.ui.activity.BaseActivity;
import com.garlario.flash.ui.activity.InspirationListActivity;
import com.garlario.flash.ui.activity.TemplateExplorerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 系列卡片区块视图，用于首页展示系列卡片及“更多”入口
 */
public class HomeSeriesCardSectionView extends LinearLayout {

    private static final String TAG = "SeriesCardSectionView";

    /**
     * Default title, also restored in init when the XML attribute is absent.
     */
    private String sectionTitle = "系列卡片";
    private RecyclerView cardsRecycler;

    private OverScrollLayout overScrollLayout;

    /**
     * Replaced by setCardItems with a copy of the caller's list and handed to each new adapter;
     * getCardItems returns a copy.
     */
    private List<SeriesCardItem> cardItems = new ArrayList<>();

    /**
     * When null, dispatchItemClick falls back to opening TemplateExplorerActivity.
     */
    private ContentCallback itemClickListener;

    private TextView titleView;

    // Fields for specific series navigation
    private String seriesId = "";
    private String seriesType = "";

    /**
     * Each constructor sets this before calling init, because init reads it to decide whether to
     * wrap the list; XML-inflated sections default to true.
     */
    private boolean isShowMore;


    /**
     * Programmatic constructor: attrs is null, so init skips attribute reading and the title, id
     * and type keep their field defaults.
     */
    public HomeSeriesCardSectionView(Context context, boolean showMore) {

        super(context);
        isShowMore = showMore;
        init(context, null);
    }

    public HomeSeriesCardSectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        isShowMore = true;
        init(context, attrs);
    }

    public HomeSeriesCardSectionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        isShowMore = true;
        init(context, attrs);
    }

    /**
     * 创建并设置OverScrollLayout包装RecyclerView
     */
    private void createAndSetupOverScrollLayout(Context context) {
        // 从布局中移除RecyclerView
        ViewGroup parent = (ViewGroup) cardsRecycler.getParent();
        // Records the list's position in its parent so the wrapper can take the same slot; it
        // stays 0 only if the list is not found among the children.
        int index = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) == cardsRecycler) {
                index = i;
                break;
            }
        }
        // The list must leave its parent first, since Android throws IllegalStateException when
        // adding a view that already has a parent.
        parent.removeView(cardsRecycler);

        // 创建OverScrollLayout
        overScrollLayout = new OverScrollLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        );
        overScrollLayout.setLayoutParams(params);

        // 配置OverScrollLayout参数
        overScrollLayout.setAnimDuration(400);
        overScrollLayout.setDamping(0.3f);
        overScrollLayout.setTextDamping(0.22f);
        overScrollLayout.setOverScrollChangeText("更多精彩");
        overScrollLayout.setOverScrollColor(Color.parseColor("#0DFFFFFF"));
        overScrollLayout.setOverScrollSize(120);
        overScrollLayout.setOverScrollStateChangeSize(96);
        overScrollLayout.setOverScrollText("更多精彩");
        overScrollLayout.setTextColor(Color.parseColor("#40FFFFFF"));
        // setTextSize receives pixels here: 13 sp is converted with the display metrics, so at a
        // scaled density of 3 it becomes 39 px.
        overScrollLayout.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, context.getResources().getDisplayMetrics()));

        // 初始化OverScrollLayout的组件
        overScrollLayout.initComponents();

        // 将RecyclerView添加到OverScrollLayout中
        overScrollLayout.addView(cardsRecycler);

        // 将OverScrollLayout放回原位置
        parent.addView(overScrollLayout, index);

        // 设置覆盖滚动释放监听器
        overScrollLayout.setOnOverScrollReleaseListener(new OverScrollLayout.OnOverScrollReleaseListener() {
            @Override
            public void onRelease() {
                // 触发导航到更多精彩
                View.OnClickListener navigateClickListener = createNavigateClickListener(context);
                // Releasing the over-scroll reuses the header navigation, passing the wrapper as
                // the clicked view, which the listener does not use.
                navigateClickListener.onClick(overScrollLayout);
            }
        });
    }

    /**
     * 创建导航点击监听器
     */
    private OnClickListener createNavigateClickListener(Context context) {
        // The listener reads sectionTitle, seriesId and seriesType when clicked, not when created,
        // so values set later through the setters are used.
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到灵感列表页面，并根据系列类型进行过滤
                try {
                    // Any exception while building or starting the intent, such as
                    // ActivityNotFoundException, is caught and shown as a short toast instead of
                    // crashing.
                    Intent intent = new Intent(context, InspirationListActivity.class);
                    intent.putExtra("title", sectionTitle);
                    intent.putExtra("series_id", seriesId);
                    intent.putExtra("series_type", seriesType);
                    intent.putExtra("is_specific_series", true); // 标记为单个系列导航

                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).startActivity(intent);
                    } else {
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    // 如果导航失败，回退到Toast提示
                    Toast.makeText(context, "无法打开页面", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);


        if (attrs != null) {
            // Indexes 1, 2 and 3 of the styleable are read as title, series id and series type; an
            // attribute missing from the XML yields null, replaced by the defaults below.
            TypedArray a = context.obtainStyledAttributes(attrs, SectionStyleables.SeriesCardSectionView);
            try {
                sectionTitle = a.getString(1);
                seriesId = a.getString(2);
                seriesType = a.getString(3);

                // 设置默认值
                if (sectionTitle == null) sectionTitle = "系列卡片";
                if (seriesId == null) seriesId = "";
                if (seriesType == null) seriesType = "";
            } finally {
                // Recycling in finally returns the TypedArray even if a read throws.
                a.recycle();
            }
        }

        // With attachToRoot true, inflate returns this view itself, so the lookups below search
        // the freshly added children.
        View root = LayoutInflater.from(context).inflate(R.layout.home_section_series, this, true);

        // 绑定控件
        View header = root.findViewById(R.id.series_section_header);
        // Each header part is optional; a missing header or child is skipped and gets no listener.
        if (header != null) {
            titleView = header.findViewById(R.id.section_title);
            View navigateBtn = header.findViewById(R.id.btn_navigate_more);
            View titleContainer = header.findViewById(R.id.title_container);
            View titleDecoration = header.findViewById(R.id.title_decoration);

            // 确保标题容器可点击
            if (titleContainer != null) {
                titleContainer.setClickable(true);
                titleContainer.setFocusable(true);
            }
            if (titleDecoration != null) {
                titleDecoration.setClickable(true);
                titleDecoration.setFocusable(true);
            }

            if (titleView != null && sectionTitle != null) {
                titleView.setText(sectionTitle);
            }

            // 创建统一的点击监听器
            View.OnClickListener navigateClickListener = createNavigateClickListener(context);

            // 设置点击事件
            if (navigateBtn != null) {
                // The button, title container and decoration share one listener instance, so all
                // three open the same page with the same extras.
                navigateBtn.setOnClickListener(navigateClickListener);
            }

            // 为标题容器也添加点击事件
            if (titleContainer != null) {
                titleContainer.setOnClickListener(navigateClickListener);
            }
            if (titleDecoration != null) {
                titleDecoration.setOnClickListener(navigateClickListener);
            }


        }

        // Must be found before the wrapping step, which moves this view into the OverScrollLayout.
        cardsRecycler = root.findViewById(R.id.series_cards_recycler);

        // When false the list stays directly in the inflated layout and there is no over-scroll
        // navigation.
        if (isShowMore){
            createAndSetupOverScrollLayout(context);
        }



        // 初始化适配器
        updateRecyclerView();
    }


    /**
     * Rebuilds the adapter from the current list on every change rather than notifying the old
     * one; an empty list gives an adapter with no cards, and a layout without the list view is
     * skipped.
     */
    private void updateRecyclerView() {
        if (cardsRecycler != null) {
            int itemCount = cardItems.size();
            // Card taps come back to dispatchItemClick.
            SeriesCardAdapter adapter = new SeriesCardAdapter(cardItems, new DelegatingCallbacks(this, 12));
            cardsRecycler.setAdapter(adapter);
        }
    }

    /**
     * A tapped card of this section (the adapter's DelegatingCallbacks brings it here).
     */
    public static void dispatchItemClick(HomeSeriesCardSectionView view, SeriesCardItem item) {
        // 点击事件

        String title = item.getTitle();


        // An external listener takes precedence; the template page opens only when none is set.
        if (view.itemClickListener != null) {
            view.itemClickListener.onCardClicked(item);
        } else {
            // 默认下跳转到模板详情页
            try {
                Intent intent = new Intent(view.getContext(), TemplateExplorerActivity.class);
                // Only the card's id travels to the template page.
                intent.putExtra("template_id", item.getId());

                if (view.getContext() instanceof BaseActivity) {
                    ((BaseActivity) view.getContext()).startActivity(intent);
                } else {
                    view.getContext().startActivity(intent);
                }

            } catch (Exception e) {
                Toast.makeText(view.getContext(), "无法打开模板页面", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // 公共接口方法

    /**
     * 设置系列卡片列表
     */
    public void setCardItems(List<SeriesCardItem> items) {
        // Copying means later edits to the caller's list do not reach the adapter; a null list
        // throws NullPointerException.
        this.cardItems = new ArrayList<>(items);
        updateRecyclerView();
    }

    /**
     * 获取系列卡片列表
     */
    public List<SeriesCardItem> getCardItems() {
        return new ArrayList<>(cardItems);
    }

    /**
     * 设置卡片点击监听器
     */
    public void setOnItemClickListener(ContentCallback listener) {
        this.itemClickListener = listener;
        // The adapter is rebuilt after the listener changes.
        updateRecyclerView();
    }

    /**
     * 设置区块标题
     */
    public void setSectionTitle(String title) {
        // The title is kept for later navigation intents even when the header has no title view.
        this.sectionTitle = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * 设置系列ID，用于导航到特定系列
     */
    public void setSeriesId(String seriesId) {
        // Only stored; it takes effect on the next header tap or over-scroll release.
        this.seriesId = seriesId;
    }

    /**
     * 设置系列类型
     */
    public void setSeriesType(String seriesType) {
        this.seriesType = seriesType;
    }

    /**
     * 获取系列ID
     */
    public String getSeriesId() {
        return seriesId;
    }

    /**
     * 获取系列类型
     */
    public String getSeriesType() {
        return seriesType;
    }
}
