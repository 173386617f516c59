/*
 * Holds the generated ButterKnife binder for TipDetailHeaderHolder. bind fills the holder's view
 * fields from a source view, one id at a time, and unbind clears them again. ButterKnife finds
 * this class by its name, TipDetailHeaderHolder$$ViewBinder, and holders in this package read
 * these fields once bind has run. bind must come before any holder code touches a field. After
 * unbind, every field is null until bind runs again.
 */
package com.velvoto.ballq.main.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.library.l.d.view.CircleImageView;
import com.library.l.d.view.CustomImageView;
import com.library.l.d.view.NoScrollGridView;
import com.velvoto.ballq.R;

/**
 * Bound to T extends TipDetailHeaderHolder, so one binder fills the holder or any subclass of it.
 * It assigns the holder's package-private fields directly, which works only because both classes
 * share this package.
 */
public class TipDetailHeaderHolder$$ViewBinder<T extends TipDetailHeaderHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup. Each pair of lines first finds the view
        // under an id inside source, then casts it to the declared type of the field that receives
        // it.
        View view;
        // The quoted text is used only in the error ButterKnife raises when the id is absent.
        // findRequiredView never hands back null, so a layout missing any of these 36 ids fails
        // the whole bind instead of leaving one field empty.
        view = finder.findRequiredView(source, R.id.tvTourName, "field 'tvTourName'");
        target.tvTourName = finder.castView(view, R.id.tvTourName, "field 'tvTourName'");
        view = finder.findRequiredView(source, R.id.ivHtLogo, "field 'ivHtLogo'");
        target.ivHtLogo = finder.castView(view, R.id.ivHtLogo, "field 'ivHtLogo'");
        view = finder.findRequiredView(source, R.id.ivAtLogo, "field 'ivAtLogo'");
        target.ivAtLogo = finder.castView(view, R.id.ivAtLogo, "field 'ivAtLogo'");
        view = finder.findRequiredView(source, R.id.tvHtName, "field 'tvHtName'");
        target.tvHtName = finder.castView(view, R.id.tvHtName, "field 'tvHtName'");
        view = finder.findRequiredView(source, R.id.tvAtName, "field 'tvAtName'");
        target.tvAtName = finder.castView(view, R.id.tvAtName, "field 'tvAtName'");
        view = finder.findRequiredView(source, R.id.tvMatchDate, "field 'tvMatchDate'");
        target.tvMatchDate = finder.castView(view, R.id.tvMatchDate, "field 'tvMatchDate'");
        view = finder.findRequiredView(source, R.id.tvMatchTime, "field 'tvMatchTime'");
        target.tvMatchTime = finder.castView(view, R.id.tvMatchTime, "field 'tvMatchTime'");
        // castView checks the found view against the field's type. Here that type is
        // CircleImageView, and just below it is CustomImageView, so a plain ImageView under these
        // ids in the layout would make bind fail at this point.
        view = finder.findRequiredView(source, R.id.ivUserIcon, "field 'ivUserIcon'");
        target.ivUserIcon = finder.castView(view, R.id.ivUserIcon, "field 'ivUserIcon'");
        view = finder.findRequiredView(source, R.id.ivV, "field 'ivV'");
        target.ivV = finder.castView(view, R.id.ivV, "field 'ivV'");
        view = finder.findRequiredView(source, R.id.tvUserNickName, "field 'tvUserNickName'");
        target.tvUserNickName = finder.castView(view, R.id.tvUserNickName, "field 'tvUserNickName'");
        view = finder.findRequiredView(source, R.id.tvArticleTime, "field 'tvArticleTime'");
        target.tvArticleTime = finder.castView(view, R.id.tvArticleTime, "field 'tvArticleTime'");
        view = finder.findRequiredView(source, R.id.ivAchievement1, "field 'ivAchievement1'");
        target.ivAchievement1 = finder.castView(view, R.id.ivAchievement1, "field 'ivAchievement1'");
        view = finder.findRequiredView(source, R.id.ivAchievement2, "field 'ivAchievement2'");
        target.ivAchievement2 = finder.castView(view, R.id.ivAchievement2, "field 'ivAchievement2'");
        view = finder.findRequiredView(source, R.id.tvTipCount, "field 'tvTipCount'");
        target.tvTipCount = finder.castView(view, R.id.tvTipCount, "field 'tvTipCount'");
        view = finder.findRequiredView(source, R.id.tvWinPercent, "field 'tvWinPercent'");
        target.tvWinPercent = finder.castView(view, R.id.tvWinPercent, "field 'tvWinPercent'");
        view = finder.findRequiredView(source, R.id.tvRor, "field 'tvRor'");
        target.tvRor = finder.castView(view, R.id.tvRor, "field 'tvRor'");
        view = finder.findRequiredView(source, R.id.tvBonCount, "field 'tvBonCount'");
        target.tvBonCount = finder.castView(view, R.id.tvBonCount, "field 'tvBonCount'");
        // vgArticleNum, vgOtherTips, vgComments and layoutConfidenceData are typed as ViewGroup,
        // so any layout container under those ids passes the cast.
        view = finder.findRequiredView(source, R.id.vgArticleNum, "field 'vgArticleNum'");
        target.vgArticleNum = finder.castView(view, R.id.vgArticleNum, "field 'vgArticleNum'");
        view = finder.findRequiredView(source, R.id.tvChoice, "field 'tvChoice'");
        target.tvChoice = finder.castView(view, R.id.tvChoice, "field 'tvChoice'");
        view = finder.findRequiredView(source, R.id.tvSam, "field 'tvSam'");
        target.tvSam = finder.castView(view, R.id.tvSam, "field 'tvSam'");
        view = finder.findRequiredView(source, R.id.imageView2, "field 'imageView2'");
        target.imageView2 = finder.castView(view, R.id.imageView2, "field 'imageView2'");
        view = finder.findRequiredView(source, R.id.ivBetResult, "field 'ivBetResult'");
        target.ivBetResult = finder.castView(view, R.id.ivBetResult, "field 'ivBetResult'");
        view = finder.findRequiredView(source, R.id.webLayout, "field 'webLayout'");
        target.webLayout = finder.castView(view, R.id.webLayout, "field 'webLayout'");
        view = finder.findRequiredView(source, R.id.tvIWantGuess, "field 'tvIWantGuess'");
        target.tvIWantGuess = finder.castView(view, R.id.tvIWantGuess, "field 'tvIWantGuess'");
        view = finder.findRequiredView(source, R.id.vgOtherTips, "field 'vgOtherTips'");
        target.vgOtherTips = finder.castView(view, R.id.vgOtherTips, "field 'vgOtherTips'");
        view = finder.findRequiredView(source, R.id.tvOtherTipNum, "field 'tvOtherTipNum'");
        target.tvOtherTipNum = finder.castView(view, R.id.tvOtherTipNum, "field 'tvOtherTipNum'");
        view = finder.findRequiredView(source, R.id.tvBounty, "field 'tvBounty'");
        target.tvBounty = finder.castView(view, R.id.tvBounty, "field 'tvBounty'");
        view = finder.findRequiredView(source, R.id.ivLike1, "field 'ivLike1'");
        target.ivLike1 = finder.castView(view, R.id.ivLike1, "field 'ivLike1'");
        view = finder.findRequiredView(source, R.id.ivLike2, "field 'ivLike2'");
        target.ivLike2 = finder.castView(view, R.id.ivLike2, "field 'ivLike2'");
        view = finder.findRequiredView(source, R.id.ivLike3, "field 'ivLike3'");
        target.ivLike3 = finder.castView(view, R.id.ivLike3, "field 'ivLike3'");
        view = finder.findRequiredView(source, R.id.ivLike4, "field 'ivLike4'");
        target.ivLike4 = finder.castView(view, R.id.ivLike4, "field 'ivLike4'");
        view = finder.findRequiredView(source, R.id.ivLike5, "field 'ivLike5'");
        target.ivLike5 = finder.castView(view, R.id.ivLike5, "field 'ivLike5'");
        // The field type here is NoScrollGridView, so the layout must use that class under
        // R.id.gridView, not a plain GridView.
        view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
        target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
        view = finder.findRequiredView(source, R.id.vgComments, "field 'vgComments'");
        target.vgComments = finder.castView(view, R.id.vgComments, "field 'vgComments'");
        // The last two ids are snake_case while their fields are camelCase. The quoted text names
        // the field, not the id, so an error for R.id.layout_user_header mentions
        // 'layoutUserHeader'.
        view = finder.findRequiredView(source, R.id.layout_user_header, "field 'layoutUserHeader'");
        target.layoutUserHeader = finder.castView(view, R.id.layout_user_header, "field 'layoutUserHeader'");
        view = finder.findRequiredView(source, R.id.layout_confidence_data, "field 'layoutConfidenceData'");
        target.layoutConfidenceData = finder.castView(view, R.id.layout_confidence_data, "field 'layoutConfidenceData'");
    }

    /**
     * Clears exactly the 36 fields that bind set, in the same order. It only drops the holder's
     * references and does nothing to the views themselves.
     */
    @Override 
    public void unbind(T target) {
        target.tvTourName = null;
        target.ivHtLogo = null;
        target.ivAtLogo = null;
        target.tvHtName = null;
        target.tvAtName = null;
        target.tvMatchDate = null;
        target.tvMatchTime = null;
        target.ivUserIcon = null;
        target.ivV = null;
        target.tvUserNickName = null;
        target.tvArticleTime = null;
        target.ivAchievement1 = null;
        target.ivAchievement2 = null;
        target.tvTipCount = null;
        target.tvWinPercent = null;
        target.tvRor = null;
        target.tvBonCount = null;
        target.vgArticleNum = null;
        target.tvChoice = null;
        target.tvSam = null;
        target.imageView2 = null;
        target.ivBetResult = null;
        target.webLayout = null;
        target.tvIWantGuess = null;
        target.vgOtherTips = null;
        target.tvOtherTipNum = null;
        target.tvBounty = null;
        target.ivLike1 = null;
        target.ivLike2 = null;
        target.ivLike3 = null;
        target.ivLike4 = null;
        target.ivLike5 = null;
        target.gridView = null;
        target.vgComments = null;
        target.layoutUserHeader = null;
        target.layoutConfidenceData = null;
    }
}
