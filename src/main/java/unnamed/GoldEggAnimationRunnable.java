/*
 * Swaps a tapped egg for its revealed view. The egg, its shadow and its glow are hidden, then the
 * other view spins from 60 degrees back to upright around its centre over 500 ms. When the spin
 * ends, the fragment's handler receives message 3 for this egg so the next step can run.
 */
package unnamed;

import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galdador.harbor.fragment.FirstGoldEggFragment;

public class GoldEggAnimationRunnable implements Runnable {

    final FirstGoldEggFragment fragment;

    final ImageView eggView;

    final ImageView eggShadow;

    final ImageView eggGlow;

    final ImageView rotatedView;

    final int eggIndex;

    public GoldEggAnimationRunnable(FirstGoldEggFragment fragment, ImageView eggView, ImageView eggShadow, ImageView eggGlow, ImageView rotatedView, int eggIndex) {
        this.fragment = fragment;
        this.eggView = eggView;
        this.eggShadow = eggShadow;
        this.eggGlow = eggGlow;
        this.rotatedView = rotatedView;
        this.eggIndex = eggIndex;
    }

    public void run() {
        eggView.clearAnimation();
        eggView.setVisibility(View.INVISIBLE);
        eggShadow.setVisibility(View.INVISIBLE);
        eggGlow.setVisibility(View.INVISIBLE);

        // The pivot sits at 0.5 of the view's own width and height, so it turns around its centre.
        // fillAfter keeps the final 0-degree pose once the 500 ms end.
        Animation rotateAnim = new RotateAnimation(60.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setDuration(500);
        rotateAnim.setFillAfter(true);

        // The cast to FrameLayout's params means rotatedView must sit in a FrameLayout. Both sizes
        // become wrap-content, so the view takes its content's size before spinning.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rotatedView.getLayoutParams();
        layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        rotatedView.setLayoutParams(layoutParams);
        rotatedView.startAnimation(rotateAnim);

        // The 500 ms delay equals the animation's duration, so message 3 with arg1 = eggIndex
        // arrives just as the spin finishes.
        Message msg = FirstGoldEggFragment.getHandler(fragment).obtainMessage();
        msg.what = 3;
        msg.arg1 = eggIndex;
        FirstGoldEggFragment.getHandler(fragment).sendMessageDelayed(msg, 500);
    }
}
