package com.dtk.lib_base.entity;

/**
 * EventBus event posted when the user's login state changes.
 */
public class LoginPoster {
}
