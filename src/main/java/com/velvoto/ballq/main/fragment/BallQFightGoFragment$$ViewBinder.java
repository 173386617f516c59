/*
 * Binds the fight fragment's three tab labels, its pager and its indicator line to the fragment's
 * fields, and routes clicks on each tab to onClickTabs. unbind clears all five fields again.
 */
package com.velvoto.ballq.main.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.library.l.d.view.CustomViewPager;
import com.velvoto.ballq.R;

public class BallQFightGoFragment$$ViewBinder<T extends BallQFightGoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each tab is both a required field and a click source, so its description names the field and
    // the method. The listener is set on the raw view the lookup returns.
    view = finder.findRequiredView(source, R.id.tvTab1, "field 'tvTab1' and method 'onClickTabs'");
    target.tvTab1 = finder.castView(view, R.id.tvTab1, "field 'tvTab1'");
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // let through on the main thread. It then passes the clicked view to onClickTabs, which reads
    // the view's id to pick the page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTabs(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTab2, "field 'tvTab2' and method 'onClickTabs'");
    target.tvTab2 = finder.castView(view, R.id.tvTab2, "field 'tvTab2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTabs(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTab3, "field 'tvTab3' and method 'onClickTabs'");
    target.tvTab3 = finder.castView(view, R.id.tvTab3, "field 'tvTab3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTabs(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.viewPager1, "field 'viewPager1'");
    target.viewPager1 = finder.castView(view, R.id.viewPager1, "field 'viewPager1'");
    view = finder.findRequiredView(source, R.id.llLine, "field 'llLine'");
    target.llLine = finder.castView(view, R.id.llLine, "field 'llLine'");
  }

  @Override
  public void unbind(T target) {
    target.tvTab1 = null;
    target.tvTab2 = null;
    target.tvTab3 = null;
    target.viewPager1 = null;
    target.llLine = null;
  }
}
