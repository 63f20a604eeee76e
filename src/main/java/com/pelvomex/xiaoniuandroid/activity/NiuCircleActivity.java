/*
 * Lists circle topics using the list machinery of BaseHeaderListActivity and handles replying to,
 * deleting and filtering them. NiuCircleAdapter posts messages to adapterHandler: what 0 opens the
 * reply bar for a clicked item, what 1 filters by a topic key and reloads, and what 2 opens the
 * more menu, whose delete choice reaches optionDel. A reply first schedules keyboardHandler, which
 * shows the keyboard and scrolls so the clicked item sits above it, holding back the last row when
 * the clicked item is second-to-last; setResultJsonData puts that row back after a later result.
 * btnReply adds the reply locally, then posts it through NiuApi with this activity as callback.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApi;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuCircleAdapter;
import com.pelvomex.xiaoniuandroid.model.TopicInfo;
import com.pelvomex.xiaoniuandroid.model.UserSimpleInfo;
import com.pelvomex.xiaoniuandroid.utils.TDevice;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NiuCircleActivity extends BaseHeaderListActivity<TopicInfo> implements View.OnClickListener {

    /**
     * Row taken out of _listData by keyboardHandler when the clicked item is second-to-last;
     * setResultJsonData reinserts it.
     */
    private TopicInfo lastListData;

    /**
     * parentTopID, replyTopicID and replyUserName come from the what 0 message, and btnReply
     * refuses to post while either ID is empty.
     */
    private String parentTopID;

    private Button btnAll;// 分类的按钮控制
    private Button btnTopicKey;// 分类按钮

    private LinearLayout linearLayout;

    private String replyUserName;

    private String replyTopicID;

    private TopicInfo commentTopicInfo = null;// 当前点击评论的topic对象；

    /**
     * Fixed keyboard height in pixels used by setYOffset; it is not reassigned anywhere in this
     * class.
     */
    private int keyboardHeight = 500;

    private long lastKeyboardShowTime = 0;

    /**
     * True while lastListData is held out of the list and still has to be put back.
     */
    private boolean listenerStatus = false;

    /**
     * Adapter position of the clicked item; keyboardHandler shifts it by the header count and then
     * by one more.
     */
    private int currentPosition;

    private int listViewVisibleHeight;

    private Handler adapterHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    rl_bottom.setVisibility(View.VISIBLE);
                    currentPosition = msg.getData().getInt("position");
                    // commentTopicInfo must be set here before btnReply can append a reply to it.
                    commentTopicInfo = _listData.get(currentPosition);
                    commentEdit.setText("");
                    parentTopID = msg.getData().getString("parentTopID");
                    replyTopicID = msg.getData().getString("replyTopicID");
                    replyUserName = msg.getData().getString("replyUserName");
                    if (!TextUtils.isEmpty(replyUserName)) {
                        commentEdit.setHint("回复" + replyUserName + "：");
                    } else {
                        commentEdit.setHint("回复：");
                    }
                    // The delay means that by the time keyboardHandler reads rl_bottom's height in
                    // setYOffset, the bar made visible above has been laid out.
                    keyboardHandler.sendEmptyMessageDelayed(0, 500);
                    break;
                case 1:
                    topicKey = msg.getData().getString("topicKey");
                    btnTopicKey.setText(topicKey);
                    // A chosen key is shown on btnTopicKey in the now visible header, and the list
                    // is cleared and reloaded from the top.
                    showHeaderView();
                    mListView.setSelection(0);
                    isAfresh = true;
                    mAdapter.clear();
                    onRefresh();
                    break;
                case 2:
                    // Saved for the delete confirmation: the IDs go to the server call and the two
                    // positions drive the local removal in optionDel.
                    delParentTopicID = msg.getData().getString("parentTopID");
                    topicID = msg.getData().getString("topicID");
                    superPosition = msg.getData().getInt("position");
                    childPosition = msg.getData().getInt("childPos");
                    showNiuMoreMenu();
                    break;
                default:
                    break;
            }
        }
    };

    private Handler keyboardHandler = new Handler() {
        public void handleMessage(Message msg) {
            setReplyEditFocusable();
            ViewUtils.ShowInputMethod(commentEdit);
            lastKeyboardShowTime = System.currentTimeMillis();

            // setYOffset must run before the increment because it also adds the header count to
            // currentPosition; calling it twice would add the count twice.
            int yOffset = setYOffset();
            currentPosition++;
            rl_bottom.setVisibility(View.VISIBLE);
            // With 10 items and 1 header, clicked position 9 gives 9+1+1 = 11 = 10+1, the last
            // row, so the list just scrolls to the bottom; position 8 gives 10, the second-to-last
            // case; smaller positions take the last branch.
            if (mAdapter.getCount() + mListView.getHeaderViewsCount() == currentPosition) {
                mListView.setSelection(mListView.getBottom());
                mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            } else if (mAdapter.getCount() + mListView.getHeaderViewsCount() - 1 == currentPosition) {
                // The last row is removed and kept in lastListData, which leaves the clicked row
                // last and scrolled to the bottom; listenerStatus marks it for reinsertion.
                lastListData = _listData.get(_listData.size() - 1);
                _listData.remove(_listData.size() - 1);
                mAdapter.notifyDataSetChanged();
                mListView.setSelection(mListView.getBottom());
                mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                listenerStatus = true;
            } else {
                listenerStatus = false;
                lastListData = null;
                // Places the row after the clicked one with its top at the visible height, so the
                // clicked row ends just above the reply bar and keyboard.
                mListView.setSelectionFromTop(currentPosition, yOffset);
                mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Only RESULT_OK counts: request 1 reloads from scratch, request 2 requests again
                // with isAfresh cleared.
                case 1:
                    isAfresh = true;
                    onRefresh();
                    break;
                case 2:
                    isAfresh = false;
                    sendRequestData();
                    break;
                default:
                    break;
            }
        }
    }

    /***********************************************************************
     * 功能:评论按钮的事件监听
     * 输入：无
     * 返回：无
     *********************************************************************/
    @Override
    protected void btnReply() {
        String commentStr = commentEdit.getText().toString();
        // Empty content gets its own message; missing IDs, meaning no reply target was chosen, get
        // a generic one.
        if (TextUtils.isEmpty(commentStr) || TextUtils.isEmpty(parentTopID) || TextUtils.isEmpty(replyTopicID)) {
            String strToast;
            if (TextUtils.isEmpty(commentStr)) {
                strToast = "回复内容不能为空！";
            } else {
                strToast = "未知异常！";
            }
            Toast.makeText(this, strToast, Toast.LENGTH_LONG).show();
        } else {
            showWaitDialog("加载中...");
            TopicInfo replyTopicInfo = new TopicInfo();
            if (!TextUtils.isEmpty(replyUserName)) {
                UserSimpleInfo replyUserSimpleInfo = new UserSimpleInfo();
                replyUserSimpleInfo.setUserName(replyUserName);
                replyUserSimpleInfo.setUserID(replyTopicID);
                replyTopicInfo.setReplyUserSimpleInfo(replyUserSimpleInfo);
            }
            UserSimpleInfo userSimpleInfo = new UserSimpleInfo();
            userSimpleInfo.setUserName(NiuApplication.getInstance().getCurrentUserName());
            userSimpleInfo.setUserID(NiuApplication.getInstance().getCurrentUserID());
            replyTopicInfo.setContents(commentStr);
            replyTopicInfo.setUserSimpleInfo(userSimpleInfo);
            // The reply is appended to the commented topic before the server call is made; this
            // needs commentTopicInfo set by a what 0 message.
            commentTopicInfo.getArrTopicInfo().add(replyTopicInfo);

            NiuApi.topicPost(parentTopID, false, commentStr, null, replyTopicID, this);
        }
    }

    @Override
    public void setResultJsonData(JsonObject resultData) {
        // A full refresh (isAfresh) cancels the pending reinsertion of lastListData.
        listenerStatus &= !isAfresh;
        super.setResultJsonData(resultData);
        // The held row goes back only once the reply bar is hidden, right after the commented
        // topic; with commentTopicInfo at index 8 it returns to index 9.
        if (listenerStatus && rl_bottom.getVisibility() == View.GONE) {
            _listData.add(_listData.indexOf(commentTopicInfo) + 1, lastListData);
            mAdapter.notifyDataSetChanged();
            listenerStatus = false;
        }
    }

    @Override
    protected NiuCircleAdapter getListAdapter() {
        return new NiuCircleAdapter(this, adapterHandler);
    }

    @Override
    protected void sendRequestData() {
        // Page 0 counts as a refresh, and the flag is passed along with the request.
        if (mCurrentPage == 0) {
            refresh = true;
        } else {
            refresh = false;
        }
        NiuApi.topicListQry(userID, parentTopicID, topicKey, _strFirstUpdateTime, _strLastUpdateTime, mCurrentPage, this, refresh);
        // The time is taken after the request is sent, so the request carries the previous
        // _strLastUpdateTime and the new "yyyy-MM-dd HH:mm:ss" value is used by the next one.
        if (refresh) {
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            _strLastUpdateTime = simpleDateFormat.format(date);
        }
    }

    @Override
    protected boolean isAfresh() {
        return isAfresh;
    }

    @Override
    protected void onNiuMoreItemSelected(Activity activity, int whichButton) {
        // Only button 1, delete, has an action; it uses the IDs saved from the what 2 message.
        switch (whichButton) {
            case 1:
                optionDel(this, delParentTopicID, topicID);
                break;
            default:
                break;
        }
    }

    private void optionDel(final Context context, final String fatherTopID, final String childTopicID) {
        if (!TDevice.isNetWorkConnected(context)) {
            Toast.makeText(context, "删除失败！无网络连接！", Toast.LENGTH_LONG).show();
        } else {
            ViewUtils.alertMessage(context, "确定删除吗？", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showWaitDialog("正在删除中...");
                    // The child is removed from the adapter at once, before the delete request is
                    // sent; the shared NiuDialog is then dismissed and cleared on the application.
                    mAdapter.getItem(superPosition).getArrTopicInfo().remove(childPosition);
                    mAdapter.notifyDataSetChanged();
                    NiuApi.topicDel(fatherTopID, childTopicID, context);
                    NiuApplication.getInstance().getNiuDialog().dismiss();
                    NiuApplication.getInstance().setNiuDialog(null);
                }
            }, false);
        }
    }

    private void showHeaderView() {
        linearLayout.setVisibility(View.VISIBLE);
    }

    private void hideHeaderView() {
        linearLayout.setVisibility(View.GONE);
    }

    private int setYOffset() {
        // With screen 1920, keyboard 500, bar 150, title 120 and status 75 pixels, the visible
        // height is 1920-500-150-120-75 = 1075.
        int screenHeight = (int) TDevice.getScreenHeight();
        //获得控件的高度，非固定的200dp
        int i_rl_bottom = rl_bottom.getHeight();
        int i_header_title = title_bar.getHeight();
        int status_height = (int) TDevice.getStatusHeight(NiuCircleActivity.this);
        listViewVisibleHeight = screenHeight - keyboardHeight - i_rl_bottom - i_header_title - status_height;
        // Turns the adapter position into a ListView position by adding the header rows.
        currentPosition = currentPosition + mListView.getHeaderViewsCount();
        return listViewVisibleHeight;
    }

    @Override
    protected View initHeaderView() {
        View view = LayoutInflater.from(this).inflate(R.layout.header_circle_hot, null);
        linearLayout = (LinearLayout) view.findViewById(R.id.item_container);
        // The header starts hidden and is shown only when a topic key is picked.
        linearLayout.setVisibility(View.GONE);

        btnAll = (Button) view.findViewById(R.id.btnAll);
        btnTopicKey = (Button) view.findViewById(R.id.btnTopicKey);
        btnAll.setOnClickListener(this);
        btnTopicKey.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // "All" hides the header, drops the key filter and reloads; clicks on btnTopicKey
            // reach default and do nothing.
            case R.id.btnAll:
                hideHeaderView();
                topicKey = null;
                isAfresh = true;
                onRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean initHideHeaderView() {
        return true;
    }

    @Override
    protected void fillDetailData(boolean isRefresh) {

    }

}
