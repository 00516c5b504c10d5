/*
 * Plays a single video URL full screen by placing a VideoPlayerFragment2 in the content container.
 * The URL is wrapped as a LocalGoodsResourceBean of type 3, the type the media browser treats as
 * video, with an empty second field, an empty list and the last flag false. The back button
 * finishes the activity.
 */
package com.torrodex.shoppingguide.page.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.dataoke.shoppingguide.app1341866.R;
import com.dtk.lib_base.entity.LocalGoodsResourceBean;

import java.util.ArrayList;

public class VideoPlayFullActivity extends FragmentActivity {

    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, VideoPlayFullActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play_full);
        // 返回
        findViewById(R.id.img_back).setOnClickListener(v->{
            finish();
        });
        handleIntent(getIntent());
    }

    private void handleIntent(Intent intent) {
        // With no intent or no "url" extra, nothing is added and the container stays empty.
        if (intent != null){
            if (intent.hasExtra("url")) {
                String url = intent.getStringExtra("url");
                // Uses replace rather than add, so a new URL arriving through onNewIntent swaps
                // out the previous player instead of stacking a second one.
                getSupportFragmentManager().beginTransaction().replace(R.id.content, VideoPlayerFragment2.newInstance(new LocalGoodsResourceBean(3, "", url), new ArrayList<>(), false)).commit();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }
}
