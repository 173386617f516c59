/*
 * Holds the views of an article's header: author info, the reward button and reward list, the
 * dates, the collection state, the title, the web content container and the comment title. The
 * constructor dereferences ivAchievement1, ivAchievement2 and layoutUserInfo right after
 * super(itemView), so it expects those fields to be assigned by then.
 * ArticleHeaderHolder$$ViewBinder assigns them from the same ids.
 */
package com.velvoto.ballq.main.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.library.l.d.utils.ButterKnifeViewHolder;
import com.library.l.d.view.CircleImageView;
import com.library.l.d.view.NoScrollGridView;
import com.velvoto.ballq.R;
import com.velvoto.ballq.utils.CommonUtils;

class ArticleHeaderHolder extends ButterKnifeViewHolder {

    //用户头像
    @Bind(R.id.ivUserIcon)
    CircleImageView ivUserIcon;
    //是否是V认证
    @Bind(R.id.isV)
    ImageView isV;
    //用户昵称
    @Bind(R.id.tv_user_name)
    TextView tvUserNickName;
    //用户发表的文章数
    @Bind(R.id.tv_user_write_article_counts)
    TextView tvArticleNum;
    //打赏
    @Bind(R.id.bt_rewards)
    Button btRewards;
    //创建日期
    @Bind(R.id.tv_create_date)
    TextView tvCreateDate;
    //创建时间
    @Bind(R.id.tv_create_time)
    TextView tvCreateTime;
    //是否收藏
    @Bind(R.id.iv_user_collection)
    ImageView ivUserCollection;
    //标题
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    //成就图标1
    @Bind(R.id.iv_user_achievement01)
    ImageView ivAchievement1;
    //成就图标2
    @Bind(R.id.iv_user_achievement02)
    ImageView ivAchievement2;
    //web内容
    @Bind(R.id.webLayout)
    FrameLayout webLayout;

    //打赏容器
    @Bind(R.id.vgRewards)
    ViewGroup vgRewards;
    //打赏列表
    @Bind(R.id.gridView)
    NoScrollGridView gridView;
    //评论标题
    @Bind(R.id.vgComments)
    ViewGroup vgComments;

    /**
     * Container of the author block; the constructor sets its background.
     */
    @Bind(R.id.layout_user_info)
    RelativeLayout layoutUserInfo;

    public ArticleHeaderHolder(View itemView) {
        super(itemView);

        // Both achievement icons start hidden, so code that binds data must make them visible
        // before they show.
        ivAchievement1.setVisibility(View.GONE);
        ivAchievement2.setVisibility(View.GONE);

        // CommonUtils.getRandomImageBackgournd picks the background once per holder when it is
        // created, not on each bind, so a reused holder keeps the same background.
        layoutUserInfo.setBackgroundResource( CommonUtils.getRandomImageBackgournd());
    }
}
