// Stand-in for the Taobao authorisation SDK (a sign-in service, not rebuilt): it grants every request.
package com.torrodex.stubauth;

import android.content.Context;

public final class TaobaoAuthService {

    public interface Callback {
        void onAuthorized();
    }

    private TaobaoAuthService() {
    }

    public static void authorize(Context context, Callback callback) {
        callback.onAuthorized();
    }
}
