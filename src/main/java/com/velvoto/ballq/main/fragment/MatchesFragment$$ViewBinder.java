/*
 * Connects the fragment's view fields to the views in its inflated layout and later releases them.
 * bind walks a fixed list of ids, finds each view in the source through the ButterKnife finder,
 * casts it to the field's type and stores it on the target. unbind sets the same fields back to
 * null. bind must run after the layout exists and before the fragment touches any of these fields.
 * After unbind every field is null again, so the fragment must not use them until the next bind.
 */
package com.velvoto.ballq.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.velvoto.ballq.R;

/**
 * Typed on MatchesFragment or a subclass, so it can assign the fragment's package-private fields
 * directly; that only compiles because both classes share the package.
 */
public class MatchesFragment$$ViewBinder<T extends MatchesFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries the found view from the find to the
    // cast.
    View view;
    // The description string appears only in error messages. castView also reports it if the found
    // view is not of the field's type, for example if the view under viewGroup1 were not a
    // ViewGroup.
    view = finder.findRequiredView(source, R.id.viewGroup1, "field 'viewGroup1'");
    target.viewGroup1 = finder.castView(view, R.id.viewGroup1, "field 'viewGroup1'");
    view = finder.findRequiredView(source, R.id.viewGroup2, "field 'viewGroup2'");
    target.viewGroup2 = finder.castView(view, R.id.viewGroup2, "field 'viewGroup2'");
    view = finder.findRequiredView(source, R.id.viewGroup3, "field 'viewGroup3'");
    target.viewGroup3 = finder.castView(view, R.id.viewGroup3, "field 'viewGroup3'");
    view = finder.findRequiredView(source, R.id.textView1, "field 'textView1'");
    target.textView1 = finder.castView(view, R.id.textView1, "field 'textView1'");
    view = finder.findRequiredView(source, R.id.textView2, "field 'textView2'");
    target.textView2 = finder.castView(view, R.id.textView2, "field 'textView2'");
    view = finder.findRequiredView(source, R.id.textView3, "field 'textView3'");
    target.textView3 = finder.castView(view, R.id.textView3, "field 'textView3'");
    view = finder.findRequiredView(source, R.id.imageView1, "field 'imageView1'");
    target.imageView1 = finder.castView(view, R.id.imageView1, "field 'imageView1'");
    // cvp is cast to the fragment's paging view type, so the layout must hold that class or a
    // subclass under this id.
    view = finder.findRequiredView(source, R.id.cvp, "field 'cvp'");
    target.cvp = finder.castView(view, R.id.cvp, "field 'cvp'");
    view = finder.findRequiredView(source, R.id.ivFilterStart, "field 'ivFilterStart'");
    target.ivFilterStart = finder.castView(view, R.id.ivFilterStart, "field 'ivFilterStart'");
    view = finder.findRequiredView(source, R.id.vgFilterParent, "field 'vgFilterParent'");
    target.vgFilterParent = finder.castView(view, R.id.vgFilterParent, "field 'vgFilterParent'");
    view = finder.findRequiredView(source, R.id.vgHide, "field 'vgHide'");
    target.vgHide = finder.castView(view, R.id.vgHide, "field 'vgHide'");
    view = finder.findRequiredView(source, R.id.tvMatchData, "field 'tvMatchData'");
    target.tvMatchData = finder.castView(view, R.id.tvMatchData, "field 'tvMatchData'");
    // The horizontal date strip is bound here, but it gets its layout manager and adapter only
    // later, in the fragment's own setup.
    view = finder.findRequiredView(source, R.id.recyclerView1, "field 'recyclerView1'");
    target.recyclerView1 = finder.castView(view, R.id.recyclerView1, "field 'recyclerView1'");
    view = finder.findRequiredView(source, R.id.vgCheckState, "field 'vgCheckState'");
    target.vgCheckState = finder.castView(view, R.id.vgCheckState, "field 'vgCheckState'");
    view = finder.findRequiredView(source, R.id.vgMatchState, "field 'vgMatchState'");
    target.vgMatchState = finder.castView(view, R.id.vgMatchState, "field 'vgMatchState'");
    view = finder.findRequiredView(source, R.id.vgCheckTip, "field 'vgCheckTip'");
    target.vgCheckTip = finder.castView(view, R.id.vgCheckTip, "field 'vgCheckTip'");
    view = finder.findRequiredView(source, R.id.ivCheckState, "field 'ivCheckState'");
    target.ivCheckState = finder.castView(view, R.id.ivCheckState, "field 'ivCheckState'");
    view = finder.findRequiredView(source, R.id.ivCheckTip, "field 'ivCheckTip'");
    target.ivCheckTip = finder.castView(view, R.id.ivCheckTip, "field 'ivCheckTip'");
    view = finder.findRequiredView(source, R.id.tvCheckState, "field 'tvCheckState'");
    target.tvCheckState = finder.castView(view, R.id.tvCheckState, "field 'tvCheckState'");
    view = finder.findRequiredView(source, R.id.tvCheckTip, "field 'tvCheckTip'");
    target.tvCheckTip = finder.castView(view, R.id.tvCheckTip, "field 'tvCheckTip'");
    // The four state rows, icons and labels below form parallel sets of four (all, ended,
    // starting, not started). The fragment toggles each set together when one state is picked.
    view = finder.findRequiredView(source, R.id.vgStateAll, "field 'vgStateAll'");
    target.vgStateAll = finder.castView(view, R.id.vgStateAll, "field 'vgStateAll'");
    view = finder.findRequiredView(source, R.id.vgStateEnded, "field 'vgStateEnded'");
    target.vgStateEnded = finder.castView(view, R.id.vgStateEnded, "field 'vgStateEnded'");
    view = finder.findRequiredView(source, R.id.vgStateStarting, "field 'vgStateStarting'");
    target.vgStateStarting = finder.castView(view, R.id.vgStateStarting, "field 'vgStateStarting'");
    view = finder.findRequiredView(source, R.id.vgStateNotStart, "field 'vgStateNotStart'");
    target.vgStateNotStart = finder.castView(view, R.id.vgStateNotStart, "field 'vgStateNotStart'");
    view = finder.findRequiredView(source, R.id.ivStateAll, "field 'ivStateAll'");
    target.ivStateAll = finder.castView(view, R.id.ivStateAll, "field 'ivStateAll'");
    view = finder.findRequiredView(source, R.id.ivStateEnded, "field 'ivStateEnded'");
    target.ivStateEnded = finder.castView(view, R.id.ivStateEnded, "field 'ivStateEnded'");
    view = finder.findRequiredView(source, R.id.ivStateStarting, "field 'ivStateStarting'");
    target.ivStateStarting = finder.castView(view, R.id.ivStateStarting, "field 'ivStateStarting'");
    view = finder.findRequiredView(source, R.id.ivStateNotStart, "field 'ivStateNotStart'");
    target.ivStateNotStart = finder.castView(view, R.id.ivStateNotStart, "field 'ivStateNotStart'");
    view = finder.findRequiredView(source, R.id.tvStateAll, "field 'tvStateAll'");
    target.tvStateAll = finder.castView(view, R.id.tvStateAll, "field 'tvStateAll'");
    view = finder.findRequiredView(source, R.id.tvStateEnded, "field 'tvStateEnded'");
    target.tvStateEnded = finder.castView(view, R.id.tvStateEnded, "field 'tvStateEnded'");
    view = finder.findRequiredView(source, R.id.tvStateStarting, "field 'tvStateStarting'");
    target.tvStateStarting = finder.castView(view, R.id.tvStateStarting, "field 'tvStateStarting'");
    view = finder.findRequiredView(source, R.id.tvStateNotStart, "field 'tvStateNotStart'");
    target.tvStateNotStart = finder.castView(view, R.id.tvStateNotStart, "field 'tvStateNotStart'");
  }

  @Override
  public void unbind(T target) {
    target.viewGroup1 = null;
    target.viewGroup2 = null;
    target.viewGroup3 = null;
    target.textView1 = null;
    target.textView2 = null;
    target.textView3 = null;
    target.imageView1 = null;
    target.cvp = null;
    target.ivFilterStart = null;
    target.vgFilterParent = null;
    target.vgHide = null;
    target.tvMatchData = null;
    target.recyclerView1 = null;
    target.vgCheckState = null;
    target.vgMatchState = null;
    target.vgCheckTip = null;
    target.ivCheckState = null;
    target.ivCheckTip = null;
    target.tvCheckState = null;
    target.tvCheckTip = null;
    target.vgStateAll = null;
    target.vgStateEnded = null;
    target.vgStateStarting = null;
    target.vgStateNotStart = null;
    target.ivStateAll = null;
    target.ivStateEnded = null;
    target.ivStateStarting = null;
    target.ivStateNotStart = null;
    target.tvStateAll = null;
    target.tvStateEnded = null;
    target.tvStateStarting = null;
    target.tvStateNotStart = null;
  }
}
