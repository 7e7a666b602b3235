/*
 * Shows a short video screen with a cover image that starts playback when tapped, and a list below
 * it. Two loads feed the list independently: video details from VideoDetailPresenter and top
 * comments from TopCommentPresenter. Both start in onCreate and report back through the view
 * callbacks here, possibly in either order. The video URL is only known once showVideoDetail has
 * run, so tapping the cover does nothing before that. onPause pauses the player, and onDestroy
 * cancels both requests before releasing it.
 */
package com.teldabex.cn.android.module.video.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.VideoView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.StateActivity;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.utils.StringUtils;
import com.teldabex.cn.android.module.contentcomment.model.ContentCommentResponse;
import com.teldabex.cn.android.module.contentcomment.model.IGetCommentList;
import com.teldabex.cn.android.module.contentcomment.presenter.TopCommentPresenter;
import com.teldabex.cn.android.module.player.ui.view.VideoPreviewView;
import com.teldabex.cn.android.module.video.model.bean.VideoDetailBean;
import com.teldabex.cn.android.module.video.presenter.VideoDetailPresenter;
import com.teldabex.cn.android.module.video.presenter.VideoDetailView;
import com.teldabex.cn.android.module.video.ui.adapter.VideoDetailAdapter;

/**
 * 短视频详情：视频、简介、相关商品和热门评论。Opened by VideoLauncher with the "videoId" and
 * "videoPreviewImage" extras.
 */
public class VideoActivity extends StateActivity implements VideoDetailView, IGetCommentList {

    /** Content type of a video for comments. */
    private static final String CONTENT_TYPE_VIDEO = "2";

    private String videoId;
    private VideoView videoView;
    private VideoPreviewView coverView;
    private VideoDetailAdapter adapter;
    private VideoDetailPresenter presenter;
    private TopCommentPresenter commentPresenter;
    private String videoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_activity_video);
        // The same id, possibly null if the extra is missing, is handed to the adapter and to both
        // presenters.
        videoId = getIntent().getStringExtra("videoId");
        videoView = (VideoView) findViewById(R.id.video_view);
        coverView = (VideoPreviewView) findViewById(R.id.video_cover);
        // The launcher's preview image shows at once, before any detail arrives; showVideoDetail
        // may later replace it with the server's image.
        coverView.setPreviewImage(getIntent().getStringExtra("videoPreviewImage"));
        coverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView listRv = (RecyclerView) findViewById(R.id.list_rv);
        listRv.setLayoutManager(new LinearLayoutManager(this));
        // One adapter holds both the detail data and the comments, and each callback updates only
        // its own part before refreshing the whole list.
        adapter = new VideoDetailAdapter(this, videoId);
        listRv.setAdapter(adapter);

        presenter = new VideoDetailPresenter(this);
        presenter.loadVideoDetail(videoId);
        // CONTENT_TYPE_VIDEO tells the comment presenter that videoId names a video rather than
        // another kind of content.
        commentPresenter = new TopCommentPresenter(CONTENT_TYPE_VIDEO, videoId, this);
        commentPresenter.loadTopComments();
    }

    private void play() {
        // videoUrl stays null until a detail with a video arrives, so an early tap leaves the
        // cover in place and nothing plays.
        if (!TextUtils.isEmpty(videoUrl)) {
            // The cover is hidden so the VideoView beneath it shows the playback.
            coverView.setVisibility(View.GONE);
            videoView.setVideoURI(Uri.parse(videoUrl));
            videoView.start();
        }
    }

    @Override
    public void showVideoDetail(VideoDetailBean videoDetail) {
        // A null detail counts as an empty page, and the list is left untouched.
        if (videoDetail == null) {
            showEmptyLayout();
            return;
        }
        // Old products are cleared before the new detail is set, so a second detail response
        // replaces the product list rather than adding to it.
        adapter.clearProducts();
        adapter.setVideoDetail(videoDetail);
        adapter.notifyDataSetChanged();
        if (videoDetail.video != null) {
            videoUrl = videoDetail.video.videoUrl;
            // The server's preview image replaces the launcher's one only when it is non-empty.
            if (!TextUtils.isEmpty(videoDetail.video.videoPreviewImage)) {
                ImageLoader.load(videoDetail.video.videoPreviewImage, coverView);
            }
        }
    }

    @Override
    public void onGetCommentList(ContentCommentResponse response) {
        if (response != null) {
            // commentCount arrives as a string and is turned into an int by StringUtils.toInt
            // before being passed with the list.
            adapter.setComments(response.commentList, StringUtils.toInt(response.commentCount));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Comment load failures are ignored, and the comment part of the list keeps whatever it had.
     */
    @Override
    public void onError(String errorCode, String errorMsg) {
    }

    @Override
    public void error(String code, String message) {
        // Detail errors only show a toast, and only when there is a message; the layout does not
        // change.
        if (!TextUtils.isEmpty(message)) {
            showShortToast(message);
        }
    }

    @Override
    public void emptyData() {
        showEmptyLayout();
    }

    @Override
    public void networkError() {
        showNetworkErrorLayout();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player is paused only while it is playing.
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Both requests are cancelled and playback is stopped before the base class tears the
        // activity down.
        presenter.cancelRequest();
        commentPresenter.cancelRequest();
        videoView.stopPlayback();
        super.onDestroy();
    }
}
