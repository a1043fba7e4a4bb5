/*
 * Runs the main screen of the free edition. On create it starts shared services and loads stored
 * notice messages from a local SQLite table on a background thread. When the network is available,
 * it also fetches new notices and checks for updates. A fetched batch passes from the Volley
 * callback to the handler, which shows a red dot, may post a status-bar notification and stores
 * the batch in the table; the callback joins the load thread before reading the lists that thread
 * fills. Two tabs hold option and description fragments, and a presenter decides whether a
 * recommended-games entry appears. A double back press or destroying the activity stops services
 * and kills the process.
 */
package com.zalrezo.elfin.activity;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.elfin.AppContext;
import com.zalrezo.elfin.R;
import com.zalrezo.elfin.adpter.TabAdapter;
import com.zalrezo.elfin.constant.Constants;
import com.zalrezo.elfin.constant.MyBuildConfig;
import com.zalrezo.elfin.customview.RTDViewPager;
import com.zalrezo.elfin.database.MsgDatabaseHelper;
import com.zalrezo.elfin.dialog.NoRootDialog;
import com.zalrezo.elfin.entity.GameSwitchBean;
import com.zalrezo.elfin.entity.GameSwitchInfo;
import com.zalrezo.elfin.entity.MsgItem;
import com.zalrezo.elfin.entity.NotifyMsgBean;
import com.zalrezo.elfin.fragment.DescriptionFragment;
import com.zalrezo.elfin.fragment.OptionFragment;
import com.zalrezo.elfin.log.CommonLog;
import com.zalrezo.elfin.mvp.managers.UpdateVersionManager;
import com.zalrezo.elfin.mvp.presenters.RecommendGamesPresenter;
import com.zalrezo.elfin.mvp.views.RecommendGamesView;
import com.zalrezo.elfin.net.volley.VolleyManager;
import com.zalrezo.elfin.net.volley.VolleyRequestManager;
import com.zalrezo.elfin.services.DownloadApkService;
import com.zalrezo.elfin.services.PhoneStateService;
import com.zalrezo.elfin.services.SavePicService;
import com.zalrezo.elfin.util.AppDeviceUtils;
import com.zalrezo.elfin.util.IntentUtils;
import com.zalrezo.elfin.util.NetworkUtils;
import com.zalrezo.elfin.util.RootUtil;
import com.zalrezo.elfin.util.ToastUtils;
import com.zalrezo.mobileanjian.ipc.uip.UipHelper;
import com.zalrezo.mq.sdk.MqRunner;
import com.zalrezo.mq.sdk.entity.Script4Run;
import com.zalrezo.mq.service.IpcService;
import com.google.gson.Gson;
import com.kaopu.download.kernel.DownloadService;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.TabPageIndicator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 免费版精灵界面
 */
