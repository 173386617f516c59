/*
 * Builds and shows the app's popups from layout resources, and keeps the newest one in the single
 * static field pw. Each show method inflates a layout through the activity, fills in and wires its
 * views, then calls createPopupWindow. That call closes any earlier popup before building the new
 * one, which is then shown over the activity's decor view. Most of the dialogs also set the
 * activity's view alpha to 0.6 before showing, and a dismiss listener (the caller's or one set
 * here) sets it back. Closing goes through dismiss(), which clears pw before the popup's own
 * listener runs.
 */
package com.velvoto.ballq.utils;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.library.l.d.event.EventMessage;
import com.library.l.d.event.EventPost;
import com.library.l.d.event.EventType;
import com.library.l.d.utils.WXUtils;
import com.velvoto.ballq.R;
import com.velvoto.ballq.bean.BallQListBean;
import com.velvoto.ballq.main.services.UserTaskService;
import com.velvoto.ballq.wrap.TitleWrapActivity;

import java.util.Locale;

@SuppressLint("InflateParams")
public class PopupUtils {
    /**
     * The only popup this class tracks. Every show method replaces it through createPopupWindow,
     * so each call first closes whatever popup was open before.
     */
    private static PopupWindow pw;

    /**
     * Builds a focusable popup. The loading, share, reward-amount and ranking-rules dialogs use
     * this form.
     */
    private static void createPopupWindow(View pwView) {
        createPopupWindow(pwView, true);
    }

