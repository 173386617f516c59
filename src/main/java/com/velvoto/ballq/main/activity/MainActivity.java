/*
 * Hosts the main screen. It shows a sliding menu with a left and a right panel whose items swap
 * fragments in the content area, a profile header filled from a user-profile request, and popups
 * for changing the avatar and the nickname. onCreate builds the menu, binds views, builds the menu
 * items and shows the home fragment. Item clicks go through MenuItemListener, which moves the
 * highlight and, after 400 ms, calls selectLeftMenu or selectRightMenu. Login state lives in
 * shared preferences. Event messages from other screens trigger a profile refresh, a popup or a
 * logout. The avatar flow runs camera or gallery, then crop, then upload, chained through
 * onActivityResult by request code.
 */
package com.velvoto.ballq.main.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.library.l.d.EventApp;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.EventPost;
import com.library.l.d.event.EventType;
import com.library.l.d.sliding.SlidingMenu;
import com.library.l.d.utils.EmojiFilter;
import com.library.l.d.utils.EmptyUtils;
import com.library.l.d.utils.FileUtils;
import com.library.l.d.utils.InitViewByIdUtils;
import com.library.l.d.utils.JsonUtils;
import com.library.l.d.utils.OkHttpUtils;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.utils.SPUtil2;
import com.library.l.d.utils.SPUtils;
import com.library.l.d.utils.ToastUtil2;
import com.library.l.d.utils.ToastUtils;
import com.library.l.d.view.CircleImageView;
import com.library.l.d.view.CustomImageView;
import com.pgyersdk.update.PgyUpdateManager;
import com.squareup.okhttp.Request;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.listeners.CustomOnClickListener;
import com.velvoto.ballq.listeners.ReplaceSymbolTextListener;
import com.velvoto.ballq.main.fragment.AccountFragment2;
import com.velvoto.ballq.main.fragment.AchievementFragment;
import com.velvoto.ballq.main.fragment.AttentionFragment;
import com.velvoto.ballq.main.fragment.BallQCircleNoteListFragment;
import com.velvoto.ballq.main.fragment.BallQFightGoFragment;
import com.velvoto.ballq.main.fragment.BallQHomePageFragment;
import com.velvoto.ballq.main.fragment.BallQInfoRecordFragment;
import com.velvoto.ballq.main.fragment.BallQMatchFragment;
import com.velvoto.ballq.main.fragment.BallQUserCollectionFragment;
import com.velvoto.ballq.main.fragment.BallQUserMessageRecordFragment;
import com.velvoto.ballq.main.fragment.GuessRecordFragment;
import com.velvoto.ballq.main.fragment.IntegralFragment;
import com.velvoto.ballq.main.fragment.RankingSummaryFragmentV2;
import com.velvoto.ballq.main.fragment.TrendStatisticsSummaryFragment;
import com.velvoto.ballq.main.menu.ItemHolder;
import com.velvoto.ballq.main.receivers.TimeTickReceiver;
import com.velvoto.ballq.main.services.TimeTickService;
import com.velvoto.ballq.main.services.UserTaskService;
import com.velvoto.ballq.user.UserProfileUtils;
import com.velvoto.ballq.utils.ImageUtil;
import com.velvoto.ballq.wrap.TitleWrapActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

/**
 * tvTitle, setTitleText, setIvTopLeft, setIvTopRight and startActivity(Class) are inherited from
 * TitleWrapActivity. This class is the click listener for the header views and for the buttons of
 * both popups.
 */
public class MainActivity extends TitleWrapActivity implements View.OnClickListener {
    /**
     * These views are filled by MainActivity$$ViewBinder. They are only valid between its bind and
     * unbind.
     */
    @Bind(R.id.vgItemParentLeft)
    ViewGroup vgItemParentLeft;
    @Bind(R.id.vgItemsParentRight)
    ViewGroup vgItemsParentRight;
    @Bind(R.id.ivSetting)
    ImageView ivSetting;
    @Bind(R.id.ivUserIcon)
    CircleImageView ivUserIcon;
    @Bind(R.id.ivV)
    ImageView ivV;
    @Bind(R.id.tvUserNickName)
    TextView tvUserNickName;
    @Bind(R.id.tvUserBio)
    TextView tvUserBio;
    @Bind(R.id.ivAchievement1)
    CustomImageView ivAchievement1;
    @Bind(R.id.ivAchievement2)
    CustomImageView ivAchievement2;
    @Bind(R.id.tvRor)
    TextView tvRor;
    @Bind(R.id.tvTearn)
    TextView tvTearn;
    @Bind(R.id.tvWins)
    TextView tvWins;

    @Bind(R.id.ivPaddingLeft)
    ImageView ivPaddingLeft;
    @Bind(R.id.ivPaddingRight)
    ImageView ivPaddingRight;

    /**
     * Holds both menu panels, which contain vgItemParentLeft and vgItemsParentRight.
     */
    private SlidingMenu menu;
    /**
     * Marks the boundary inside menuItems and inside MenuItemListener flags: indices below it are
     * left items, and the rest are right items offset by it. With 5 left items, flag 7 is right
     * index 2.
     */
    private int menuLeftItemNumber;
    /**
     * Index into menuItems of the highlighted item. initMenuItems keeps it across rebuilds so it
     * can redraw the highlight.
     */
    private int currentMenuItemSelect;
    /**
     * Holds the left items first, then the right items. The right index 4 slot holds a null
     * placeholder, so every reader must skip null entries.
     */
    private ArrayList<ItemHolder> menuItems = new ArrayList<>();
    /**
     * Switches the content area by fragment class through the support fragment manager.
     */
    private FragmentBean fragmentBean;

