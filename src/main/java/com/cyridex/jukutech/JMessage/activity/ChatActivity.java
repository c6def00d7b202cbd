/*
 * Runs a one-to-one JMessage chat screen: it opens or creates the single conversation with a
 * target user, lists its messages and keeps that list current. onCreate sets the layout and binds
 * views first. initWidget then builds the emotion/function pager and the input detector. LoadData
 * comes last because it uses mDetector and chatFunctionFragment. Messages arrive three ways: older
 * pages on pull-to-refresh, Message objects posted on EventBus, and JMessage MessageEvents. Each
 * path adds to both messageInfos and chatAdapter so that positions in the two match. Both event
 * registrations made in onCreate are removed in onDestroy.
 */
package com.cyridex.jukutech.JMessage.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.MessageReceiptStatusChangeEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cyridex.jukutech.JMessage.adapter.ChatAdapter;
import com.cyridex.jukutech.JMessage.adapter.CommonFragmentPagerAdapter;
import com.cyridex.jukutech.JMessage.enity.FullImageInfo;
import com.cyridex.jukutech.JMessage.util.GlobalOnItemClickManagerUtils;
import com.cyridex.jukutech.JMessage.widget.EmotionInputDetector;
import com.cyridex.jukutech.JMessage.widget.NoScrollViewPager;
import com.cyridex.jukutech.JMessage.widget.StateButton;
import com.cyridex.jukutech.R;
import com.cyridex.jukutech.activity.MainActivity;
import com.cyridex.jukutech.base.AppManager;
import com.cyridex.jukutech.base.BaseActivity;
import com.cyridex.jukutech.base.BaseDialog;
import com.cyridex.jukutech.utils.EditTextUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles its own clicks for the back button, the phone button and the bottom bar through onClick.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.chat_list)
    EasyRecyclerView chatList;
    @Bind(R.id.emotion_voice)
    public ImageView emotionVoice;
    @Bind(R.id.edit_text)
    EditText editText;
    @Bind(R.id.voice_text)
    public TextView voiceText;
    @Bind(R.id.emotion_button)
    ImageView emotionButton;
    @Bind(R.id.emotion_add)
    ImageView emotionAdd;
    @Bind(R.id.emotion_send)
    StateButton emotionSend;
    @Bind(R.id.viewpager)
    NoScrollViewPager viewpager;
    @Bind(R.id.emotion_layout)
    RelativeLayout emotionLayout;
    @Bind(R.id.common_refresh)
    SmartRefreshLayout common_refresh;
    @Bind(R.id.lay_ll_bottom_root)
    LinearLayout lay_ll_bottom_root;


    private EmotionInputDetector mDetector; // 键盘控制器
    private ArrayList<Fragment> fragments;// Fragments界面记录，表情界面和添加更多界面
    private ChatEmotionFragment chatEmotionFragment;//表情界面
    private ChatFunctionFragment chatFunctionFragment;//图片添加更多
     /**
      * Pages the two fragments kept in fragments. The emotion page is at index 0 and the function
      * page at index 1.
      */
     private CommonFragmentPagerAdapter adapter;

    private LinearLayoutManager layoutManager;
    private UserInfo mMyInfo;
    /**
     * Found or created in LoadData, then shared with the adapter, the detector and the function
     * fragment's arguments.
     */
    private Conversation mConv;
    /**
     * Read from the starting intent. Incoming MessageEvents are also matched against it.
     */
    private String mTargetId;
    private String mTargetAppKey;
    /**
     * Keys of extras in the starting Intent. LoadData reads TARGET_ID, TARGET_APP_KEY and PHONE.
     */
    public static final String TARGET_ID = "targetId";
    public static final String TARGET_APP_KEY = "targetAppKey";
    public static final String CONV_TITLE = "conv_title";
    public static final String PHONE = "phone";

    private String mTitle;
    @Bind(R.id.toolbar_iv_title)
    TextView toolbar_iv_title;
    @Bind(R.id.toolbar_iv_back)
    ImageView toolbar_iv_back;
    @Bind(R.id.toolbar_iv_right)
    ImageView toolbar_iv_right;

    /**
     * Rebuilt in LoadData. onImageClick indexes into it by adapter position, so it must stay in the
     * same order as the adapter's items.
     */
    public List<Message> messageInfos;
    /**
     * Created in LoadData. The scroll listener, onClick and the message handlers all use it, so
     * they depend on LoadData having run.
     */
    private ChatAdapter chatAdapter;
    int animationRes = 0;
    int res = 0;
    AnimationDrawable animationDrawable = null;
    /**
     * When set, onVoiceClick restores its image to the drawable id in res and clears it.
     */
    private ImageView animView;
    private String phoneNumber;
    /**
     * Created on the first tap of the phone button and reused on later taps.
     */
    private BaseDialog phoneDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditTextUtil.assistActivity(findViewById(android.R.id.content));
        setContentView(R.layout.activity_chat);
        // Fills the @Bind fields. This must follow setContentView, and every later step reads
        // those fields.
        ButterKnife.bind(this);
        // Two separate receivers are registered. EventBus delivers MessageEventBus, and
        // JMessageClient delivers the onEventMainThread overloads.
        EventBus.getDefault().register(this);
        JMessageClient.registerEventReceiver(this);
        // initWidget must come first. LoadData calls mDetector.setConversation and sets
        // chatFunctionFragment's arguments, and both objects are created in initWidget.
        initWidget();
        LoadData();


    }




    /**
     * Builds the bottom input panel and the list. It creates the two pager fragments, chains the
     * input views, the emotion layout and the list into one EmotionInputDetector, and gives the
     * list a vertical LinearLayoutManager. chatAdapter is not created here; the scroll listener
     * reads it, and LoadData creates it right after this method.
     */
    private void initWidget() {
        fragments = new ArrayList<>();
        chatEmotionFragment = new ChatEmotionFragment();
        fragments.add(chatEmotionFragment);
        chatFunctionFragment = new ChatFunctionFragment();
        fragments.add(chatFunctionFragment);
        adapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(0);
        // A tap on the bottom bar goes to onClick, which scrolls to the last message.
        lay_ll_bottom_root.setOnClickListener(this);

        mDetector = EmotionInputDetector.with(this)
                .setEmotionView(emotionLayout)
                .setViewPager(viewpager)
                .bindToContent(chatList)
                .bindToEditText(editText)
                .bindToEmotionButton(emotionButton)
                .bindToAddButton(emotionAdd)
                .bindToSendButton(emotionSend)
                .bindToVoiceButton(emotionVoice)
                .bindToVoiceText(voiceText)
                .build();
        GlobalOnItemClickManagerUtils.getInstance(this).attachToEditText(editText);
// Create a layout manager to use for the RecyclerView

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        chatList.setLayoutManager(layoutManager);
        // A drag on the list closes the emotion panel and the soft keyboard. Both the drag and the
        // idle states drop everything queued on the adapter's handler.
        chatList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Passing null removes every pending callback and message on that handler,
                        // not ones for a single token.
                        chatAdapter.handler.removeCallbacksAndMessages(null);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        chatAdapter.handler.removeCallbacksAndMessages(null);
                        mDetector.hideEmotionLayout(false);
                        mDetector.hideSoftInput();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_iv_back:
                // Resets the unread count and leaves the SDK conversation before finishing. The
                // system back key goes through onBackPressed instead, which skips these two calls.
                mConv.resetUnreadCount();
                JMessageClient.exitConversation();
                ChatActivity.this.finish();
                break;
            case R.id.toolbar_iv_right:
                //打电话
                if (phoneDialog == null) {
                    phoneDialog = new BaseDialog(this);
                }
                // Confirm dials phoneNumber from the intent through callPhone and then closes the
                // dialog. Cancel only closes it.
                phoneDialog.showTwoButton("提示", "是否拨打以下电话\n" + phoneNumber, "确定", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callPhone(phoneNumber);
                        phoneDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        phoneDialog.dismiss();
                    }
                });
                break;
            case R.id.lay_ll_bottom_root:
                // The guard prevents scrolling to position -1 when the list is empty.
                if (chatAdapter.getCount() != 0)
                    chatList.scrollToPosition(chatAdapter.getCount() - 1);
                break;
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to the
     * user. For tel "123" the data URI is tel:123.
     */
    private void callPhone(String tel) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + tel);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Offset, counted from the newest message, of the page last fetched. It is 0 for the first
     * load and becomes 20, then 40, after each pull that returns messages.
     */
    private int start_msg_location = 0;
    /**
     * Page size for both the first load and each refresh.
     */
    private int msg_page = 20;
    private boolean isRefresh = false;


    /**
     * Reads the target and phone from the intent, then finds or creates the single conversation.
     * It loads up to one page into messageInfos and the adapter, sets up pull-down paging of older
     * history, and scrolls to the last row. It also passes the conversation to the detector and to
     * the function fragment.
     */
    private void LoadData() {
        toolbar_iv_back.setOnClickListener(this);
        toolbar_iv_right.setVisibility(View.VISIBLE);
        toolbar_iv_right.setOnClickListener(this);
        toolbar_iv_right.setImageResource(R.mipmap.icon_phone);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mTargetId = bundle.getString(TARGET_ID);
            phoneNumber = bundle.getString(PHONE);
            // A missing app key is passed on as an empty string, not null.
            mTargetAppKey = bundle.getString(TARGET_APP_KEY, "");
        }
        mMyInfo = JMessageClient.getMyInfo();
        messageInfos = new ArrayList<>();
        mConv = JMessageClient.getSingleConversation(mTargetId, mTargetAppKey);
        // A newly created conversation has no history, so messageInfos stays the empty list made
        // above.
        if (mConv == null) {
            mConv = Conversation.createSingleConversation(mTargetId, mTargetAppKey);
        } else {
            // The first page holds up to msg_page (20) messages, starting at offset 0 from the
            // newest.
            messageInfos = mConv.getMessagesFromNewest(start_msg_location, msg_page);
        }
        // When there is no title, the toolbar is left blank instead of showing a sentence around
        // an empty name.
        toolbar_iv_title.setText(TextUtils.isEmpty(mConv.getTitle()) ? "" : "与" + mConv.getTitle() + "的对话");
        chatAdapter = new ChatAdapter(this, mConv);
        chatList.setAdapter(chatAdapter);
        mDetector.setConversation(mConv);
        chatAdapter.addAll(messageInfos);
        common_refresh.setRefreshHeader(new ClassicsHeader(this));
        // Only pull-down refresh, which loads older history, is enabled. Pull-up load-more stays
        // off.
        common_refresh.setEnableLoadMore(false);
        common_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The offset moves by msg_page. If the fetch comes back empty, the increment is
                // undone so that the next pull asks for the same offset again.
                start_msg_location += msg_page;
                List<Message> msg_list = mConv.getMessagesFromNewest(start_msg_location, msg_page);
                if (msg_list.size() != 0) {
                    // The older page, already in time order, is inserted at the front as a whole,
                    // so it ends up before the messages already shown. The adapter is then
                    // cleared and refilled from messageInfos so the two stay in step.
                    messageInfos.addAll(0, msg_list);
                    chatAdapter.clear();
                    chatAdapter.addAll(messageInfos);
                    // The position is fixed at 21. When a full page of 20 is prepended, the
                    // message that was first moves to index 20, so the view lands just past it and
                    // not at the top. The value does not change when fewer messages come back.
                    chatList.scrollToPosition(21);
                } else {
                    showTips("没有更多数据了", Toast.LENGTH_LONG);
                    start_msg_location -= msg_page;
                }
                // Runs on both branches so the header stops refreshing whether or not anything was
                // loaded.
                common_refresh.finishRefresh();
            }
        });
        chatAdapter.addItemClickListener(itemClickListener);
        // The guard avoids scrolling to -1 for a new, empty conversation.
        if (chatAdapter.getCount() != 0)
            chatList.scrollToPosition(chatAdapter.getCount() - 1);
        Bundle bundle_fragment = new Bundle();
        // The function fragment gets the conversation as a Serializable argument under the key
        // "CONVERSATION".
        bundle_fragment.putSerializable("CONVERSATION", mConv);
        chatFunctionFragment.setArguments(bundle_fragment);
    }


    /**
     * Passes data on to the adapter's setSendMsgs and then scrolls to the adapter's last item.
     */
    public void handleSendMsg(int data) {
        chatAdapter.setSendMsgs(data);
        chatList.scrollToPosition(chatAdapter.getCount() - 1);
    }


    /**
     * The whole list is redrawn, because the event's messages are not matched to rows here.
     */
    public void onEventMainThread(MessageReceiptStatusChangeEvent event) {
        //消息已读回执事件
        chatAdapter.notifyDataSetChanged();
    }


    /**
     * Handles a Message posted on EventBus, on the main thread. Text and image messages are added
     * and scrolled into view at once. A send-complete callback redraws the list when the result is
     * 0. For images, a successful send also refreshes MainActivity's mCustomerServiceFragment
     * list. Other content types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(final Message eventBean) {
        switch (eventBean.getContentType()) {
            case text:
                messageInfos.add(eventBean);
                chatAdapter.add(eventBean);
                chatList.scrollToPosition(chatAdapter.getCount() - 1);
                chatAdapter.notifyDataSetChanged();
                eventBean.setOnSendCompleteCallback(new BasicCallback() {
                    @Override
                    public void gotResult(int i, String s) {
                        // Code 0 is success in BasicCallback. Any other code leaves the list as
                        // already drawn.
                        if (i == 0) {
                            chatAdapter.notifyDataSetChanged();
                        }
                    }
                });
                break;
            case image:
                messageInfos.add(eventBean);
                chatAdapter.add(eventBean);
                chatList.scrollToPosition(chatAdapter.getCount() - 1);
                chatAdapter.notifyDataSetChanged();
                eventBean.setOnSendCompleteCallback(new BasicCallback() {
                    @Override
                    public void gotResult(int i, String s) {
                        if (i == 0) {
                            chatAdapter.notifyDataSetChanged();
                            // Gets the running MainActivity through AppManager and reads its
                            // fragment field directly.
                            MainActivity activity = (MainActivity) AppManager.getAppManager().getActivity(MainActivity.class);
                            activity.mCustomerServiceFragment.refreshList();
                        }
                    }
                });
                break;
        }
    }


    /**
     * Received JMessage events: this chat's text and image messages are appended and the list
     * scrolls to the bottom. The conversation list in MainActivity is refreshed for every message.
     */
    public void onEventMainThread(MessageEvent event) {
        Message msg = event.getMessage();
        // The if has no braces, so it guards only the switch. That is why the MainActivity refresh
        // below runs even for other targets.
        if (msg.getTargetID().equals(mTargetId))
        switch (msg.getContentType()) {
            case text:
                //处理文字消息
                messageInfos.add(msg);
                chatAdapter.add(msg);
                chatAdapter.notifyDataSetChanged();
                chatList.scrollToPosition(chatAdapter.getCount() - 1);
                break;
            case image:
                //处理图片消息
                messageInfos.add(msg);
                chatAdapter.add(msg);
                chatAdapter.notifyDataSetChanged();
                chatList.scrollToPosition(chatAdapter.getCount() - 1);
                break;
        }
        MainActivity activity = (MainActivity) AppManager.getAppManager().getActivity(MainActivity.class);
        activity.mCustomerServiceFragment.refreshList();
    }

    /**
     * Registered on the adapter in LoadData. The position it receives is used directly as an index
     * into messageInfos.
     */
    private ChatAdapter.onItemClickListener itemClickListener = new ChatAdapter.onItemClickListener() {
        @Override
        public void onHeaderClick(int position) {
            Toast.makeText(ChatActivity.this, "onHeaderClick", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onImageClick(View view, int position) {
            // The tapped thumbnail's on-screen x/y, width and height are packed into a
            // FullImageInfo together with the image path.
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            FullImageInfo fullImageInfo = new FullImageInfo();
            fullImageInfo.setLocationX(location[0]);
            fullImageInfo.setLocationY(location[1]);
            fullImageInfo.setWidth(view.getWidth());
            fullImageInfo.setHeight(view.getHeight());
            // The cast expects the message at this position to be an image. Only its local
            // thumbnail path is passed on.
            ImageContent imageContent = (ImageContent) messageInfos.get(position).getContent();
            fullImageInfo.setImageUrl(imageContent.getLocalThumbnailPath());
            // Posted sticky, so a subscriber that registers after this call still receives the
            // latest FullImageInfo. onDestroy removes it.
            EventBus.getDefault().postSticky(fullImageInfo);
            startActivity(new Intent(ChatActivity.this, FullImageActivity.class));
            // Passing 0 for both animations turns off the default activity transition.
            overridePendingTransition(0, 0);
        }

        @Override
        public void onVoiceClick(ImageView imageView, int position) {
            if (animView != null) {
                animView.setImageResource(res);
                animView = null;
            }
        }


    };

    @Override
    public void onBackPressed() {
        // The detector handles the back key first. The activity acts on it only when
        // interceptBackPress returns false.
        if (!mDetector.interceptBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what onCreate took: the bound views, the sticky FullImageInfo, and both event
        // registrations.
        ButterKnife.unbind(this);
        EventBus.getDefault().removeStickyEvent(FullImageInfo.class);
        EventBus.getDefault().unregister(this);
        JMessageClient.unRegisterEventReceiver(this);
    }
}
