/*
 * Toast that keeps a reference to a TextView found inside its custom view, so setText updates both
 * the toast's own text and that view.
 */
package com.garlario.flash.obfuscated;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class FallbackToast extends Toast implements Toast2 {
   public TextView textView;

   public FallbackToast(Context context){
      super(context);
   }

   public final void setText(CharSequence text){
      super.setText(text);
      TextView view = this.textView;
      if (view != null) {
         view.setText(text);
      }

   }

   public final void setView(View view){
      super.setView(view);
      if (view == null) {
         this.textView = null;
      } else {
         // The text view is looked up again on every setView; a null view clears it, and setText
         // then reaches only the base Toast.
         this.textView = StringFormatter.findTextView(view);
      }

   }
}
