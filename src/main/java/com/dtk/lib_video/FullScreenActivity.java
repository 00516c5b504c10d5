package com.dtk.lib_video;

import android.content.Context;

import com.torrodex.shoppingguide.page.video.VideoPlayFullActivity;

/**
 * Entry to full-screen video play: it opens the app's full-screen player, VideoPlayFullActivity,
 * which takes the video address only (the title and cover are not shown there).
 */
public class FullScreenActivity {

    public static void start(Context context, String videoUrl, String title, String cover) {
        // Only videoUrl goes into the intent; title and cover are not used.
        context.startActivity(VideoPlayFullActivity.createIntent(context, videoUrl));
    }
}
