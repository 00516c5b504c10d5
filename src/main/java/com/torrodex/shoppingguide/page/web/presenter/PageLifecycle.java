/*
 * Declares create, resume, pause and destroy hooks for a page lifecycle.
 */
package com.torrodex.shoppingguide.page.web.presenter;

public interface PageLifecycle {

    void onCreate();

    void onResume();

    void onPause();

    void onDestroy();
}
