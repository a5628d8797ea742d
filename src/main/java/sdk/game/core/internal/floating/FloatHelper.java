/*
 * Copies the margins stored in the float view's own layoutParams field onto the params the view
 * currently has, then sets them back so the view is laid out again.
 */
package sdk.game.core.internal.floating;

import android.view.ViewGroup;

import com.zenneto.gm.sdk.floatview.FloatView;

public class FloatHelper {
    private final FloatView view;

    public FloatHelper(FloatView view) {
        this.view = view;
    }

    public void refresh() {
        // If the current params are not margin params, they are left unchanged.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(view.layoutParams.leftMargin, view.layoutParams.topMargin,
                    view.layoutParams.rightMargin, view.layoutParams.bottomMargin);
            view.setLayoutParams(params);
        }
    }
}
