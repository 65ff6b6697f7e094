/*
 * Shows a horizontal row of aspect-ratio choices in a LinearLayout and tracks which one is
 * selected. Loading starts in the constructor: items come from locally cached JSON and from a
 * network request, and each batch is appended to ratioItems and followed by a full re-render.
 * Rendering inflates one view per item, draws its border with AspectRatioDrawable and wires clicks
 * to selectRatio by list position. selectedIndex is the only selection state. selectRatio restyles
 * the previous and the new item and reports the change to the listener with a fromUser flag.
 */
package com.garlario.flash.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.garlario.flash.R;
import com.garlario.flash.manager.netroom.NetRoomManager;
import com.garlario.flash.network.CacheConfigMap;
import com.garlario.flash.network.api.CommonDataApi;
import com.garlario.flash.network.base.NetworkManager;
import com.garlario.flash.utils.ImageUtils;
import com.garlario.flash.utils.JsonParseUtil;
import com.garlario.flash.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 宽高比例选择器，负责动态添加/渲染/切换比例项，并提供选中回调
 */
public class AspectRatioSelector {
    private final Context context;
    private final LinearLayout container;
    /**
     * List order is render order, and each click handler refers to an item by its position in this
     * list.
     */
    private final List<AspectRatioItem> ratioItems = new ArrayList<>();
    /**
     * -1 means nothing is selected, and the getters then return 1.
     */
    private int selectedIndex = -1;
    private OnRatioChangeListener listener;

    public interface OnRatioChangeListener {
        void onRatioChanged(AspectRatioItem selected, boolean fromUser);
    }

    public static class AspectRatioItem {
        final String id;
        final String text; // 如 "16:9"
        final int widthRatio; // 16
        final int heightRatio; // 9
        /**
         * itemView and ratioBorder are set during rendering and replaced on every re-render;
         * selection styling relies on them being set.
         */
        View itemView; // 根布局
        View ratioBorder; // 自定义绘制边框的视图

        public AspectRatioItem(String id, String text, int widthRatio, int heightRatio) {
            this.id = id;
            this.text = text;
            this.widthRatio = widthRatio;
            this.heightRatio = heightRatio;
        }

        public String getId(){
            return id;
        }
        public String getText(){
            return text;
        }

        public int getWidthRatio(){
            return widthRatio;
        }

        public int getHeightRatio(){
            return heightRatio;
        }
    }

    public AspectRatioSelector(Context context, LinearLayout container) {
        this.context = context;
        this.container = container;
        // Loading starts before a caller can register a listener, so a default selection made
        // before registration is not reported.
        initRatioItems();
    }

    /** 从 JSON 添加多个比例项并渲染 */
    public static void addItemsFromJson(AspectRatioSelector _spect, String paramsJson) {
        if (TextUtils.isEmpty(paramsJson)) return;
        TypeToken<List<Object>> typeToken = new TypeToken<List<Object>>() {};
        // Each entry needs an "id" and a "name" such as "16:9", which serves as the label and is
        // split into 16 and 9. A name without a colon or with a non-integer part throws and stops
        // the loop before rendering.
        List<Object> list = JsonParseUtil.parseArray(paramsJson,typeToken);
        for (Object obj : list) {
            _spect.addRatioItem(JsonParseUtil.getStringParamByKey(obj,"id"), JsonParseUtil.getStringParamByKey(obj,"name"),
                    Integer.parseInt(JsonParseUtil.getStringParamByKey(obj,"name").split(":")[0]),
                    Integer.parseInt(JsonParseUtil.getStringParamByKey(obj,"name").split(":")[1]));
        }
        _spect.renderRatioItems();
    }

    /** 点击某个比例项 */
    public static void onRatioItemClicked(AspectRatioSelector _spect, int i, View v) {
        _spect.selectRatio(i, true);
    }

