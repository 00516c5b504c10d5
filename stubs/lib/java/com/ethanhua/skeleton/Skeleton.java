// Stand-in for the Skeleton library's entry point (com.ethanhua:skeleton, not served by the registry).
package com.ethanhua.skeleton;

import android.view.View;

/** Starts building a skeleton for a view. */
public class Skeleton {

    public static ViewSkeletonScreen.Builder bind(View view) {
        return new ViewSkeletonScreen.Builder(view);
    }
}
