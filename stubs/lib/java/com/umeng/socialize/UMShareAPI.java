// Stand-in for the umeng share SDK (not served by the registry). The platforms' own share services
// are not rebuilt: a share is handed to Android's share sheet, with the platform named in its title.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * The share sheet returns nothing to wait for, so a result needs no handling.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Shares a text and pictures (local files); a share with neither is an error.
     */
    public void share(Activity activity, SHARE_MEDIA media, String text, List<Uri> images, UMShareListener listener) {
        if (listener != null) {
            listener.onStart(media);
        }
        if (activity == null || (TextUtils.isEmpty(text) && (images == null || images.isEmpty()))) {
            if (listener != null) {
                listener.onError(media, new IllegalArgumentException("nothing to share"));
            }
            return;
        }
        Intent send = new Intent(images == null || images.size() < 2 ? Intent.ACTION_SEND : Intent.ACTION_SEND_MULTIPLE);
        send.putExtra(Intent.EXTRA_TEXT, text);
        if (images == null || images.isEmpty()) {
            send.setType("text/plain");
        } else {
            send.setType("image/*");
            if (images.size() == 1) {
                send.putExtra(Intent.EXTRA_STREAM, images.get(0));
            } else {
                send.putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<>(images));
            }
        }
        String title = media == null ? null : media.name();
        activity.startActivity(Intent.createChooser(send, title));
        // Success is reported once the sheet opens; the SDK reports it after the platform answers,
        // and onCancel never comes here.
        if (listener != null) {
            listener.onResult(media);
        }
    }
}
