package com.velvoto.ballq.main.fragment;

/**
 * The hot circle posts tab of BallQHomePageFragment and BallQFightGoFragment. BallQCircleFragment
 * already lists the hot topics (paged, refresh, open a topic); events for this tab name this
 * class, which is the runtime class of the tab.
 */
public class BallQCircleHotNoteListFragment extends BallQCircleFragment {
}
