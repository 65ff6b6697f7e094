/*
 * Holds EditorView's input settings and pushes them onto its views. Values start from the field
 * defaults, then init reads the layout attributes, and setters can change them afterward. Views
 * arrive through setViews and setComponentContainers. applyConfiguration copies every setting onto
 * whichever views are non-null, and each setter reapplies everything, so setters called before
 * setViews only store their values. The container fields are only stored here; EditorEventHandler
 * reads the two action buttons from them.
 */
package com.garlario.flash.view.editor;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * EditorView's settings: hint, length and line limits of the input, the character counter and the
 * uploader hint. init reads android:hint / maxLength / maxLines / minLines from the layout; each
 * setter applies at once once the views are known.
 */
public class EditorConfig {
    /**
     * Indexes into this array are what init reads: 0 hint, 1 maxLines, 2 minLines, 3 maxLength.
     * Reordering the array requires changing those indexes too.
     */
    private static final int[] ATTRS = {android.R.attr.hint, android.R.attr.maxLines, android.R.attr.minLines, android.R.attr.maxLength};

    public final EditorView editorView;
    public String editorHint;
    public String uploaderHintText;
    /**
     * The default limit, unless the layout or a setter changes it.
     */
    public int maxLength = 500;
    /**
     * 0 (the default for both line fields) means the EditText keeps its own setting.
     */
    public int maxLines;
    public int minLines;
    public boolean showCharCount = true;

    public EditText editText;
    public TextView charCountView;
    public TextView uploaderHintView;
    public LinearLayout imageUploaderContainer;
    public FrameLayout smartOptimizeButton;
    public FrameLayout generateNowButton;
    public LinearLayout suggestionContainer;

    public EditorConfig(EditorView editorView) {
        this.editorView = editorView;
    }

    public void init(Context context, AttributeSet attrs) {
        if (attrs == null) {
            // Without layout attributes, the field defaults stay.
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        // The hint stays null unless the layout gives one, and applyConfiguration skips a null
        // hint.
        if (a.hasValue(0)) {
            editorHint = a.getString(0);
        }
        // Using the current value as the fallback means an attribute the layout leaves out keeps
        // the field as it was.
        maxLength = a.getInt(3, maxLength);
        maxLines = a.getInt(1, maxLines);
        minLines = a.getInt(2, minLines);
        a.recycle();
    }

    public void setViews(EditText editText, TextView charCountView, TextView uploaderHintView) {
        this.editText = editText;
        this.charCountView = charCountView;
        this.uploaderHintView = uploaderHintView;
    }

    public void setComponentContainers(LinearLayout imageUploaderContainer, FrameLayout smartOptimizeButton,
                                       FrameLayout generateNowButton, LinearLayout suggestionContainer) {
        this.imageUploaderContainer = imageUploaderContainer;
        this.smartOptimizeButton = smartOptimizeButton;
        this.generateNowButton = generateNowButton;
        this.suggestionContainer = suggestionContainer;
    }

    public void applyConfiguration() {
        if (editText != null) {
            if (editorHint != null) {
                editText.setHint(editorHint);
            }
            // Replaces every input filter on the EditText with a single length filter. New typing
            // or pasting is cut at maxLength, while text already present is left as it is.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            // Zero or less skips the call, so setting the value back to 0 does not undo a limit
            // applied earlier.
            if (maxLines > 0) {
                editText.setMaxLines(maxLines);
            }
            if (minLines > 0) {
                editText.setMinLines(minLines);
            }
        }
        if (charCountView != null) {
            charCountView.setVisibility(showCharCount ? View.VISIBLE : View.GONE);
            // The counter is refreshed even when it is hidden, so it is correct the moment it is
            // shown.
            updateCharCount();
        }
        if (uploaderHintView != null && uploaderHintText != null) {
            uploaderHintView.setText(uploaderHintText);
        }
    }

    /** Shows "length/maxLength", e.g. "12/500". */
    public void updateCharCount() {
        if (charCountView != null && editText != null) {
            // Counts the chars of the current text, whitespace included.
            charCountView.setText(editText.getText().length() + "/" + maxLength);
        }
    }

    public void setEditorHint(String hint) {
        editorHint = hint;
        // Every setter reapplies the whole configuration, filters included.
        applyConfiguration();
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        applyConfiguration();
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        applyConfiguration();
    }

    public void setMinLines(int minLines) {
        this.minLines = minLines;
        applyConfiguration();
    }

    public void setShowCharCount(boolean show) {
        showCharCount = show;
        applyConfiguration();
    }

    public void setUploaderHintText(String text) {
        uploaderHintText = text;
        applyConfiguration();
    }
}
