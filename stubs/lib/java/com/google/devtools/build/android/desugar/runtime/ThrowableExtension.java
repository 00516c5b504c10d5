// Stand-in for the desugar runtime that Android's build tool injects into an app (no Maven
// artifact serves it): the one method the code calls.
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
