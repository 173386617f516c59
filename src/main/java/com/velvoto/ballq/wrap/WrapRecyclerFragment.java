/*
 * Fragment base that supplies a pull-to-refresh vertical list. onCreateView inflates the shared
 * layout and connects the swipe layout to this fragment's onRefresh. It also gives the
 * RecyclerView a vertical linear layout manager and the default item animator, so a subclass only
 * supplies an adapter and the refresh logic.
 */
package com.velvoto.ballq.wrap;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.library.l.d.view.CustomSwipeRefreshLayout;
import com.velvoto.ballq.R;

public abstract class WrapRecyclerFragment extends UMengFragment implements CustomSwipeRefreshLayout.OnRefreshListener {
    protected CustomSwipeRefreshLayout swipeRefresh;
    protected RecyclerView recyclerView1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recycler_wrap, container, false);
        swipeRefresh = (CustomSwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        // The refresh callback is this fragment, so each subclass implements onRefresh.
        swipeRefresh.setOnRefreshListener(this);
        recyclerView1 = (RecyclerView) view.findViewById(R.id.recyclerView1);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView1.setLayoutManager(llm);
        recyclerView1.setItemAnimator(new DefaultItemAnimator());
        return view;
    }

    @Deprecated
    public final void onRefreshComplete() {
        // swipeRefresh exists only after onCreateView, so calling this earlier fails.
        swipeRefresh.onRefreshComplete();
    }
}
