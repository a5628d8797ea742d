/*
 * Places the single float view on an activity's content frame and hides it. attach first removes
 * the view from any previous parent, because Android refuses to add a view that already has a
 * parent. It then reapplies the stored click listener, makes the view visible, and creates the
 * FloatHelper only on the first attach.
 */
package sdk.game.core.internal.floating;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zenneto.gm.sdk.floatview.FloatView;

public class FloatManager {
    public static FloatHelper floatHelper;
    private static View.OnClickListener onClickListener;

    /**
     * A new listener takes effect at the next attach.
     */
    public static void setOnClickListener(View.OnClickListener listener) {
        onClickListener = listener;
    }

    public static void attach(Activity activity) {
        FloatView view = FloatView.getInstance(activity);
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view, view.layoutParams);
        view.setOnClickListener(onClickListener);
        view.setVisibility(View.VISIBLE);
        if (floatHelper == null) {
            floatHelper = new FloatHelper(view);
        }
    }

    public static void hide() {
        if (FloatView.instance != null) {
            FloatView.instance.setVisibility(View.GONE);
        }
    }
}
