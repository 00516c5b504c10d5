// Stand-in for the Skeleton library's screen interface (com.ethanhua:skeleton, not served by the registry).
package com.ethanhua.skeleton;

/** A placeholder shown while content loads. */
public interface SkeletonScreen {
    void show();

    void hide();
}
