/*
 * Connects LoginActivity's eight view fields to the views in its layout and clears them again.
 * bind looks up each id in source through the Finder, requires it to be present, and casts it to
 * the field's declared type. unbind sets the same eight fields back to null. LoginActivity calls
 * ButterKnife.bind in onCreate and ButterKnife.unbind in onDestroy, so the fields are usable only
 * between those two calls.
 */
package com.velvoto.ballq.main.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velvoto.ballq.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local variable is reused for every lookup, because each found view is stored on the
        // target right after it is found.
        View view;
        // The quoted text names the field in the error raised when the id is absent from the
        // layout, so a missing view fails at bind time instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.tvForget, "field 'tvForget'");
        // castView converts the found View to the field's type, and the same label identifies the
        // field if the view is of an incompatible class.
        target.tvForget = finder.castView(view, R.id.tvForget, "field 'tvForget'");
        view = finder.findRequiredView(source, R.id.tvCommit, "field 'tvCommit'");
        target.tvCommit = finder.castView(view, R.id.tvCommit, "field 'tvCommit'");
        view = finder.findRequiredView(source, R.id.cbPhoneNumberRight, "field 'cbPhoneNumberRight'");
        target.cbPhoneNumberRight = finder.castView(view, R.id.cbPhoneNumberRight, "field 'cbPhoneNumberRight'");
        view = finder.findRequiredView(source, R.id.cbShowPassword, "field 'cbShowPassword'");
        target.cbShowPassword = finder.castView(view, R.id.cbShowPassword, "field 'cbShowPassword'");
        view = finder.findRequiredView(source, R.id.etPhoneNum, "field 'etPhoneNum'");
        target.etPhoneNum = finder.castView(view, R.id.etPhoneNum, "field 'etPhoneNum'");
        view = finder.findRequiredView(source, R.id.etPassword, "field 'etPassword'");
        target.etPassword = finder.castView(view, R.id.etPassword, "field 'etPassword'");
        view = finder.findRequiredView(source, R.id.textView1, "field 'textView1'");
        target.textView1 = finder.castView(view, R.id.textView1, "field 'textView1'");
        view = finder.findRequiredView(source, R.id.textView2, "field 'textView2'");
        target.textView2 = finder.castView(view, R.id.textView2, "field 'textView2'");
    }

    @Override
    public void unbind(T target) {
        // After this, code that still runs on the activity sees null fields; LoginActivity's
        // delayed runnable checks textView1 for exactly this case.
        target.tvForget = null;
        target.tvCommit = null;
        target.cbPhoneNumberRight = null;
        target.cbShowPassword = null;
        target.etPhoneNum = null;
        target.etPassword = null;
        target.textView1 = null;
        target.textView2 = null;
    }
}
