/*
 * Tests NiuCircleActivity, a feed of posts loaded from the server, each with a topic tag, a reply
 * button and comment lines. Helpers read a row by its child TextViews' texts and find a child to
 * click by its text. The tests cover replying to a comment and to a post, and deleting one's own
 * comment through a long-press menu and a confirm dialog. They also cover refusing an empty reply,
 * filtering by a topic and clearing the filter, and the toast shown when deleting offline.
 */
package com.pelvomex.xiaoniuandroid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.NiuTest;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class NiuCircleActivityTest extends NiuTest {

	private static NiuCircleActivity circle() throws Exception {
		NiuCircleActivity activity = start(NiuCircleActivity.class, new Intent());
		waitFor(() -> activity._listData.size() > 0);
		return activity;
	}

	private static List<String> row(NiuCircleActivity activity, int position) {
		// Builds a fresh row view from the adapter. All its children are TextViews, read in order:
		// author, content, topic, reply button, then comments.
		ViewGroup row = (ViewGroup) activity.mAdapter.getView(position, null, activity.mListView);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < row.getChildCount(); i++) {
			texts.add(((TextView) row.getChildAt(i)).getText().toString());
		}
		return texts;
	}

	private static View text(NiuCircleActivity activity, int position, String text) {
		ViewGroup row = (ViewGroup) activity.mAdapter.getView(position, null, activity.mListView);
		// indexOf gives -1 when no child has the text, and getChildAt(-1) then returns null.
		return row.getChildAt(row(activity, position).indexOf(text));
	}

	private static void deleteOwnComment(NiuCircleActivity activity) {
		// Long-pressing the signed-in user's comment on row 2 opens a menu dialog, and item 0
		// leads to the delete confirmation.
		text(activity, 2, "张三：有").performLongClick();
		ShadowLooper.idleMainLooper();
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
	}

	@Test
	public void feedReplyAndDelete() throws Exception {
		signIn();
		NiuCircleActivity circle = circle();
		assertEquals(3, circle._listData.size());
		// Row 0 holds the author, the content, the tag with #, the reply button, then one comment
		// naming both the replier and the person replied to.
		assertEquals("[李四, 今天高速很堵, #找车, 回复, 王五 回复 李四：绕行吧]", row(circle, 0).toString());

		text(circle, 0, "王五 回复 李四：绕行吧").performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(shown(circle, R.id.rl_bottom));
		// Tapping a comment addresses the reply to that comment's author, and the edit hint shows
		// it.
		assertEquals("回复王五：", circle.commentEdit.getHint().toString());
		circle.commentEdit.setText("谢谢");
		click(circle, R.id.btn_send);
		// The new comment appears in the row at once, before the server reply hides the input bar.
		assertEquals("张三 回复 王五：谢谢", row(circle, 0).get(5));
		waitFor(() -> !shown(circle, R.id.rl_bottom));
		// A freshly loaded screen shows the same comment, which shows the server stored it.
		assertEquals("张三 回复 王五：谢谢", row(circle(), 0).get(5));

		deleteOwnComment(circle);
		assertEquals("确定删除吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		((AlertDialog) NiuApplication.getInstance().getNiuDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// After the confirm button the comment is gone locally, and the reload below checks it is
		// also gone on the server.
		assertFalse(row(circle, 2).contains("张三：有"));
		NiuCircleActivity refreshed = circle();
		assertFalse(row(refreshed, 2).contains("张三：有"));
	}

	@Test
	public void replyToSecondToLastKeepsLast() throws Exception {
		signIn();
		NiuCircleActivity circle = circle();
		text(circle, 1, "回复").performClick();
		// Runs tasks posted up to one second ahead before typing the reply.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		circle.commentEdit.setText("有");
		click(circle, R.id.btn_send);
		waitFor(() -> !shown(circle, R.id.rl_bottom));
		// Replying to a post other than the last keeps three posts and leaves the last post's
		// content at position 2.
		assertEquals(3, circle._listData.size());
		assertEquals("广州到北京有车吗？", row(circle, 2).get(1));
	}

	@Test
	public void emptyReplyKeyFilterAndDeleteOffline() throws Exception {
		signIn();
		NiuCircleActivity circle = circle();
		text(circle, 0, "回复").performClick();
		ShadowLooper.idleMainLooper();
		// Replying to the post itself leaves no name in the hint.
		assertEquals("回复：", circle.commentEdit.getHint().toString());
		click(circle, R.id.btn_send);
		// An empty reply is refused with a toast.
		assertEquals("回复内容不能为空！", ShadowToast.getTextOfLatestToast());

		text(circle, 1, "#找货").performClick();
		// Tapping a topic tag reloads the feed for that topic only, here one post, and shows the
		// topic bar.
		waitFor(() -> circle._listData.size() == 1);
		assertTrue(shown(circle, R.id.item_container));
		assertEquals("找货", ((TextView) circle.findViewById(R.id.btnTopicKey)).getText().toString());
		click(circle, R.id.btnAll);
		waitFor(() -> circle._listData.size() == 3);
		assertFalse(shown(circle, R.id.item_container));

		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the delete ends in the no-connection toast.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		deleteOwnComment(circle);
		assertEquals("删除失败！无网络连接！", ShadowToast.getTextOfLatestToast());
	}
}
