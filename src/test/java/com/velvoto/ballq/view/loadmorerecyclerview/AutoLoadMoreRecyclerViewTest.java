/*
 * Exercises AutoLoadMoreRecyclerView's load-more states with 30 rows of 100 px in a 500 px list,
 * so only about five rows are laid out and the end is reached only by scrolling. The listener
 * counts its calls in requests. Each test scrolls to the last position and idles the main looper
 * so that layout and scroll callbacks run, then checks the count. setLoadMoreComplete and
 * setLoadMoreDataFailed let another request through, while setLoadMoreDataComplete stops requests
 * until setStartLoadMore is called again.
 */
package com.velvoto.ballq.view.loadmorerecyclerview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutoLoadMoreRecyclerViewTest {

    private AutoLoadMoreRecyclerView list;
    private int requests;
    /**
     * getItemCount reads this field on every call, so changing it and notifying the adapter
     * changes the list's size.
     */
    private int rows = 30;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new AutoLoadMoreRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setOnLoadMoreListener(new AutoLoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requests++;
            }
        });
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public int getItemCount() {
                return rows;
            }
        };
        list.setAdapter(adapter);
        // Loading is enabled before the list is attached, so the first reach of the end already
        // asks for a page.
        list.setStartLoadMore();
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 500));
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void scrollToEnd() {
        // The last index is 29 with 30 rows, and 39 after rows becomes 40.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
    }

    @Test
    public void asksForTheNextPageOnlyAtTheEndAndOnceWhileItLoads() {
        assertEquals(0, requests);
        scrollToEnd();
        assertEquals(1, requests);
        list.scrollToPosition(0);
        idle();
        scrollToEnd();
        // The first request is still pending, so reaching the end again does not add a second one.
        assertEquals(1, requests);
    }

    @Test
    public void asksAgainAfterAPageCameOrFailed() {
        scrollToEnd();
        list.setLoadMoreComplete();
        list.scrollToPosition(0);
        idle();
        scrollToEnd();
        assertEquals(2, requests);
        list.setLoadMoreDataFailed();
        list.scrollToPosition(0);
        idle();
        scrollToEnd();
        assertEquals(3, requests);
    }

    @Test
    public void asksNoMoreOnceDataIsCompleteUntilRestarted() {
        scrollToEnd();
        list.setLoadMoreDataComplete("end");
        // Adding rows gives the list a new end to reach; no request there shows that the stop
        // comes from the state, not from the position.
        rows = 40;
        adapter.notifyDataSetChanged();
        list.scrollToPosition(0);
        idle();
        scrollToEnd();
        assertEquals(1, requests);
        list.setStartLoadMore();
        list.scrollToPosition(0);
        idle();
        scrollToEnd();
        assertEquals(2, requests);
    }
}
