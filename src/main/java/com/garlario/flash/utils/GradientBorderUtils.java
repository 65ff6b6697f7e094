package com.garlario.flash.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.garlario.flash.obfuscated.GradientBorderDrawable;

/**
 * Builds gradient border drawables from "#RRGGBB" or "#AARRGGBB" strings, with sizes given in dp.
 */
public class GradientBorderUtils {
    
    private static final String TAG = "GradientBorderUtils";
    
    // 渐变方向常量 - 避免重复使用数字
    public static final int ANGLE_LEFT_RIGHT = 1;   // 左右渐变
    public static final int ANGLE_TOP_BOTTOM = 2;   // 上下渐变
    public static final int ANGLE_BOTTOM_TOP = 3;   // 下上渐变
    
    // 对角渐变方向常量
    public static final int ANGLE_TOP_LEFT_TO_BOTTOM_RIGHT = 4;    // 左上到右下
    public static final int ANGLE_BOTTOM_RIGHT_TO_TOP_LEFT = 5;    // 右下到左上
    public static final int ANGLE_TOP_RIGHT_TO_BOTTOM_LEFT = 6;    // 右上到左下
    public static final int ANGLE_BOTTOM_LEFT_TO_TOP_RIGHT = 7;    // 左下到右上
    
    // 别名，与 ANGLE_LEFT_RIGHT 取值相同
    public static final int ANGLE_RIGHT_LEFT = 1;   // 使用 ANGLE_LEFT_RIGHT 代替
    
    // 透明度常量
    public static final int ALPHA_OPAQUE = 255;      // 完全不透明
    /**
     * Each alpha is the percentage of 255, rounded: 0.75×255 = 191.25 → 191, 0.5×255 = 127.5 →
     * 128, 0.25×255 = 63.75 → 64, 0.1×255 = 25.5 → 26.
     */
    public static final int ALPHA_75_PERCENT = 191;  // 75%透明度
    public static final int ALPHA_50_PERCENT = 128;  // 50%透明度
    public static final int ALPHA_25_PERCENT = 64;   // 25%透明度
    public static final int ALPHA_10_PERCENT = 26;   // 10%透明度
    public static final int ALPHA_TRANSPARENT = 0;   // 完全透明
    
    // 透明颜色常量
    public static final String COLOR_TRANSPARENT = "#00000000"; // 完全透明
    
    // 颜色值常量 - 确保同一颜色在不同位置使用相同的值
    public static final String COLOR_PURPLE = "#8866F9";     // 紫色
    public static final String COLOR_GREEN = "#BDF951";      // 绿色
    public static final String COLOR_PINK = "#E91E63";       // 粉色
    public static final String COLOR_CYAN = "#00BCD4";       // 蓝绿色
    public static final String COLOR_GOLD = "#FFC107";       // 金色
    public static final String COLOR_RED = "#F44336";        // 红色
    public static final String COLOR_BLUE = "#2196F3";       // 蓝色
    public static final String COLOR_ORANGE = "#FF9800";     // 橙色
    public static final String COLOR_WHITE = "#FFFFFF";      // 白色
    public static final String COLOR_PURPLE_BORDER = "#8766FA";  // 紫色边框颜色
    public static final String COLOR_PURPLE_NEW = "#8766F7";     // 新的紫色搭配
    public static final String COLOR_GREEN_NEW = "#B8E34A";      // 新的绿色搭配
    