    /**
     * 添加一个比例项
     * @param id 唯一标识
     * @param text 展示文本，如 "16:9"
     * @param widthRatio 宽比例，如 16
     * @param heightRatio 高比例，如 9
     */
    private void addRatioItem(String id, String text, int widthRatio, int heightRatio) {
        AspectRatioItem _item = new AspectRatioItem(id, text, widthRatio, heightRatio);
        ratioItems.add(_item);
    }

    /** 构建单个比例项视图 */
    private View createRatioItemView(AspectRatioItem _item, int index) {
        // Inflating against the container without attaching gives the view
        // LinearLayout.LayoutParams, which renderRatioItems casts and edits.
        View itemView = LayoutInflater.from(context).inflate(R.layout.common_aspect_ratio_item, container, false);
        TextView textView = itemView.findViewById(R.id.tv_ratio_text);
        View ratioBorder = itemView.findViewById(R.id.view_ratio_border);
        textView.setText(_item.text);

        int strokeColor = Color.parseColor("#B3FFFFFF");
        float strokeWidth = ImageUtils.dpToPx(2);
        AspectRatioDrawable aspectRatioDrawable = new AspectRatioDrawable(strokeColor, strokeWidth,
                _item.widthRatio, _item.heightRatio, true, ImageUtils.dpToPx(16));
        ratioBorder.setBackground(aspectRatioDrawable);
        _item.ratioBorder = ratioBorder;

        // The index is fixed when the view is built; each render creates fresh listeners that
        // match the current list.
        itemView.setOnClickListener(v -> onRatioItemClicked(this, index, v));
        return itemView;
    }

    /** 加载比例项：先读取本地缓存，再请求网络数据 */
    private void initRatioItems(){
        Call<List<Object>> sceneSizeCall = NetworkManager.getIns().createService(CommonDataApi.class).getSceneSize();
        String urlKey = StringUtils.substringHost(sceneSizeCall.request().url().toString());
        // The same URL-derived key identifies the cached copy here and the CacheConfigMap flag
        // checked on response.
        NetRoomManager.getInstance().fetchLocalData(urlKey, paramsJson -> addItemsFromJson(this, paramsJson));
        sceneSizeCall.enqueue(new Callback<List<Object>>() {
            @Override
            public void onResponse(Call<List<Object>> call, Response<List<Object>> response) {
                // Network items are used only when CacheConfigMap returns true for this key;
                // otherwise only the cached items are shown.
                if (CacheConfigMap.getInstance().getValue(urlKey)) {
                    List<Object> body = response.body();
                    if (body == null) {
                        return;
                    }
                    for (Object obj : body){
                        // These items are appended after any already loaded from the cache, using
                        // the same "w:h" parsing.
                        addRatioItem(JsonParseUtil.getStringParamByKey(obj,"id"), JsonParseUtil.getStringParamByKey(obj,"name"),
                                Integer.parseInt(JsonParseUtil.getStringParamByKey(obj,"name").split(":")[0]),
                                Integer.parseInt(JsonParseUtil.getStringParamByKey(obj,"name").split(":")[1]));
                    }
                    renderRatioItems();
                }
            }

            // Failures are ignored, and the row keeps whatever the cache supplied.
            @Override
            public void onFailure(Call<List<Object>> call, Throwable t) {

            }
        });

    }

    /** 清空并重新渲染所有比例项 */
    private void renderRatioItems() {
        // Every view is recreated, so the selected styling is lost and must be reapplied below.
        container.removeAllViews();
        for (int i = 0; i < ratioItems.size(); i++) {
            AspectRatioItem item = ratioItems.get(i);
            View itemView = createRatioItemView(item, i);
            // 为比例项添加左右边距
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
            // A single item is both first and last, so it gets 10dp on both sides.
            if (i == 0) { // 第一个比例项
                params.leftMargin = ImageUtils.dpToPx(10);
            } else {
                params.leftMargin = ImageUtils.dpToPx(8); // 比例项之间的间距
            }
            if (i == ratioItems.size() - 1) { // 最后一个比例项
                params.rightMargin = ImageUtils.dpToPx(10);
            }
            itemView.setLayoutParams(params);
            container.addView(itemView);
            item.itemView = itemView;
        }
        // 若无选中项，默认选中第一个
        if (!ratioItems.isEmpty() && selectedIndex == -1) {
            // The first item becomes the default, reported with fromUser false. When a selection
            // already exists, the other branch calls showSelected directly, because selectRatio
            // ignores an unchanged index.
            selectRatio(0, false);
        } else if (selectedIndex != -1 && selectedIndex < ratioItems.size()) {
            // 重新渲染后恢复已选中项样式
            showSelected(ratioItems.get(selectedIndex));
        }
    }

