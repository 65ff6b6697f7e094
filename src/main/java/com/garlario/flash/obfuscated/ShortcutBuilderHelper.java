/*
 * Thin static wrappers around platform shortcut and editor calls. One creates a
 * ShortcutInfo.Builder, and the setters each pass a single value to that builder and return
 * nothing, so callers keep their own builder reference and call several setters on it. A separate
 * helper assigns content MIME types on an EditorInfo.
 */
package com.garlario.flash.obfuscated;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Icon;
import android.os.PersistableBundle;
import android.view.inputmethod.EditorInfo;

import java.util.Set;

public abstract class ShortcutBuilderHelper {
   public static void noOp() {
   }

   /**
    * ShortcutInfo.Builder and EditorInfo.contentMimeTypes exist only from API level 25, so callers
    * must check the SDK version before using these helpers.
    */
   public static ShortcutInfo.Builder newBuilder(Context context, String id) {
      return new ShortcutInfo.Builder(context, id);
   }

   public static void setActivity(ShortcutInfo.Builder builder, ComponentName activity) {
      builder.setActivity(activity);
   }

   public static void setCategories(ShortcutInfo.Builder builder, Set<String> categories) {
      builder.setCategories(categories);
   }

   public static void setContentMimeTypes(EditorInfo info, String[] contentMimeTypes) {
      info.contentMimeTypes = contentMimeTypes;
   }

   public static void setDisabledMessage(ShortcutInfo.Builder builder, CharSequence message) {
      builder.setDisabledMessage(message);
   }

   public static void setExtras(ShortcutInfo.Builder builder, PersistableBundle extras) {
      builder.setExtras(extras);
   }

   public static void setIcon(ShortcutInfo.Builder builder, Icon icon) {
      builder.setIcon(icon);
   }

   public static void setLongLabel(ShortcutInfo.Builder builder, CharSequence label) {
      builder.setLongLabel(label);
   }

   public static void setRank(ShortcutInfo.Builder builder, int rank) {
      builder.setRank(rank);
   }
}