public class ElfinFreeActivity extends BaseActivity implements View.OnClickListener, RecommendGamesView {
    private CommonLog commonLog = new CommonLog();
    /**
     * The handler's message that opens msg.obj as a URL.
     */
    private static final int MESSAGE_WHAT_OPEN_BANNERURL = 0x0c;
    /**
     * Application object from getApplicationContext; it holds the UipHelper, the verify state and
     * the getMobileIMIE value sent with the message request.
     */
    private AppContext appContext;
    /**
     * Inset, in dp, applied to the left and top bounds of the hot icon in gamesSwitch.
     */
    public static final int PIC_BOUNDS_SIZE = 2;
    private ImageView mImgSetting;
    private TabAdapter mTabAdapter;
    private RTDViewPager mViewPager;
    private TabPageIndicator mTabPageIndicator;
    private TextView mTvRecommendGames;
    private OptionFragment optionFragment;
    private DescriptionFragment descriptionFragment;
    /**
     * Set by gamesSwitch when the server answers with Code "1"; onClick reads its Type, Name and
     * Path for the recommended-games tab.
     */
    private GameSwitchInfo gameSwitchInfo;
    /**
     * 推送
     */
    private ImageView mImgMsg;       //标题栏推送消息
    private ImageView mImgRedDot;
    /**
     * Assigned in isRedVisibility, which initView calls; the handler writes red_dot_flag through
     * it, so initView must run before any fetched batch is handled.
     */
    private SharedPreferences mSharedPres;
    /**
     * Notification id; every notice is posted under this one id, so a newer notice replaces the
     * previous one in the status bar.
     */
    private static final int NOTIFY_TYPE = 1001;
    /**
     * Handler what for a fetched batch whose first ID is not stored yet.
     */
    private static final int NOTIFY_MESSAGE_PROMPT = 1002;
    private NotificationCompat.Builder mBuilder; //创建状态栏通知builder
    private NotificationManager mNotifyManager; //创建状态栏通知的管理器
    private MsgDatabaseHelper dbHelper;         // msg 数据库
    /**
     * All notices, newest first: the stored rows added by the load thread, with a new fetched
     * batch prepended.
     */
    private ArrayList<NotifyMsgBean> msgDataList = new ArrayList<>();
    /**
     * Only the batch from the latest request; it is cleared before each request and read by the
     * handler to notify and store.
     */
    private ArrayList<NotifyMsgBean> msgPartDataList = new ArrayList<>();
    /**
     * Stored notice IDs (the number column), used only to tell whether the first fetched notice is
     * already known.
     */
    private List<String> msgIdList = new ArrayList<>();
    /**
     * Load thread; the request callback joins it before touching the lists it fills.
     */
    private Thread dbLoadThread;
    private TextView tvResolutionUnSupport;
    private RecommendGamesPresenter recommendGamesPresenter;
    //表示是否为升级更新
    private boolean updateFlag = false;
    private static final String REQUEST_TAG = "requestTag";
    private static final int DB_DEFAULT_VERSION = 1;
    private boolean doubleBackToExitPressedOnce = false;
    /**
     * Sent as the isfree query value of the message request.
     */
    private static final String IS_FREE = "1";//标记免费版的超级精灵
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initDatabase creates dbHelper and starts the load thread, and initView
        // sets mSharedPres and the red-dot view, both before requestDataByNet can deliver a batch
        // to the handler that uses them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AppContext.getInstance().initService();
        appContext = (AppContext) this.getApplicationContext();
        MqRunner.getInstance().setScript(new Script4Run());
        AppContext.getInstance().initParams();
        appContext.isVerifyPass = 2;
        recommendGamesPresenter = new RecommendGamesPresenter(this);
        // Created only when the application object has none, so a recreated activity reuses the
        // existing helper.
        if (appContext.mUipHelper == null) {
            appContext.mUipHelper = new UipHelper(this);
        }
        initDatabase();
        //初始化Views
        initView();
        // Without network neither the message request nor the update check runs, but stored
        // messages are still loaded.
        if (NetworkUtils.isAvailable(this)) {
            requestDataByNet();
            //检测版本信息
            UpdateVersionManager.builder().setDismissBack(null).updateVersion(false, this);
        }
    }

    /**
     * 初始化数据库（放在子线程）
     */
    private void initDatabase() {
        dbHelper = new MsgDatabaseHelper(this, "MESSAGE.db", null, DB_DEFAULT_VERSION);
        // This query runs off the main thread and fills msgDataList and msgIdList in the
        // background; the message reply waits for it before using them.
        dbLoadThread = new Thread() {
            @Override
            public void run() {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                Cursor cursor = db.query("Message", null, null, null, null, null, "id desc");
                // An empty table makes moveToFirst false, so both lists stay empty.
                if (cursor.moveToFirst()) {
                    do {
                        NotifyMsgBean element = new NotifyMsgBean();
                        // Each row's number column becomes both the bean ID and the msgIdList
                        // entry, in the same id-descending order as msgDataList.
                        String id = cursor.getString(cursor.getColumnIndex("number"));
                        String title = cursor.getString(cursor.getColumnIndex("title"));
                        String time = cursor.getString(cursor.getColumnIndex("time"));
                        String content = cursor.getString(cursor.getColumnIndex("content"));
                        String description = cursor.getString(cursor.getColumnIndex("description"));
                        String dType = cursor.getString(cursor.getColumnIndex("type"));
                        element.NoticeContent = content;
                        element.DescriptionType = dType;
                        element.NoticeDescription = description;
                        element.ID = id;
                        element.NoticeTitle = title;
                        element.NoticeTime = time;
                        msgDataList.add(element);
                        msgIdList.add(id);
                    } while (cursor.moveToNext());
                }
                // Cursor and database are closed here; later writes reopen the database through
                // dbHelper.
                cursor.close();
                db.close();
                Logger.e("数据库查询:" + msgDataList.size());
            }
        };
        dbLoadThread.start();
    }

    //读取网络消息
    private void requestDataByNet() {
        // URL carries the platform, the getMobileIMIE value, the free flag and the pay_appid
        // string as guid.
        final String messageUrl = MyBuildConfig.getBuilder("api.service.example", "GetMessage")
                .appendQueryParameter("platforms", "android")
                .appendQueryParameter("imie", appContext.getMobileIMIE())
                .appendQueryParameter("isfree", IS_FREE)
                .appendQueryParameter("guid", getString(R.string.pay_appid)).build().toString();
        Logger.e("imie+url" + messageUrl);
        //不要累加后面的数据
        msgPartDataList.clear();
        VolleyManager.requestStringGet(messageUrl, REQUEST_TAG, new VolleyRequestManager(this) {
            @Override
            public void onRequestSuccessRes(String response) {

                // An empty body, a missing Data or rdata key, or an empty rdata array returns
                // without sending any handler message; a malformed body only logs the
                // JSONException.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject resultJson = new JSONObject(response);
                        if (resultJson.has("Data")) {
                            JSONObject object = resultJson.getJSONObject("Data");
                            if (object.has("rdata")) {
                                JSONArray jsonArray = object.getJSONArray("rdata");
                                if (jsonArray.length() == 0) return;
                                //解析当前网络数据
                                Gson gson = new Gson();
                                // Gson maps each rdata object onto NotifyMsgBean fields by name.
                                NotifyMsgBean[] particularMsgs = gson.fromJson(jsonArray.toString(), NotifyMsgBean[].class);
                                // The message is obtained before its kind is known; its what stays
                                // 0 unless set below, and 0 matches no handler case, so a batch
                                // whose first ID is known is neither shown nor stored.
                                Message message = handler.obtainMessage();
                                if (particularMsgs.length > 0) {
                                    try {
                                        // Blocks this callback's thread until the database load
                                        // finishes, so msgIdList holds every stored ID before the
                                        // check; on interruption it logs and goes on with whatever
                                        // is loaded.
                                        dbLoadThread.join();
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    msgPartDataList.addAll(Arrays.asList(particularMsgs));
                                    //只有本地没有才做处理,避免重复操作
                                    if (!msgIdList.contains(msgPartDataList.get(0).ID)) {
                                        // Index 0 keeps msgDataList newest first, matching the
                                        // load order.
                                        msgDataList.addAll(0, msgPartDataList);
                                        //发送消息
                                        message.what = NOTIFY_MESSAGE_PROMPT;
                                    }
                                }
                                handler.sendMessage(message);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onRequestErrorRes(String error) {
                Logger.e(error + "请求失败");
            }
        });

    }

    /**
     * Created during construction, so it runs on the main thread's looper; it opens URLs, starts
     * the root check and handles fetched notices.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The text of msg.obj is parsed as a URI and opened with ACTION_VIEW; NEW_TASK is
                // set because the application context, not this activity, starts it.
                case MESSAGE_WHAT_OPEN_BANNERURL:
                    commonLog.e("url>>>>" + msg.obj.toString());
                    Uri uri = Uri.parse(msg.obj.toString());
                    //打开推送链接
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    appContext.startActivity(intent);
                    break;
                // Sets Constants.ROOT_TYPE to 2 once the root URL is fetched, then checks root.
                case 1:
                    commonLog.e("获取ROOT URL成功");
                    Constants.ROOT_TYPE = 2;
                    UnRootMessage();
                    break;
                case NOTIFY_MESSAGE_PROMPT:
                    //此时的数据是网络请求到的新消息
                    if (msgPartDataList != null && msgPartDataList.size() > 0) {
                        mImgRedDot.setVisibility(View.VISIBLE); //设置小红点
                        NotifyMsgBean item = msgPartDataList.get(0);
                        if (item.IsSendMessage) {
                            // initNotify builds a fresh builder whose tap intent carries
                            // msgDataList, which already includes this batch.
                            initNotify();
                            //具体的通知信息(第一条数据)
                            mBuilder.setContentTitle(item.NoticeTitle)
                                    .setTicker(item.NoticeTitle)
                                    .setContentText(item.NoticeTitle);
                            //发送通知
                            mNotifyManager.notify(NOTIFY_TYPE, mBuilder.build());
                        }
                        // Persisting the flag lets isRedVisibility show the dot again on the next
                        // create.
                        mSharedPres.edit().putBoolean("red_dot_flag", true).apply();
                    }
                    //存入数据库,当数据库的ID都不包含才测添加进Msg 数据库
                    SQLiteDatabase mDb = dbHelper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    int size = msgPartDataList.size();
                    Logger.e("长度:" + size);
                    // 所以要倒着存入
                    for (int i = size - 1; i >= 0; i--) {
                        NotifyMsgBean item = msgPartDataList.get(i);
                        // One ContentValues is reused, so it is cleared before each row to drop
                        // the previous notice's values.
                        values.clear();
                        values.put("number", item.ID);
                        values.put("title", item.NoticeTitle);
                        values.put("time", item.NoticeTime);
                        values.put("content", item.NoticeContent);
                        values.put("description", item.NoticeDescription);
                        values.put("type", item.DescriptionType);
                        mDb.insert("Message", null, values);
                    }
                    mDb.close();
            }
        }
    };

    /**
     * 显示菜单按键
     */
    private void showMenuButton() {
        try {
            // The flag is looked up by reflection; if the field is absent or inaccessible, the
            // exception is only logged and no flag is added.
            Field field = WindowManager.LayoutParams.class.getField("FLAG_NEEDS_MENU_KEY");
            getWindow().addFlags(field.getInt(null));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Asks the presenter, built with this activity as its view, for the game switch on every
        // resume.
        recommendGamesPresenter.gameJumpSwitch(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        // The first press only arms the flag and shows the exit toast; a second press within 2000
        // ms saves options and kills the process in exitAll, so the lines after it do not run.
        if (doubleBackToExitPressedOnce) {
            exitAll(true);
        }
        this.doubleBackToExitPressedOnce = true;
        ToastUtils.showToastShort(this, R.string.main_toast_exit);

        // Disarms the flag after 2000 ms, so presses farther apart never exit.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * 当前没有Root,获取Root
     */
    private void UnRootMessage() {
        // A rooted device only gets a toast; otherwise NoRootDialog is shown.
        if (RootUtil.isRoot()) {
            appContext.showToast(R.string.app_getroot);
        } else {
            NoRootDialog dialog = new NoRootDialog(this);
            dialog.show();
        }
    }

    private void initView() {
        // initTitle must run before isRedVisibility, which uses the red-dot view found there.
        initTitle();
        checkResolution();
        initPager();
        //检测是否显示小红点
        isRedVisibility();
        //注册消息处理事件
        EventBus.getDefault().register(this);
    }

    //初始化title
    private void initTitle() {
        mImgSetting = (ImageView) findViewById(R.id.id_img_setting);
        mImgRedDot = (ImageView) findViewById(R.id.id_img_dot);     //小红点
        mImgMsg = (ImageView) findViewById(R.id.id_img_msg);
        mImgSetting.setOnClickListener(this);
        mImgMsg.setOnClickListener(this);
    }

    /**
     * 检查分辨率，提示用户是否匹配
     */
    private void checkResolution() {
        tvResolutionUnSupport = (TextView) findViewById(R.id.tv_resolution_unsupport);
        // Both width*height and height*width are built, so either screen orientation matches the
        // resource string.
        String orientation_1 = AppDeviceUtils.getResolution(this).x + "*" + AppDeviceUtils.getResolution(this).y;
//		两种分别根据横竖屏判断
        String orientation_2 = AppDeviceUtils.getResolution(this).y + "*" + AppDeviceUtils.getResolution(this).x;
//		获取分辨率 宽*高
        String resolution = getString(R.string.app_resolution);
        commonLog.e("resolution1>>>" + orientation_1);
        commonLog.e("resolution2>>>" + orientation_2);
        commonLog.e("resolution>>>" + resolution);
        // contains is a substring test, so a resource listing several sizes matches any of them.
        // Example: a 720 by 1280 screen gives 720*1280 and 1280*720, and a resource containing
        // 1280*720 hides the warning; an empty resource hides it too.
        if (resolution.contains(orientation_1) || resolution.contains(orientation_2)
                || TextUtils.isEmpty(resolution))
            tvResolutionUnSupport.setVisibility(View.GONE);
        else
            tvResolutionUnSupport.setVisibility(View.VISIBLE);
    }

    /**
     * 加载游戏说明和设置参数
     */
    private void initPager() {
        //fragment列表
        ArrayList<Fragment> fmList = new ArrayList<Fragment>();
        // List order sets tab order, options first and description second; optionFragment is kept
        // so exitAll can save its JSON.
        optionFragment = new OptionFragment();
        descriptionFragment = new DescriptionFragment();
        fmList.add(optionFragment);
        fmList.add(descriptionFragment);
        mTabAdapter = new TabAdapter(this, getSupportFragmentManager(), fmList);
        mViewPager = (RTDViewPager) findViewById(R.id.viewpager);
        mViewPager.setAdapter(mTabAdapter);
        mTabPageIndicator = (TabPageIndicator) findViewById(R.id.indicator);
        mTabPageIndicator.setViewPager(mViewPager);
        //推荐游戏入口
        mTvRecommendGames = (TextView) findViewById(R.id.tab_recommend_games);
        mTvRecommendGames.setOnClickListener(this);
    }

    /**
     * 退出程序（销毁Service）
     */
    private void exit(boolean isAllExit) {
        // These four services stop on any exit; the rest runs only when isAllExit is true.
        stopService(new Intent(this, SavePicService.class));
        stopService(new Intent(this, PhoneStateService.class));
        stopService(new Intent(this, IpcService.class));
        stopService(new Intent(this, DownloadApkService.class));
        //此时退出所有进程，包括下载在内
        if (isAllExit) {
            // The download process is asked to stop through killBackgroundProcesses, then
            // killProcess ends this process, so nothing after it runs.
            AppContext.getInstance().onKillProcess();
            stopService(new Intent(this, DownloadService.class));
            ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            manager.killBackgroundProcesses("com.zalrezo.elfin:download_server");
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Perform any final cleanup before an activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        // exit(true) means destroying this activity for any reason stops the services and kills
        // the whole process; EventBus and pending Volley requests are released first.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        VolleyManager.cancelAllReq();
        exit(true);
    }

    /**
     * 退出包括保存配置文件
     */
    private void exitAll(boolean isAllExit) {
        try {
            // Any failure while saving options is only logged, so the services still stop.
            optionFragment.generateOptionJson();
        } catch (Exception e) {
            e.printStackTrace();
        }
        exit(isAllExit);
    }

    /**
     * 初始化通知消息
     */
    private void initNotify() {
        // The builder and manager are rebuilt on each call; the handler calls this just before
        // posting.
        mBuilder = new NotificationCompat.Builder(this);
        mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        //定义意图
        Intent pushIntent = new Intent(this, MessagePushActivity.class);
        //把数据装入intent
        pushIntent.putParcelableArrayListExtra("msg_data", msgDataList);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent, so a tap opens
        // MessagePushActivity with the latest msgDataList.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0, pushIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setSmallIcon(R.drawable.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                .setOngoing(false)
                .setAutoCancel(true)//是否自动消失
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setContentIntent(pendingIntent);
    }

    //获取小红点是否显示
    public void isRedVisibility() {
        mSharedPres = getSharedPreferences("small_red_dot", Context.MODE_PRIVATE);
        // The dot is only made visible here; a false or missing flag leaves the view in its layout
        // state.
        if (mSharedPres.getBoolean("red_dot_flag", false)) {
            mImgRedDot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_img_setting:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.id_img_msg:
                //跳转消息界面
                mImgRedDot.setVisibility(View.INVISIBLE); //设置小红点不可见
                Intent intent = new Intent(this, MessagePushActivity.class);
                // An empty list is not attached, so MessagePushActivity then gets no msg_data
                // extra.
                if (msgDataList != null && msgDataList.size() > 0) {
                    //设置名字为List 序列化。。。的数据
                    intent.putParcelableArrayListExtra("msg_data", msgDataList);
                }
                startActivity(intent);
                break;
            case R.id.tab_recommend_games:
                // Nothing happens until gamesSwitch has stored info, or when Type is neither "1"
                // nor "2"; type "1" passes only the Name, type "2" also the Path.
                if (gameSwitchInfo != null) {
                    if ("1".equals(gameSwitchInfo.Type)) {
                        IntentUtils.toCallAbGames(this, gameSwitchInfo.Name);
                    } else if ("2".equals(gameSwitchInfo.Type)) {
                        IntentUtils.toCallWebGamesActivity(this, gameSwitchInfo.Name, gameSwitchInfo.Path);
                    }
                }
                break;
        }
    }

    /**
     * 接收EventBus传递过来的消息
     */
    //订阅消息，主线程运行
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageMainThread(MsgItem item) {
        switch (item.getMsgType()) {
            case 1001://小红点
                mImgRedDot.setVisibility(View.INVISIBLE);
                break;
            // Empties the in-memory list and deletes every row of the Message table.
            case 1003://清空消息
                //界面清空数据
                msgDataList.clear();
                //清空本地数据库
                SQLiteDatabase dataBase = dbHelper.getWritableDatabase();
                dataBase.delete("Message", null, null);
                break;
        }
    }

    public static void toCallActivity(Context context) {
        Intent intent = new Intent(context, ElfinFreeActivity.class);
        // NEW_TASK lets callers start this screen from any Context, not only an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    @Override
    public void gamesSwitch(GameSwitchBean gameSwitchBean) {
        // The entry shows only when the bean is non-null, Code is "1" and Data is non-null; any
        // other answer hides it.
        if (gameSwitchBean != null) {
            if (gameSwitchBean.Data != null && "1".equals(gameSwitchBean.Code)) {
                gameSwitchInfo = gameSwitchBean.Data;
                Drawable drawable = getResources().getDrawable(R.drawable.hot);
                // Left and top are inset by PIC_BOUNDS_SIZE dp converted to pixels, while right
                // and bottom are the intrinsic size, so the drawn icon is smaller than its
                // intrinsic size by that inset.
                drawable.setBounds(
                        AppDeviceUtils.getDipToPx(this, PIC_BOUNDS_SIZE),
                        AppDeviceUtils.getDipToPx(this, PIC_BOUNDS_SIZE),
                        drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight());// 设置边界
                ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);

                String title = gameSwitchInfo.Name + getString(R.string.replace_hot_by_img);
                SpannableString ss = new SpannableString(title);
                // The span runs from the end of Name to the end of the text, so the appended
                // replace_hot_by_img string is drawn as the hot icon.
                ss.setSpan(imageSpan, gameSwitchInfo.Name.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvRecommendGames.setText(ss);
                mTvRecommendGames.setVisibility(View.VISIBLE);
            } else {
                mTvRecommendGames.setVisibility(View.GONE);
            }
        } else {
            mTvRecommendGames.setVisibility(View.GONE);
        }
    }

}
