/*
 * Shows the user's achievements in a three-column grid with an attained tab and an unattained tab,
 * plus two slots (ivShow1, ivShow2) that show at most two chosen achievements. A pull to refresh
 * calls refreshData, and onResponseSuccess keeps the parsed BallQBean, fills the two slots from
 * its showing ids and gives the selected tab's list to the adapter. A NOTIFY_REFRESH event adds a
 * shown achievement and a tap on a slot removes one. Each builds a comma-separated id string and
 * sends it through commitRefreshAchievementShowing, which on success sets the swipe layout
 * refreshing and notifies MainActivity. Every edit reads ballQBean, so edits before the first
 * successful load do nothing.
 */
package com.velvoto.ballq.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.EventPost;
import com.library.l.d.event.EventType;
import com.library.l.d.event.app.EventActivity;
import com.library.l.d.utils.ImageLoaderUtils;
import com.library.l.d.utils.InitViewByIdUtils;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.utils.SPUtil2;
import com.library.l.d.utils.ToastUtil2;
import com.library.l.d.view.CustomImageView;
import com.library.l.d.view.CustomSwipeRefreshLayout;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQBean;
import com.velvoto.ballq.bean.BallQListBean;
import com.velvoto.ballq.bean.BeanUtils;
import com.velvoto.ballq.main.activity.MainActivity;
import com.velvoto.ballq.main.adapter.AchievementAdapter;
import com.velvoto.ballq.user.UserProfileUtils;
import com.velvoto.ballq.wrap.UMengFragment;

import java.util.ArrayList;
import java.util.List;

public class AchievementFragment extends UMengFragment implements View.OnClickListener, CustomSwipeRefreshLayout.OnRefreshListener {
    // views are bound by field name in InitViewByIdUtils.init
    CustomSwipeRefreshLayout swipeRefreshLayout1;
    RecyclerView recyclerView1;
    CustomImageView ivShow1;
    CustomImageView ivShow2;
    TextView textView1;
    TextView textView2;

