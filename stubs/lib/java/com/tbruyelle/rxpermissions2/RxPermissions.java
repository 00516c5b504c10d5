// Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions, not served by the registry), kept plain:
// it emits true when every permission is already granted; otherwise it asks the system and emits false.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;

/** Checks and requests runtime permissions for an activity or a fragment. */
public class RxPermissions {

    private static final int REQUEST_CODE = 42;

    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.fromCallable(() -> {
            FragmentActivity host = activity != null ? activity : fragment.getActivity();
            // With no permissions this emits true; the library rejects an empty request with an
            // IllegalArgumentException.
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(host, permission) != PackageManager.PERMISSION_GRANTED) {
                    if (fragment != null) {
                        fragment.requestPermissions(permissions, REQUEST_CODE);
                    } else {
                        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
                    }
                    return false;
                }
            }
            return true;
        });
    }
}