    public int getSelectedHeightRatio() {
        // Falls back to 1 when nothing is selected or the index is past the end of the list.
        if (selectedIndex != -1 && selectedIndex < ratioItems.size()) {
            return ratioItems.get(selectedIndex).heightRatio;
        } else {
            return 1;
        }
    }
    
    public float getSelectedRatio() {
        if (selectedIndex != -1 && selectedIndex < ratioItems.size()) {
            AspectRatioItem selectedItem = ratioItems.get(selectedIndex);
            // 16:9 gives about 1.778 and 3:4 gives 0.75; with no selection the result is 1.
            return (float) selectedItem.widthRatio / selectedItem.heightRatio;
        }
        return 1;
    }
    
    /**
     * 获取当前选中的宽高比例中的宽比例
     * @return 选中的宽高比例中的宽比例
     */
    public int getSelectedWidthRatio() {
        if (selectedIndex != -1 && selectedIndex < ratioItems.size()) {
            return ratioItems.get(selectedIndex).widthRatio;
        } else {
            return 1;
        }
    }

    /**
     * 设置选中项
     * @param index 选中项索引
     */
    public void selectRatio(int index, boolean fromUser) {
        // Rejects invalid indexes and the current index, so the listener fires only on a real
        // change.
        if (index < 0 || index >= ratioItems.size() || index == selectedIndex) return;

        // 清除之前选中项样式
        if (selectedIndex != -1 && selectedIndex < ratioItems.size()) {
            AspectRatioItem prev = ratioItems.get(selectedIndex);
            // Resets the old item to the unselected background and border.
            prev.itemView.setBackgroundResource(R.drawable.common_bg_aspect_ratio_item_normal);

            // 使用自定义Drawable重新绘制边框
            int strokeColor = Color.parseColor("#B3FFFFFF");
            float strokeWidth = ImageUtils.dpToPx(2);
            AspectRatioDrawable drawable = new AspectRatioDrawable(strokeColor, strokeWidth, prev.widthRatio, prev.heightRatio, true, ImageUtils.dpToPx(16));
            prev.ratioBorder.setBackground(drawable);
        }

        selectedIndex = index;
        AspectRatioItem selected = ratioItems.get(selectedIndex);
        showSelected(selected);

        // fromUser is true for clicks and false for the automatic first selection.
        if (listener != null) listener.onRatioChanged(selected, fromUser);
    }

    /** Gives an item the selected background and border. */
    private void showSelected(AspectRatioItem selected) {
        // Called by selectRatio and after re-rendering; the border uses the same 2dp stroke and
        // 16dp minimum as the unselected one, but in the highlight color.
        selected.itemView.setBackgroundResource(R.drawable.common_bg_aspect_ratio_item_selected);

        // 使用自定义Drawable重新绘制边框
        int strokeColor = Color.parseColor("#8269E8");
        float strokeWidth = ImageUtils.dpToPx(2);
        AspectRatioDrawable drawable = new AspectRatioDrawable(strokeColor, strokeWidth, selected.widthRatio, selected.heightRatio, true, ImageUtils.dpToPx(16));
        selected.ratioBorder.setBackground(drawable);
    }

    // 公开：注册比例变化监听器
    public void setOnRatioChangeListener(OnRatioChangeListener l) { this.listener = l; }
}
