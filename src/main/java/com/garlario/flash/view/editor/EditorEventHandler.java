/*
 * Wires EditorView's buttons and text field to behaviour and holds the only record of the picked
 * image. Each setup method attaches a click handler and ignores a null button. The handlers call
 * EditorHelper for view changes and EditorConfig for the counter, and report outward through the
 * three listeners. The photo picker comes from an init overload or setPhotoPickerUtils, and
 * handleActivityResult and handlePermissionResult pass results on to it only when one exists.
 */
package com.garlario.flash.view.editor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garlario.flash.utils.PhotoPickerUtils;

import java.util.function.Consumer;

/**
 * EditorView's input handling: image pick / cancel, clear, the smart-optimize and generate-now
 * buttons (usable only while the input has text), the suggestion, and the text watcher. The
 * picked image and the operations go out through EditorView's listeners.
 */
public class EditorEventHandler {
    public final EditorView editorView;
    public final EditorHelper helper;
    public final EditorConfig config;
    private PhotoPickerUtils photoPickerUtils;
    /**
     * Set when an image is picked and cleared only by the cancel button; the clear button leaves
     * it in place.
     */
    private Uri selectedImageUri;
    private EditorView.ImageSelectedListener imageSelectedListener;
    private EditorView.OperationListener operationListener;
    private EditorView.TextChangeListener textChangeListener;

    public EditorEventHandler(EditorView editorView, EditorHelper helper, EditorConfig config) {
        this.editorView = editorView;
        this.helper = helper;
        this.config = config;
    }

    public Uri getSelectedImageUri() {
        return selectedImageUri;
    }

    public boolean hasSelectedImage() {
        return selectedImageUri != null;
    }

    public void setImageSelectedListener(EditorView.ImageSelectedListener listener) {
        imageSelectedListener = listener;
    }

    public void setOperationListener(EditorView.OperationListener listener) {
        operationListener = listener;
    }

    public void setTextChangeListener(EditorView.TextChangeListener listener) {
        textChangeListener = listener;
    }

    public void setPhotoPickerUtils(PhotoPickerUtils photoPickerUtils) {
        this.photoPickerUtils = photoPickerUtils;
    }

    public void initPhotoPickerUtils(Activity activity) {
        // Each init overload replaces any picker created earlier.
        photoPickerUtils = new PhotoPickerUtils(activity);
        // Only the first picked URI is used.
        photoPickerUtils.setOnSelectCompleteListener(uris -> handleImageSelected(uris.get(0)));
    }

    public void initPhotoPickerUtils(FragmentActivity activity) {
        photoPickerUtils = new PhotoPickerUtils(activity, this::handleImageSelected);
    }

    public void initPhotoPickerUtils(Fragment fragment) {
        photoPickerUtils = new PhotoPickerUtils(fragment, this::handleImageSelected);
    }

    public void initPhotoPickerUtils(View view) {
        photoPickerUtils = new PhotoPickerUtils(view, this::handleImageSelected);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (photoPickerUtils != null) {
            photoPickerUtils.handleActivityResult(requestCode, resultCode, data);
        }
    }

    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (photoPickerUtils != null) {
            photoPickerUtils.handlePermissionResult(requestCode, permissions, grantResults);
        }
    }

    /** A picked image goes to the image listener (which uploads it), or is shown at once without one. */
    public void handleImageSelected(Uri uri) {
        // Stored before the listener is called, so the listener can already read it through
        // getSelectedImageUri.
        selectedImageUri = uri;
        if (imageSelectedListener != null) {
            imageSelectedListener.onImageSelected(uri);
        } else {
            helper.showUploadedImage(uri);
        }
    }

    /** Tapping the suggestion puts its text into the input. */
    public void handleTrySuggestion() {
        String suggestion = helper.getCurrentSuggestion();
        // Does nothing while no suggestion has loaded, because the helper's suggestion starts as
        // an empty string.
        if (!TextUtils.isEmpty(suggestion)) {
            editorView.setText(suggestion);
            EditText editText = editorView.getEditText();
            if (editText != null) {
                // Moves the cursor to the end of the inserted suggestion so typing continues after
                // it.
                editText.setSelection(editText.getText().length());
            }
        }
    }

    public void setupUploadImageListener(FrameLayout button) {
        if (button != null) {
            button.setOnClickListener(v -> {
                // A tap before any picker exists does nothing.
                if (photoPickerUtils != null) {
                    photoPickerUtils.openPhotoPicker();
                }
            });
        }
    }

    public void setupCancelImageListener(FrameLayout button) {
        if (button != null) {
            button.setOnClickListener(v -> {
                selectedImageUri = null;
                helper.hideUploadedImage();
                if (imageSelectedListener != null) {
                    // The image is cleared and the upload slot restored before the listener hears
                    // of the removal.
                    imageSelectedListener.onImageRemoved();
                }
            });
        }
    }

    public void setupSmartOptimizeListener(FrameLayout button) {
        // The listener is read at tap time. setupActionListener checks it is non-null before
        // running the action, so this lambda never calls through a null listener.
        setupActionListener(button, content -> operationListener.onSmartOptimize(content));
    }

    public void setupGenerateNowListener(FrameLayout button) {
        setupActionListener(button, content -> operationListener.onGenerateNow(content));
    }

    /**
     * A tap with text entered and a listener set hides the keyboard, shows the generating state
     * and hands the text on.
     */
    private void setupActionListener(FrameLayout button, Consumer<String> action) {
        if (button != null) {
            button.setOnClickListener(v -> {
                // Trimmed, so input that is only whitespace counts as empty, matching
                // updateButtonState.
                String content = editorView.getEditTextContent().trim();
                if (!content.isEmpty() && operationListener != null) {
                    helper.clearFocusAndHideKeyboard();
                    // Only a call to showGeneratingState(false) ends the generating state this
                    // starts.
                    showGeneratingState(true);
                    action.accept(content);
                }
            });
        }
    }

    public void setupClearButtonListener(FrameLayout button, EditText editText) {
        if (button != null) {
            button.setOnClickListener(v -> {
                // Clearing the text fires the text watcher, when one is attached, which updates
                // the counter, the clear icon and the buttons.
                editText.setText("");
                // Also empties the streamed-content area, while the picked image stays.
                helper.hideContentDisplayArea();
                if (operationListener != null) {
                    operationListener.onClear();
                }
            });
        }
    }

    public void setupSuggestionRefreshListener(FrameLayout button) {
        if (button != null) {
            button.setOnClickListener(v -> helper.refreshSuggestion());
        }
    }

    public void setupTextChangeListener(EditText editText) {
        if (editText == null) {
            return;
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Order of work: the counter, the clear icon, the outward listener, and finally
                // the action buttons.
                config.updateCharCount();
                helper.updateClearIcon(s.length() > 0);
                if (textChangeListener != null) {
                    textChangeListener.onTextChanged(s.toString());
                }
                updateButtonState();
            }
        });
    }

    public void showGeneratingState(boolean generating) {
        // The editor's showType decides which action button is swapped for the generating button.
        helper.setGenerating(generating, editorView.getShowType());
    }

    /** The two action buttons work (and look it) only while the input has text. */
    public void updateButtonState() {
        boolean hasText = !editorView.getEditTextContent().trim().isEmpty();
        for (View button : new View[]{config.smartOptimizeButton, config.generateNowButton}) {
            if (button != null) {
                button.setEnabled(hasText);
                // Disabled buttons ignore taps and are dimmed to half alpha. The click handler
                // still re-checks the text as well.
                button.setAlpha(hasText ? 1f : 0.5f);
            }
        }
    }
}
