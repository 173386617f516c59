/*
 * Binds the views of a TipFragment layout to the fragment's fields and later clears them. bind
 * looks up each view by resource id in source through the ButterKnife Finder, casts it to the
 * field's declared type and assigns it; unbind sets the same fields back to null. Both methods
 * cover the same twenty-one fields, so a new bound field needs a line in each.
 */
package com.velvoto.ballq.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.velvoto.ballq.R;

/**
 * The type parameter lets this binder fill TipFragment or any subclass; it writes the fields
 * directly, so they must stay non-private and in this package.
 */
public class TipFragment$$ViewBinder<T extends TipFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for every lookup; it only holds the found view until the cast
    // assigns it to the field.
    View view;
    // findRequiredView does not hand back null for a missing id; it fails, and the quoted text
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'swipeRefresh'");
    // castView converts the found view to the field's declared type, here
    // CustomSwipeRefreshLayout, and reuses the same description if the cast fails.
    target.swipeRefresh = finder.castView(view, R.id.swipeRefresh, "field 'swipeRefresh'");
    view = finder.findRequiredView(source, R.id.recyclerView1, "field 'recyclerView1'");
    target.recyclerView1 = finder.castView(view, R.id.recyclerView1, "field 'recyclerView1'");
    // This ImageView is the toggle whose clicks in TipFragment show or hide the six shaiXuan rows.
    view = finder.findRequiredView(source, R.id.xianShiYinCangShaiXuan, "field 'xianShiYinCangShaiXuan'");
    target.xianShiYinCangShaiXuan = finder.castView(view, R.id.xianShiYinCangShaiXuan, "field 'xianShiYinCangShaiXuan'");
    // Each of the six shaiXuan ids pairs with exactly one field, so renaming an id means changing
    // it here, in the layout and in the fragment's @Bind.
    view = finder.findRequiredView(source, R.id.shaiXuan1, "field 'shaiXuan1'");
    target.shaiXuan1 = finder.castView(view, R.id.shaiXuan1, "field 'shaiXuan1'");
    view = finder.findRequiredView(source, R.id.shaiXuan2, "field 'shaiXuan2'");
    target.shaiXuan2 = finder.castView(view, R.id.shaiXuan2, "field 'shaiXuan2'");
    view = finder.findRequiredView(source, R.id.shaiXuan3, "field 'shaiXuan3'");
    target.shaiXuan3 = finder.castView(view, R.id.shaiXuan3, "field 'shaiXuan3'");
    view = finder.findRequiredView(source, R.id.shaiXuan4, "field 'shaiXuan4'");
    target.shaiXuan4 = finder.castView(view, R.id.shaiXuan4, "field 'shaiXuan4'");
    view = finder.findRequiredView(source, R.id.shaiXuan5, "field 'shaiXuan5'");
    target.shaiXuan5 = finder.castView(view, R.id.shaiXuan5, "field 'shaiXuan5'");
    view = finder.findRequiredView(source, R.id.shaiXuan6, "field 'shaiXuan6'");
    target.shaiXuan6 = finder.castView(view, R.id.shaiXuan6, "field 'shaiXuan6'");
    // These six ImageViews, one per filter row, carry the selected state that marks the active
    // filter.
    view = finder.findRequiredView(source, R.id.ivShaiXuanZuQiu, "field 'ivShaiXuanZuQiu'");
    target.ivShaiXuanZuQiu = finder.castView(view, R.id.ivShaiXuanZuQiu, "field 'ivShaiXuanZuQiu'");
    view = finder.findRequiredView(source, R.id.ivShaiXuanLanQiu, "field 'ivShaiXuanLanQiu'");
    target.ivShaiXuanLanQiu = finder.castView(view, R.id.ivShaiXuanLanQiu, "field 'ivShaiXuanLanQiu'");
    view = finder.findRequiredView(source, R.id.ivShaiXuanGuanZhu, "field 'ivShaiXuanGuanZhu'");
    target.ivShaiXuanGuanZhu = finder.castView(view, R.id.ivShaiXuanGuanZhu, "field 'ivShaiXuanGuanZhu'");
    view = finder.findRequiredView(source, R.id.ivShaiXuanReDu, "field 'ivShaiXuanReDu'");
    target.ivShaiXuanReDu = finder.castView(view, R.id.ivShaiXuanReDu, "field 'ivShaiXuanReDu'");
    view = finder.findRequiredView(source, R.id.ivShaiXuanXinXin, "field 'ivShaiXuanXinXin'");
    target.ivShaiXuanXinXin = finder.castView(view, R.id.ivShaiXuanXinXin, "field 'ivShaiXuanXinXin'");
    view = finder.findRequiredView(source, R.id.ivShaiXuanAll, "field 'ivShaiXuanAll'");
    target.ivShaiXuanAll = finder.castView(view, R.id.ivShaiXuanAll, "field 'ivShaiXuanAll'");
    // These six TextViews follow the same order as the icons; the fragment switches their colour
    // between white and gold.
    view = finder.findRequiredView(source, R.id.tvShaiXuanZuQiu, "field 'tvShaiXuanZuQiu'");
    target.tvShaiXuanZuQiu = finder.castView(view, R.id.tvShaiXuanZuQiu, "field 'tvShaiXuanZuQiu'");
    view = finder.findRequiredView(source, R.id.tvShaiXuanLanQiu, "field 'tvShaiXuanLanQiu'");
    target.tvShaiXuanLanQiu = finder.castView(view, R.id.tvShaiXuanLanQiu, "field 'tvShaiXuanLanQiu'");
    view = finder.findRequiredView(source, R.id.tvShaiXuanGuanZhu, "field 'tvShaiXuanGuanZhu'");
    target.tvShaiXuanGuanZhu = finder.castView(view, R.id.tvShaiXuanGuanZhu, "field 'tvShaiXuanGuanZhu'");
    view = finder.findRequiredView(source, R.id.tvShaiXuanReDu, "field 'tvShaiXuanReDu'");
    target.tvShaiXuanReDu = finder.castView(view, R.id.tvShaiXuanReDu, "field 'tvShaiXuanReDu'");
    view = finder.findRequiredView(source, R.id.tvShaiXuanXinXin, "field 'tvShaiXuanXinXin'");
    target.tvShaiXuanXinXin = finder.castView(view, R.id.tvShaiXuanXinXin, "field 'tvShaiXuanXinXin'");
    view = finder.findRequiredView(source, R.id.tvShaiXuanAll, "field 'tvShaiXuanAll'");
    // If any lookup above fails, binding stops there and the fields assigned before it stay set.
    target.tvShaiXuanAll = finder.castView(view, R.id.tvShaiXuanAll, "field 'tvShaiXuanAll'");
  }

  /**
   * After this runs the fields read null; TipFragment's delayed refresh checks swipeRefresh for
   * exactly that case.
   */
  @Override
  public void unbind(T target) {
    // The order matches bind, and a field left out here would keep its view reachable from the
    // fragment.
    target.swipeRefresh = null;
    target.recyclerView1 = null;
    target.xianShiYinCangShaiXuan = null;
    target.shaiXuan1 = null;
    target.shaiXuan2 = null;
    target.shaiXuan3 = null;
    target.shaiXuan4 = null;
    target.shaiXuan5 = null;
    target.shaiXuan6 = null;
    target.ivShaiXuanZuQiu = null;
    target.ivShaiXuanLanQiu = null;
    target.ivShaiXuanGuanZhu = null;
    target.ivShaiXuanReDu = null;
    target.ivShaiXuanXinXin = null;
    target.ivShaiXuanAll = null;
    target.tvShaiXuanZuQiu = null;
    target.tvShaiXuanLanQiu = null;
    target.tvShaiXuanGuanZhu = null;
    target.tvShaiXuanReDu = null;
    target.tvShaiXuanXinXin = null;
    target.tvShaiXuanAll = null;
  }
}
