/*
 * Runnable that applies a computed size to an OperationView and makes it visible. If autoLoad is
 * set, it also plays an entry animation.
 */
package app.operation.ad;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dratetia.rentaria.R;
import com.dratetia.support.cloperationview.OperationView;

public class OperationViewShowTask implements Runnable {
    public final OperationView view;
    public final int width;
    public final int height;

    public OperationViewShowTask(OperationView view, int width, int height) {
        this.view = view;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
        view.setVisibility(View.VISIBLE);
        // With autoLoad off, the view appears at its new size with no animation.
        if (!view.autoLoad) {
            return;
        }
        // displayMode holds an animation resource id. A value of 0 or less is replaced by the
        // default entry animation and written back, so later runs reuse it.
        if (view.displayMode <= 0) {
            view.displayMode = R.anim.cloperation_view_anim_in;
        }
        Animation animation = AnimationUtils.loadAnimation(view.context, view.displayMode);
        view.startAnimation(animation);
    }
}
