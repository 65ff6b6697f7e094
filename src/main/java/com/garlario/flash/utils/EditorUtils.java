/*
 * Small helpers for an editor screen: counter text, dp/sp to pixel conversion, a rotation
 * animation, button enable styling, and suggestion entries read from a raw JSON resource.
 * loadJsonFromResource and parseSuggestionItems are meant to chain. The loader returns the text of
 * a JSON array, and the parser turns each object's title and content into a SuggestionItem.
 */
package com.garlario.flash.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EditorUtils {
    
    /**
     * For example, (12, 100) gives "12/100"; no clamping is done when current exceeds max.
     */
    public static String getCountText(int current, int max) {
        return current + "/" + max;
    }

    public static int dpToPx(float dp) {
        // Uses the system display density rather than a context's, and the cast truncates: 10.5dp
        // at density 1.5 is 15.75 and becomes 15.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int spToPx(float sp) {
        return (int) (sp * Resources.getSystem().getDisplayMetrics().scaledDensity);
    }
    
    public static String loadJsonFromResource(Context context, int resourceId) {
        try {
            InputStream inputStream = context.getResources().openRawResource(resourceId);
            BufferedReader reader = new BufferedReader(
                new InputStreamReader(inputStream, StandardCharsets.UTF_8));
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Line breaks are dropped when joining; JSON parsing does not need them.
                stringBuilder.append(line);
            }
            reader.close();
            return stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // On any read error the result is "[]", which parseSuggestionItems turns into an empty
            // list, not its default items.
            return "[]";
        }
    }
    
    public static List<SuggestionItem> parseSuggestionItems(String jsonString) {
        List<SuggestionItem> items = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                // getString throws if a key is missing, which jumps to the catch below.
                String title = obj.getString("title");
                String content = obj.getString("content");
                items.add(new SuggestionItem(title, content));
            }
        } catch (Exception e) {
            // Items parsed before the failure are kept, and the three defaults are appended after
            // them.
            e.printStackTrace();
            // 返回默认的几个项目
            items.add(new SuggestionItem("一个故事", "这是一个示例故事的内容。"));
            items.add(new SuggestionItem("一处风景", "这是一处示例风景的描述。"));
            items.add(new SuggestionItem("一段回忆", "这是一段示例回忆的记录。"));
        }
        return items;
    }
    
    public static Animation createRotateAnimation() {
        Animation rotate = new RotateAnimation(0, 360,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // One full turn around the view's center in 500 ms at constant speed; no repeat count is
        // set here.
        rotate.setDuration(500);
        rotate.setInterpolator(new LinearInterpolator());
        return rotate;
    }
    
    public static void updateButtonState(Context context, FrameLayout container, ImageView icon, 
            TextView textView, int enabledBackground, int disabledBackground, boolean enabled) {
        container.setEnabled(enabled);
        container.setBackgroundResource(enabled ? enabledBackground : disabledBackground);
        // A disabled button dims both icon and label to 30% opacity.
        icon.setAlpha(enabled ? 1.0f : 0.3f);
        textView.setAlpha(enabled ? 1.0f : 0.3f);
    }
    
    // 便捷的SuggestionItem类
    public static class SuggestionItem {
        private String title;
        private String content;
        
        public SuggestionItem(String title, String content) {
            this.title = title;
            this.content = content;
        }
        
        public String getTitle() {
            return title;
        }
        
        public String getContent() {
            return content;
        }
    }
}
