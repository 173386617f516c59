package com.velvoto.ballq.main.adapter;

import android.support.v7.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter over the JSON objects of a reply's data array; subclasses bind dataList.get(position).
 */
public abstract class WrapJsonObjectRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<JSONObject> dataList = new ArrayList<>();

    /**
     * append false replaces the rows with those of arr (a refresh), true adds them (the next page).
     * A null arr adds nothing. Entries that are not objects are skipped.
     */
    public void updateDataList(JSONArray arr, boolean append) {
        if (!append) {
            dataList.clear();
        }
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                JSONObject json = arr.optJSONObject(i);
                if (json != null) {
                    dataList.add(json);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
