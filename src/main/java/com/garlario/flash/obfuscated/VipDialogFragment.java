/*
 * Inflates dialog_vip and wires its two buttons; each one dismisses the dialog and then, when
 * callback is set, tells it which button was pressed.
 */
package com.garlario.flash.obfuscated;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.garlario.flash.R;
import com.garlario.flash.ui.activity.VipCenterActivity;

/**
 * Prompt shown to a non-VIP user (VipUtils.showVipDialog): "open VIP" goes to the VIP centre,
 * close just dismisses. callback hears which one was chosen.
 */
public class VipDialogFragment extends DialogFragment {
    public VipDialogCallback callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_vip, container, false);
        // Dismissal comes first, so the callback runs with the dialog already going away.
        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onCloseClick();
            }
        });
        view.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            // The VIP centre is started before dismiss, while the fragment is still attached,
            // since requireContext throws once it is not.
            startActivity(new Intent(requireContext(), VipCenterActivity.class));
            dismiss();
            if (callback != null) {
                callback.onVipActivated();
            }
        });
        return view;
    }
}
