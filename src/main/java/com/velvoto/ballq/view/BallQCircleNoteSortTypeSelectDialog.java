/*
 * A drop-down PopupWindow, 120 dp wide, that offers three sort orders for circle posts as radio
 * buttons. Checking a button maps it to a sort number and display name, passes them to the
 * listener if one is set, and closes the popup. Because a RadioGroup reports only changes, tapping
 * the option that is already checked does nothing.
 */
package com.velvoto.ballq.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velvoto.ballq.R;
import com.velvoto.ballq.utils.CommonUtils;

/**
 * 球圈消息排类型列方式选择弹窗
 */

public class BallQCircleNoteSortTypeSelectDialog extends PopupWindow implements RadioGroup.OnCheckedChangeListener {

    /**
     * May be null; in that case a selection only closes the popup.
     */
    private OnSelectSortTypeListener onSelectSortTypeListener;
    private RadioGroup radioGroup;
    private RadioButton rbItem01;
    private RadioButton rbItem02;
    private RadioButton rbItem03;

    public BallQCircleNoteSortTypeSelectDialog(Context context) {
        View contentView=((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_ballq_bbs_sort_type_select,null);
        setContentView(contentView);
        setWidth(CommonUtils.dip2px(context,120));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        radioGroup = (RadioGroup) contentView.findViewById(R.id.radioGroup);
        // This listener is registered before rbItem01 is checked. That first check therefore runs
        // onCheckedChanged once during construction, when no selection listener can be set yet, so
        // it only calls dismiss on the popup that is not showing.
        radioGroup.setOnCheckedChangeListener(this);
        rbItem01 = (RadioButton) contentView.findViewById(R.id.rb_item01);
        rbItem01.setChecked(true);
        rbItem02 = (RadioButton) contentView.findViewById(R.id.rb_item02);
        rbItem03 = (RadioButton) contentView.findViewById(R.id.rb_item03);
        // Outside touches close this focusable popup only because a background is set here.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
    }


    public void setOnSelectSortTypeListener(OnSelectSortTypeListener onSelectSortTypeListener){
        this.onSelectSortTypeListener = onSelectSortTypeListener;
    }


    public void onClick(View view) {
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // An id other than the three buttons falls back to sort type 0 and its name, and the
        // listener is still called.
        int sortType = 0;
        String sortName = "最新发布";
        if(i == R.id.rb_item01){
            sortType = 0;
            sortName  = "最新发布";
        }else if(i == R.id.rb_item02){
            sortType = 1;
            sortName  = "热帖";
        }else if(i == R.id.rb_item03){
            sortType = 2;
            sortName  = "最新回复";
        }

        if(onSelectSortTypeListener!=null){
            onSelectSortTypeListener.onSelectedSortType(sortType, sortName);
        }
        // Closes after every reported change, so each popup use picks a single option.
        dismiss();
    }

    public interface OnSelectSortTypeListener{
        /**
         * 选择类型完成后回调
         *
         * @param sortType 类型号 0 =最新发布  1=热帖  2=最新回复
         * @param sortName 类型名称
         */
        public void onSelectedSortType(int sortType, String sortName);
    }
}
