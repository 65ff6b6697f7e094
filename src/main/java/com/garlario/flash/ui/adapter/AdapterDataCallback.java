/*
 * Fills a RecyclerView adapter from the JSON array string that a NetRoomManager fetch passes to
 * dataBack. The viewType set in the constructor picks the branch. 0 parses strings, converts each
 * to an integer and replaces the IntegerListAdapter values. Any other value parses objects into
 * Style entries for the StyleListAdapter. Each branch then notifies the adapter, and a null or
 * empty result leaves it untouched.
 */
package com.garlario.flash.ui.adapter;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.garlario.flash.manager.netroom.NetRoomManager;
import com.garlario.flash.model.Style;
import com.garlario.flash.obfuscated.IntegerListAdapter;
import com.garlario.flash.obfuscated.StyleListAdapter;
import com.garlario.flash.utils.JsonParseUtil;

import java.util.List;

/**
 * 数据回调实现类：适配器数据填充
 */
public final class AdapterDataCallback implements NetRoomManager.FetchCallback {

    public final RecyclerView.Adapter adapter;
    /**
     * 0: IntegerListAdapter
     * 其他: StyleListAdapter
     */
    public final int viewType;

    public AdapterDataCallback(int viewType, RecyclerView.Adapter adapter) {
        this.viewType = viewType;
        this.adapter = adapter;
    }

    @Override
    public final void dataBack(String result) {
        switch (viewType) {
            case 0:
                // The cast throws ClassCastException if an adapter paired with viewType 0 is not
                // an IntegerListAdapter.
                IntegerListAdapter stampAdapter = (IntegerListAdapter) adapter; // 强转类型
                if (!TextUtils.isEmpty(result)) {
                    List<String> stampStr = JsonParseUtil.parseArray(result, new StringListTypeToken());
                    List<Integer> stampTemp = stampAdapter.values;
                    stampTemp.clear(); // 先清除
                    for (String stamp : stampStr) { // 字符串转成整型
                        // A non-numeric entry such as "12a" throws NumberFormatException after the
                        // list was already cleared.
                        stampTemp.add(Integer.parseInt(stamp)); // 赋值
                    }
                    stampAdapter.notifyDataSetChanged(); // 更新
                }
                break;
            default:
                StyleListAdapter styleAdapter = (StyleListAdapter) adapter;
                if (!TextUtils.isEmpty(result)) {
                    List<Object> styleList = JsonParseUtil.parseArray(result, new ObjectListTypeToken());
                    for (Object styleObj : styleList) {
                        String styleId = JsonParseUtil.getStringParamByKey(styleObj, "styleId"); // Style ID
                        String styleName = JsonParseUtil.getStringParamByKey(styleObj, "styleName"); // Style 名称
                        String imgUrl = JsonParseUtil.getStringParamByKey(styleObj, "imgUrl"); // Style 图片
                        // This branch adds to the existing styles without clearing them first.
                        styleAdapter.styles.add(new Style(styleId, styleName, imgUrl));
                    }
                    styleAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
