package com.garlario.flash.obfuscated;

/**
 * A parent fragment whose template grids may play videos: only under one does a grid show play
 * buttons, and a tapped video is handed to an external player through it.
 */
public abstract class VideoPlayerHost extends BaseFragment {
}
