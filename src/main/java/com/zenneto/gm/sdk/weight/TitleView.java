/*
 * TextView subclass that has only the XML-inflation constructor and adds no behavior of its own.
 */
package com.zenneto.gm.sdk.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TitleView extends TextView {

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
