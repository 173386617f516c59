/*
 * Swaps the main content area to a newly created fragment chosen by class. showFragment() builds
 * the instance through a chain of class comparisons and then, in one transaction, replaces
 * whatever is in R.id.mainFragment with it. Only the activity-record fragment needs extra setup:
 * it is given the current user's id from stored preferences.
 */
package com.velvoto.ballq.main.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.library.l.d.event.app.EventFragment;
import com.library.l.d.utils.SPUtils;
import com.velvoto.ballq.R;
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
import com.velvoto.ballq.user.UserProfileUtils;

class FragmentBean {
    /**
     * Holds the fragment from the latest showFragment() call only, and each call replaces it.
     */
    private EventFragment mFragment;

    void showFragment(Class mainFragmentClass, FragmentManager fragmentManager) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Must run before replace(), which uses mFragment as set by this call.
        notifyInitFragment(mainFragmentClass);
        ft.replace(R.id.mainFragment, mFragment);
        // Commits even after the activity's state has been saved, where commit() would throw
        // IllegalStateException; in that case the change can be lost if the activity is later
        // restored.
        ft.commitAllowingStateLoss();
    }
    private void notifyInitFragment(Class mainFragmentClass) {
        // Reset first so that a class matching no branch does not reuse the previous call's
        // fragment.
        mFragment = null;
        // Classes are compared by exact identity, so a subclass of a listed fragment matches no
        // branch.
        if (mainFragmentClass == BallQHomePageFragment.class) {// 首页
            mFragment = new BallQHomePageFragment();
        } else if (mainFragmentClass == BallQMatchFragment.class) {// 竞猜列表
            mFragment = new BallQMatchFragment();
        } else if (mainFragmentClass == BallQCircleNoteListFragment.class) {// 圈子
            mFragment = new BallQCircleNoteListFragment();
        } else if (mainFragmentClass == BallQFightGoFragment.class) {// 跟
            mFragment = new BallQFightGoFragment();
        } else if (mainFragmentClass == RankingSummaryFragmentV2.class) {// 排名
            mFragment = new RankingSummaryFragmentV2();
        } else if (mainFragmentClass == TrendStatisticsSummaryFragment.class) {// 走势
            mFragment = new TrendStatisticsSummaryFragment();
        } else if (mainFragmentClass == GuessRecordFragment.class) {// 竞猜记录
            mFragment = new GuessRecordFragment();
        } else if (mainFragmentClass == BallQUserMessageRecordFragment.class) {// 个人信息
            mFragment = new BallQUserMessageRecordFragment();
        } else if (mainFragmentClass == BallQUserCollectionFragment.class) {// 个人收藏
            mFragment = new BallQUserCollectionFragment();
        } else if (mainFragmentClass == IntegralFragment.class) {// 积分模块
            mFragment = new IntegralFragment();
        } else if (mainFragmentClass == AccountFragment2.class) {// 账户资金明细
            mFragment = new AccountFragment2();
        } else if (mainFragmentClass == AttentionFragment.class) {// 用户关注，粉丝
            mFragment = new AttentionFragment();
        } else if (mainFragmentClass == AchievementFragment.class) {// 成就
            mFragment = new AchievementFragment();
        } else if (mainFragmentClass == BallQInfoRecordFragment.class) {// 动态
            mFragment = new BallQInfoRecordFragment();
            ((BallQInfoRecordFragment) mFragment).setUserId(SPUtils.read(UserProfileUtils.USER_ID, "0"));
        }
    }
}
