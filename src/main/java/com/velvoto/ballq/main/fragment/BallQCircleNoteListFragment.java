/*
 * Shows a paged list of circle posts, with a horizontal menu of sections to filter by and a
 * sort-type dropdown on the host activity's title. onCreateView seeds the section list with one
 * "all" entry and starts a refresh. onRefresh loads the sections (while only that seed exists) and
 * page 1 of posts. Each response replaces or extends one shared post list behind the adapter, and
 * load-more asks for currentPages. Sort changes, section taps and results from the post and detail
 * screens reset the page to 1 and call swipeRefresh.setRefreshing() instead of requesting data
 * themselves.
 */
package com.velvoto.ballq.main.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.EventType;
import com.library.l.d.utils.OkHttpUtils;
import com.library.l.d.utils.SPUtil2;
import com.library.l.d.view.CustomSwipeRefreshLayout;
import com.socks.library.KLog;
import com.squareup.okhttp.Request;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQCircleNoteEntity;
import com.velvoto.ballq.bean.BallQCircleTypeEntity;
import com.velvoto.ballq.main.activity.BallQCircleNoteDetailActivity;
import com.velvoto.ballq.main.activity.BallQCirclePostBBSInfoActivity;
import com.velvoto.ballq.main.activity.LoginOrRegisterActivity;
import com.velvoto.ballq.main.activity.MainActivity;
import com.velvoto.ballq.main.adapter.BallQCircleNoteAdapter;
import com.velvoto.ballq.main.adapter.BallQCircleTypeAdapter;
import com.velvoto.ballq.user.UserProfileUtils;
import com.velvoto.ballq.utils.CommonUtils;
import com.velvoto.ballq.view.BallQCircleNoteSortTypeSelectDialog;
import com.velvoto.ballq.view.loadmorerecyclerview.AutoLoadMoreRecyclerView;
import com.velvoto.ballq.wrap.UMengFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子帖子列表界面
 */