    /**
     * Captured once in onCreate. setAttributes changes its alpha to dim the window while a popup
     * is open, so it must be set before any popup can show.
     */
    private WindowManager.LayoutParams windowLayoutParams;

    /**
     * Each popup field is reset to null by its dismiss listener, so a non-null value means that
     * popup was created and not yet dismissed.
     */
    private PopupWindow pwUpdateUserIcon;
    private PopupWindow pwUpdateUserNickname;
    private EditText updateNicknameEditText;

    /**
     * Set to false at the start of every refresh and to true only after a response parses fully.
     * It gates the avatar click, the settings button and the right-menu clicks.
     */
    private boolean isGetUserProfileSuccess;
    /**
     * Set only from the profile response's is_old_user field being 1. It gates right-menu case 9.
     */
    private boolean isOldUser;

    /**
     * Time of the last back press that showed the exit toast. It is compared in onKeyDown against
     * a 2-second window.
     */
    private long lastPressBackTimeMillis;

    /**
     * Created and registered once per activity in onResume, and unregistered and cleared in
     * onDestroy.
     */
    private TimeTickReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the menu and views must exist before initMenuItems fills them, and
        // firstFragment reads menuItems.get(0), so it must come after initMenuItems.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        fragmentBean = new FragmentBean();

        initSlidingMenu();
        // A failed view lookup is only printed, and the remaining setup still runs.
        try {
            InitViewByIdUtils.init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PgyUpdateManager.register(this);
        // Shows the non-verified state ("0") until a profile response supplies the real isv value.
        UserProfileUtils.setUserV("0", ivUserIcon, ivV);
        initMenuItems();
        initTitle();
        initView();
        this.firstFragment();

        // Created on the main thread, so the task-completion notice is sent from the main thread
        // 10 seconds after creation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UserTaskService.notifyGetTaskCompleteMessage(MainActivity.this);
            }
        }, 10000);

        // Captured before any popup can open, because setAttributes writes into this same object.
        this.windowLayoutParams = getWindow().getAttributes();
        // A logged-in user triggers a profile request. Otherwise the bio and badges are hidden,
        // since there is no data for them.
        if (SPUtil2.read(this, UserProfileUtils.LOGIN_IN, false)) {
            refreshUserProfile();
        } else {
            ivAchievement1.setVisibility(View.GONE);
            ivAchievement2.setVisibility(View.GONE);
            tvUserBio.setVisibility(View.GONE);
        }
        // Opens the left menu only on the first launch. The stored flag keeps it from happening
        // again.
        if (!SPUtil2.read(this, "isHadFirstTipShowLeftMenu", false)) {
            menu.toggle();
            SPUtil2.write(this, "isHadFirstTipShowLeftMenu", true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The null check keeps later resumes from registering a second receiver or starting the
        // service again. The field stays set until onDestroy.
        if (receiver == null) {
            receiver = new TimeTickReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIME_TICK);
            registerReceiver(receiver, filter);
            startService(new Intent(this, TimeTickService.class));
        }
    }

    /**
     * Clearing the flag first blocks the gated actions while the request is in flight. On error
     * only a toast appears and the flag stays false, so the next gated click retries the request.
     */
    private void refreshUserProfile() {
        this.isGetUserProfileSuccess = false;
        ivAchievement1.setVisibility(View.GONE);
        ivAchievement2.setVisibility(View.GONE);
        ApiUtils.userProfile(SPUtil2.read(this, UserProfileUtils.USER_ID, "0"), new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtil2.show(MainActivity.this, R.string.request_error);
            }

            @Override
            public void onResponse(String response) {
                try {
                    // A response without a data object makes the data calls below throw, which
                    // lands in the catch and leaves the flag false.
                    JSONObject data = new JSONObject(response).optJSONObject("data");
                    // The rank is stored before initMenuItems is called below, because that method
                    // reads it to decide whether to show the second-to-last right item.
                    SPUtil2.write(MainActivity.this, UserProfileUtils.USER_RANK, JsonUtils.getString(data, "rank", "0"));
                    ImageUtil.loadImage(ivUserIcon, ApiUtils.imgUrl(JsonUtils.getString(data, "pt", "")));
                    UserProfileUtils.setUserV(data.optString("isv"), ivUserIcon, ivV);
                    tvUserNickName.setText(data.optString("fname").trim());
                    // Stored for selectRightMenu case 9.
                    isOldUser = data.optInt("is_old_user") == 1;

                    String temp;

                    // optString returns "" for a missing key, so both an absent and an empty bio
                    // hide the line. The same holds for both badges.
                    temp = data.optString("bio");
                    if (temp.equals("")) {
                        tvUserBio.setVisibility(View.GONE);
                    } else {
                        tvUserBio.setVisibility(View.VISIBLE);
                        tvUserBio.setText(temp);
                    }

                    temp = data.optString("title1");
                    if (temp.equals("")) {
                        ivAchievement1.setVisibility(View.GONE);
                    } else {
                        ivAchievement1.setVisibility(View.VISIBLE);
                        ImageUtil.loadImage(ivAchievement1, R.mipmap.circle_dot, ApiUtils.imgUrl(temp));
                    }

                    temp = data.optString("title2");
                    if (temp.equals("")) {
                        ivAchievement2.setVisibility(View.GONE);
                    } else {
                        ivAchievement2.setVisibility(View.VISIBLE);
                        ImageUtil.loadImage(ivAchievement2, R.mipmap.circle_dot, ApiUtils.imgUrl(temp));
                    }

                    double d;
                    String text;

                    // The values are formatted with the default locale. For example, ror 12.345
                    // becomes "12.35%", tearn 12345 becomes "123.45" after division by 100, and
                    // wins 0.6 becomes "60.00%" after multiplication by 100. A missing field gives
                    // NaN, which prints as "NaN".
                    d = data.optDouble("ror");
                    text = String.format(Locale.getDefault(), "%.2f", d) + "%";
                    tvRor.setText(text);

                    d = data.optDouble("tearn") / 100.0;
                    text = String.format(Locale.getDefault(), "%.2f", d);
                    tvTearn.setText(text);

                    d = data.optDouble("wins") * 100;
                    text = String.format(Locale.getDefault(), "%.2f", d) + "%";
                    tvWins.setText(text);

                    // Rebuilds the menu with the freshly stored rank before the flag is set to
                    // true.
                    initMenuItems();
                    isGetUserProfileSuccess = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initView() {
        tvUserNickName.setOnClickListener(this);
        ivUserIcon.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
    }

    /**
     * Rebuilds both panels from nothing. Clearing menuItems restarts the indices at 0, so old item
     * listeners must not outlive this call, and they don't, because the old views are removed.
     */
    private void initMenuItems() {
        vgItemParentLeft.removeAllViews();
        vgItemsParentRight.removeAllViews();

        this.menuItems.clear();

        String[] arrayLeft = ResUtils.getArray(getResources(), R.array.menu_left);
        // Has five entries, so menu_left can hold at most five strings. rightImg likewise limits
        // menu_right to eleven entries.
        int[] leftImg = {R.mipmap.menu_left_1, R.mipmap.menu_left_2, R.mipmap.menu_left_3,
                R.mipmap.menu_left_4, R.mipmap.menu_left_5};
        this.menuLeftItemNumber = arrayLeft.length;

        for (int i = 0; i < arrayLeft.length; i++) {
            View itemView = EventApp.inflateView(R.layout.item_sliding_menu);
            ViewGroup vgSelect = (ViewGroup) itemView.findViewById(R.id.vgSelect);
            TextView tv = (TextView) itemView.findViewById(R.id.textView1);
            TextView tv2 = (TextView) itemView.findViewById(R.id.textView2);
            ImageView ivIcon = (ImageView) itemView.findViewById(R.id.ivIcon);
            TextView tvNewMsg = (TextView) itemView.findViewById(R.id.tvNewMsg);

            // Redraws the highlight kept in currentMenuItemSelect, since the views are new.
            if (this.currentMenuItemSelect == i)
                vgSelect.setVisibility(View.VISIBLE);
            else
                vgSelect.setVisibility(View.GONE);

            tv.setText(arrayLeft[i]);
            ivIcon.setImageResource(leftImg[i]);

            tvNewMsg.setVisibility(View.GONE);

            tv2.setVisibility(View.VISIBLE);
            // Sets a fixed subtitle for left indices 0 to 4. Any other index keeps the layout's
            // own subtitle text.
            switch (i) {
                case 0:
                    tv2.setText("全球1500+位分析师入驻");
                    break;
                case 1:
                    tv2.setText("比分、爆料、数据、竞猜");
                    break;
                case 2:
                    tv2.setText("话题、圈子、图集、反馈");
                    break;
                case 3:
                    tv2.setText("PK球商GO赢大奖");
                    break;
                case 4:
                    tv2.setText("大牌都在这里");
                    break;
            }

            this.menuItems.add(new ItemHolder(itemView, vgSelect, ivIcon, tv, tvNewMsg));
            vgItemParentLeft.addView(itemView);
        }

        String[] arrayRight = ResUtils.getArray(getResources(), R.array.menu_right);
        int[] rightImg = {R.mipmap.menu_right_1, R.mipmap.menu_right_2, R.mipmap.menu_right_3,
                R.mipmap.menu_right_4, R.mipmap.menu_right_5, R.mipmap.menu_right_6,
                R.mipmap.menu_right_7, R.mipmap.menu_right_8, R.mipmap.menu_right_9, R.mipmap.menu_right_10,
                R.mipmap.menu_right_old_user_record};

        for (int i = 0; i < arrayRight.length; i++) {
            // Right index 4 adds a null holder and no view. That keeps the holder's list position
            // equal to menuLeftItemNumber + 4, while the panel shows no item for it.
            if (i == 4) {
                menuItems.add(null);

                continue;
            } else if (i == arrayRight.length - 2) {
                try {
                    String rankText = SPUtil2.read(this, UserProfileUtils.USER_RANK, "0");
                    if (Integer.parseInt(rankText) < 10)
                        continue;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            View itemView = EventApp.inflateView(R.layout.item_sliding_menu);
            ViewGroup vgSelect = (ViewGroup) itemView.findViewById(R.id.vgSelect);
            TextView tv = (TextView) itemView.findViewById(R.id.textView1);
            ImageView ivIcon = (ImageView) itemView.findViewById(R.id.ivIcon);
            TextView tvNewMsg = (TextView) itemView.findViewById(R.id.tvNewMsg);

            ivIcon.setImageResource(rightImg[i]);

            // Right items are highlighted by their array position offset by the left count, the
            // same value MenuItemListener uses as its flag.
            vgSelect.setVisibility(
                    this.currentMenuItemSelect == this.menuLeftItemNumber + i ? View.VISIBLE : View.GONE);

            tv.setText(arrayRight[i]);
            tvNewMsg.setVisibility(View.GONE);

            this.menuItems.add(new ItemHolder(itemView, vgSelect, ivIcon, tv, tvNewMsg));
            vgItemsParentRight.addView(itemView);
        }

        // Listeners are attached only after both loops, using each holder's list position as the
        // flag. The null placeholder gets no listener.
        for (int i = 0, itemSize = this.menuItems.size(); i < itemSize; i++) {
            ItemHolder holder = this.menuItems.get(i);
            if (holder != null)
                holder.itemView.setOnClickListener(new MenuItemListener(i));
        }
    }

    /**
     * Requires initMenuItems to have produced at least one item.
     */
    private void firstFragment() {
        this.currentMenuItemSelect = 0;
        this.fragmentBean.showFragment(BallQHomePageFragment.class, getSupportFragmentManager());
        this.menuItems.get(0).vgSelect.setVisibility(View.VISIBLE);
    }

    /**
     * Lets other code exclude a view from the sliding menu's gesture handling, and restore it with
     * removeIgnoreView.
     */
    public void addIgnoreView(View v) {
        this.menu.addIgnoredView(v);
    }

    public void removeIgnoreView(View v) {
        this.menu.removeIgnoredView(v);
    }

    /**
     * The top-left icon toggles the menu, and the top-right icon opens the right panel.
     */
    private void initTitle() {
        setIvTopLeft(R.mipmap.menu_left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu.toggle();
            }
        });
        setIvTopRight(R.mipmap.to_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu.showSecondaryMenu();
            }
        });
    }

    private void initSlidingMenu() {
        this.menu = new SlidingMenu(this);
        // The later setTouchModeAbove(2) replaces the value set here.
        this.menu.setMode(2);
        this.menu.setTouchModeAbove(1);
        this.menu.setShadowWidth(200);
        // The offset is a quarter of the screen width, for example 270 px on a 1080 px screen.
        this.menu.setBehindOffset(EventApp.getScreenWidth() / 4);
        this.menu.setFadeDegree(0.5f);
        this.menu.attachToActivity(this, 1);
        this.menu.setTouchModeAbove(2);
        this.menu.setMenu(R.layout.sliding_menu_left);
        this.menu.setSecondaryMenu(R.layout.sliding_menu_right);
    }

    /**
     * Only two event types are handled, and every other type is ignored.
     */
    @Override
    protected void onNotifyThisClass(EventMessage bean) {
        switch (bean.type) {
            case NOTIFY_REFRESH:
                notifyUpdateUserData(bean);
                break;

            case NOTIFY_END:
                // A login result whose "Login" value equals "ok", ignoring case, reloads the
                // profile.
                if (EmptyUtils.isStringValueIgnoreCase((String) bean.getData("Login"), "ok"))
                    refreshUserProfile();
                break;
        }
    }

    private void notifyUpdateUserData(EventMessage bean) {
        try {
            // Data keyed by SettingActivity's class name picks the action. Without it, a
            // "userProfile" value of "refresh" reloads the profile. A non-String value throws and
            // is only printed.
            String notify = (String) bean.getData(SettingActivity.class.getName());
            if (notify != null) {
                switch (notify) {
                    case "HeaderIcon":
                        updateUserIcon();
                        break;

                    case "Nickname":
                        updateUserNickname();
                        break;

                    case "LogOut":
                        // Logout runs only while logged in. It writes "null" strings over the id,
                        // token and rank, so later readers get "null" rather than their defaults.
                        if (SPUtil2.read(this, UserProfileUtils.LOGIN_IN, false)) {
                            SPUtil2.write(this, UserProfileUtils.LOGIN_IN, false);
                            SPUtil2.write(this, UserProfileUtils.USER_ID, "null");
                            SPUtil2.write(this, UserProfileUtils.USER_TOKEN, "null");
                            SPUtil2.write(this, UserProfileUtils.USER_RANK, "null");

                            ivUserIcon.setImageResource(R.mipmap.camera);
                            tvUserNickName.setText(ResUtils.getString(R.string.not_login));
                            ivAchievement1.setVisibility(View.GONE);
                            ivAchievement2.setVisibility(View.GONE);
                            tvRor.setText(ResUtils.getString(R.string.zero_percent));
                            tvTearn.setText(ResUtils.getString(R.string.zero));
                            tvWins.setText(ResUtils.getString(R.string.zero_percent));
                            tvUserBio.setVisibility(View.GONE);

                            ToastUtil2.show(this, R.string.login_out);
                            UserProfileUtils.setUserV("0", ivUserIcon, ivV);
                            // The rebuild reads rank "null", which fails to parse, so the
                            // rank-gated right item is shown again.
                            initMenuItems();
                            // initMenuItems highlighted the previous selection, so every highlight
                            // is cleared before item 0 becomes the current one.
                            for (ItemHolder h : menuItems) {
                                // the right menu keeps a null placeholder entry
                                if (h != null) {
                                    h.vgSelect.setVisibility(View.GONE);
                                }
                            }
                            menuItems.get(0).vgSelect.setVisibility(View.VISIBLE);
                            currentMenuItemSelect = 0;

                            fragmentBean.showFragment(BallQHomePageFragment.class, getSupportFragmentManager());
                        }
                        break;
                }
            } else {
                String refresh = (String) bean.getData("userProfile");
                if (refresh != null && refresh.equals("refresh")) {
                    refreshUserProfile();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Both popups are dismissed so neither outlives the activity window. Their dismiss
        // listeners restore the window alpha.
        if (pwUpdateUserIcon != null)
            pwUpdateUserIcon.dismiss();
        if (pwUpdateUserNickname != null)
            pwUpdateUserNickname.dismiss();
        super.onDestroy();
        UserTaskService.setActivity(null);

        // The null check covers a destroy that comes without a prior onResume registration.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        receiver = null;
    }

    @Override
    public void onClick(View v) {
        // textView1, textView2 and textView3 are the buttons of the avatar popup. Menu item views
        // get their own MenuItemListener, so their text views are not wired here.
        switch (v.getId()) {
            case R.id.textView1:
                toPhotoTake();
                break;

            case R.id.textView2:
                toPhotoGallery();
                break;

            case R.id.textView3:
                // The popup's dismiss listener also nulls the field. Nulling it here as well
                // covers a popup that was no longer showing.
                if (this.pwUpdateUserIcon != null) {
                    if (this.pwUpdateUserIcon.isShowing()) {
                        pwUpdateUserIcon.dismiss();
                    }
                    pwUpdateUserIcon = null;
                }
                break;

            case R.id.ivUserIcon:
                // A logged-out user gets the menu toggled and the login screen. A logged-in user
                // without a loaded profile gets a retry instead of the popup.
                if (!SPUtil2.read(this, UserProfileUtils.LOGIN_IN, false)) {
                    menu.toggle();

                    startActivity(LoginOrRegisterActivity.class);
                    break;
                }

                if (!isGetUserProfileSuccess) {
                    ToastUtil2.show(this, R.string.refresh_user_profile);
                    refreshUserProfile();
                    break;
                }

                updateUserIcon();
                break;

            case R.id.tvUserNickName:
                if (!SPUtil2.read(this, UserProfileUtils.LOGIN_IN, false)) {
                    startActivity(LoginOrRegisterActivity.class);
                    break;
                }

                updateUserNickname();
                break;

            case R.id.ivSetting:
                // This branch reads login state and shows its toast through SPUtils and
                // ToastUtils, not the SPUtil2 and ToastUtil2 calls used in the other branches.
                if (!SPUtils.read(UserProfileUtils.LOGIN_IN, false)) {
                    menu.toggle();

                    startActivity(LoginOrRegisterActivity.class);
                    break;
                }

                if (!isGetUserProfileSuccess) {
                    ToastUtils.show(ResUtils.getString(R.string.refresh_user_profile));
                    refreshUserProfile();
                    break;
                }

                startActivity(SettingActivity.class);
                break;

            case R.id.updateNicknameCancel:
                if (this.pwUpdateUserNickname != null)
                    this.pwUpdateUserNickname.dismiss();
                break;

            case R.id.updateNicknameOK:
                // checkNickname reads the edit text before the dismiss below, because the dismiss
                // listener clears that text.
                checkNickname();

                if (this.pwUpdateUserNickname != null) {
                    this.pwUpdateUserNickname.dismiss();
                    this.pwUpdateUserNickname = null;
                }
                break;
        }
    }

    /**
     * Validates locally, then asks the server whether the name is free, and only on a positive
     * answer commits it through commitNickName.
     */
    private void checkNickname() {
        String text = this.updateNicknameEditText.getText().toString();

        if (EmptyUtils.isStringEmpty(text))
            ToastUtil2.show(this, R.string.user_nickname_can_not_be_null);
        else {

            // Weighted length: each Chinese character counts 3 and any other character counts 1.
            // For example, two Chinese characters plus "abc" weigh 9, while eleven Chinese
            // characters weigh 33 and exceed the limit of 30.
            int i = 0;
            for (char c : text.toCharArray()) {
                if (EmptyUtils.isChinese(c)) {
                    i += 3;
                } else {
                    i++;
                }
            }

            if (i > 30) {
                ToastUtil2.show(this, "昵称字符超过限制");
            } else {
                // Emoji are filtered after the length check. The filtered text is the one checked
                // and committed, and it is kept final for the callbacks.
                final String textResult = EmojiFilter.filterEmoji(text);
                OkHttpUtils.postAsync(ApiUtils.checkNickname(), new OkHttpUtils.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        ToastUtils.show(ResUtils.getString(R.string.update_nickname_failed));
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JsonUtils j = new JsonUtils(response);

                            // Only status "0" together with message "ok", ignoring case, counts as
                            // available. Anything else is reported as an already-used name.
                            if (j.getString("status", "").equals("0") && j.getString("message", "").equalsIgnoreCase("ok")) {
                                commitNickName(textResult);
                            } else {
                                ToastUtils.show(ResUtils.getString(R.string.nickname_had_been_used));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                            ToastUtils.show(ResUtils.getString(R.string.update_nickname_failed));
                        }
                    }
                }, new OkHttpUtils.Param("nickname", textResult), new OkHttpUtils.Param("check_type", "nickname"));
            }
        }
    }

    /**
     * Status "307" means success. The header shows the new name at once and is then reloaded from
     * the server. Otherwise the server's message is shown, falling back to the generic failure
     * text.
     */
    private void commitNickName(final String textResult) {
        OkHttpUtils.postAsync(ApiUtils.updateNicknameOrHeaderIcon(), new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.show(ResUtils.getString(R.string.update_nickname_failed));
            }

            @Override
            public void onResponse(String response) {
                try {
                    JsonUtils j = new JsonUtils(response);

                    if (j.getString("status", "-1").equals("307")) {
                        ToastUtils.show(ResUtils.getString(R.string.update_nickname_success));
                        tvUserNickName.setText(textResult);
                        refreshUserProfile();
                    } else {
                        ToastUtils.show(j.getString("message", ResUtils.getString(R.string.update_nickname_failed)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    ToastUtils.show(ResUtils.getString(R.string.update_nickname_failed));
                }
            }
        }, new OkHttpUtils.Param("user", SPUtils.read(UserProfileUtils.USER_ID, "0")),
                new OkHttpUtils.Param("token", SPUtils.read(UserProfileUtils.USER_TOKEN, "null")),
                new OkHttpUtils.Param("fname", textResult));
    }

    /**
     * Builds a new popup on every call, and the window is dimmed to 0.3 while it shows. Dismissing
     * it restores full alpha, clears the text and nulls the field, so the next call starts clean.
     */
    private void updateUserNickname() {
        View pwView = EventApp.inflateView(R.layout.pw_update_nickname);

        pwView.findViewById(R.id.updateNicknameCancel).setOnClickListener(this);
        pwView.findViewById(R.id.updateNicknameOK).setOnClickListener(this);

        this.updateNicknameEditText = (EditText) pwView.findViewById(R.id.updateNicknameEditText);
        // Filters the typed symbols as they are entered, before checkNickname sees the text.
        this.updateNicknameEditText.addTextChangedListener(new ReplaceSymbolTextListener(this.updateNicknameEditText));

        this.pwUpdateUserNickname = new PopupWindow(pwView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        this.pwUpdateUserNickname.setAnimationStyle(R.style.UserTaskPw);
        this.pwUpdateUserNickname.setBackgroundDrawable(new BitmapDrawable());
        this.pwUpdateUserNickname.setOutsideTouchable(true);
        this.pwUpdateUserNickname.setFocusable(true);
        this.pwUpdateUserNickname.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        // This second call replaces the soft input mode set on the line before.
        this.pwUpdateUserNickname.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.pwUpdateUserNickname.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAttributes(1f);

                updateNicknameEditText.setText("");
                pwUpdateUserNickname = null;
            }
        });

        setAttributes(0.3f);

        this.pwUpdateUserNickname.showAtLocation(getWindow().peekDecorView(), Gravity.CENTER, 0, 0);
    }

    /*
    * Photo start
    * */
    /*
    * 拍照
    * */
    public static final int PHOTO_ALBUM = 1;
    /**
     * These request codes let onActivityResult tell the gallery pick, camera capture and crop
     * results apart.
     */
    public static final int PHOTO_TAKE = 2;
    public static final int PHOTO_CUT = 3;

    //拍照部分
    private void toPhotoTake() {
        // The camera writes into BallQHeader.jpg at the external storage root, and the PHOTO_TAKE
        // branch reads that same path back, so both names must stay equal.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment
                .getExternalStorageDirectory(), "BallQHeader.jpg")));
        startActivityForResult(intent, PHOTO_TAKE);
    }

    /*
    *
    * 相册获取图片
    *
    * */
    private void toPhotoGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, PHOTO_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled. A cancelled step does nothing, and any popup still open stays
        // open.
        if (resultCode == RESULT_OK)// resultcode是setResult里面设置的code值
        {
            switch (requestCode) {
                case PHOTO_ALBUM:
                    try {
                        // Closes the avatar popup before cropping the picked image. A gallery
                        // result without data throws inside this try and is only printed.
                        if (pwUpdateUserIcon != null) {
                            if (this.pwUpdateUserIcon.isShowing()) {
                                pwUpdateUserIcon.dismiss();
                            }
                            pwUpdateUserIcon = null;
                        }

                        startPhotoZoom(data.getData());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case PHOTO_TAKE:
                    try {
                        File temp = new File(Environment.getExternalStorageDirectory()
                                + "/BallQHeader.jpg");

                        startPhotoZoom(Uri.fromFile(temp));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case PHOTO_CUT:
                    try {
                        // The crop result carries the bitmap in its extras, because startPhotoZoom
                        // asks for return-data.
                        if (data != null) {
                            setPicToView(data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Closes the popup, then starts the upload of the cropped bitmap. The uploading toast shows as
     * soon as the request is sent, since the post is asynchronous.
     */
    private void setPicToView(Intent picData) {
        if (pwUpdateUserIcon != null) {
            pwUpdateUserIcon.dismiss();
            pwUpdateUserIcon = null;
        }

        Bundle extras = picData.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");

            notifyUpdateUserIcon(photo);

            ToastUtils.show(ResUtils.getString(R.string.uploading));
        }
    }

    /**
     * Writes the bitmap to BallQUserTmpPhoto.jpg, then uploads that file as multipart field "pt"
     * together with the user id and token.
     */
    private void notifyUpdateUserIcon(Bitmap photo) {
        FileUtils.saveBitmap(Environment.getExternalStorageDirectory().getPath(),
                "BallQUserTmpPhoto.jpg", photo);

        File iconFile = new File(Environment.getExternalStorageDirectory().getPath(),
                "BallQUserTmpPhoto.jpg");
        File[] iconFiles = {iconFile};
        OkHttpUtils.Param userParam = new OkHttpUtils.Param("user", SPUtils.read(
                UserProfileUtils.USER_ID, "null"));
        OkHttpUtils.Param tokenParam = new OkHttpUtils.Param("token", SPUtils.read(
                UserProfileUtils.USER_TOKEN, "null"));

        try {
            OkHttpUtils.postAsync(ApiUtils.updateNicknameOrHeaderIcon(), new OkHttpUtils.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    ToastUtils.show(ResUtils.getString(R.string.update_header_icon_failed));
                }

                @Override
                public void onResponse(String response) {
                    try {
                        // Only status "307" counts as success and reloads the profile. Any other
                        // status or a parse error falls through to the failure toast.
                        if (new JsonUtils(response).getString("status", "-999").equals("307")) {
                            ToastUtils.show(ResUtils.getString(R.string.update_header_icon_success));
                            refreshUserProfile();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ToastUtils.show(ResUtils.getString(R.string.update_header_icon_failed));
                }
            }, iconFiles, new String[]{"pt"}, userParam, tokenParam);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests a 1:1 crop scaled to 150 x 150. Because of return-data, the cropped bitmap comes
     * back in the result intent rather than in a file.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1); //输出是X方向的比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_CUT);
    }
    /*
    * Photo   over
    * */

    private void updateUserIcon() {
        // The popup fills the width and is anchored to the bottom of the window. Its three buttons
        // route through onClick, and dismissing it restores the alpha and nulls the field.
        View pwView = EventApp.inflateView(R.layout.pw_update_user_icon);

        pwView.findViewById(R.id.textView1).setOnClickListener(this);
        pwView.findViewById(R.id.textView2).setOnClickListener(this);
        pwView.findViewById(R.id.textView3).setOnClickListener(this);

        this.pwUpdateUserIcon = new PopupWindow(pwView,
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        this.pwUpdateUserIcon.setAnimationStyle(R.style.PopupWindowAnim);
        this.pwUpdateUserIcon.setBackgroundDrawable(new BitmapDrawable());
        this.pwUpdateUserIcon.setOutsideTouchable(true);
        this.pwUpdateUserIcon.setFocusable(true);
        this.pwUpdateUserIcon.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAttributes(1f);
                pwUpdateUserIcon = null;
            }
        });

        setAttributes(0.3f);

        this.pwUpdateUserIcon.showAtLocation(getWindow().peekDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Resets the title styling, then maps a right-menu index to a screen. This method also checks
     * login itself, independently of MenuItemListener.
     */
    private void selectRightMenu(int flag) {
        this.tvTitle.setBackgroundResource(0);
        this.tvTitle.setCompoundDrawables(null, null, null, null);
        this.tvTitle.setTextSize(16);
        this.tvTitle.setTextColor(getResources().getColor(R.color.gold));
        this.tvTitle.setOnClickListener(null);
        if (!SPUtil2.read(this, UserProfileUtils.LOGIN_IN, false)) {
            startActivity(LoginOrRegisterActivity.class);
        } else {
            switch (flag) {
                case 0:
                    this.fragmentBean.showFragment(TrendStatisticsSummaryFragment.class,
                            getSupportFragmentManager());
                    // Posts NOTIFY_INIT carrying the user id to the shown fragment 250 ms after
                    // showFragment is called. Cases 1 and 6 follow the same pattern.
                    final EventMessage toTrendStatistics = new EventMessage(EventType.NOTIFY_INIT);
                    toTrendStatistics.putClass(TrendStatisticsSummaryFragment.class);
                    toTrendStatistics.putData("Uid", SPUtils.read(UserProfileUtils.USER_ID, "0"));
                    EventPost.postMainThread(toTrendStatistics, 250);
                    break;

                case 1:
                    this.fragmentBean.showFragment(GuessRecordFragment.class, getSupportFragmentManager());
                    final EventMessage toGuessRecord = new EventMessage(EventType.NOTIFY_INIT);
                    toGuessRecord.putClass(GuessRecordFragment.class);
                    toGuessRecord.putData("Uid", SPUtils.read(UserProfileUtils.USER_ID, "0"));
                    EventPost.postMainThread(toGuessRecord, 250);
                    break;

                case 2:
                    this.fragmentBean.showFragment(BallQUserMessageRecordFragment.class, getSupportFragmentManager());
                    break;

                case 3:
                    this.fragmentBean.showFragment(BallQUserCollectionFragment.class, getSupportFragmentManager());
                    break;

                case 4:
                    this.fragmentBean.showFragment(IntegralFragment.class, getSupportFragmentManager());
                    break;

                case 5:
                    this.fragmentBean.showFragment(AccountFragment2.class, getSupportFragmentManager());
                    break;

                case 6:
                    this.fragmentBean.showFragment(AttentionFragment.class, getSupportFragmentManager());
                    final EventMessage toAttentionFragment = new EventMessage(EventType.NOTIFY_INIT);
                    toAttentionFragment.putClass(AttentionFragment.class);
                    toAttentionFragment.putData("Uid", SPUtil2.read(this, UserProfileUtils.USER_ID, "0"));
                    EventPost.postMainThread(toAttentionFragment, 250);
                    break;

                case 7:
                    this.fragmentBean.showFragment(AchievementFragment.class, getSupportFragmentManager());
                    break;

                case 8:
                    // Non-VIP users go to OldUserRecordActivity, and VIP users see
                    // BallQInfoRecordFragment.
                    if (!UserProfileUtils.isUserVip(this)) {
                        Intent toOldUser = new Intent(this, OldUserRecordActivity.class);
                        toOldUser.putExtra("UserId", SPUtil2.read(this, UserProfileUtils.USER_ID, "0"));
                        startActivity(toOldUser);
                        break;
                    }
                    this.fragmentBean.showFragment(BallQInfoRecordFragment.class, getSupportFragmentManager());
                    break;

                case 9:
                    // Relies on isOldUser from the last parsed profile, which is false until a
                    // profile has loaded.
                    if (!this.isOldUser) {
                        ToastUtil2.show(this, "对不起，您不是老用户");
                        break;
                    } else {
                        Intent toOldUser = new Intent(this, OldUserRecordActivity.class);
                        toOldUser.putExtra("UserId", SPUtil2.read(this, UserProfileUtils.USER_ID, "0"));
                        startActivity(toOldUser);
                        break;
                    }
            }
        }
    }

    /**
     * Only case 0 sets the title text here. The other cases rely on the title already set by
     * MenuItemListener.
     */
    private void selectLeftMenu(int flag) {
        this.tvTitle.setBackgroundResource(0);
        this.tvTitle.setCompoundDrawables(null, null, null, null);
        this.tvTitle.setTextSize(16);
        this.tvTitle.setTextColor(getResources().getColor(R.color.gold));
        this.tvTitle.setOnClickListener(null);

        switch (flag) {
            case 0:
                this.tvTitle.setText("资讯");
                this.fragmentBean.showFragment(BallQHomePageFragment.class, getSupportFragmentManager());
                break;

            case 1:
                this.fragmentBean.showFragment(BallQMatchFragment.class, getSupportFragmentManager());
                break;

            case 2:
                this.fragmentBean.showFragment(BallQCircleNoteListFragment.class, getSupportFragmentManager());
                break;

            case 3:
                // Left index 3 requires login. MenuItemListener checks flag 3 before this method
                // runs as well.
                if (!SPUtil2.read(this, UserProfileUtils.LOGIN_IN, false)) {
                    startActivity(LoginOrRegisterActivity.class);
                } else {
                    this.fragmentBean.showFragment(BallQFightGoFragment.class, getSupportFragmentManager());
                }
                break;

            case 4:
                this.fragmentBean.showFragment(RankingSummaryFragmentV2.class, getSupportFragmentManager());
                break;
        }
    }

    /**
     * Changes the alpha of the whole activity window: 0.3 while a popup is open and 1 after it
     * closes.
     */
    private void setAttributes(float alpha) {
        this.windowLayoutParams.alpha = alpha;
        getWindow().setAttributes(this.windowLayoutParams);
    }

    /**
     * Its flag is the item's position in menuItems, assigned in initMenuItems.
     */
    public class MenuItemListener extends CustomOnClickListener {
        protected MenuItemListener(int flag) {
            super(flag);
        }

        @Override
        public void onClick(View v) {
            // For example, with 5 left items, flag 2 is left index 2, and flag 7 is right index 2,
            // which selectRightMenu case 2 handles.
            final boolean isLeftMenu = this.flag < menuLeftItemNumber;
            final int index = isLeftMenu ? this.flag : this.flag - menuLeftItemNumber;

            // Right items and left flag 3 send a logged-out user to login, and the menu stays
            // open.
            if (!isLeftMenu && !SPUtil2.read(MainActivity.this, UserProfileUtils.LOGIN_IN, false)) {
                MainActivity.this.startActivity(LoginOrRegisterActivity.class);
            } else if (this.flag == 3 && !SPUtil2.read(MainActivity.this, UserProfileUtils.LOGIN_IN, false)) {
                MainActivity.this.startActivity(LoginOrRegisterActivity.class);
            } else {
                // A right item clicked before the profile has loaded triggers a retry instead of
                // navigating.
                if (!isLeftMenu && !isGetUserProfileSuccess) {
                    ToastUtil2.show(MainActivity.this, R.string.refresh_user_profile);
                    refreshUserProfile();
                } else {
                    menu.toggle();

                    // The highlight and title stay where they are for two items: the last right
                    // item for VIP users, and the second-to-last for others. With 5 left and 10
                    // right items, those are flags 14 and 13.
                    if (!(UserProfileUtils.isUserVip(MainActivity.this) && this.flag==
                            menuLeftItemNumber + getResources().getStringArray(R.array.menu_right).length - 1) &&
                            !(!UserProfileUtils.isUserVip(MainActivity.this) && this.flag ==
                                    menuLeftItemNumber + getResources().getStringArray(R.array.menu_right).length - 2)) {
                        try {
                            menuItems.get(currentMenuItemSelect).vgSelect.setVisibility(View.GONE);
                            currentMenuItemSelect = this.flag;
                            menuItems.get(currentMenuItemSelect).vgSelect.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (!(UserProfileUtils.isUserVip(MainActivity.this) && this.flag ==
                            menuLeftItemNumber + getResources().getStringArray(R.array.menu_right).length - 1) &&
                            !(!UserProfileUtils.isUserVip(MainActivity.this) && this.flag ==
                                    menuLeftItemNumber + getResources().getStringArray(R.array.menu_right).length - 2)) {
                        setTitleText(isLeftMenu ? ResUtils.getArray(getResources(), R.array.menu_left)[index]
                                : ResUtils.getArray(getResources(), R.array.menu_right)[index]);
                    }
                    // The content switches 400 ms after the menu toggle starts.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isLeftMenu)
                                selectLeftMenu(index);
                            else selectRightMenu(index);
                        }
                    }, 400);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // A back press more than 2 seconds after the last recorded one only shows the
                // toast and records the time. For example, presses at 0 ms and 1500 ms exit, while
                // presses at 0 ms and 2500 ms show the toast again.
                if (System.currentTimeMillis() - lastPressBackTimeMillis > 2000) {
                    ToastUtils.show(ResUtils.getString(R.string.double_press_back_exit));
                    lastPressBackTimeMillis = System.currentTimeMillis();
                } else {
                    finish();
                    // Ends the whole process right after finishing the activity.
                    System.exit(0);
                    b = super.onKeyDown(keyCode, event);
                }
                break;
            default:
                // Every key except back goes to the default handling.
                b = super.onKeyDown(keyCode, event);
                break;
        }

        return b;
    }
}
