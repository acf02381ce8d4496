/*
 * Runs a live-video game room with two modes: a coin pusher when the launch data's class_id is
 * "-1", and a doll-claw machine otherwise. onCreate parses the room and user JSON passed under
 * JSON_DATA, and every later request reads its ids from it. Queue, chat and game commands go out
 * as javascript: calls on the shared IWebview; only coin-pusher actions use a direct HTTP request.
 * Results arrive through the public callbacks and are handed to MyHandler, which redraws the queue
 * avatars and sets the start button's label. That label text then decides what a tap on the start
 * button does. Two handlers run the timing: one polls queue and chat every 3 seconds, the other
 * drives 30-second round countdowns and periodic pusher requests. onResume builds the native video
 * player and onPause closes it again.
 */
package com.cylavik.smartplayer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Util;
import com.talrovik.adapter.FindBuGridViewAdapter;
import com.talrovik.application.UfeiApplication;
import com.talrovik.base.Base1Activity;
import com.talrovik.bean.ChatBean;
import com.talrovik.http.HttpBean;
import com.talrovik.http.Test;
import com.talrovik.musicc.download.util.Player;
import com.talrovik.util.ImageUtil;
import com.talrovik.util.ViewUtil;
import com.talrovik.view.AgainGameZhuawawaDialog;
import com.talrovik.view.BackFragmentDialog;
import com.talrovik.view.BeginGameDialog;
import com.talrovik.view.DirectionsDialog;
import com.talrovik.view.JsFragmentDialog;
import com.talrovik.view.MachineErrorDialog;
import com.talrovik.view.MoneyErrorDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.service.WebViewShuomingActivity;