public class BallQCircleNoteListFragment extends UMengFragment implements View.OnClickListener,
        CustomSwipeRefreshLayout.OnRefreshListener, AutoLoadMoreRecyclerView.OnLoadMoreListener,
        BallQCircleNoteSortTypeSelectDialog.OnSelectSortTypeListener, BallQCircleTypeAdapter.OnMenuItemClickListener,
        BallQCircleNoteAdapter.OnItemClickListener {

    private RecyclerView rvSelectMenus;
    private AutoLoadMoreRecyclerView recyclerView;
    private CustomSwipeRefreshLayout swipeRefresh;
    private List<BallQCircleTypeEntity> ballQCircleTypeEntities;
    /**
     * -1 is the id of the seeded "全部" entry and means no section filter, so the topic URL leaves
     * out sectionId.
     */
    private int sectionId = -1;
    private BallQCircleTypeAdapter typeAdapter;
    private Button btPostNote;
    private List<BallQCircleNoteEntity> ballQCircleNoteEntityList;
    private BallQCircleNoteAdapter adapter;
    /**
     * Next page to request; it only advances after a full page of 10 arrives.
     */
    private int currentPages = 1;
    /**
     * Sent as the sortType query value; 0 goes with the default "最新发布" title, which
     * onActivityResult restores together with it.
     */
    private int sortType = 0;
    private TextView tvTitle;
    /**
     * Created on the first title tap and reused after that.
     */
    private BallQCircleNoteSortTypeSelectDialog selectDialog;

    /**
     * The base fragment's visibility callbacks do nothing here; loading starts from onCreateView
     * instead.
     */
    @Override
    protected boolean onFirstVisibleToUser() {
        return false;
    }

    @Override
    protected void onVisibleToUser() {
    }

    @Override
    protected void onInvisibleToUser() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ballq_circle_note_list, container, false);
        swipeRefresh = (CustomSwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        recyclerView = (AutoLoadMoreRecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setOnLoadMoreListener(this);
        rvSelectMenus = (RecyclerView) view.findViewById(R.id.rv_menu_items);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvSelectMenus.setLayoutManager(linearLayoutManager);
        btPostNote = (Button) view.findViewById(R.id.bt_post_note);
        btPostNote.setOnClickListener(this);
        // Must run before the refresh starts, because onRefresh and postBallQCircleNote read
        // ballQCircleTypeEntities and would throw on null.
        getCircleTypes();
        swipeRefresh.setRefreshing();
        return view;
    }

    /**
     * Casts the host to MainActivity, so this fragment can only sit in that activity; any other
     * host throws ClassCastException here.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MainActivity mainActivity = (MainActivity) getActivity();
        tvTitle = mainActivity.getTitleTextView();
        setTitleAttributes(mainActivity);
    }

    /**
     * Restyles the shared title view as a dropdown button. The arrow is drawn at a third of its
     * intrinsic size, e.g. a 60x30 px icon is shown at 20x10 px.
     */
    public void setTitleAttributes(Context context) {
        tvTitle.setText("最新发布");
        tvTitle.setTextSize(14);
        Drawable arrow = getResources().getDrawable(R.mipmap.icon_triangle);
        arrow.setBounds(0, 0, arrow.getIntrinsicWidth() / 3, arrow.getIntrinsicHeight() / 3);
        tvTitle.setCompoundDrawables(null, null, arrow, null);
        tvTitle.setWidth(CommonUtils.dip2px(context, 120));
        tvTitle.setHeight(CommonUtils.dip2px(context, 28));
        tvTitle.setPadding(CommonUtils.dip2px(context, 8), 0, CommonUtils.dip2px(context, 8), 0);
        tvTitle.setBackgroundResource(R.drawable.rounded_rectangle_full_034d8d);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextColor(getActivity().getResources().getColor(R.color.c_000000));
        tvTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener is registered only when the dialog is built, so it is attached
                // once.
                if (BallQCircleNoteListFragment.this.selectDialog == null) {
                    BallQCircleNoteListFragment.this.selectDialog = new BallQCircleNoteSortTypeSelectDialog(context);
                    BallQCircleNoteListFragment.this.selectDialog.setOnSelectSortTypeListener(BallQCircleNoteListFragment.this);
                }
                if (!BallQCircleNoteListFragment.this.selectDialog.isShowing()) {
                    // The -28dp offset matches the title's 28dp height, so the dropdown opens over
                    // the title instead of below it.
                    BallQCircleNoteListFragment.this.selectDialog.showAsDropDown(tvTitle, 0, -CommonUtils.dip2px(context, 28));
                } else {
                    BallQCircleNoteListFragment.this.selectDialog.dismiss();
                }
            }
        });
    }

    /**
     * Seeds the section list with the "全部" entry (id -1) so index 0 always stands for "all". The
     * capacity of 5 is only an initial size.
     */
    private void getCircleTypes() {
        ballQCircleTypeEntities = new ArrayList<>(5);
        BallQCircleTypeEntity ballQCircleTypeEntity = new BallQCircleTypeEntity();
        ballQCircleTypeEntity.setId(-1);
        ballQCircleTypeEntity.setName("全部");
        ballQCircleTypeEntity.setType(-1);
        ballQCircleTypeEntities.add(ballQCircleTypeEntity);
        typeAdapter = new BallQCircleTypeAdapter( ballQCircleTypeEntities);
        rvSelectMenus.setAdapter(typeAdapter);
    }

    /**
     * Appends the server's sections after the seeded entry. The menu click listener is set only
     * once sections arrive, so taps before that do nothing. On error the list stays at size 1, so
     * the next refresh tries again.
     */
    private void requestCircleTypeDatas() {
        String url = ApiUtils.baseUrlCircleV1() + "bbs/section/list";
        OkHttpUtils.getAsync(url, new OkHttpUtils.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                KLog.e("加载失败...");
            }

            @Override
            public void onResponse(String response) {
                KLog.json(response);
                if (!TextUtils.isEmpty(response)) {
                    BallQCircleTypeInfos infos = new Gson().fromJson(response, BallQCircleTypeInfos.class);
                    if (infos != null && infos.dataMap != null) {
                        List<BallQCircleTypeEntity> sections = infos.dataMap.sections;
                        if (sections != null && sections.size() > 0) {
                            typeAdapter.setOnItemClickListener(BallQCircleNoteListFragment.this);
                            if (infos.dataMap.sections.size() > 0) {
                                ballQCircleTypeEntities.addAll(infos.dataMap.sections);
                                typeAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds the topic URL, e.g. sectionId 3, sortType 1, page 2 gives
     * "bbs/topic/list?sectionId=3&sortType=1&pageNo=2&pageSize=10". The page size of 10 must stay
     * equal to the last-page check in onGetBallQCircleNoteResponse.
     */
    private void requestCircleNoteListDatas(int pages, final boolean isLoadMore) {
        String url;
        if (sectionId == -1) {
            url = ApiUtils.baseUrlCircleV1() + "bbs/topic/list?sortType=" + sortType + "&pageNo=" + pages + "&pageSize=10";
        } else {
            url = ApiUtils.baseUrlCircleV1() + "bbs/topic/list?sectionId=" + sectionId + "&sortType=" + sortType + "&pageNo=" + pages + "&pageSize=10";
        }
        KLog.e("Url:" + url);
        OkHttpUtils.getAsync(url, new OkHttpUtils.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                // On failure, stops whichever indicator this request started: the pull spinner for
                // a refresh, the footer for load-more.
                if (!isLoadMore) {
                    swipeRefresh.onRefreshComplete();
                } else {
                    recyclerView.setLoadMoreDataFailed();
                }
            }

            @Override
            public void onResponse(String response) {
                KLog.json(response);
                onGetBallQCircleNoteResponse(response, isLoadMore);
            }
        });
    }

    /**
     * Merges one page of topics into ballQCircleNoteEntityList. A refresh stops the spinner before
     * anything is parsed, so it also stops on empty or unparsable data.
     */
    private void onGetBallQCircleNoteResponse(String responseText, boolean isLoadMore) {
        if (!isLoadMore) {
            swipeRefresh.onRefreshComplete();
        }
        List<BallQCircleNoteEntity> datas;
        if (!TextUtils.isEmpty(responseText)) {
            BallQCircleNoteListInfos infos = new Gson().fromJson(responseText, BallQCircleNoteListInfos.class);
            if (infos != null && infos.dataMap != null && (datas = infos.dataMap.topics) != null && datas.size() > 0) {
                if (ballQCircleNoteEntityList == null) {
                    ballQCircleNoteEntityList = new ArrayList<>();
                }
                if (!isLoadMore) {
                    // A refresh passes the page to getListDatas and load-more passes it to
                    // addListDatas, both on the same list object the adapter holds.
                    CommonUtils.getListDatas(ballQCircleNoteEntityList, datas);
                } else {
                    CommonUtils.addListDatas(ballQCircleNoteEntityList, datas);
                }
                // The adapter is built once around the shared list, and the section list too, so
                // later pages only need notifyDataSetChanged.
                if (adapter == null) {
                    adapter = new BallQCircleNoteAdapter(ballQCircleNoteEntityList);
                    adapter.setBallQCircleList(ballQCircleTypeEntities);
                    adapter.setOnItemClickListener(this);
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                // Fewer than 10 items marks the end. Example: refresh gets 10 so currentPages
                // becomes 2; load-more then gets 4, so the page stays 2 and loading stops.
                if (datas.size() < 10) {// 最后一页
                    recyclerView.setLoadMoreDataComplete();
                } else {
                    currentPages++;
                    recyclerView.setStartLoadMore();
                }
                // After a refresh, jumps back to the top so the new first page is shown from its
                // start.
                if (!isLoadMore) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    linearLayoutManager.scrollToPositionWithOffset(0, 0);
                }
                return;
            }
        }
        // Empty or unparsable data on a refresh clears the old posts, so a section with no posts
        // shows nothing. The list is only non-empty after the branch above has built the adapter,
        // so adapter is set here.
        if (!isLoadMore && ballQCircleNoteEntityList != null && !ballQCircleNoteEntityList.isEmpty()) {
            ballQCircleNoteEntityList.clear();
            adapter.notifyDataSetChanged();
        }
        // Ends load-more only when a list is showing; before the first successful page there is no
        // adapter.
        if (adapter != null) {
            recyclerView.setLoadMoreDataComplete();
        }
    }

    /**
     * Waits 300 ms before requesting; currentPages is read when the runnable runs, not when
     * load-more fires.
     */
    @Override
    public void onLoadMore() {
        recyclerView.postDelayed(new Runnable() {

            @Override
            public void run() {
                BallQCircleNoteListFragment.this.requestCircleNoteListDatas(currentPages, true);
            }
        }, 300);
    }

    /**
     * Always restarts from page 1. The sections are fetched only while the list holds just the
     * seed entry, so they load once per fragment after the first success.
     */
    @Override
    public void onRefresh() {
        currentPages = 1;
        if (ballQCircleTypeEntities.size() <= 1) {
            requestCircleTypeDatas();
        }
        requestCircleNoteListDatas(currentPages, false);
    }

    /**
     * Opens the post screen only for a logged-in user and only once real sections are loaded. The
     * sections are copied without index 0, so "all" cannot be picked as a target.
     */
    private void postBallQCircleNote() {
        if (SPUtil2.read(getContext(), UserProfileUtils.LOGIN_IN, false)) {
            if (ballQCircleTypeEntities.size() > 1) {
                Intent intent = new Intent(getActivity(), BallQCirclePostBBSInfoActivity.class);
                List<BallQCircleTypeEntity> entities = new ArrayList<>(4);
                int size = ballQCircleTypeEntities.size();
                for (int i = 1; i < size; i++) {
                    entities.add(ballQCircleTypeEntities.get(i));
                }
                // entities is created as an ArrayList, so this cast holds.
                intent.putParcelableArrayListExtra("circle_types", (ArrayList<BallQCircleTypeEntity>) entities);
                // May pass -1 when the list is unfiltered.
                intent.putExtra("sectionId", sectionId);
                startActivityForResult(intent, 2);
            }
        } else {
            startActivity(LoginOrRegisterActivity.class);
        }
    }

    /**
     * Passes refresh events from other screens to the adapter. The event must carry a "value",
     * since the cast to int unboxes it and throws on null.
     */
    @Override
    protected void onNotifyThisClass(EventMessage bean) {
        if (bean.type == EventType.NOTIFY_REFRESH) {
            String type = (String) bean.getData("type");
            String id = (String) bean.getData("id");
            int value = (int) bean.getData("value");
            if (adapter != null) {
                adapter.notifyDatas(type, id, value);
            }
        }
    }

    /**
     * Reloads only when the sort really changes; picking the current sort again does nothing.
     */
    @Override
    public void onSelectedSortType(int type, String selectedType) {
        if (this.sortType != type) {
            this.currentPages = 1;
            this.sortType = type;
            swipeRefresh.setRefreshing();
            tvTitle.setText(selectedType);
        }
    }

    /**
     * id is the tapped section's id; -1 from the "全部" entry removes the filter.
     */
    @Override
    public void onMenuItemClick(View view, int position, int id) {
        KLog.e("ID:" + id);
        if (sectionId != id) {
            currentPages = 1;
            sectionId = id;
            swipeRefresh.setRefreshing();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_post_note:
                postBallQCircleNote();
                break;
            default:
                break;
        }
    }

    /**
     * Request 2 returns from the post screen. The list reloads from page 1 with default sort only
     * if the new post's section is the one shown or the list shows all. A missing extra gives -2,
     * which matches no section, so then only the "all" view reloads. Request 1 returns from the
     * detail screen and always reloads page 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2) {
                int id = data.getIntExtra("sectionId", -2);
                if (id == sectionId || sectionId == -1) {
                    currentPages = 1;
                    sortType = 0;
                    tvTitle.setText("最新发布");
                    swipeRefresh.setRefreshing();
                }
            } else if (requestCode == 1) {
                currentPages = 1;
                swipeRefresh.setRefreshing();
            }
        }
    }

    /**
     * position indexes ballQCircleNoteEntityList directly, and the id is sent as a String. Request
     * code 1 makes onActivityResult reload the list when the detail screen returns RESULT_OK.
     */
    @Override
    public void onItemClick(int position, View view) {
        Intent intent = new Intent(getActivity(), BallQCircleNoteDetailActivity.class);
        intent.putExtra("id", String.valueOf(ballQCircleNoteEntityList.get(position).getId()));
        startActivityForResult(intent, 1);
    }

    /**
     * Gson maps the topic-list reply onto these fields by name, so they must match the JSON keys.
     * Only dataMap.topics is read here.
     */
    static final class BallQCircleNoteListInfos {
        DataMap dataMap;
        String status;
        int statusCode;

        static final class DataMap {
            List<BallQCircleNoteEntity> topics;
        }
    }

    /**
     * Same envelope for the section-list reply; only dataMap.sections is read.
     */
    static final class BallQCircleTypeInfos {
        DataMap dataMap;
        String status;
        int statusCode;

        static final class DataMap {
            List<BallQCircleTypeEntity> sections;
        }
    }
}
