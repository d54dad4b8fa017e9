/*
 * Runnable that ends the egg stage of FirstGoldEggFragment and starts the spin stage, timing the
 * handoff to the fragment's handler to match the length of the rotation.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galdador.harbor.fragment.FirstGoldEggFragment;

public class GoldEggAnimationTask implements Runnable {

  final FirstGoldEggFragment fragment;
  final ImageView spinView;
  final ImageView eggView;
  final ImageView rightView;
  final ImageView leftView;

  public GoldEggAnimationTask(FirstGoldEggFragment fragment, ImageView eggView, ImageView leftView, ImageView rightView, ImageView spinView) {
    this.fragment = fragment;

    this.eggView = eggView;
    this.leftView = leftView;
    this.rightView = rightView;
    this.spinView = spinView;
  }

  /**
   * Hides the egg views, rotates the spin view into place and notifies the fragment's handler.
   */
  @Override
  public void run() {
    // The animation is cleared before hiding, because a view with an attached animation can keep
    // being drawn after setVisibility(INVISIBLE).
    this.eggView.clearAnimation();
    this.eggView.setVisibility(View.INVISIBLE);
    this.leftView.setVisibility(View.INVISIBLE);
    this.rightView.setVisibility(View.INVISIBLE);

    // Rotates from 60 degrees to 0 around the view's centre (0.5 of its own width and height), so
    // it ends upright.
    Animation spinAnimation = new RotateAnimation(60.0f, 0.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
    spinAnimation.setDuration(500);
    spinAnimation.setFillAfter(true);
    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.spinView.getLayoutParams();
    layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
    layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
    this.spinView.setLayoutParams(layoutParams);
    this.spinView.startAnimation(spinAnimation);
    // Message 1 is delayed by the same 500 ms as the rotation, so the handler runs only after the
    // spin ends.
    FirstGoldEggFragment.getHandler(this.fragment).sendEmptyMessageDelayed(1, 500);
  }

}
