/*
 * Declares operations to attach, detach and refresh a view.
 */
package com.torrodex.shoppingguide.page.web.presenter;

public interface ViewAttachment {

    void attach();

    void detach();

    void refresh();
}
