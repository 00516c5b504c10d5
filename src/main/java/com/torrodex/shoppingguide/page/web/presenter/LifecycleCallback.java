/*
 * Declares start, stop and destroy callbacks for a component lifecycle.
 */
package com.torrodex.shoppingguide.page.web.presenter;

public interface LifecycleCallback {

    void onStart();

    void onStop();

    void onDestroy();
}
