package com.dtk.lib_base.entity;

/**
 * EventBus event that toggles the in-place goods video player (play or pause); it carries nothing.
 */
public class VideoPlayerStatuePoster {
}