    private AchievementAdapter adapter1;
    /**
     * Last response that parsed; null until the first one, and left as it is when a later response
     * fails to parse.
     */
    private BallQBean ballQBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_achievement, container, false);
        try {
            // Assigns the view fields above from rootView; a failure here is only printed.
            InitViewByIdUtils.init(this, rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        textView1.setOnClickListener(this);
        textView2.setOnClickListener(this);
        ivShow1.setOnClickListener(this);
        ivShow2.setOnClickListener(this);
        // Three columns, scrolling vertically.
        GridLayoutManager glm = new GridLayoutManager(getActivity(), 3);
        glm.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView1.setLayoutManager(glm);
        // The host activity must be an EventActivity, or this cast throws ClassCastException.
        adapter1 = new AchievementAdapter((EventActivity) getActivity());
        recyclerView1.setAdapter(adapter1);
        swipeRefreshLayout1.setOnRefreshListener(this);
        // Starts on the attained tab; onResponseSuccess reads textView1's selected state to choose
        // which list the adapter gets.
        refreshTabSelect(R.id.textView1);
        return rootView;
    }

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

    private void refreshData() {
        // The user id comes from SPUtil2 preferences, with "0" when none is stored; the fragment
        // class is passed where commitRefreshAchievementShowing passes a listener pair.
        ApiUtils.getAchievement(SPUtil2.read(getActivity(), UserProfileUtils.USER_ID, "0"),
                AchievementFragment.class);
    }

    @Override
    protected void onNotifyThisClass(EventMessage bean) {
        // Only NOTIFY_REFRESH is handled. Its "Id" entry must be a String, and any failure in this
        // branch is printed and ignored.
        switch (bean.type) {
            case NOTIFY_REFRESH:
                try {
                    String id = (String) bean.getData("Id");
                    if (ballQBean != null) {
                        List<String> tmpList = ballQBean.getData().getShowing();
                        // Counts the slots in use, meaning entries that parse to a number above 0;
                        // "0" and non-numeric entries count as empty.
                        int i = 0;
                        for (String s : tmpList) {
                            try {
                                if (Integer.parseInt(s) > 0) {
                                    i++;
                                }
                            } catch (NumberFormatException e) {
                            }
                        }
                        // At most two achievements can be shown, so with both slots taken the add
                        // is refused with a toast.
                        if (i >= 2) {
                            ToastUtil2.show(getActivity(), R.string.achievement_upper_limit);
                            return;
                        }
                        // An id that is already shown is refused.
                        for (String s : tmpList) {
                            if (s.equals(id)) {
                                ToastUtil2.show(getActivity(), R.string.achievement_had_showing);
                                return;
                            }
                        }
                        // The new list is the positive ids plus the new one: showing ["12","0"]
                        // with Id "34" gives "12,34", and with no positive ids it is just "34".
                        StringBuilder sb = new StringBuilder();
                        for (String s : tmpList) {
                            try {
                                if (Integer.parseInt(s) > 0) {
                                    sb.append(s).append(",");
                                }
                            } catch (NumberFormatException e) {
                            }
                        }
                        sb.append(id);
                        commitRefreshAchievementShowing(sb.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * ids is the full comma-separated list to show, which is an empty string when deleteShowing
     * removes the last one.
     */
    private void commitRefreshAchievementShowing(String ids) {
        ApiUtils.refreshAchievementShowing(ids, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    BallQListBean bean = new Gson().fromJson(response, BallQListBean.class);
                    // Success means status "0" and message "ok" in any letter case; any other
                    // reply toasts the server message.
                    if (bean.getStatus().equals("0") && bean.getMessage().equalsIgnoreCase("ok")) {
                        ToastUtil2.show(getActivity(), "修改展示成就成功");
                        // After a change, puts the swipe layout into its refreshing state and
                        // tells MainActivity, with "userProfile" set to "refresh", that the
                        // profile changed.
                        swipeRefreshLayout1.setRefreshing();
                        EventMessage em = new EventMessage(EventType.NOTIFY_REFRESH);
                        em.putClass(MainActivity.class);
                        em.putData("userProfile", "refresh");
                        EventPost.postMainThread(em);
                    } else {
                        ToastUtil2.show(getActivity(), bean.getMessage());
                    }
                } catch (JsonSyntaxException e) {
                    // A reply that is not valid JSON is only printed, with no toast.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure the shown list stays as it was.
                ToastUtil2.show(getActivity(), R.string.request_error);
            }
        });
    }

    @Override
    protected void onResponseSuccess(String response, boolean loadMore) {
        // The indicator stops before parsing, so it also stops when parsing fails and the old data
        // stays.
        swipeRefreshLayout1.onRefreshComplete();
        try {
            ballQBean = BeanUtils.getBallQBean(response);
        } catch (JsonSyntaxException e) {
            return;
        }
        // Both slots go back to the placeholder first, so a slot whose achievement was removed
        // loses its old logo.
        ivShow1.setImageResource(R.mipmap.circle_dot);
        ivShow2.setImageResource(R.mipmap.circle_dot);
        boolean isFirst = false;
        // Each showing id is looked up among the attained entries to get its logo. The first
        // positive match fills ivShow1 and the next fills ivShow2, so showing ["12","34"] puts
        // 12's logo in the first slot and 34's in the second.
        for (String id : ballQBean.getData().getShowing()) {
            for (BallQBean.DataEntry showLogo : ballQBean.getData().getAttained()) {
                if (id != null && showLogo.getId() != null && id.equals(showLogo.getId())) {
                    try {
                        if (Integer.parseInt(showLogo.getId()) > 0) {
                            if (!isFirst) {
                                ImageLoaderUtils.displayImage(ApiUtils.imgUrl(showLogo.getLogo()), ivShow1, R.mipmap.circle_dot);
                                isFirst = true;
                                // This skips the break below, so the scan of attained entries for
                                // this id goes on.
                                continue;
                            }
                            ImageLoaderUtils.displayImage(ApiUtils.imgUrl(showLogo.getLogo()), ivShow2, R.mipmap.circle_dot);
                        }
                        // Ends the attained scan for this id once the second slot is set or when
                        // the id is not positive.
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // The attained list goes to the adapter when textView1 is selected and the unattained list
        // otherwise; the flag tells the adapter which tab it is.
        adapter1.refreshData(textView1.isSelected() ? ballQBean.getData().getAttained() : ballQBean.getData().getUnattained(), textView1.isSelected());
    }

    @Override
    protected void onResponseError(VolleyError error) {
        // Stops the indicator and leaves the last data on screen.
        swipeRefreshLayout1.onRefreshComplete();
        ToastUtil2.show(getActivity(), R.string.request_error);
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView1:
            case R.id.textView2:
                // A tab tap changes only the selection; the list shown follows at the next
                // onResponseSuccess.
                refreshTabSelect(v.getId());
                break;
            case R.id.ivShow1:
            case R.id.ivShow2:
                deleteShowing(v.getId());
                break;
        }
    }

    /**
     * id is the tapped slot's view id: ivShow1 removes the first showing entry and ivShow2 the
     * second.
     */
    private void deleteShowing(int id) {
        if (ballQBean == null) {
            return;
        }
        List<String> tmpList = ballQBean.getData().getShowing();
        if (tmpList != null && tmpList.size() != 0) {
            // Nothing is sent when no entry is a positive id, since both slots are then empty.
            boolean none = true;
            for (String s : tmpList) {
                try {
                    if (Integer.parseInt(s) > 0) {
                        none = false;
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (none) {
                return;
            }
            // Works on a copy, so ballQBean keeps the server's list until the next load.
            List<String> result = new ArrayList<>();
            result.addAll(tmpList);
            switch (id) {
                case R.id.ivShow1:
                    try {
                        // Removal errors, such as an index past the end, are swallowed and leave
                        // the copy unchanged.
                        result.remove(0);
                    } catch (Exception e) {
                    }
                    break;
                case R.id.ivShow2:
                    try {
                        result.remove(1);
                    } catch (Exception e) {
                    }
                    break;
            }
            // Joins the remaining positive ids and drops the trailing comma: ["12","34"] with
            // ivShow2 tapped gives "12", and ["12","0"] with ivShow1 tapped gives "".
            StringBuilder sb = new StringBuilder();
            for (String s : result) {
                try {
                    if (Integer.parseInt(s) > 0) {
                        sb.append(s).append(",");
                    }
                } catch (NumberFormatException e) {
                }
            }
            String resultShowing = sb.toString();
            if (resultShowing.length() > 0) {
                resultShowing = resultShowing.substring(0, resultShowing.length() - 1);
            }
            commitRefreshAchievementShowing(resultShowing);
        }
    }

    private void refreshTabSelect(int id) {
        // Both tabs are reset to the normal color and unselected, then only the tab whose id
        // matches gets the check color and selection; any other id leaves both unselected.
        int colorNormal = ResUtils.getColor(getResources(), R.color.c_282828);
        int colorCheck = ResUtils.getColor(getResources(), R.color.c_f6e3ac);
        textView1.setTextColor(colorNormal);
        textView2.setTextColor(colorNormal);
        textView1.setSelected(false);
        textView2.setSelected(false);
        switch (id) {
            case R.id.textView1:
                textView1.setTextColor(colorCheck);
                textView1.setSelected(true);
                // Sets the swipe layout refreshing for the newly selected tab.
                swipeRefreshLayout1.setRefreshing();
                break;
            case R.id.textView2:
                textView2.setTextColor(colorCheck);
                textView2.setSelected(true);
                swipeRefreshLayout1.setRefreshing();
                break;
        }
    }
}
