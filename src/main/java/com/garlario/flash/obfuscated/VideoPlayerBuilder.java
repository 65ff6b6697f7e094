package com.garlario.flash.obfuscated;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

/**
 * The player library's option builder under the name the app uses: set the options, then
 * build(player) applies them to a GSY player.
 */
public class VideoPlayerBuilder extends GSYVideoOptionBuilder {
}