    /**
     * dp转px的工具方法，避免重复计算
     * @param context 上下文
     * @param dp 要转换的dp值
     * @return 对应的px值
     */
    public static float dpToPx(Context context, float dp) {
        // Unlike the int dpToPx helpers elsewhere, this keeps the fraction and uses the context's
        // density.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * 创建渐变边框Drawable（支持外描边+透明内填充）
     * @param context 上下文
     * @param borderColorStart 外边框渐变开始颜色
     * @param borderColorEnd 外边框渐变结束颜色
     * @param fillColorStart 内填充渐变开始颜色（建议透明）
     * @param fillColorEnd 内填充渐变结束颜色（建议透明）
     * @param strokeWidth 外描边宽度
     * @param cornerRadius 圆角半径
     * @param angle 外描边渐变方向
     * @param fillAngle 内填充渐变方向
     * @return 渐变边框Drawable
     */
    public static GradientBorderDrawable createGradientBorder(
            Context context,
            String borderColorStart,
            String borderColorEnd,
            String fillColorStart,
            String fillColorEnd,
            float strokeWidth,
            float cornerRadius,
            int angle,
            int fillAngle) {
        // Any unparseable color string makes this return null, so callers must handle a null
        // drawable.
        try {
            int[] borderColors = new int[]{
                Color.parseColor(borderColorStart),
                Color.parseColor(borderColorEnd)
            };
            
            int[] fillColors = new int[]{
                Color.parseColor(fillColorStart),
                Color.parseColor(fillColorEnd)
            };
            
            // 转换尺寸并创建圆角数组
            float strokeWidthPx = dpToPx(context, strokeWidth);
            float cornerRadiusPx = dpToPx(context, cornerRadius);
            
            // 四个角使用相同的圆角半径
            float[] radii = new float[8];
            // All eight radius entries get the same value, so every corner is rounded equally.
            for (int i = 0; i < radii.length; i++) {
                radii[i] = cornerRadiusPx;
            }
            
            return new GradientBorderDrawable(
                borderColors, fillColors, strokeWidthPx, radii, angle, fillAngle);
        } catch (Exception e) {
            return null;
        }
    }
    
    /**
     * 创建仅描边渐变的简化版本
     * @param context 上下文
     * @param colorStart 渐变开始颜色（#RRGGBB 或 #AARRGGBB）
     * @param colorEnd 渐变结束颜色（#RRGGBB 或 #AARRGGBB）
     * @param strokeWidth 描边宽度（dp单位）
     * @param cornerRadius 圆角半径（dp单位）
     * @param angle 渐变方向
     * @return 渐变边框Drawable
     */
    public static GradientBorderDrawable createGradientBorderOnly(
            Context context,
            String colorStart,
            String colorEnd,
            float strokeWidth,
            float cornerRadius,
            int angle) {
        // Both fill colors are fully transparent, so only the stroke shows. The fill uses the same
        // direction as the stroke.
        return createGradientBorder(context, colorStart, colorEnd,
                COLOR_TRANSPARENT, COLOR_TRANSPARENT,
                strokeWidth, cornerRadius, angle, angle);
    }
    
    /**
     * 创建紫色到绿色渐变边框样式
     * @param context 上下文
     * @param strokeWidth 描边宽度（dp单位）
     * @param cornerRadius 圆角半径（dp单位）
     * @param alpha 透明度 (0-255)
     * @return 紫色到绿色渐变边框
     */
    public static GradientBorderDrawable createPurpleGreenStyle(
            Context context,
            float strokeWidth,
            float cornerRadius,
            int alpha) {
        // 使用标准化颜色常量
        String purpleStart = COLOR_PURPLE;   // 深紫色
        String greenEnd = COLOR_GREEN;       // 亮绿色
        
        // 缓存并复用alpha字符串以避免重复计算
        String alphaStr = String.format("%02X", alpha);
        // The fill reverses the border's order, running from translucent green to translucent
        // purple. Alpha 128 formats as "80", giving "#80BDF951". Alpha 256 formats as "100" and a
        // negative alpha as eight hex digits, and either makes parseColor fail, so the method
        // returns null.
        String purpleTranslucent = "#" + alphaStr + greenEnd.substring(1);
        String greenTranslucent = "#" + alphaStr + purpleStart.substring(1);
        
        // 复用方法以消除重复代码
        return createGradientBorder(
            context,
            purpleStart,      // 外描边开始：紫色
            greenEnd,         // 外描边结束：绿色
            purpleTranslucent, // 内填充开始：半透明绿色
            greenTranslucent,  // 内填充结束：半透明紫色
            strokeWidth,
            cornerRadius,
            ANGLE_LEFT_RIGHT, // 外边框左右渐变
            ANGLE_LEFT_RIGHT  // 内填充左右渐变
        );
    }
    
    /**
     * 创建自定义颜色渐变样式
     * @param context 上下文
     * @param startColor 渐变开始颜色
     * @param endColor 渐变结束颜色
     * @param strokeWidth 描边宽度（dp单位）
     * @param cornerRadius 圆角半径（dp单位）
     * @param alpha 透明度 (0-255)
     * @return 自定义颜色渐变边框
     */
    public static GradientBorderDrawable createCustomColorStyle(
            Context context,
            String startColor,
            String endColor,
            float strokeWidth,
            float cornerRadius,
            int alpha) {
        // 缓存alphaStr以提高效率
        String alphaStr = String.format("%02X", alpha);
        // substring(1) assumes "#RRGGBB". An 8-digit input yields ten hex digits and a null
        // result. A null or empty color throws here, before the try in createGradientBorder can
        // catch it. The fill runs from the end hue to the start hue, reversed from the border.
        String startTranslucent = "#" + alphaStr + endColor.substring(1);
        String endTranslucent = "#" + alphaStr + startColor.substring(1);
        
        return createGradientBorder(
            context,
            startColor,
            endColor,
            startTranslucent,
            endTranslucent,
            strokeWidth,
            cornerRadius,
            ANGLE_LEFT_RIGHT,
            ANGLE_LEFT_RIGHT
        );
    }
    
    /**
     * 创建圆形按钮渐变背景
     * @param context 上下文
     * @param size 按钮大小（dp单位）
     * @param strokeWidth 描边宽度（dp单位）
     * @return 圆形按钮渐变背景
     */
    public static GradientBorderDrawable createCircleButtonBackground(
            Context context,
            float size,
            float strokeWidth) {
        try {
            // 外渐变（紫色到绿色）和内填充渐变（半透明，用于视觉效果）
            int[] borderColors = new int[]{
                Color.parseColor(COLOR_PURPLE),
                Color.parseColor(COLOR_GREEN)
            };
            
            // These are the same hues as COLOR_PURPLE and COLOR_GREEN with alpha CC, which is 204,
            // about 80%.
            int[] fillColors = new int[]{
                Color.parseColor("#CC8866F9"),
                Color.parseColor("#CCBDF951")
            };
            
            float strokeWidthPx = dpToPx(context, strokeWidth);
            // A radius of half the size turns a size×size view into a circle.
            float cornerRadiusPx = dpToPx(context, size / 2);
            
            float[] radii = new float[8];
            for (int i = 0; i < radii.length; i++) {
                radii[i] = cornerRadiusPx;
            }
            
            return new GradientBorderDrawable(
                borderColors, fillColors, strokeWidthPx, radii, ANGLE_LEFT_RIGHT, ANGLE_LEFT_RIGHT);
        } catch (Exception e) {
            return null;
        }
    }
    
    /**
     * 应用透明度到颜色字符串
     * @param colorHex 颜色十六进制字符串
     * @param alpha 透明度值 (0-255)
     * @return 带透明度的颜色字符串
     */
    public static String applyAlpha(String colorHex, int alpha) {
        // Inserts the alpha after the '#': ("#8766F7", 64) → "#408766F7". Expects "#RRGGBB"; any
        // other form gives a string that parseColor rejects.
        return "#" + String.format("%02X", alpha) + colorHex.substring(1);
    }
    
    /**
     * 创建降级用的渐变边框（普通GradientDrawable）
     * @param context 上下文
     * @param solidColor 描边颜色
     * @param colorStart 渐变开始颜色
     * @param colorEnd 渐变结束颜色
     * @param strokeWidth 描边宽度（dp单位）
     * @param cornerRadius 圆角半径（dp单位）
     * @param angle 渐变方向
     * @return 降级用的GradientDrawable
     */
    public static GradientDrawable createFallbackGradientBorder(
            Context context,
            String solidColor,
            String colorStart,
            String colorEnd,
            float strokeWidth,
            float cornerRadius,
            GradientDrawable.Orientation angle) {
        try {
            GradientDrawable fallback = new GradientDrawable();
            fallback.setShape(GradientDrawable.RECTANGLE);
            fallback.setCornerRadius(dpToPx(context, cornerRadius));
            // 设置渐变填充颜色
            fallback.setColors(new int[]{Color.parseColor(colorStart), Color.parseColor(colorEnd)});
            fallback.setOrientation(angle);
            // 使用纯色进行描边
            fallback.setStroke((int) dpToPx(context, strokeWidth), Color.parseColor(solidColor));
            return fallback;
        } catch (Exception e) {
            return null;
        }
    }
    
    /**
     * 创建降级用的渐变边框（通过构造函数指定方向和颜色）
     * @param context 上下文
     * @param solidColor 边框颜色
     * @param colorStart 渐变开始颜色
     * @param colorEnd 渐变结束颜色
     * @param strokeWidth 描边宽度（dp单位）
     * @param cornerRadius 圆角半径（dp单位）
     * @param angle 渐变方向
     * @return 降级用的GradientDrawable
     */
    public static GradientDrawable createNewFallbackGradientBorder(
            Context context,
            String solidColor,
            String colorStart,
            String colorEnd,
            float strokeWidth,
            float cornerRadius,
            GradientDrawable.Orientation angle) {
        try {
            // Orientation and colors go in through the constructor. The result matches
            // createFallbackGradientBorder, since rectangle is GradientDrawable's default shape.
            GradientDrawable gd = new GradientDrawable(angle, new int[]{
                Color.parseColor(colorStart),
                Color.parseColor(colorEnd)
            });
            gd.setStroke((int) dpToPx(context, strokeWidth), Color.parseColor(solidColor));
            gd.setCornerRadius(dpToPx(context, cornerRadius));
            return gd;
        } catch (Exception e) {
            return null;
        }
    }
    
    /**
     * 创建新的紫色到绿色渐变边框
     * @param context 上下文
     * @param strokeWidth 描边宽度（dp单位）
     * @param cornerRadius 圆角半径（dp单位）
     * @param alpha 透明度 (0-255)
     * @return 紫色到绿色渐变边框
     */
    public static GradientBorderDrawable createNewPurpleGreenStyle(
            Context context,
            float strokeWidth,
            float cornerRadius,
            int alpha) {
        try {
            String purple = COLOR_PURPLE_NEW;  // 紫色
            String green = COLOR_GREEN_NEW;    // 绿色
            
            // Unlike createPurpleGreenStyle, the fill keeps the border's order, purple then green,
            // and both run diagonally.
            return createGradientBorder(
                context,
                purple, green,
                applyAlpha(purple, alpha), applyAlpha(green, alpha),
                strokeWidth, cornerRadius,
                ANGLE_TOP_LEFT_TO_BOTTOM_RIGHT, // 从左上到右下渐变
                ANGLE_TOP_LEFT_TO_BOTTOM_RIGHT  // 内填充相同渐变
            );
        } catch (Exception e) {
            return null;
        }
    }
}
