/*
 * Builds one row per topic as a fresh vertical LinearLayout: author, contents, a "#key" line, a
 * "回复" line, then one line per comment. Taps never act here; send packs them into a Message for
 * the handler given to the constructor, with string extras plus position and childPos, and the
 * activity decides what to do. The adapter is built over the activity's own list object, so
 * changes the activity makes to that list show up once it calls notifyDataSetChanged.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.activity.BaseHeaderListActivity;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.model.TopicInfo;

/** Topic rows over the activity's list; it sends the handler 0 to reply, 1 for a key, 2 to delete one's own comment. */
public class NiuCircleAdapter extends ArrayAdapter<TopicInfo> {
	private final Handler handler;

	@SuppressWarnings("unchecked")
	public NiuCircleAdapter(Context context, Handler handler) {
		// The context must be a BaseHeaderListActivity<TopicInfo>, or this cast throws
		// ClassCastException; ArrayAdapter keeps the list it is given rather than a copy.
		super(context, 0, ((BaseHeaderListActivity<TopicInfo>) context).getListData());
		this.handler = handler;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final TopicInfo topic = getItem(position);
		LinearLayout row = new LinearLayout(getContext());
		row.setOrientation(LinearLayout.VERTICAL);
		// Padding is in raw pixels, not dp.
		row.setPadding(32, 24, 32, 24);
		text(row, topic.getUserSimpleInfo().getUserName());
		text(row, topic.getContents());
		text(row, "#" + topic.getTopicKey()).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A key tap carries no row, so position and childPos are sent as 0.
				send(1, 0, 0, "topicKey", topic.getTopicKey());
			}
		});
		text(row, "回复").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A reply to the topic itself uses the topic ID for both parent and reply target;
				// childPos is 0, the same as for the first comment.
				send(0, position, 0, "parentTopID", topic.getTopicID(), "replyTopicID", topic.getTopicID());
			}
		});
		for (int i = 0; i < topic.getArrTopicInfo().size(); i++) {
			final TopicInfo comment = topic.getArrTopicInfo().get(i);
			final int childPos = i;
			String name = comment.getUserSimpleInfo().getUserName();
			// A direct comment reads "name：text"; a reply reads "name 回复 other：text".
			TextView view = text(row, comment.getReplyUserSimpleInfo() == null ? name + "：" + comment.getContents()
					: name + " 回复 " + comment.getReplyUserSimpleInfo().getUserName() + "：" + comment.getContents());
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A reply to a comment targets the comment's ID and carries its author's name
					// for the input hint.
					send(0, position, childPos, "parentTopID", topic.getTopicID(), "replyTopicID", comment.getTopicID(),
							"replyUserName", comment.getUserSimpleInfo().getUserName());
				}
			});
			// Only the current user's own comments get the delete long-press; a null author ID
			// here throws NullPointerException.
			if (comment.getUserSimpleInfo().getUserID().equals(NiuApplication.getInstance().getCurrentUserID())) {
				view.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						send(2, position, childPos, "parentTopID", topic.getTopicID(), "topicID", comment.getTopicID());
						// Returning true consumes the long press so no click fires after it.
						return true;
					}
				});
			}
		}
		return row;
	}

	private TextView text(LinearLayout row, String text) {
		TextView view = new TextView(getContext());
		view.setText(text);
		row.addView(view);
		return view;
	}

	/**
	 * pairs alternate key and value, for example ("topicKey", "k") puts topicKey=k; an odd count
	 * throws ArrayIndexOutOfBoundsException. position and childPos are added to every message.
	 */
	private void send(int what, int position, int childPos, String... pairs) {
		Bundle data = new Bundle();
		for (int i = 0; i < pairs.length; i += 2) {
			data.putString(pairs[i], pairs[i + 1]);
		}
		data.putInt("position", position);
		data.putInt("childPos", childPos);
		Message message = Message.obtain(handler, what);
		message.setData(data);
		message.sendToTarget();
	}
}