import io.dcloud.common.DHInterface.IWebview;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import talrovik.tuibiji.panyugrabdoll.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestActivity extends Base1Activity {

	/* 请求码 */
	// 获取到聊天内容
	private static final int HTTP_CHAT_CONTENT = 3;
	// 获取排队情况
	private static final int HTTP_GET_PAI_DUI = 4;
	// 退出此房间
	private static final int CANCEL_GAME = 6;
	// 推币
	private static final int HTTP_TUIBI = 7;
	// 娃娃游戏模式
	private static final int MODE_ZHUAWAWA = 1;
	// 推币游戏模式
	private static final int MODE_TUIBI = 2;
	/**
	 * Intent extra key whose value must be the room and user JSON string; onCreate parses it into
	 * data.
	 */
	public static final String JSON_DATA = "json_data";
	private AlertDialog alertDialog;
	SharedPreferences sp;
	/**
	 * Parsed launch JSON; nearly every method reads product_id, user_id, class_id or proPrice from
	 * it, so onCreate must parse it before initView, initEvent and initData run.
	 */
	private JSONObject data;
	/**
	 * Chosen in onCreate from class_id; pailie uses it to pick the button labels and
	 * dialogBeginGame uses it to pick which game to start.
	 */
	private int MODE_NOW = MODE_TUIBI;
	/**
	 * Taken from UfeiApplication.pWebview; each javascript: call wraps its JSON with
	 * JSONObject.quote so the whole object reaches the script as one string literal.
	 */
	private IWebview iWebview;
	private Context context;
	/**
	 * True only between tapping "推金币" and the push timer reaching zero, or until startPusherNative
	 * answers that the game did not start. While it is set, goBack
	 * shows the settlement dialog instead of finishing.
	 */
	private boolean isGame;
	private int proPrice = 0;
	// 定时刷新排队和聊天
	private Handler mHanlder = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A message with what 1 sends a queue refresh (sign 5) and asks for new chat, so both
			// stay current while the room is open.
			if (msg.what == 1) {
				setDataToServer(5);
				queryChat();
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Reposts itself every 3000 ms once started; onDestroy removes it.
	 */
	private Runnable task;
	private TextView tvGameMoney;
	/**
	 * Set when the user reserves a turn; the next poll that finds nobody reserved ahead shows the
	 * begin-game dialog, which clears it again.
	 */
	private boolean isYuyue = false;
	private String tv_one = "";
	private String tv_two = "";
	/**
	 * Stream address the native player opens; it starts as tv_one and the camera button swaps it
	 * between tv_one and tv_two.
	 */
	private String currentUrl = "";
	/**
	 * False while the second camera is shown; operationDoll then remaps the direction codes to
	 * match that view.
	 */
	private boolean isUseOne = true;
	private SoundPool soundPool;
	private SoundPool soundPool2;
	private int music;// 按键音效
	private int get_music;
	/**
	 * True only when user_music is "1"; soundPool is created only in that case, so every
	 * play_voice caller checks this first.
	 */
	private boolean isMusic = false;
	/**
	 * Lets only one insert-coin request (message 1) be in flight; pusherOperation clears it, and a
	 * reply or a network failure sets it again.
	 */
	private boolean isContinueToubi = true;
	private String playbackUrl = "rtmp://stream.example/live/STREAM_KEY_PLACEHOLDER";
	private SurfaceView sSurfaceView = null;
	/**
	 * Zero means no native player is open; doSmptVedio sets it and onPause and onDestroy reset it.
	 */
	private long playerHandle = 0;
	private SmartPlayerJni libPlayer = null;

	private boolean isMute = false;

	/**
	 * Passed to SmartPlayerSetBuffer in doSmptVedio; the layout comment there says it affects
	 * delay.
	 */
	private int playBuffer = 200;
	private boolean isLowLatency = true;
	private boolean isFastStartup = true;

	/**
	 * Rotation handed to the native player when it is created.
	 */
	private int rotate_degrees = 0;

	// 消息类
	private List<ChatBean> chatListdata = new ArrayList<ChatBean>();
	private FindBuGridViewAdapter chatAdapter;
	private TextView txtUserMoney;
	private InputMethodManager imm;
	private TextView txtHumanQuantity;
	private ListView chatListView;
	// 显示or隐藏评论输入框
	private ImageView btnComment;
	private Button btnHideShowComment;
	private View view_all;
	/**
	 * Taken from each chat reply and sent back with the next queryChat.
	 */
	private int msgCount = 0;
	private View mViewToubi;
	private View mViewZhuawawa;
	private View mViewRight;
	private TextView mTxtStartGame;
	private View mBtnStartGame;
	private TextView mTxtMoney1;
	private TextView mTxtMoney2;
	private TextView mTxtMoney3;
	Animation animation;
	Animation animation2;
	Animation animation3;
	// 聊天
	private EditText mEdtComment;
	private Button mBtnComment;
	/**
	 * Filled after the first layout pass by the runnable posted in initView.
	 */
	private int[] locationComment;

	private TextView mTxtA1Time;
	private TextView mTxtA2Time;
	private TextView mTxtCurrentPlayer;
	private TextView mTxtCurrentStatus;
	// 排在前面的人数
	private TextView mTxtCurrentPaidui;
	// 正在游戏的人数
	TextView tv_tb_current_people_number;
	private View mViewComment;
	// 娃娃游戏正在玩的人头像
	private ImageView mImgCurrentUser;
	// 排队前3人的头像
	private ImageView pailie_avatar1;
	private ImageView pailie_avatar2;
	private ImageView pailie_avatar3;
	private ImageView mImgAvatar;
	private TextView txtCurrentGameMoney;
	/**
	 * Keeps a second balance dialog from stacking while one is open after a status -1 reply; the
	 * local of the same name in onCreate shadows it there.
	 */
	private boolean isShowDialog = false;
	/**
	 * Funnels web-layer results and HTTP replies onto the main thread.
	 */
	private MyHandler ttsHandler = new MyHandler(this);

	/**
	 * Holds the activity only through a WeakReference; each branch reads fields through the act
	 * obtained from it.
	 */
	static class MyHandler extends Handler {
		WeakReference<TestActivity> mActivity;

		MyHandler(TestActivity acti) {
			mActivity = new WeakReference<TestActivity>(acti);
		}

		@Override
		public void handleMessage(Message msg) {
			TestActivity act = mActivity.get();
			// The message code sets how msg.obj, a JSON string, is parsed.
			switch (msg.what) {
			// 获取用户聊天内容
			case HTTP_CHAT_CONTENT:
				resultChat(msg.obj.toString(), act);
				break;

			// 获取排队情况
			case HTTP_GET_PAI_DUI:
				pailie(msg.obj.toString(), act);
				break;

			// 退出此房间
			case CANCEL_GAME:
				act.setDataToServer(3);
				break;

			// 推币操作
			case HTTP_TUIBI:
				// arg1 carries the message code that was sent; for an insert coin (1) a status of
				// 0 restarts the 30-second countdown and allows the next insert. Every reply then
				// goes to pusherOperationNative.
				try {
					JSONObject dataObj = new JSONObject(msg.obj.toString());
					if (msg.arg1 == 1) {
						if (dataObj.optInt("status") == 0) {
							act.tuibi_restart();
						}
						act.isContinueToubi = true;
					}
					act.pusherOperationNative(dataObj.optInt("cionCount"),
							dataObj.optInt("status"), dataObj.optInt("cost"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}

		}

		/**
		 * Replaces the whole adapter list with msgList and scrolls to the last row; for three
		 * messages it selects row 2. msgCount is stored even when msgList is missing.
		 */
		private void resultChat(String content, TestActivity act) {
			try {
				JSONObject datas = new JSONObject(content);
				act.msgCount = datas.optInt("msgCount");
				JSONArray chatArray = datas.optJSONArray("msgList");

				if (chatArray == null) {
					return;
				}
				List<ChatBean> chatDatas = new ArrayList<ChatBean>();
				for (int i = 0; i < chatArray.length(); i++) {
					JSONObject obj = chatArray.optJSONObject(i);
					ChatBean bean = new ChatBean();
					bean.setName(obj.optString("user_nickname"));
					bean.setTalk(obj.optString("info_text"));
					chatDatas.add(bean);

				}
				act.chatAdapter.setListdata(chatDatas);
				act.chatListView.setSelection(act.chatAdapter.getCount() - 1);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Reads the queue (aboutList) and updates the three queue avatars, the head count, the
		 * current-player panel, the people-ahead text and the start button label. An empty list or
		 * one without the user's own user_id finishes the activity; finish() does not return, so
		 * the rest of the method still runs.
		 */
		private void pailie(String content, TestActivity act) {
			try {
				JSONObject obj = new JSONObject(content);
				JSONArray arrayPaidui = obj.optJSONArray("aboutList");
				if (arrayPaidui == null) {
					return;
				}
				String self_user_id = act.data.optString("user_id");
				// 1: 自己不在列表中
				int length = 0;
				if (arrayPaidui.length() == 0) {
					length = 1;
				} else {
					for (int i = 0; i < arrayPaidui.length(); i++) {
						JSONObject obj1 = arrayPaidui.optJSONObject(i);
						String user_id = obj1.optString("user_id");

						if (user_id.equals(self_user_id)) {
							length = 0;
							break;
						} else {
							length = 1;
						}
					}
				}
				if (length == 1) {
					act.finish();
				}
				// Entry 0 fills avatar3, entry 1 fills avatar2 and entry 2 fills avatar1; further
				// entries are not shown. The view's tag holds the last URL loaded, so the same
				// image isn't fetched again on every 3-second poll. A value of "null" skips the
				// load and keeps the old image.
				if (arrayPaidui.length() == 1) {
					act.pailie_avatar1.setVisibility(View.GONE);
					act.pailie_avatar2.setVisibility(View.GONE);
					String user_img3 = arrayPaidui.optJSONObject(0).optString(
							"user_img");
					if (!(user_img3.equals("null"))) {
						if (act.pailie_avatar3.getTag() != null) {
							user_img3 = ImageUtil.setTrueImg(user_img3);
							if (!(act.pailie_avatar3.getTag()
									.equals(user_img3))) {
								ImageLoader.getInstance().displayImage(
										user_img3, act.pailie_avatar3,
										UfeiApplication.getInstance()
												.getYuanTu());
								act.pailie_avatar3.setTag(user_img3);
							}
						} else {
							user_img3 = ImageUtil.setTrueImg(user_img3);
							ImageLoader.getInstance().displayImage(user_img3,
									act.pailie_avatar3,
									UfeiApplication.getInstance().getYuanTu());
							act.pailie_avatar3.setTag(user_img3);
						}
					}
				} else if (arrayPaidui.length() == 2) {
					act.pailie_avatar1.setVisibility(View.GONE);
					act.pailie_avatar2.setVisibility(View.VISIBLE);
					String user_img3 = arrayPaidui.optJSONObject(0).optString(
							"user_img");
					if (!(user_img3.equals("null"))) {
						if (act.pailie_avatar3.getTag() != null) {
							user_img3 = ImageUtil.setTrueImg(user_img3);
							if (!(act.pailie_avatar3.getTag()
									.equals(user_img3))) {
								ImageLoader.getInstance().displayImage(
										user_img3, act.pailie_avatar3,
										UfeiApplication.getInstance()
												.getYuanTu());
								act.pailie_avatar3.setTag(user_img3);
							}
						} else {
							user_img3 = ImageUtil.setTrueImg(user_img3);
							ImageLoader.getInstance().displayImage(user_img3,
									act.pailie_avatar3,
									UfeiApplication.getInstance().getYuanTu());
							act.pailie_avatar3.setTag(user_img3);
						}

					}
					String user_img2 = arrayPaidui.optJSONObject(1).optString(
							"user_img");
					if (!(user_img2.equals("null"))) {
						if (act.pailie_avatar2.getTag() != null) {
							user_img2 = ImageUtil.setTrueImg(user_img2);
							if (!(act.pailie_avatar2.getTag()
									.equals(user_img2))) {
								ImageLoader.getInstance().displayImage(
										user_img2, act.pailie_avatar2,
										UfeiApplication.getInstance()
												.getYuanTu());
								act.pailie_avatar2.setTag(user_img2);
							}
						} else {
							user_img2 = ImageUtil.setTrueImg(user_img2);
							ImageLoader.getInstance().displayImage(user_img2,
									act.pailie_avatar2,
									UfeiApplication.getInstance().getYuanTu());
							act.pailie_avatar2.setTag(user_img2);
						}

					}
				} else if (arrayPaidui.length() > 2) {
					act.pailie_avatar1.setVisibility(View.VISIBLE);
					act.pailie_avatar2.setVisibility(View.VISIBLE);
					String user_img3 = arrayPaidui.optJSONObject(0).optString(
							"user_img");
					if (!(user_img3.equals("null"))) {
						if (act.pailie_avatar3.getTag() != null) {
							user_img3 = ImageUtil.setTrueImg(user_img3);
							if (!(act.pailie_avatar3.getTag()
									.equals(user_img3))) {
								ImageLoader.getInstance().displayImage(
										user_img3, act.pailie_avatar3,
										UfeiApplication.getInstance()
												.getYuanTu());
								act.pailie_avatar3.setTag(user_img3);
							}
						} else {
							user_img3 = ImageUtil.setTrueImg(user_img3);
							ImageLoader.getInstance().displayImage(user_img3,
									act.pailie_avatar3,
									UfeiApplication.getInstance().getYuanTu());
							act.pailie_avatar3.setTag(user_img3);
						}
					}
					String user_img2 = arrayPaidui.optJSONObject(1).optString(
							"user_img");
					if (!(user_img2.equals("null"))) {
						if (act.pailie_avatar2.getTag() != null) {
							user_img2 = ImageUtil.setTrueImg(user_img2);
							if (!(act.pailie_avatar2.getTag()
									.equals(user_img2))) {
								ImageLoader.getInstance().displayImage(
										user_img2, act.pailie_avatar2,
										UfeiApplication.getInstance()
												.getYuanTu());
								act.pailie_avatar2.setTag(user_img2);
							}
						} else {
							user_img2 = ImageUtil.setTrueImg(user_img2);
							ImageLoader.getInstance().displayImage(user_img2,
									act.pailie_avatar2,
									UfeiApplication.getInstance().getYuanTu());
							act.pailie_avatar2.setTag(user_img2);
						}
					}
					String user_img1 = arrayPaidui.optJSONObject(2).optString(
							"user_img");
					if (!(user_img1.equals("null"))) {
						if (act.pailie_avatar1.getTag() != null) {
							user_img1 = ImageUtil.setTrueImg(user_img1);
							if (!(act.pailie_avatar1.getTag()
									.equals(user_img1))) {
								ImageLoader.getInstance().displayImage(
										user_img1, act.pailie_avatar1,
										UfeiApplication.getInstance()
												.getYuanTu());
								act.pailie_avatar1.setTag(user_img1);
							}

						} else {
							user_img1 = ImageUtil.setTrueImg(user_img1);
							ImageLoader.getInstance().displayImage(user_img1,
									act.pailie_avatar1,
									UfeiApplication.getInstance().getYuanTu());
							act.pailie_avatar1.setTag(user_img1);
						}
					}
				}
				// Head count is the whole list length, entries beyond the third included.
				act.txtHumanQuantity.setText("" + arrayPaidui.length());

				// Entry 0 stands for the current player; a user_game of "n" hides the panel, and
				// any other value shows "游戏中" with that entry's avatar, using the same tag check.
				if (arrayPaidui.length() != 0) {
					JSONObject dataObj = arrayPaidui.optJSONObject(0);
					String user_game = dataObj.optString("user_game");
					if (user_game.equals("n")) {
						act.findViewById(R.id.current_play_all).setVisibility(
								View.GONE);
					} else {
						act.findViewById(R.id.current_play_all).setVisibility(
								View.VISIBLE);
						act.mTxtCurrentStatus.setText("游戏中");
						if (act.mImgCurrentUser.getTag() != null) {
							String user_img = dataObj.optString("user_img");
							user_img = ImageUtil.setTrueImg(user_img);
							if (!(act.mImgCurrentUser.getTag()
									.equals(user_img))) {
								ImageLoader.getInstance().displayImage(
										user_img, act.mImgCurrentUser,
										UfeiApplication.getInstance()
												.getYuanTu());
								act.mImgCurrentUser.setTag(user_img);
							}
						} else {
							String user_img = dataObj.optString("user_img");
							user_img = ImageUtil.setTrueImg(user_img);
							ImageLoader.getInstance().displayImage(user_img,
									act.mImgCurrentUser,
									UfeiApplication.getInstance().getYuanTu());
							act.mImgCurrentUser.setTag(user_img);
						}

					}
				}

				// Counts entries ahead of the user whose is_about is "y" and stops at the user's
				// own entry. For [A(y), B(n), self] the count is 1, which shows "前面有1人"; 0 hides
				// that text.
				if (arrayPaidui.length() != 0) {
					int paidui_number = 0;
					for (int i = 0; i < arrayPaidui.length(); i++) {
						JSONObject obj1 = arrayPaidui.optJSONObject(i);
						String user_id = obj1.optString("user_id");

						if (user_id.equals(self_user_id)) {
							break;
						} else {
							String is_aboutStr = obj1.optString("is_about");
							if (is_aboutStr.equals("y")) {
								++paidui_number;
							}

						}
					}
					if (paidui_number == 0) {
						if (act.mTxtCurrentPaidui.getVisibility() == View.VISIBLE) {
							act.mTxtCurrentPaidui.setVisibility(View.GONE);
						}
					} else {
						if (act.mTxtCurrentPaidui.getVisibility() == View.GONE) {
							act.mTxtCurrentPaidui.setVisibility(View.VISIBLE);
						}
						act.mTxtCurrentPaidui.setText("前面有" + paidui_number
								+ "人");
					}
					// Nobody reserved ahead: after a reservation this opens the begin dialog,
					// which clears isYuyue so later polls don't open it again. Without a
					// reservation the label becomes the direct-start text for the mode.
					if (paidui_number == 0) {
						if (act.isYuyue) {
							act.dialogBeginGame(act);
						} else {
							if (act.MODE_NOW == MODE_ZHUAWAWA) {
								act.mTxtStartGame.setText("开始");
								act.mBtnStartGame
										.setBackgroundResource(R.drawable.btn_bg);
							} else if (act.MODE_NOW == MODE_TUIBI) {
								act.mTxtStartGame.setText("推金币");
								act.mBtnStartGame
										.setBackgroundResource(R.drawable.btn_bg);
							}
						}
					} else {
						// Others are ahead, so the label follows the user's own is_about: "n"
						// offers to reserve and anything else offers to cancel. The start-button
						// listener matches on these exact strings.
						for (int j = 0; j < arrayPaidui.length(); j++) {
							JSONObject obj1 = arrayPaidui.optJSONObject(j);
							String user_id = obj1.optString("user_id");// 取得用户的userid

							if (user_id.equals(self_user_id)) {
								if (obj1.optString("is_about").equals("n")) {
									if (act.MODE_NOW == MODE_ZHUAWAWA) {
										act.mTxtStartGame.setText("预约抓娃娃");
										act.mBtnStartGame
												.setBackgroundResource(R.drawable.btn_yuyue);
									} else if (act.MODE_NOW == MODE_TUIBI) {
										act.mTxtStartGame.setText("预约推币");
										act.mBtnStartGame
												.setBackgroundResource(R.drawable.btn_yuyue);
									}
								} else {
									if (act.MODE_NOW == MODE_ZHUAWAWA) {
										act.mTxtStartGame.setText("取消抓娃娃");
										act.mBtnStartGame
												.setBackgroundResource(R.drawable.btn_quxiaoyuyue);
									} else if (act.MODE_NOW == MODE_TUIBI) {
										act.mTxtStartGame.setText("取消推币");
										act.mBtnStartGame
												.setBackgroundResource(R.drawable.btn_quxiaoyuyue);
									}
								}
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	static {
		// Loads the native library behind SmartPlayerJni when the class is loaded, before any
		// player call.
		System.loadLibrary("SmartPlayer");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sp = getSharedPreferences("app", Context.MODE_PRIVATE);
		// Locals: the flags for whether the pusher and the doll-machine instructions were already
		// shown.
		boolean isShowDialog = sp.getBoolean("isShow", false);// 是否显示说明弹框
		boolean isShowzww = sp.getBoolean("isShowzww", false);// 是否显示娃娃机说明弹框
		try {
			data = new JSONObject(getIntent().getStringExtra(JSON_DATA));
			proPrice = data.optInt("proPrice");
			// Pusher rooms use one stream for both URLs, so the camera toggle has nothing to
			// switch.
			if (data.optString("class_id").equals("-1")) {
				tv_one = data.optString("tv_one");
				tv_two = tv_one;
				if (!isShowDialog) {
					DirectionsDialog directionsDialog = new DirectionsDialog();
					directionsDialog.show(getFragmentManager(),
							directionsDialog.getTag());

				}
			} else {
				if (!isShowzww) {
					final JsFragmentDialog jsFragmentDialog = new JsFragmentDialog();
					jsFragmentDialog.show(getSupportFragmentManager(),
							jsFragmentDialog.toString());
					jsFragmentDialog
							.setOnIKnowClickListener(new JsFragmentDialog.OnIKnowClickListener() {
								@Override
								public void onClick() {
									sp.edit().putBoolean("isShowzww",
											true).apply();// 不再显示
									jsFragmentDialog.dismiss();
								}
							});
				}
				tv_one = data.optString("tv_one");
				tv_two = data.optString("tv_two");
			}
			currentUrl = tv_one;

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// Pusher rooms and doll rooms inflate different layouts; later code relies on ids present
		// in the chosen one.
		if (data.optString("class_id").equals("-1")) {
			setContentView(R.layout.talrovik_shen2);
		} else {
			setContentView(R.layout.talrovik_shen1);
		}

		// 设置全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		context = this;

		UfeiApplication.getInstance().setTestActivity(this);
		iWebview = UfeiApplication.pWebview;
		initView();
		if (data.optString("class_id").equals("-1")) {
			MODE_NOW = MODE_TUIBI;
			mTxtStartGame.setText("推金币");
		} else {
			MODE_NOW = MODE_ZHUAWAWA;
			mTxtStartGame.setText("开始");
		}
		initChatList();
		initEvent();
		initData();
		// Sign codes used in this file: 1 on entry, 2 reserve, 3 leave or cancel, 4 on destroy, 5
		// periodic refresh.
		setDataToServer(1);

		// Sends the poll message and then reposts itself, giving a 3-second cycle; the first run
		// comes 1000 ms after onCreate.
		task = new Runnable() {
			@Override
			public void run() {
				mHanlder.sendEmptyMessage(1);
				mHanlder.postDelayed(this, 3000);
			}
		};

		mHanlder.postDelayed(task, 1000);

		// Fetches chat once at once, without waiting for the first poll.
		queryChat();
		// Sound effects load only when user_music is "1"; background music in onResume checks
		// user_is_music instead.
		if (data.optString("user_music").equals("1")) {
			isMusic = true;
			initVoice2();
		}

	}

	/**
	 * Creates a fresh JNI wrapper and handle on each onResume, applies the buffer, latency,
	 * rotation, fast-start and image-save options, then starts playback of currentUrl. The options
	 * are set before SmartPlayerStartPlayback so they apply to this session.
	 */
	private void doSmptVedio() {
		libPlayer = new SmartPlayerJni();

		sSurfaceView = (SurfaceView) findViewById(R.id.lekaishipin_test);

		if (data.optString("class_id").equals("-1")) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sSurfaceView
					.getLayoutParams();
			// Pusher rooms raise the video by 100 dp from the bottom edge of its container.
			params.bottomMargin = Util.dp2px(this, 100F);
		}
		playerHandle = libPlayer.SmartPlayerInit(getApplicationContext());
		libPlayer.SmartPlayerSetSurface(playerHandle, sSurfaceView);

		libPlayer.SmartPlayerSetAudioOutputType(playerHandle, 0);

		// 缓冲区大小，影响延时
		libPlayer.SmartPlayerSetBuffer(playerHandle, playBuffer);

		// 设置是否为极速模式
		libPlayer.SmartPlayerSetLowLatencyMode(playerHandle,
				isLowLatency ? 1 : 0);

		libPlayer.SmartPlayerSetRotation(playerHandle, rotate_degrees);

		libPlayer.SmartPlayerSetFastStartup(playerHandle, isFastStartup ? 1 : 0);

		libPlayer.SmartPlayerSaveImageFlag(playerHandle, 1);

		// 静音
		if (isMute) {
			libPlayer.SmartPlayerSetMute(playerHandle, isMute ? 1 : 0);
		}

		// start play
		int ret = libPlayer.SmartPlayerStartPlayback(playerHandle, currentUrl);
		// A nonzero start result just returns; playerHandle stays set, so onPause still closes it.
		if (ret != 0) {
			return;
		}
	}

	/**
	 * Plays product_mp3 on a new thread; onPause and onDestroy stop it and drop the reference.
	 */
	private void playMusic() {
		player = new Player();
		new Thread(new Runnable() {

			@Override
			public void run() {

				player.playUrl(data.optString("product_mp3"));
			}
		}).start();
	}

	private void initChatList() {
		chatListView = (ListView) findViewById(R.id.test_chat_list);
		chatAdapter = new FindBuGridViewAdapter(this, chatListdata);
		chatListView.setAdapter(chatAdapter);
	}

	/**
	 * Sends the current msgCount with the product id; the reply comes back through doAddChatData.
	 */
	private void queryChat() {
		try {
			JSONObject obj = new JSONObject();
			obj.put("product_id", this.data.optString("product_id"));
			obj.put("msgCount", msgCount);
			iWebview.loadUrl("javascript:getCahtListBBB("
					+ JSONObject.quote(obj.toString()) + ")");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Codes sent here: 1 from the insert-coin button, 2 from the yaobai button and 3 from the
	 * countdown runnables; only 1 is throttled. The JSON is appended raw to the open_url string
	 * and posted with an empty body, and the reply reaches ttsHandler with arg1 set to the code.
	 */
	private void pusherOperation(int message) {
		// A second insert while one is pending is dropped rather than queued.
		if (message == 1) {
			if (isContinueToubi) {
				isContinueToubi = false;
			} else {
				return;
			}
		}

		JSONObject obj = new JSONObject();
		try {
			obj.put("user_id", this.data.optString("user_id"));
			obj.put("proPrice", this.data.optString("proPrice"));
			obj.put("message", message + "");
			obj.put("username", this.data.optString("product_alias"));
			obj.put("product_id", this.data.optString("product_id"));
			obj.put("product_name", this.data.optString("product_name"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Test's callbacks may come off the main thread, so both paths hop back with runOnUiThread
		// before touching views or flags.
		HttpBean b = new HttpBean();
		b.setOtherUrl(getString(R.string.open_url) + obj.toString());
		b.setPost("");
		new Test(b) {

			@Override
			public void onSuccess(final String resultStr) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Message msg = ttsHandler.obtainMessage();
						msg.what = HTTP_TUIBI;
						msg.arg1 = message;
						msg.obj = resultStr;
						ttsHandler.sendMessage(msg);
					}
				});
			}

			// On failure only an insert re-enables further inserts; codes 2 and 3 just show the
			// toast.
			@Override
			public void onFailure(String error) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (message == 1) {
							isContinueToubi = true;
						}
						Toast("网络错误");
					}
				});
			}
		}.doPost();

	}

	/**
	 * Every queue change goes through this call; the JS side interprets sign, so the codes used
	 * here must match what it expects.
	 */
	private void setDataToServer(int sign) {
		try {
			JSONObject obj = new JSONObject();
			obj.put("product_id", this.data.optString("product_id"));
			obj.put("user_id", this.data.optString("user_id"));

			obj.put("user_img", this.data.optString("user_img"));
			obj.put("user_nickname", this.data.optString("user_nickname"));

			obj.put("sign", sign);
			iWebview.loadUrl("javascript:updateAboutDataBBB("
					+ JSONObject.quote(obj.toString()) + ")");
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Posts a chat line; the new message shows up on the next chat poll.
	 */
	private void sendComment(String content) {
		try {
			JSONObject obj = new JSONObject();
			obj.put("product_id", this.data.optString("product_id"));
			obj.put("user_id", this.data.optString("user_id"));
			obj.put("info_text", content);// 评论
			iWebview.loadUrl("javascript:addCahtMsgBBB("
					+ JSONObject.quote(obj.toString()) + ")");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 娃娃机控制操作
	private void operationDoll(String message) {
		// 使用第二个摄像头时方向需要转换
		if (!isUseOne) {
			String dm = "";
			switch (message) {
			// 上
			case "1":
				dm = "3";
				break;

			// 下
			case "2":
				dm = "4";
				break;
			// 左
			case "3":
				dm = "2";
				break;

			// 右
			case "4":
				dm = "1";
				break;

			default:
				dm = message;
				break;
			}
			message = dm;
		}
		try {
			JSONObject obj = new JSONObject();
			obj.put("message", message);
			obj.put("product_alias", this.data.optString("product_alias"));
			obj.put("user_id", this.data.optString("user_id"));
			obj.put("product_id", this.data.optString("product_id"));
			iWebview.loadUrl("javascript:operationDollBBB("
					+ JSONObject.quote(obj.toString()) + ")");
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	// 开始推币操作
	private void startPusher() {
		// Collapses the chat list so it doesn't cover the game; the start result returns through
		// startPusherNative.
		if (chatListView.getVisibility() == View.VISIBLE) {
			chatListView.setVisibility(View.INVISIBLE);
			btnHideShowComment.setBackgroundResource(R.drawable.xiaxia);
		}
		try {
			JSONObject obj = new JSONObject();
			obj.put("proPrice", this.data.optString("proPrice"));
			obj.put("user_id", this.data.optString("user_id"));
			obj.put("product_id", this.data.optString("product_id"));
			obj.put("user_nickname", this.data.optString("user_nickname"));

			obj.put("user_img", this.data.optString("user_img"));
			obj.put("product_alias", this.data.optString("product_alias"));
			iWebview.loadUrl("javascript:startPusherBBB("
					+ JSONObject.quote(obj.toString()) + ")");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 查看是否还有币
	private void getAccountCurrency() {
		// Asks the web layer for the account balance; checkStopDollNative calls this after each
		// doll round.
		try {
			JSONObject obj = new JSONObject();
			obj.put("user_id", this.data.optString("user_id"));
			iWebview.loadUrl("javascript:getAccountCurrencyBBB("
					+ JSONObject.quote(obj.toString()) + ")");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 充值
	private void addMoney() {
		// Opens recharge through the web layer; each caller finishes the activity right after.
		try {
			JSONObject obj = new JSONObject();
			obj.put("product_id", this.data.optString("product_id"));
			obj.put("user_id", this.data.optString("user_id"));
			iWebview.loadUrl("javascript:openChongZhi("
					+ JSONObject.quote(obj.toString()) + ")");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 开始娃娃机操作
	private void startOperationDoll() {
		// Same chat collapse as startPusher; the result returns through checkDollBeginGame.
		if (chatListView.getVisibility() == View.VISIBLE) {
			chatListView.setVisibility(View.INVISIBLE);
			btnHideShowComment.setBackgroundResource(R.drawable.xiaxia);
		}
		try {
			JSONObject obj = new JSONObject();
			obj.put("proPrice", this.data.optString("proPrice"));
			obj.put("user_id", this.data.optString("user_id"));
			obj.put("product_id", this.data.optString("product_id"));
			obj.put("user_nickname", this.data.optString("user_nickname"));

			obj.put("user_img", this.data.optString("user_img"));
			obj.put("product_alias", this.data.optString("product_alias"));
			iWebview.loadUrl("javascript:startOperationDollBBB("
					+ JSONObject.quote(obj.toString()) + ")");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Coins won this session, summed in pusherOperationNative and reported by getMoney to the back
	 * dialogs.
	 */
	private int startCount;

	/**
	 * The three animations load the same resource as separate instances, so up to three "xN"
	 * labels can float at once; each listener hides its label when it ends, which frees it for the
	 * next win.
	 */
	private void initView() {
		animation = AnimationUtils.loadAnimation(this, R.anim.jinbi);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mTxtMoney1.setVisibility(View.GONE);

			}
		});
		animation2 = AnimationUtils.loadAnimation(this, R.anim.jinbi);
		animation2.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mTxtMoney2.setVisibility(View.GONE);

			}
		});
		animation3 = AnimationUtils.loadAnimation(this, R.anim.jinbi);
		animation3.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mTxtMoney3.setVisibility(View.GONE);

			}
		});
		mTxtMoney1 = (TextView) findViewById(R.id.tuibi_money);
		mTxtMoney2 = (TextView) findViewById(R.id.tuibi_money2);
		mTxtMoney3 = (TextView) findViewById(R.id.tuibi_money3);
		mImgCurrentUser = (ImageView) findViewById(R.id.current_user);
		view_all = findViewById(R.id.test_all_view);
		// The whole-screen backdrop also acts as the tap-outside target that closes the comment
		// box.
		view_all.setBackgroundResource(R.drawable.mine_bg_3_1);
		txtHumanQuantity = (TextView) findViewById(R.id.test_txt_human_quantity);
		btnHideShowComment = (Button) findViewById(R.id.test_show_comment);
		btnComment = (ImageView) findViewById(R.id.test_comment);
		// 开始
		mBtnStartGame = findViewById(R.id.test_begin_ll);
		mTxtStartGame = (TextView) findViewById(R.id.test_begin_txt);
		// Paint.setFlags replaces the whole flag set, so fake bold is the only flag left on these
		// three labels.
		mTxtStartGame.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
		// 本局费用
		txtCurrentGameMoney = (TextView) findViewById(R.id.test_current_game_money);
		txtCurrentGameMoney.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
		txtUserMoney = (TextView) findViewById(R.id.test_current_user_money);
		txtUserMoney.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
		mImgAvatar = (ImageView) findViewById(R.id.img_avatar1);
		mViewComment = findViewById(R.id.test_chat_ll);
		// Posted so the box's screen position is read after layout, when getLocationOnScreen has
		// real values.
		mViewComment.post(new Runnable() {
			@Override
			public void run() {
				locationComment = new int[2];
				mViewComment.getLocationOnScreen(locationComment);
				Log.e("xy---->", "windowHeight-->==x:" + locationComment[0]
						+ "y:" + locationComment[1] + "--s-->");
			}
		});

		mEdtComment = (EditText) findViewById(R.id.test_chat_edt);
		mBtnComment = (Button) findViewById(R.id.test_chat_send);
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		mTxtA1Time = (TextView) findViewById(R.id.test_A1_time);
		mTxtA2Time = (TextView) findViewById(R.id.test_A2_time);
		mViewToubi = this.findViewById(R.id.test_A1_toubi_all);
		mViewZhuawawa = this.findViewById(R.id.test_A1_zhuawawa_all);
		mViewRight = this.findViewById(R.id.test_yu_e_all);
		// Bound to the same view as mImgAvatar, so the user's own avatar from initData is replaced
		// once the queue has three or more people.
		pailie_avatar1 = (ImageView) findViewById(R.id.img_avatar1);
		pailie_avatar2 = (ImageView) findViewById(R.id.img_avatar2);
		pailie_avatar3 = (ImageView) findViewById(R.id.img_avatar3);
		mTxtCurrentPlayer = (TextView) findViewById(R.id.test_current_player);
		mTxtCurrentStatus = (TextView) findViewById(R.id.test_current_state);
		mTxtCurrentPaidui = (TextView) findViewById(R.id.test_current_people_number);
		tvGameMoney = (TextView) findViewById(R.id.test_current_people_numbers);
		tv_tb_current_people_number = (TextView) findViewById(R.id.test_tb_current_people_number);

	}

	/**
	 * Wires every control; class_id decides whether the camera toggle and the directions button
	 * get listeners.
	 */
	private void initEvent() {
		findViewById(R.id.test_btn_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						goBack();
					}
				});

		// Acts on the button's current label, so any label string changed here or in pailie must
		// be changed in both places.
		mBtnStartGame.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isMusic) {
					play_voice();
				}
				String startGameText = mTxtStartGame.getText().toString();
				// Reserving sets isYuyue and switches the label to cancel at once, before the next
				// poll confirms it.
				if (startGameText.equals("预约推币")) {
					setDataToServer(2);

					isYuyue = true;
					mTxtStartGame.setText("取消推币");
				} else if (startGameText.equals("预约抓娃娃")) {
					setDataToServer(2);
					isYuyue = true;
					mTxtStartGame.setText("取消抓娃娃");
				} else if (startGameText.equals("推金币")) {
					startPusher();
					isGame = true;
				} else if (startGameText.equals("开始")) {
					startOperationDoll();
				} else if (startGameText.equals("取消推币")) {
					setDataToServer(3);
					isYuyue = false;
				} else if (startGameText.equals("取消抓娃娃")) {
					setDataToServer(3);
					isYuyue = false;
				}
			}
		});

		// Leaves the room after opening recharge; onDestroy then sends sign 4.
		findViewById(R.id.test_btn_add_money).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						addMoney();
						finish();
					}
				});

		// INVISIBLE keeps the list's layout space, so surrounding views don't shift when it
		// toggles.
		btnHideShowComment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (chatListView.getVisibility() == View.VISIBLE) {
					chatListView.setVisibility(View.INVISIBLE);
					btnHideShowComment.setBackgroundResource(R.drawable.xiaxia);
				} else {
					chatListView.setVisibility(View.VISIBLE);
					btnHideShowComment.setBackgroundResource(R.drawable.shangshang);
				}
			}
		});

		// The backdrop is enabled only while the comment box is open, so a tap outside closes it.
		btnComment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mViewComment.getVisibility() == View.GONE) {
					view_all.setEnabled(true);
					mViewComment.setVisibility(View.VISIBLE);
					mEdtComment.setFocusable(true);
					mEdtComment.setFocusableInTouchMode(true);
					mEdtComment.requestFocus();
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				} else {
					view_all.setEnabled(false);
					mViewComment.setVisibility(View.GONE);
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		});
		// Hides the comment box and disables itself until the box is opened again.
		view_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewComment
						.getLayoutParams();
				int windowHeight = getWindowHeight();
				mViewComment.setVisibility(View.GONE);
				view_all.setEnabled(false);
			}
		});
		view_all.setEnabled(false);
		// Blank text is refused with a toast; after a send the box toggles, and since it is open
		// while typing, that normally closes it with the keyboard.
		mBtnComment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mEdtComment.getText().toString().equals("")) {

					ViewUtil.Toast("内容不能为空");
				} else {
					sendComment(mEdtComment.getText().toString());
					mEdtComment.setText("");
					if (mViewComment.getVisibility() == View.GONE) {
						mViewComment.setVisibility(View.VISIBLE);
						mEdtComment.setFocusable(true);
						mEdtComment.setFocusableInTouchMode(true);
						mEdtComment.requestFocus();
						imm.toggleSoftInput(0,
								InputMethodManager.HIDE_NOT_ALWAYS);
					} else {
						mViewComment.setVisibility(View.GONE);
						imm.toggleSoftInput(0,
								InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}

			}
		});

		// The button is disabled for 200 ms by postGameRunnable, on top of the isContinueToubi
		// guard in pusherOperation.
		findViewById(R.id.test_A1_add_money).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						v.setClickable(false);
						if (isMusic) {
							play_voice();
						}
						postGameHandler.postDelayed(postGameRunnable, 200);
						pusherOperation(1);
					}
				});
		// Code 2 is sent on every tap, with no throttle.
		findViewById(R.id.test_A1_yaobai).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (isMusic) {
							play_voice();
						}
						pusherOperation(2);
					}
				});
		// Press sends the direction and release sends stop ("5"); returning true keeps this view
		// receiving the UP event after DOWN.
		findViewById(R.id.test_A1_zhuawawa_shang).setOnTouchListener(
				new View.OnTouchListener() {
					private float startY;
					private float startX;
					private float offsetX;
					private float offsetY;

					@Override
					public boolean onTouch(View view, MotionEvent event) {

						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							findViewById(R.id.test_A1_zhuawawa_shang)
									.setBackgroundResource(R.drawable.shang_n);
							if (isMusic) {
								play_voice();
							}
							startX = event.getX();
							startY = event.getY();
							// 上
							operationDoll("1");
							break;
						case MotionEvent.ACTION_UP:
							findViewById(R.id.test_A1_zhuawawa_shang)
									.setBackgroundResource(R.drawable.shang);
							offsetX = event.getX() - startX;
							offsetY = event.getY() - startY;
							// 停止
							operationDoll("5");
							break;
						}
						return true;
					}
				});
		// Same press-and-release pattern as the up button, with code 2.
		findViewById(R.id.test_A1_zhuawawa_xia).setOnTouchListener(
				new View.OnTouchListener() {
					private float startY;
					private float startX;
					private float offsetX;
					private float offsetY;

					@Override
					public boolean onTouch(View view, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							findViewById(R.id.test_A1_zhuawawa_xia)
									.setBackgroundResource(R.drawable.xia_n);

							if (isMusic) {
								play_voice();
							}
							startX = event.getX();
							startY = event.getY();
							// 下
							operationDoll("2");
							break;
						case MotionEvent.ACTION_UP:
							findViewById(R.id.test_A1_zhuawawa_xia)
									.setBackgroundResource(R.drawable.xia);
							offsetX = event.getX() - startX;
							offsetY = event.getY() - startY;
							// 停止
							operationDoll("5");
							break;
						}
						return true;
					}
				});
		// Doll rooms only: flips between the two streams and switches the live player at once if
		// one is open; otherwise the next onResume opens currentUrl.
		if (!(data.optString("class_id").equals("-1"))) {
			findViewById(R.id.xiangjizhuanhuan).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							if (isMusic) {
								play_voice();
							}
							if (isUseOne) {
								currentUrl = tv_two;
								isUseOne = false;
							} else {
								currentUrl = tv_one;
								isUseOne = true;
							}

							if (playerHandle != 0) {
								libPlayer.SmartPlayerSwitchPlaybackUrl(
										playerHandle, currentUrl);

							}
						}
					});

		}

		// Same pattern with code 3.
		findViewById(R.id.test_A1_zhuawawa_zuo).setOnTouchListener(
				new View.OnTouchListener() {
					private float startY;
					private float startX;
					private float offsetX;
					private float offsetY;

					@Override
					public boolean onTouch(View view, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							findViewById(R.id.test_A1_zhuawawa_zuo)
									.setBackgroundResource(R.drawable.zuo_n);

							if (isMusic) {
								play_voice();
							}
							startX = event.getX();
							startY = event.getY();
							// 左
							operationDoll("3");
							break;
						case MotionEvent.ACTION_UP:
							findViewById(R.id.test_A1_zhuawawa_zuo)
									.setBackgroundResource(R.drawable.zuo);
							offsetX = event.getX() - startX;
							offsetY = event.getY() - startY;
							// 停止
							operationDoll("5");
							break;
						}
						return true;
					}
				});
		// Same pattern with code 4; here the command is sent before the click sound plays.
		findViewById(R.id.test_A1_zhuawawa_you).setOnTouchListener(
				new View.OnTouchListener() {
					private float startY;
					private float startX;
					private float offsetX;
					private float offsetY;

					@Override
					public boolean onTouch(View view, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							findViewById(R.id.test_A1_zhuawawa_you)
									.setBackgroundResource(R.drawable.you_n);
							// 右
							operationDoll("4");
							if (isMusic) {
								play_voice();
							}
							break;
						case MotionEvent.ACTION_UP:
							findViewById(R.id.test_A1_zhuawawa_you)
									.setBackgroundResource(R.drawable.you);
							// 停止
							operationDoll("5");
							break;
						}
						return true;
					}
				});
		// The empty listener makes the overlay consume taps; it is shown from the claw drop until
		// checkStopDollNative hides it.
		findViewById(R.id.test_all).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
					}
				});
		// Drop ends the round early: it sends "6", cancels the doll countdown and hides its timer.
		findViewById(R.id.test_A1_zhuawawa_down).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (isMusic) {
							play_voice();
						}
						operationDoll("6");
						handler.removeCallbacks(runnable2);
						mTxtA1Time.setVisibility(View.GONE);
						findViewById(R.id.test_all).setVisibility(View.VISIBLE);
					}
				});
		if (data.optString("class_id").equals("-1")) {
			findViewById(R.id.bt_directions).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(TestActivity.this,
									WebViewShuomingActivity.class);
							startActivity(intent);
						}
					});
		}
	}

	/**
	 * Pusher rooms show the price through the str_how_much format; the balance comes from userCost
	 * and the avatar from user_img unless that is "null".
	 */
	private void initData() {
		if (data.optString("class_id").equals("-1")) {
			tvGameMoney.setText(String.format(getString(R.string.str_how_much),
					data.optString("proPrice")));
		}
		if (txtCurrentGameMoney != null) {
			txtCurrentGameMoney.setText(data.optString("proPrice") + "");
		}
		txtUserMoney.setText(data.optString("userCost") + "");
		String user_img = data.optString("user_img");
		if (!(user_img.equals("null"))) {
			user_img = ImageUtil.setTrueImg(user_img);
			ImageLoader.getInstance().displayImage(user_img, mImgAvatar,
					UfeiApplication.getInstance().getOptions());
		}
	}

	/**
	 * Entry point for chat JSON; posting to ttsHandler moves the parsing and view updates onto the
	 * main thread.
	 */
	public void doAddChatData(String json) {
		Message msg = ttsHandler.obtainMessage();
		msg.obj = json;
		msg.what = HTTP_CHAT_CONTENT;
		ttsHandler.sendMessage(msg);
	}

	/**
	 * Entry point for queue JSON, handled by MyHandler.pailie on the main thread.
	 */
	public void getPailie(String json) {
		Message msg = ttsHandler.obtainMessage();
		msg.what = HTTP_GET_PAI_DUI;
		msg.obj = json;
		ttsHandler.sendMessage(msg);
	}

	/**
	 * 显示游戏中人的币
	 * 
	 * @param money
	 */
	public void doShowMoney(final String money) {
		// Called with the balance returned after each push, and by the web layer.
		txtUserMoney.setText(money);
	}

	// 推币接口提交后返回的json数据
	public void pusherOperationNative(int cionCount, int status, int cost) {
		// Status -1 opens the balance dialog only once until it is answered; no balance or coin
		// update happens on that reply.
		if (status == -1) {
			if (isShowDialog) {

				return;
			}
			final MoneyErrorDialog selfDialog1 = new MoneyErrorDialog(context);
			selfDialog1
					.setYesOnclickListener(new MoneyErrorDialog.onYesOnclickListener() {
						public void onYesClick(boolean confirm) {
							isShowDialog = false;
							if (TestActivity.this == null
									|| TestActivity.this.isFinishing()) {
								return;
							}
							selfDialog1.dismiss();
							if (confirm) {
								addMoney();
								finish();
							}
						}
					});
			selfDialog1.show();
			isShowDialog = true;
			return;
		}
		// The cost field is shown as the user's balance.
		doShowMoney(cost + "");
		// A win adds to startCount, plays the win sound and restarts the 30-second countdown, then
		// shows "xN" in the first free label. With label 1 still animating, 2 coins show "x2" in
		// label 2; if all three are busy the coins are counted but not shown.
		if (cionCount > 0) {
			startCount += cionCount;
			if (isMusic) {
				get_music_voice();
			}

			tuibi_resetTime();
			if (mTxtMoney1.getVisibility() == View.GONE) {
				mTxtMoney1.setVisibility(View.VISIBLE);
				mTxtMoney1.setText("x" + cionCount);
				mTxtMoney1.startAnimation(animation);
			} else if (mTxtMoney2.getVisibility() == View.GONE) {
				mTxtMoney2.setVisibility(View.VISIBLE);
				mTxtMoney2.setText("x" + cionCount);
				mTxtMoney2.startAnimation(animation2);
			} else if (mTxtMoney3.getVisibility() == View.GONE) {
				mTxtMoney3.setVisibility(View.VISIBLE);
				mTxtMoney3.setText("x" + cionCount);
				mTxtMoney3.startAnimation(animation3);
			}

		}
	}

	/**
	 * "0" shows the pusher controls, starts the 2-second runnable3 and the 30-second countdown,
	 * and hides the start, comment and recharge buttons. "1" opens the balance dialog and "2"
	 * shows a toast; both clear isGame.
	 */
	public void startPusherNative(String status) {
		if (status.equals("0")) {
			mViewToubi.setVisibility(View.VISIBLE);

			handler.postDelayed(runnable3, 0);
			tuibi_restart();
			mBtnStartGame.setVisibility(View.GONE);
			btnComment.setVisibility(View.GONE);
			findViewById(R.id.test_btn_add_money).setVisibility(View.INVISIBLE);
		} else if (status.equals("1")) {
			isGame = false;
			final MoneyErrorDialog selfDialog1 = new MoneyErrorDialog(context);
			selfDialog1
					.setYesOnclickListener(new MoneyErrorDialog.onYesOnclickListener() {
						public void onYesClick(boolean confirm) {
							if (TestActivity.this == null
									|| TestActivity.this.isFinishing()) {
								return;
							}
							selfDialog1.dismiss();
							if (confirm) {
								addMoney();
								finish();
							}
						}
					});
			selfDialog1.show();
		} else if (status.equals("2")) {
			isGame = false;
			ViewUtil.Toast("机器故障");
		}
	}

	public void test(String msg) {
		ViewUtil.Toast(msg + "");
	}

	// 开始操作娃娃机的结果：0 成功，1 余额不足，2 机器故障
	public void checkDollBeginGame(String status) {
		// "0" shows the claw controls and starts the 30-second round; "1" and "2" send sign 3 to
		// leave the queue before their dialog.
		switch (status) {
		// 开始操作娃娃机
		case "0":
			mViewZhuawawa.setVisibility(View.VISIBLE);
			zhuawawa_restart();
			mBtnStartGame.setVisibility(View.GONE);
			btnComment.setVisibility(View.GONE);
			mViewRight.setVisibility(View.GONE);
			break;

		// 提示余额不足
		case "1":
			setDataToServer(3);
			final MoneyErrorDialog selfDialog1 = new MoneyErrorDialog(context);
			selfDialog1
					.setYesOnclickListener(new MoneyErrorDialog.onYesOnclickListener() {
						public void onYesClick(boolean confirm) {
							if (TestActivity.this == null
									|| TestActivity.this.isFinishing()) {
								return;
							}
							selfDialog1.dismiss();
							if (confirm) {
								addMoney();
								finish();
							}
						}
					});

			// The dialog isn't shown on a finishing activity; the leave request above has already
			// gone out.
			if (TestActivity.this == null || TestActivity.this.isFinishing()) {
				return;
			}
			selfDialog1.show();
			break;

		// 机器故障
		case "2":
			setDataToServer(3);
			// 机器故障提示
			final MachineErrorDialog selfDialog2 = new MachineErrorDialog(
					context);
			selfDialog2
					.setYesOnclickListener(new MachineErrorDialog.onYesOnclickListener() {
						public void onYesClick(boolean confirm) {
							if (TestActivity.this == null
									|| TestActivity.this.isFinishing()) {
								return;
							}
							selfDialog2.dismiss();

						}
					});
			if (TestActivity.this == null || TestActivity.this.isFinishing()) {
				return;
			}
			selfDialog2.show();
			break;

		}

	}

	// 停止操作娃娃机
	public void checkStopDollNative(String status) {
		// The balance is refreshed for every status. "0" falls through to "1", and setIsWin gets
		// the raw status so the dialog can tell them apart. Replay restarts the doll; declining
		// restores the room view and leaves the queue.
		getAccountCurrency();
		switch (status) {
		// 游戏结束，询问是否再来一局
		case "0":

		case "1":
			final AgainGameZhuawawaDialog selfDialog = new AgainGameZhuawawaDialog(
					context);
			selfDialog.setIsWin(status);
			selfDialog
					.setYesOnclickListener(new AgainGameZhuawawaDialog.onYesOnclickListener() {
						public void onYesClick(boolean confirm) {
							if (TestActivity.this == null
									|| TestActivity.this.isFinishing()) {
								return;
							}
							selfDialog.dismiss();
							if (confirm) {
								startOperationDoll();
							} else {
								mTxtA1Time.setVisibility(View.GONE);
								mBtnStartGame.setVisibility(View.VISIBLE);
								btnComment.setVisibility(View.VISIBLE);
								mViewRight.setVisibility(View.VISIBLE);
								mViewZhuawawa.setVisibility(View.GONE);
								setDataToServer(3);
								if (chatListView.getVisibility() == View.INVISIBLE) {
									chatListView.setVisibility(View.VISIBLE);
									btnHideShowComment
											.setBackgroundResource(R.drawable.shangshang);
								}
							}

						}
					});

			if (TestActivity.this != null && !TestActivity.this.isFinishing()) {
				selfDialog.show();
			}
			break;

		// 机器故障
		case "2":
			setDataToServer(3);
			// 机器故障提示
			final MachineErrorDialog selfDialog1 = new MachineErrorDialog(
					context);
			selfDialog1
					.setYesOnclickListener(new MachineErrorDialog.onYesOnclickListener() {
						public void onYesClick(boolean confirm) {
							if (TestActivity.this == null
									|| TestActivity.this.isFinishing()) {
								return;
							}
							selfDialog1.dismiss();
							mTxtA1Time.setVisibility(View.GONE);
							mBtnStartGame.setVisibility(View.VISIBLE);
							btnComment.setVisibility(View.VISIBLE);
							mViewRight.setVisibility(View.VISIBLE);
							mViewZhuawawa.setVisibility(View.GONE);
						}
					});
			if (TestActivity.this != null && !TestActivity.this.isFinishing()) {
				selfDialog1.show();
			}
			break;
		}
		// Runs for every status, including unknown ones, so the tap-blocking overlay is always
		// lifted.
		findViewById(R.id.test_all).setVisibility(View.GONE);
	}

	// 排到自己时的开始游戏对话框
	private void dialogBeginGame(final TestActivity theActivity) {
		// isYuyue is cleared before showing, so the next 3-second poll won't open a second dialog.
		// Confirm starts the game for MODE_NOW; decline leaves the queue with sign 3.
		theActivity.isYuyue = false;
		final BeginGameDialog selfDialog = new BeginGameDialog(theActivity);
		selfDialog
				.setYesOnclickListener(new BeginGameDialog.onYesOnclickListener() {
					public void onYesClick(boolean confirm) {
						if (TestActivity.this == null
								|| TestActivity.this.isFinishing()) {
							return;
						}
						selfDialog.dismiss();
						if (confirm) {
							if (theActivity.MODE_NOW == MODE_ZHUAWAWA) {
								theActivity.startOperationDoll();

							} else if (theActivity.MODE_NOW == MODE_TUIBI) {
								theActivity.startPusher();
							}
						} else {
							theActivity.setDataToServer(3);
						}

					}
				});
		if (TestActivity.this == null || TestActivity.this.isFinishing()) {
			return;
		}
		selfDialog.show();

	}

	/**
	 * Only a pusher room with a game running shows the settlement dialog, passing startCount as
	 * "dou"; its button opens JsFragmentDialog with the same count. All other cases finish at
	 * once.
	 */
	private void goBack() {
		if (data.optString("class_id").equals("-1")) {
			if (isGame) {
				final BackFragmentDialog mClearingDialog = new BackFragmentDialog();
				mClearingDialog.show(getSupportFragmentManager(),mClearingDialog.toString());
				Bundle bundle = new Bundle();
				bundle.putInt("dou",getMoney());
				mClearingDialog.setArguments(bundle);
				mClearingDialog.setOnClearingClickListener(new BackFragmentDialog.OnClearingClickListener() {
					@Override
					public void click() {
						mClearingDialog.dismiss();
						JsFragmentDialog jsFragmentDialog = new JsFragmentDialog();
						Bundle bundle = new Bundle();
						bundle.putInt("dou",getMoney());
						jsFragmentDialog.setArguments(bundle);
						jsFragmentDialog.show(getSupportFragmentManager(),jsFragmentDialog.toString());
					}
				});

			} else {

				finish();
			}
		} else {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back consumes only the key-down, so the key-up doesn't trigger goBack a second time.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Both rounds last 30 seconds; time_number below counts them down.
	 */
	private final int TIME_ZHUAWAWA = 30;// 娃娃游戏时间
	private int TIME_TUIBI = 30;// 推币游戏时间
	/**
	 * Shared by both countdowns; one room runs only one mode, so they don't overlap.
	 */
	private int time_number = 0;
	Handler handler = new Handler();
	/**
	 * Pusher countdown: it shows the value, reposts itself every second and sends a code-3 push
	 * when the value is odd. At 0 it ends the game, stops runnable3, restores the room controls
	 * and leaves the queue. From 30 it shows 30, then 29 (sending), and so on; wins reset it
	 * through tuibi_resetTime.
	 */
	Runnable runnable1 = new Runnable() {
		public void run() {
			mTxtA2Time.setText(time_number + "s");
			if (time_number != 0) {
				handler.postDelayed(this, 1000);
			} else {
				isGame = false;
				handler.removeCallbacks(runnable1);
				handler.removeCallbacks(runnable3);
				mTxtA2Time.setVisibility(View.GONE);
				mBtnStartGame.setVisibility(View.VISIBLE);
				btnComment.setVisibility(View.VISIBLE);
				findViewById(R.id.test_btn_add_money)
						.setVisibility(View.VISIBLE);
				mViewToubi.setVisibility(View.GONE);
				if (chatListView.getVisibility() == View.INVISIBLE) {
					chatListView.setVisibility(View.VISIBLE);
					btnHideShowComment
							.setBackgroundResource(R.drawable.shangshang);
				}

				setDataToServer(3);
			}
			if (time_number % 2 == 1) {
				pusherOperation(3);
			}
			--time_number;

		}
	};
	/**
	 * Sends code 3 every 2 seconds from the start of a pusher game until runnable1 reaches 0 or
	 * onDestroy; runnable1 also sends one on odd seconds.
	 */
	Runnable runnable3 = new Runnable() {
		public void run() {
			pusherOperation(3);
			handler.postDelayed(this, 2000);
		}
	};
	/**
	 * Doll countdown: it decrements before showing, so starting from 30 the first value shown is
	 * 29. At 0 it drops the claw with "6" and shows the overlay until the result arrives.
	 */
	Runnable runnable2 = new Runnable() {
		public void run() {
			--time_number;
			if (time_number != 0) {
				mTxtA1Time.setText(time_number + "s");
				handler.postDelayed(this, 1000);
			} else {
				handler.removeCallbacks(runnable2);
				operationDoll("6");
				mTxtA1Time.setVisibility(View.GONE);
				mImgCurrentUser.setVisibility(View.VISIBLE);
				findViewById(R.id.test_all).setVisibility(View.VISIBLE);

			}
		}
	};

	/**
	 * Starts the doll countdown at once; no pending run is removed first.
	 */
	public void zhuawawa_restart() {
		mTxtA1Time.setVisibility(View.VISIBLE);
		time_number = TIME_ZHUAWAWA;
		handler.postDelayed(runnable2, 0);

	}

	/**
	 * Removing runnable1 before reposting keeps a single chain running, so a restart doesn't make
	 * the timer tick twice per second.
	 */
	public void tuibi_restart() {
		mTxtA2Time.setVisibility(View.VISIBLE);
		time_number = TIME_TUIBI;
		handler.removeCallbacks(runnable1);
		handler.postDelayed(runnable1, 0);
	}

	/**
	 * Same reset without changing visibility; it is called on each win.
	 */
	public void tuibi_resetTime() {
		time_number = TIME_TUIBI;
		handler.removeCallbacks(runnable1);
		handler.postDelayed(runnable1, 0);
	}

	private Player player;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (player != null) {
			player.stop();
			player = null;
		}
		mHanlder.removeCallbacks(task);
		setDataToServer(4);
		if (playerHandle != 0) {
			libPlayer.SmartPlayerClose(playerHandle);
			playerHandle = 0;
		}
		handler.removeCallbacks(runnable1);
		handler.removeCallbacks(runnable2);
		handler.removeCallbacks(runnable3);
		if (soundPool != null) {
			soundPool.release();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		libPlayer.SmartPlayerClose(playerHandle);
		playerHandle = 0;
		if (player != null) {
			player.stop();
			player = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		doSmptVedio();
		if (data.optString("user_is_music").equals("1")) {
			playMusic();
		}
	}

	/**
	 * Needs soundPool from initVoice2; callers check isMusic first.
	 */
	public void play_voice() {
		soundPool.play(music, 1, 1, 0, 0, 1);
	}

	/**
	 * Checks isMusic itself, so it is safe to call even when the sound pool was never created.
	 */
	public void get_music_voice() {
		if (isMusic) {
			soundPool.play(get_music, 1, 1, 0, 0, 1);
		}

	}

	/**
	 * Coins won this session; goBack passes it to both dialogs.
	 */
	public int getMoney() {
		return startCount;
	}

	/**
	 * Main-thread handler used only to re-enable the insert-coin button.
	 */
	private Handler postGameHandler = new Handler();
	// 投币按钮防连点，200ms 后恢复可点击
	Runnable postGameRunnable = new Runnable() {

		@Override
		public void run() {
			findViewById(R.id.test_A1_add_money).setClickable(true);
		}
	};

	/**
	 * Up to 10 sounds can play at once; the two loaded ids are the click and the win sounds.
	 */
	public void initVoice2() {
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		music = soundPool.load(this, R.raw.beep, 1);
		get_music = soundPool.load(context, R.raw.get_music, 1);
	}

	/**
	 * Full display height in pixels, read from the default display's metrics.
	 */
	public int getWindowHeight() {
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.heightPixels;
	}
}
