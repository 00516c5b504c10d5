/*
 * Shows a still cover for one goods resource and turns taps on it into opening
 * GoodsResourceBroswerActivity at index 0 with the whole resource list. newInstance packs the
 * resource, the list and a click flag into the arguments, and initViews reads them back after
 * wiring the listeners. The listeners read those fields only when tapped, so that order does no
 * harm. A tap on the cover goes straight through the thumbnail's listener on wifi, and otherwise
 * through a confirmation dialog whose positive button opens the activity itself.
 */
package com.torrodex.shoppingguide.page.video;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.util.network.NetworkUtil;
import com.dtk.lib_base.entity.LocalGoodsResourceBean;
import com.dtk.lib_base.utinity.UrlUtil;
import com.dtk.lib_view.dialog.CommonDialog;

import java.util.ArrayList;

public class VideoPlayerCoverFragment extends Fragment {

    public static final String URL_KEY = "url";
    private ImageView coverImage;
    private ImageView thumbImage;
    private RelativeLayout thumbLayout;

    private LocalGoodsResourceBean bean;
    private ArrayList<LocalGoodsResourceBean> resourceList=new ArrayList<>();

    /**
     * Gates only the thumbnail listener and stays false until initViews reads the argument.
     */
    boolean clickable;

    /**
     * The keys written here must match those read in initViews: URL_KEY for the resource, "list"
     * for the list and "clickble" for the flag.
     */
    public static VideoPlayerCoverFragment newInstance(LocalGoodsResourceBean local, ArrayList<LocalGoodsResourceBean> localGoodsResourceBeans, boolean click) {
        Bundle args = new Bundle();
        args.putParcelable(URL_KEY, local);
        args.putParcelableArrayList("list", localGoodsResourceBeans);
        args.putBoolean("clickble",click);
        VideoPlayerCoverFragment fragment = new VideoPlayerCoverFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_default_player_view_cover, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
    }

    private void initViews(View view) {
        thumbLayout = (RelativeLayout) view.findViewById(R.id.layout_thumb);
        thumbImage = (ImageView) view.findViewById(R.id.img_thumb);
        coverImage = (ImageView) view.findViewById(R.id.img_cover);

        coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Outside wifi the user is asked first
                if (NetworkUtil.isWifiConnected()) {
                    // Reuses the thumbnail listener, so on wifi the activity opens only when
                    // clickable is true.
                    thumbImage.performClick();
                } else {
                    showNetworkWarning();
                }

            }
        });

        thumbImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clickable) {
                    startActivity(GoodsResourceBroswerActivity.createIntent(getContext(),resourceList,0));
                }

            }
        });

        // With no arguments the thumbnail stays empty, resourceList keeps its empty initial list
        // and clickable stays false.
        if(getArguments()!=null){
            bean=getArguments().getParcelable(URL_KEY);
            // Only the resource's url is shown here; nothing in this fragment plays a video.
            Glide.with(getContext()).load(UrlUtil.normalizeUrl(bean.getUrl())).into(thumbImage);
            resourceList=getArguments().getParcelableArrayList("list");
            clickable= getArguments().getBoolean("clickble");
        }
    }


    /**
     * onAttach, onResume and onDestroy only defer to Fragment and add no behaviour.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void showNetworkWarning() {
        // Show network warning.
        CommonDialog.Builder builder =
                new CommonDialog.Builder(getContext());
        builder.setMessage("您当前不是在wifi网络环境里，如继续播放视频，会消耗您的流量");
        builder.setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                // Unlike the wifi path, this button does not consult clickable; it hides the
                // thumbnail layer and opens the activity directly.
                thumbLayout.setVisibility(View.GONE);
                startActivity(GoodsResourceBroswerActivity.createIntent(getContext(),resourceList,0));
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("不播放", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
