/*
 * Opens each content screen the way the app does and checks what it shows once its data arrives.
 * Each test starts a bare host Activity and asks a navigator, launcher or manager to open a screen
 * from it. It then builds the target activity from the intent that call started, so the screen
 * reads the same extras the app passes. Loading is asynchronous, so each test polls with
 * TestEnv.waitFor until an adapter or view reaches the expected state, within a time limit, and
 * only then asserts.
 */
package com.teldabex.cn.android.module.find.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.find.model.FindGraphicItem;
import com.teldabex.cn.android.module.find.navigation.ColumnNavigator;
import com.teldabex.cn.android.module.find.ui.view.adapter.MultiTypeAdapter;
import com.teldabex.cn.android.module.imagetext.navigation.ImageTextNavigator;
import com.teldabex.cn.android.module.imagetext.ui.activity.ImageTextDetailActivity;
import com.teldabex.cn.android.module.live.manager.LiveVideoManager;
import com.teldabex.cn.android.module.live.ui.activity.LiveRoomActivity;
import com.teldabex.cn.android.module.order.BuySupport;
import com.teldabex.cn.android.module.share.dialog.ShareDialog;
import com.teldabex.cn.android.module.video.launcher.VideoLauncher;
import com.teldabex.cn.android.module.video.ui.activity.VideoActivity;
import com.teldabex.cn.android.testing.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/**
 * The content screens, each opened the way the app opens it: the column page (ColumnNavigator), the
 * image-text article (ImageTextNavigator; liked with ContentLikeView, shared through the share
 * dialog), the short video (VideoLauncher) and the live room (LiveVideoManager) against the
 * stand-in shop server and the IM loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentScreensTest {

    /**
     * Takes the next intent the host started off Robolectric's queue, so each navigation call
     * needs its own open() and a second call sees the following start.
     */
    private static Intent open(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void columnPageListsTheColumnsContents() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ColumnNavigator.getInstance().openColumn(from, "1");
        final FindColumnActivity column = Robolectric.buildActivity(FindColumnActivity.class, open(from)).setup().get();
        final RecyclerView list = column.findViewById(R.id.list_rv);
        // The poll's result is not checked here; if the list never fills, the name and count
        // asserts below fail instead.
        TestEnv.waitFor(() -> list.getAdapter().getItemCount() > 0, 15000);
        assertEquals("护肤课堂", ((TextView) column.findViewById(R.id.column_name)).getText().toString());
        MultiTypeAdapter adapter = (MultiTypeAdapter) list.getAdapter();
        int contents = 0;
        // Only FindGraphicItem rows are counted, so header or footer rows of other types do not
        // change the expected four.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            contents += adapter.getItem(i) instanceof FindGraphicItem ? 1 : 0;
        }
        assertEquals(4, contents);
        // publish_at is epoch seconds: a row shows its content's date, not 01-01 (the seconds read as milliseconds)
        TextView time = null;
        // Only rows currently laid out are searched; findViewById returns null for a row without
        // time_tv, so the loop goes on to the next child.
        for (int i = 0; i < list.getChildCount() && time == null; i++) {
            time = list.getChildAt(i).findViewById(R.id.time_tv);
        }
        // The check rejects a missing or empty time and the literal 01-01; any other date passes.
        assertTrue(time != null && time.getText().length() > 0 && !"01-01".equals(time.getText().toString()));
    }

    /** Rows added to the shown column list reach it as insertions at their place. */
    @Test
    public void rowsAddedToTheColumnListAreInserted() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ColumnNavigator.getInstance().openColumn(from, "1");
        final RecyclerView list = Robolectric.buildActivity(FindColumnActivity.class, open(from)).setup().get().findViewById(R.id.list_rv);
        // More than one row is needed so that getItem(1) below exists.
        TestEnv.waitFor(() -> list.getAdapter().getItemCount() > 1, 15000);
        MultiTypeAdapter adapter = (MultiTypeAdapter) list.getAdapter();
        final List<String> told = new ArrayList<>();
        // Registered after the load, so only the two calls below are recorded; a plain
        // notifyDataSetChanged goes to onChanged, which records nothing, and would leave the list
        // empty.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                told.add("inserted " + start + "+" + count);
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                told.add("changed " + start + "+" + count);
            }
        });
        // With 5 rows, appending gives "inserted 5+1" and inserting at the head then gives
        // "inserted 0+1".
        int size = adapter.getItemCount();
        adapter.appendItems(Collections.singletonList(adapter.getItem(1)));
        adapter.insertItems(0, Collections.singletonList(adapter.getItem(1)));
        assertEquals(Arrays.asList("inserted " + size + "+1", "inserted 0+1"), told);
    }

    @Test
    public void articleLoadsItsPageAndProducts() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ImageTextNavigator.getInstance().openDetail(from, "1");
        ImageTextDetailActivity article = Robolectric.buildActivity(ImageTextDetailActivity.class, open(from)).setup().get();
        final WebView web = article.findViewById(R.id.image_text_web);
        final RecyclerView products = article.findViewById(R.id.list_rv);
        // the header row is there before the article answers: wait for its products
        TestEnv.waitFor(() -> products.getAdapter().getItemCount() > 1, 15000);
        // The URL is also the failure message; String.valueOf turns a null URL into "null" rather
        // than throwing.
        assertTrue(String.valueOf(shadowOf(web).getLastLoadedUrl()),
                String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("/h5/m/imageText/1.html"));
        // the header row and the article's three products
        assertEquals(4, products.getAdapter().getItemCount());

        // its share opens the share dialog
        article.findViewById(R.id.share_iv).performClick();
        // Both the dialog's type and its showing state are checked, so a ShareDialog created but
        // never shown fails.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // a signed-in reader's heart likes it: the count goes up by one
        BuySupport.signIn();
        // The like count is nested inside the follow view, which is the view that is clicked.
        final TextView likes = article.findViewById(R.id.follow_view).findViewById(R.id.follow_tv);
        // The count is empty until the article's like data arrives, so the old value is read only
        // after this.
        assertTrue(TestEnv.waitFor(() -> !likes.getText().toString().isEmpty(), 10000));
        final String before = likes.getText().toString();
        article.findViewById(R.id.follow_view).performClick();
        // With "12" read before the click, the poll waits for "13"; a non-numeric count makes
        // parseInt throw and fails the test.
        assertTrue(TestEnv.waitFor(() -> String.valueOf(Integer.parseInt(before) + 1).equals(likes.getText().toString()), 10000));
    }

    @Test
    public void videoShowsItsProducts() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        VideoLauncher.getInstance().launchVideo(from, "3", null);
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, open(from)).setup().get();
        final RecyclerView list = video.findViewById(R.id.list_rv);
        // header, the video's four products, the comment bar
        TestEnv.waitFor(() -> list.getAdapter().getItemCount() == 6, 15000);
        // Repeated as an assert because the poll above does not fail on timeout.
        assertEquals(6, list.getAdapter().getItemCount());
        final View column = video.findViewById(R.id.column_rl);
        // getGlobalVisibleRect is true only once some part of the column row lies inside the
        // window.
        assertTrue("its column row is on screen", TestEnv.waitFor(() -> column.getGlobalVisibleRect(new Rect()), 5000));
        column.performClick();
        // The column page is started from the video activity, so its queue is read rather than the
        // host's.
        assertEquals(FindColumnActivity.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void liveRoomShowsTheRoomAndItsChat() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // a room opened earlier in this JVM would make openRoom keep it (same id)
        LiveVideoManager.getInstance().release();
        LiveVideoManager.getInstance().openRoom(from, "1");
        final LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class, open(from)).setup().get();
        // getText returns a CharSequence, so contentEquals compares it without converting the text
        // to a String first.
        TestEnv.waitFor(() -> "小美".contentEquals(((TextView) room.findViewById(R.id.anchor_name_tv)).getText()), 15000);
        // the catalogue's room has not started yet
        assertEquals(View.VISIBLE, room.findViewById(R.id.live_un_start_view).getVisibility());

        // once the room has joined its chat, another viewer's message shows in the list
        final RecyclerView chat = room.findViewById(R.id.live_message_rv);
        final boolean[] sent = {false};
        // The send sits inside the poll, so it is retried on each check until the chat list has a
        // row; the test then expects exactly one row.
        TestEnv.waitFor(() -> {
            if (!sent[0]) {
                TextMessage text = TextMessage.obtain("主播好");
                text.setUserInfo(new UserInfo("u-other", "小雪", null));
                RongIMClient.getInstance().sendMessage(Message.obtain("chat1", Conversation.ConversationType.CHATROOM, text),
                        "", "", null);
            }
            return chat.getAdapter().getItemCount() > 0;
        }, 15000);
        assertEquals(1, chat.getAdapter().getItemCount());
    }
}
