/*
 * Confirmation dialog fragment with a title, a message, confirm and cancel buttons and a close
 * control. show builds it through newInstance, which packs the texts into the argument Bundle, and
 * then sets callback directly on the field. onCreate reads the texts back from the arguments, and
 * onCreateView puts them on the views and hooks three ConfirmDialogClickListener instances.
 * onStart stretches the window to full width. Because callback lives only in a field, a fragment
 * recreated by the system comes back with callback null, so onCreate closes it.
 */
package com.garlario.flash.obfuscated;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.garlario.flash.R;

/**
 * 确认对话框
 */
public class DialogUtils extends DialogFragment {
    
    public ActionCallback callback;
    public String title;
    public String message;
    public String confirmText;
    public String cancelText;
    
    /**
     * 创建确认对话框
     * @param title 标题
     * @param message 消息内容
     * @return DialogUtils 实例
     */
    public static DialogUtils newInstance(String title, String message) {
        DialogUtils dialog = new DialogUtils();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        // The button labels are always the default confirm and cancel texts; newInstance has no
        // parameter to change them.
        args.putString("confirm_text", "确定");
        args.putString("cancel_text", "取消");
        dialog.setArguments(args);
        return dialog;
    }
    
    /**
     * 显示确认对话框
     * @param activity Activity 实例
     * @param title 标题
     * @param message 消息内容
     * @param callback 回调
     */
    public static void show(FragmentActivity activity, String title, String message, ActionCallback callback) {
        // Any exception from getting the manager or showing the dialog is printed and swallowed,
        // so the caller sees no error and the dialog simply does not appear.
        try {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            DialogUtils dialog = newInstance(title, message);
            dialog.callback = callback;
            dialog.show(fragmentManager, "ConfirmDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * The same dialog for an action that is not a ConfirmDialogCallback.
     */
    public static void showDialog(FragmentActivity activity, String title, String message, ActionCallback callback) {
        show(activity, title, message, callback);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.ConfirmDialogStyle);
        // Recreated after a rotation or a process restart, it has no callback left for confirm.
        if (savedInstanceState != null) {
            dismiss();
        }
        
        // Defaults apply only to missing keys. If there are no arguments at all, the four text
        // fields stay null when the views are filled.
        if (getArguments() != null) {
            title = getArguments().getString("title", "提示");
            message = getArguments().getString("message", "");
            confirmText = getArguments().getString("confirm_text", "确定");
            cancelText = getArguments().getString("cancel_text", "取消");
        }
    }
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_confirm, container, false);
        
        TextView textTitle = view.findViewById(R.id.tv_title);
        TextView textMessage = view.findViewById(R.id.tv_message);
        
        textTitle.setText(title);
        textMessage.setText(message);
        
        // 设置按钮点击事件
        TextView btnConfirm = view.findViewById(R.id.btn_confirm);
        TextView btnCancel = view.findViewById(R.id.btn_cancel);
        
        // 设置按钮文本
        btnConfirm.setText(confirmText);
        btnCancel.setText(cancelText);
        
        // 关闭按钮
        View btnClose = view.findViewById(R.id.btn_close_container);
        // Kinds 0, 1 and 2 tell ConfirmDialogClickListener which control was tapped: close,
        // confirm or cancel.
        btnClose.setOnClickListener(new ConfirmDialogClickListener(this, 0));
        
        // 确认按钮
        btnConfirm.setOnClickListener(new ConfirmDialogClickListener(this, 1));
        
        // 取消按钮
        btnCancel.setOnClickListener(new ConfirmDialogClickListener(this, 2));
        
        return view;
    }
    
    @Override
    public final void onStart() {
        super.onStart();
        
        // 设置对话框宽度撑满、高度自适应
        Dialog dialog = getDialog();
        // This runs in onStart, after the dialog and its window exist. The null checks cover a
        // fragment that has no dialog or window.
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
            }
        }
    }
    
}
