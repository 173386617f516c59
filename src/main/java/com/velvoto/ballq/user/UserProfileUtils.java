/*
 * Saves the signed-in user's id, token and rank to SPUtil2 preferences and styles profile views.
 * writeUserProfile must run before isUserVip, which reads the saved rank back; the view helpers
 * only change the views passed in.
 */
package com.velvoto.ballq.user;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.library.l.d.utils.EmptyUtils;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.utils.SPUtil2;
import com.library.l.d.view.CircleImageView;
import com.pgyersdk.crash.PgyCrashManager;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQBean;
import com.velvoto.ballq.utils.ImageUtil;

public class UserProfileUtils {
    /**
     * Each key is the fully qualified class name plus a suffix, e.g.
     * com.velvoto.ballq.user.UserProfileUtils/LoginIn.
     */
    public static final String LOGIN_IN = UserProfileUtils.class.getName() + "/LoginIn";
    public static final String USER_ID = UserProfileUtils.class.getName() + "/UserId";
    public static final String USER_TOKEN = UserProfileUtils.class.getName() + "/UserToken";
    public static final String USER_RANK = UserProfileUtils.class.getName() + "/UserRank";
    public static final String USER_CURRENT_VERSION = UserProfileUtils.class.getName() + "/USER_CURRENT_VERSION";

    /**
     * Save user's information.
     */
    public static void writeUserProfile(Context ctx, BallQBean profile) throws Exception {
        if (profile == null) throw new NullPointerException("user profile is null");
        BallQBean.DataEntry data = profile.getData();
        // All three fields are checked before any write, so a bad profile leaves the values stored
        // earlier untouched.
        if (data == null || data.getUser() == null || data.getToken() == null || data.getRank() == null)
            throw new NullPointerException("user profile is null");
        SPUtil2.write(ctx, USER_ID, data.getUser());
        SPUtil2.write(ctx, USER_TOKEN, data.getToken());
        SPUtil2.write(ctx, USER_RANK, data.getRank());
        SPUtil2.write(ctx, LOGIN_IN, true);
        ApiUtils.updateDeviceInfo();
    }

    /**
     * 判断用户是否是vip用户
     */
    public static boolean isUserVip(Context ctx) {
        boolean isVip = false;
        try {
            // Rank is read as a string defaulting to "0", so a user with no saved rank is not VIP;
            // "12" gives true, "9" gives false.
            isVip = Integer.parseInt(SPUtil2.read(ctx, UserProfileUtils.USER_RANK, "0")) >= 10;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // A non-numeric rank is reported and the method returns false.
            PgyCrashManager.reportCaughtException(ctx, e);
        }
        return isVip;
    }

    public static void setUserV(String isv, CircleImageView civUserIcon, ImageView ivV) {
        try {
            int v = Integer.parseInt(isv);
            setUserV(v, civUserIcon, ivV);
        } catch (NumberFormatException e) {
            // Null or non-numeric input falls back to 0, which hides the badge.
            setUserV(0, civUserIcon, ivV);
        }
    }

    public static void setUserV(int isv, CircleImageView civUserIcon, ImageView ivV) {
        // Only 1 counts as marked: the icon border takes colour c_ffc90c and ivV shows; any other
        // value gives color_e6e6e6 and hides ivV.
        civUserIcon.setBorderColor(ResUtils.getColor(isv == 1 ? R.color.c_ffc90c : R.color.color_e6e6e6));
        ivV.setVisibility(isv == 1 ? View.VISIBLE : View.GONE);
    }

    public static void setUserAchievementShowing(String achievement1, ImageView ivAchievement1, String achievement2, ImageView ivAchievement2) {
        // Each achievement is handled alone: a non-empty path shows its view with circle_dot set
        // until the ApiUtils.imgUrl image loads; an empty one hides the view.
        if (!EmptyUtils.isStringEmpty(achievement1)) {
            ivAchievement1.setVisibility(View.VISIBLE);
            ImageUtil.loadImage(ivAchievement1, R.mipmap.circle_dot, ApiUtils.imgUrl(achievement1));
        } else {
            ivAchievement1.setVisibility(View.GONE);
        }
        if (!EmptyUtils.isStringEmpty(achievement2)) {
            ivAchievement2.setVisibility(View.VISIBLE);
            ImageUtil.loadImage(ivAchievement2, R.mipmap.circle_dot, ApiUtils.imgUrl(achievement2));
        } else {
            ivAchievement2.setVisibility(View.GONE);
        }
    }
}
