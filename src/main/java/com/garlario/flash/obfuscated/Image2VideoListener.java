/*
 * Single-method callback that is handed an Image2VideoParams object.
 */
package com.garlario.flash.obfuscated;

import com.garlario.flash.model.video.Image2VideoParams;

public interface Image2VideoListener {
    void onGenerate(Image2VideoParams image2VideoParams);
}
