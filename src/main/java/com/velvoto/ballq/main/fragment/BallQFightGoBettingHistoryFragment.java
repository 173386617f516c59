/*
 * Shows a user's betting statistics and their list of betting records on one screen. The first
 * time the base class reports the fragment visible, requestUserInfo posts the stored user id and
 * token to the statistics endpoint. setUserInfo writes the reply into the header views and, only
 * when it gets through every field, asks for the record list. That reply goes to onSuccess, which
 * fills the shared ballQGoBettingRecordEntityList and attaches an adapter over it on the first
 * non-empty result. onCreateView must already have bound the views when either reply arrives,
 * since both callbacks write to them.
 */
package com.velvoto.ballq.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.library.l.d.event.EventMessage;
import com.library.l.d.utils.OkHttpUtils;
import com.library.l.d.utils.SPUtil2;
import com.library.l.d.view.CircleImageView;
import com.socks.library.KLog;
import com.squareup.okhttp.Request;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQGoBettingRecordEntity;
import com.velvoto.ballq.main.adapter.BallQGoBettingRecordAdapter;
import com.velvoto.ballq.user.UserProfileUtils;
import com.velvoto.ballq.utils.CommonUtils;
import com.velvoto.ballq.view.loadmorerecyclerview.AutoLoadMoreRecyclerView;
import com.velvoto.ballq.wrap.UMengFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BallQFightGoBettingHistoryFragment extends UMengFragment{
    @Bind(R.id.layout_user_info)
    protected FrameLayout layoutUserInfo;
    @Bind(R.id.tv_win_count)
    protected TextView tvWinCount;
    @Bind(R.id.tv_lose_count)
    protected TextView tvLoseCount;
    @Bind(R.id.tv_go_count)
    protected TextView tvGoCount;
    @Bind(R.id.tv_all_count)
    protected TextView tvAllCount;
    @Bind(R.id.tv_win_moneys)
    protected TextView tvWinMoneys;
    @Bind(R.id.tv_lose_moneys)
    protected TextView tvLoseMoneys;
    @Bind(R.id.tv_go_moneys)
    protected TextView tvGoMoneys;
    @Bind(R.id.tv_all_moneys)
    protected TextView tvAllMoneys;
    @Bind(R.id.tv_betting_info)
    protected TextView tvBettingInfo;

    @Bind(R.id.ivUserIcon)
    protected CircleImageView ivUserIcon;
    @Bind(R.id.isV)
    protected ImageView ivIsV;
    @Bind(R.id.tv_user_name)
    protected TextView tvUserName;

    @Bind(R.id.recyclerView)
    protected AutoLoadMoreRecyclerView recyclerView;

    /**
     * Backing list shared with the adapter. It is created lazily in onSuccess on the first
     * non-empty response and is then filled in place, never replaced.
     */
    private List<BallQGoBettingRecordEntity> ballQGoBettingRecordEntityList;
    /**
     * Page number handed to the record request. It starts at 1 and nothing in this class changes
     * it.
     */
    private  int currentPages=1;
    /**
     * Stays null until the first non-empty record list arrives, so the RecyclerView has no adapter
     * before that.
     */
    private BallQGoBettingRecordAdapter adapter=null;







    @Override
    protected void onNotifyThisClass(EventMessage bean) {

    }

    @Override
    protected boolean onFirstVisibleToUser() {
       requestUserInfo();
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
        View view=inflater.inflate(R.layout.fragment_ballq_go_history_info,container,false);
        // Binding must come before the layout manager line, because recyclerView is null until
        // ButterKnife fills it.
        ButterKnife.bind(this, view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity() ));

        return view;
    }


    /**
     * Posts user and token to the statistics endpoint asynchronously. A failed request reaches
     * onError, which leaves the header untouched and never starts the record list request.
     */
    private void requestUserInfo() {
        String url = ApiUtils.baseUrlV5() + "go/user/stastics/";
        HashMap<String, String> params = new HashMap<>(2);
        params.put("user", SPUtil2.read(getActivity(), UserProfileUtils.USER_ID, "0"));
        params.put("token",SPUtil2.read(getActivity(), UserProfileUtils.USER_TOKEN, "null"));
        OkHttpUtils.postAsync(url, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) throws Exception {
                KLog.json(response);
                setUserInfo(response);

            }
        }, params);


    }
    /**
     * Only the first element of the data array is read. An empty response, or a missing or empty
     * array, leaves every header view as the layout inflated it.
     */
    private void setUserInfo(String response){
        if(!TextUtils.isEmpty(response)){
            try {
                JSONObject resObj=new JSONObject(response);
                if(resObj!=null){
                    JSONArray objArray=resObj.getJSONArray("data");
                    if(objArray!=null&&objArray.length()>0){
                        JSONObject obj=objArray.getJSONObject(0);
                        if(obj!=null){
                            // ApiUtils.imgUrl turns the avatar path in pt into a full URL, which
                            // is loaded as a bitmap; the default user icon shows until the image
                            // arrives.
                            Glide.with(getActivity()).load(ApiUtils.imgUrl(obj.getString("pt"))).asBitmap().placeholder(R.mipmap.user_icon_default).into(ivUserIcon);
                            tvUserName.setText(obj.getString("fname"));
                            int isV=obj.getInt("isv");
                            // Only the value 1 shows the badge; any other integer hides it.
                            if(isV==1){
                                ivIsV.setVisibility(View.VISIBLE);
                            }else{
                                ivIsV.setVisibility(View.GONE);
                            }
                           String win_count=obj.getString("win");
                            String lose_count=obj.getString("lose");
                            String go_count=obj.getString("go");
                            String total=obj.getString("total");
                            // A count is shown only when it is all digits: "12" gives "12赢", while
                            // "-1" or "3.0" falls back to "0赢". The same rule holds for lose, go
                            // and total below.
                            if(!TextUtils.isEmpty(win_count)&& TextUtils.isDigitsOnly(win_count)){
                                tvWinCount.setText(win_count + "赢");
                            }else {
                                tvWinCount.setText("0赢");
                            }

                            if(!TextUtils.isEmpty(lose_count)&& TextUtils.isDigitsOnly(lose_count)){
                                tvLoseCount.setText(lose_count + "输");
                            }else {
                                tvLoseCount.setText("0输");
                            }
                            if(!TextUtils.isEmpty(go_count)&& TextUtils.isDigitsOnly(go_count)){
                                tvGoCount.setText(go_count + "走");
                            }else {
                                tvGoCount.setText("0走");
                            }

                            if(!TextUtils.isEmpty(total)&& TextUtils.isDigitsOnly(total)){
                                tvAllCount.setText("共" + total + "场");
                            }else {
                                tvAllCount.setText("共0场");
                            }

                                // Amounts arrive in hundredths and are divided by 100, then shown
                                // with two decimals: "12345" gives "123.45金币".
                                String win=obj.getString("win_amount");
                                if(!TextUtils.isEmpty(win)){
                                    tvWinMoneys.setText(String.format("%.2f", Float.parseFloat(win) / 100) + "金币");
                                }else {
                                    tvWinMoneys.setText("0.00金币");
                                }


                                String lose=obj.getString("lose_amount");
                                if(!TextUtils.isEmpty(lose)){
                                    tvLoseMoneys.setText(String.format("%.2f", Float.parseFloat(lose) / 100) + "金币");
                                }else {
                                    tvLoseMoneys.setText("0.00金币");
                                }

                                String go=obj.getString("go_go_amount");
                                if(!TextUtils.isEmpty(go)){
                                    tvGoMoneys.setText(String.format("%.2f", Float.parseFloat(go) / 100) + "金币");
                                }else {
                                    tvGoMoneys.setText("0.00金币");
                                }

                            // The total line uses the profit field, not a sum of the three amounts
                            // above, and scales it the same way.
                            String total_amount=obj.getString("profit");
                            if(!TextUtils.isEmpty(total_amount)){
                                tvAllMoneys.setText("共" + String.format("%.2f", Float.parseFloat(total_amount) / 100) + "金币");
                           }else {
                                tvAllMoneys.setText("共0.00金币");
                            }
                            String yield_gap=obj.getString("yield_gap");
                            if(!TextUtils.isEmpty(yield_gap)){
                                // The gap is divided by 100 and given an explicit sign: "250"
                                // gives "与球商GO比较:+2.50" and "-250" gives "与球商GO比较:-2.50". Zero
                                // counts as positive and shows "+0.00"; an empty value leaves the
                                // text unchanged.
                                float gaps=Float.parseFloat(yield_gap)/100;
                                String info="与球商GO比较:";
                                if(gaps>=0){
                                    info=info+"+"+String.format("%.2f",gaps);
                                }else {
                                    info=info+String.format("%.2f",gaps);
                                }
                                tvBettingInfo.setText(info);
                            }
                            // The record list is requested only after every header field above has
                            // parsed. Any missing key throws JSONException, which jumps to the
                            // catch and skips this call.
                            requestBettingRecordListDatas(currentPages,false);


                        }
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Sends only user and token, the same as the statistics call, to the bets endpoint. The
     * callback captures isLoadMore and passes it to onSuccess, which uses it to choose how to
     * merge the new rows.
     */
    private void requestBettingRecordListDatas(int pages, final boolean isLoadMore) {
        String url = ApiUtils.baseUrlV5() + "go/user/bets/";
        HashMap<String, String> params = new HashMap<>(2);
        params.put("user", SPUtil2.read(getActivity(), UserProfileUtils.USER_ID, "0"));
        params.put("token",SPUtil2.read(getActivity() ,UserProfileUtils.USER_TOKEN , "null"));
        OkHttpUtils.postAsync(url, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) throws Exception {
                KLog.json(response);
                onSuccess(response, isLoadMore);
            }
        }, params);

    }

    /**
     * Gson maps the reply onto BallQGoBettingHistoryListInfos. A reply with no data, or an empty
     * data list, changes nothing, so records already shown stay on screen.
     */
    protected void onSuccess(String response, boolean isLoadMore) {
        if(!TextUtils.isEmpty(response)){
            BallQGoBettingHistoryListInfos infos=new Gson().fromJson(response,BallQGoBettingHistoryListInfos.class);
            if(infos!=null&&infos.data!=null&&!infos.data.isEmpty()){
               if( ballQGoBettingRecordEntityList==null){
                   ballQGoBettingRecordEntityList=new ArrayList<>(10);
               }
                 // A first load goes through CommonUtils.getListDatas and a load-more through
                 // CommonUtils.addListDatas. Both act on the same list object the adapter holds.
                 if(!isLoadMore){
                     CommonUtils.getListDatas(ballQGoBettingRecordEntityList,infos.data);
                 }else {
                     CommonUtils.addListDatas(ballQGoBettingRecordEntityList,infos.data);
                 }
                // The adapter is built once, around the shared list. Later responses update that
                // list without creating a new adapter.
                if(adapter==null){
                    adapter=new BallQGoBettingRecordAdapter(ballQGoBettingRecordEntityList);
                    recyclerView.setAdapter(adapter);
                }
            }

        }
    }
    /**
     * Gson fills these package-private fields by matching the JSON keys message, status and data.
     */
    public static final class BallQGoBettingHistoryListInfos {
        String message;
        int status;
        List<BallQGoBettingRecordEntity> data;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
