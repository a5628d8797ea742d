/*
 * A frame layout that inflates a layout resource, looked up by name, into itself and is shared as
 * one lazily created instance. It also carries wrap-content relative-layout params whose left
 * margin callers can set.
 */
package com.zenneto.gm.sdk.floatview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zenneto.gm.sdk.utils.CPResourceUtil;

public class FloatView extends FrameLayout {
    /**
     * Holds the shared view; getInstance creates it on the first call.
     */
    public static FloatView instance;

    public RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);

    public FloatView(Context context) {
        this(context, null);
    }

    public FloatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The two-argument inflate with a non-null root attaches the inflated layout as a child of
        // this view.
        LayoutInflater.from(context).inflate(CPResourceUtil.getLayoutId("round_view"), this);
    }

    public void setShowLayout(boolean isLeft) {

    }

    /**
     * This only changes the params object; the margin takes effect only where these params are
     * given to a parent.
     */
    public void setMargin(int margin) {
        layoutParams.leftMargin = margin;
    }


    /**
     * Later calls return the first instance and ignore their context argument.
     */
    public static FloatView getInstance(Context context) {
        if (instance == null) {
            instance = new FloatView(context);
        }
        return instance;
    }


}
