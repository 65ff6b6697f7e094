package com.garlario.flash.obfuscated;

import androidx.fragment.app.Fragment;

/**
 * A VIP centre page that MainActivity asks first about a back press. It has nothing of its own to
 * close, so it never takes the press.
 */
public class VipCenterFragment extends Fragment {
    public boolean handleBackPress() {
        return false;
    }
}