    /**
     * A null view builds nothing and leaves pw as it was. Otherwise the current popup is closed
     * first and a wrap-content popup is built with the UserTaskPw animation.
     */
    private static void createPopupWindow(View pwView, boolean focusable) {
        if (pwView != null) {
            dismiss();
            pw = new PopupWindow(pwView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            pw.setAnimationStyle(R.style.UserTaskPw);
            if (focusable) {
                // Outside touches close a focusable popup only when it has a background, so these
                // two calls go together. A non-focusable popup closes only through its own buttons
                // or dismiss().
                pw.setBackgroundDrawable(new BitmapDrawable());
                pw.setOutsideTouchable(true);
            }
            pw.setFocusable(focusable);
        }
    }

    /**
     * 显示用户完成任务完成后的提示信息
     *
     * @param activity 当前Activity
     * @param content  提示内容
     * @param score    积分数
     */
    public static void showUserTaskCompleteMsg(final TitleWrapActivity activity, String content, String score) {
        // Shown without changing the view alpha, and non-focusable, so it stays up until dismiss()
        // is called elsewhere.
        View pwView = activity.getLayoutInflater().inflate(R.layout.pw_task, null);
        ((TextView) pwView.findViewById(R.id.tvContent)).setText(content);
        try {
            // Example: "12.6" formats with no decimals to "13" and is shown as "+13". "-3" stays
            // "-3" because the minus sign comes from the format.
            float f = Float.parseFloat(score);
            String s = String.format(Locale.getDefault(), "%.0f", f);
            // 负数格式化后已带 "-" 号，只需为非负数补 "+"
            if (f >= 0) {
                s = "+" + s;
            }
            ((TextView) pwView.findViewById(R.id.tvScore)).setText(s);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // When the score is not a number, both the score text and textView1 are hidden and
            // only the content is shown.
            pwView.findViewById(R.id.tvScore).setVisibility(View.GONE);
            pwView.findViewById(R.id.textView1).setVisibility(View.GONE);
        }
        createPopupWindow(pwView, false);
        pw.showAtLocation(activity.getWindow().peekDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 显示需要分享红包的提示信息
     *
     * @param activity        当前Activity
     * @param dismissListener PopupWindow dismiss事件监听
     */
    public static void showNeedShareRedPackage(final TitleWrapActivity activity, final BallQListBean.DataEntry dataEntry, PopupWindow.OnDismissListener dismissListener) {
        // The stake amount is read from dataEntry.getExtra() without a null check, so dataEntry
        // and its extra must both be present here.
        View pwView = activity.getLayoutInflater().inflate(R.layout.pw_need_share_red_package, null);
        ((TextView) pwView.findViewById(R.id.tvStakeAmount)).setText(dataEntry.getExtra().getAmt());
        // Cancel posts a main-thread NOTIFY_END event for UserTaskService carrying the entry
        // under "Task" (it queues the un-shared red packet again), then closes the popup.
        pwView.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventMessage eventMessage = new EventMessage(EventType.NOTIFY_END);
                eventMessage.putClass(UserTaskService.class);
                eventMessage.putData("Task", dataEntry);
                EventPost.postMainThread(eventMessage);
                dismiss();
            }
        });
        pwView.findViewById(R.id.tvShareFriendCircles).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no URL or no extra there is nothing to share, so the popup simply closes.
                // On the sharing path the popup stays open, and a failing share call is only
                // logged.
                if (dataEntry.getUrl() == null || dataEntry.getExtra() == null) {
                    dismiss();
                } else {
                    try {
                        WXUtils.shareWebPage(dataEntry.getExtra().getContent(), "球商", dataEntry.getUrl(),
                                1, R.mipmap.ballq_logo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // The popup is built before the listener is checked. A null listener therefore throws
        // before showAtLocation, and the new popup is left in pw without being shown.
        createPopupWindow(pwView, false);
        if (dismissListener != null) {
            pw.setOnDismissListener(dismissListener);
        } else {
            throw new NullPointerException("dismissListener can not be null");
        }
        // Nothing in this method sets the alpha back, so the supplied dismiss listener is expected
        // to do it.
        activity.setViewAlpha(0.6f);
        pw.showAtLocation(activity.getWindow().peekDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 显示红包没有领取
     *
     * @param activity            当前Activity
     * @param redPackageUserClick 点击事件
     */
    public static void showRedPackageUserNotObtain(final TitleWrapActivity activity, View.OnClickListener redPackageUserClick) {
        // Tapping anywhere on the view runs the caller's listener. This popup does not change the
        // view alpha.
        dismiss();
        View pwView = activity.getLayoutInflater().inflate(R.layout.pw_red_package_user_not_obtain, null);
        pwView.setOnClickListener(redPackageUserClick);
        createPopupWindow(pwView, false);
        // Placed at the bottom end corner of the decor view rather than centered like the other
        // popups.
        pw.showAtLocation(activity.getWindow().peekDecorView(), Gravity.BOTTOM | Gravity.END, 0, 0);
    }

    /**
     * 显示无需分享红包的提示信息
     *
     * @param activity        当前Activity
     * @param dismissListener PopupWindow dismiss事件监听
     */
    public static void showUnwantedRedPackage(final TitleWrapActivity activity, BallQListBean.DataEntry dataEntry, PopupWindow.OnDismissListener dismissListener) {
        View pwView = activity.getLayoutInflater().inflate(R.layout.pw_unwanted_share_red_package, null);
        ((TextView) pwView.findViewById(R.id.tvStakeAmount)).setText(dataEntry.getExtra().getAmt());
        pwView.findViewById(R.id.tvOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        createPopupWindow(pwView, false);
        // The caller's listener is set as given, even when it is null; only the share-required
        // dialog rejects a null listener.
        pw.setOnDismissListener(dismissListener);
        activity.setViewAlpha(0.6f);
        pw.showAtLocation(activity.getWindow().peekDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 显示连红信息
     *
     * @param activity        当前Activity
     * @param data            提示数据
     * @param dismissListener PopupWindow dismiss监听
     */
    public static void showContinuityRed(final TitleWrapActivity activity, BallQListBean.DataEntry data, PopupWindow.OnDismissListener dismissListener) {
        View pwView = activity.getLayoutInflater().inflate(R.layout.pw_continuity_red, null);
        pwView.findViewById(R.id.tvCommit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The popup is built and shown only when data and its title, amount and content are all
        // non-null. Otherwise nothing happens and any popup already open stays.
        if (data != null && data.getTitle() != null && data.getAmt() != null && data.getContent() != null) {
            ((TextView) pwView.findViewById(R.id.textView1)).setText(data.getTitle());
            ((TextView) pwView.findViewById(R.id.textView2)).setText(data.getAmt());
            ((TextView) pwView.findViewById(R.id.textView3)).setText(data.getContent());
            createPopupWindow(pwView, false);
            pw.setOnDismissListener(dismissListener);
            activity.setViewAlpha(0.6f);
            pw.showAtLocation(activity.getWindow().peekDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 显示排名的奖励信息
     *
     * @param activity        当前Activity
     * @param data            数据
     * @param dismissListener PopupWindow dismiss事件监听
     */
    public static void show3Prize(final TitleWrapActivity activity, BallQListBean.DataEntry data, PopupWindow.OnDismissListener dismissListener) {
        View pwView = activity.getLayoutInflater().inflate(R.layout.pw_3_prize, null);
        ((TextView) pwView.findViewById(R.id.tvTitle)).setText(data.getTitle());
        ((TextView) pwView.findViewById(R.id.tvRanking)).setText(String.valueOf("第" + data.getExtra().getRank() + "名次"));
        ((TextView) pwView.findViewById(R.id.tvPrizeContent)).setText(data.getExtra().getAmt());
        // The subtype string decides the prize label and whether textView1 is shown. Any other
        // value, or a null subtype, keeps the layout's own texts.
        switch (data.getSubtype()) {
            case "1001301":
                ((TextView) pwView.findViewById(R.id.tvPrizeType)).setText("奖品为：");
                ((TextView) pwView.findViewById(R.id.textView1)).setText("请在一周内联系球商公众号留言领取");
                break;
            case "1001302":
                ((TextView) pwView.findViewById(R.id.tvPrizeType)).setText("奖金为：");
                ((TextView) pwView.findViewById(R.id.textView1)).setText("请到“我的账户”中查收");
                break;
            case "1001303":
                ((TextView) pwView.findViewById(R.id.tvPrizeType)).setText("未获得奖品");
                pwView.findViewById(R.id.textView1).setVisibility(View.GONE);
                break;
            default:
                break;
        }
        pwView.findViewById(R.id.tvOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        createPopupWindow(pwView, false);
        pw.setOnDismissListener(dismissListener);
        activity.setViewAlpha(0.6f);
        pw.showAtLocation(activity.getWindow().peekDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Same pattern as the other centered notices: the OK button closes it, and the caller's
     * listener handles what happens after.
     */
    public static void showHelpRed(final TitleWrapActivity activity, PopupWindow.OnDismissListener dismissListener) {
        View pwView = activity.getLayoutInflater().inflate(R.layout.pw_help_red, null);
        pwView.findViewById(R.id.tvOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        createPopupWindow(pwView, false);
        activity.setViewAlpha(0.6f);
        pw.setOnDismissListener(dismissListener);
        pw.showAtLocation(activity.getWindow().peekDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * The commit button passes the trimmed input to the callback but does not close the popup; the
     * caller decides when to call dismiss().
     */
    public static void showRewardOtherMoney(final TitleWrapActivity activity, final EditTextCallback rewardCommit) {
        dismiss();
        View pwView = activity.getLayoutInflater().inflate(R.layout.pw_reward_other_money, null);
        final EditText editText = (EditText) pwView.findViewById(R.id.editText1);
        pwView.findViewById(R.id.pwRewardOtherMoneyCommit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rewardCommit != null) {
                    rewardCommit.callback(editText.getText().toString().trim());
                }
            }
        });
        createPopupWindow(pwView);
        // Puts the alpha back to 0 and clears pw when this popup closes, whether through
        // dismiss(), an outside touch or another popup replacing it.
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                activity.setViewAlpha(0f);
                pw = null;
            }
        });
        activity.setViewAlpha(0.6f);
        pw.showAtLocation(activity.getWindow().peekDecorView(), Gravity.CENTER, 0, 0);
    }


    /**
     * A focusable loading popup whose only dismiss action is setting the view alpha back to 0.
     */
    public static void showLoading(final TitleWrapActivity activity) {
        showLoading(activity, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                activity.setViewAlpha(0f);
            }
        });
    }

    /**
     * The caller's listener replaces that default, so it must also restore the alpha if the
     * dimming should end.
     */
    public static void showLoading(final TitleWrapActivity activity, PopupWindow.OnDismissListener dismissListener) {
        dismiss();
        View pwView = activity.getLayoutInflater().inflate(R.layout.loading_progress, null);
        createPopupWindow(pwView);
        pw.setOnDismissListener(dismissListener);
        activity.setViewAlpha(0.6f);
        pw.showAtLocation(activity.getWindow().peekDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Both share buttons run the caller's listeners as given; neither closes the popup by itself.
     */
    public static void showShare(final TitleWrapActivity activity, View.OnClickListener friends, View.OnClickListener friendCircles) {
        dismiss();
        View pwView = activity.getLayoutInflater().inflate(R.layout.pw_share, null);
        pwView.findViewById(R.id.pwWeChatShareFriends).setOnClickListener(friends);
        pwView.findViewById(R.id.pwWeChatShareFriendCircles).setOnClickListener(friendCircles);
        createPopupWindow(pwView);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                activity.setViewAlpha(0f);
                pw = null;
            }
        });
        activity.setViewAlpha(0.6f);
        pw.showAtLocation(activity.getWindow().peekDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * The close icon calls dismiss(), which then runs the caller's listener.
     */
    public static void showRankingRules(TitleWrapActivity activity, PopupWindow.OnDismissListener dismissListener) {
        dismiss();
        View pwView = activity.getLayoutInflater().inflate(R.layout.pw_ranking_rules, null);
        pwView.findViewById(R.id.imageView1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        createPopupWindow(pwView);
        pw.setOnDismissListener(dismissListener);
        activity.setViewAlpha(0.6f);
        pw.showAtLocation(activity.getWindow().peekDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Does nothing when no popup is open. Otherwise it clears pw and then closes the popup, which
     * runs its dismiss listener; a popup that listener opens stays in pw.
     */
    public static void dismiss() {
        if (pw != null) {
            PopupWindow current = pw;
            pw = null;
            if (current.isShowing()) {
                current.dismiss();
            }
        }
    }

    /**
     * Receives the trimmed text from the reward-amount dialog when its commit button is tapped.
     */
    public interface EditTextCallback {
        void callback(String content);
    }
}
