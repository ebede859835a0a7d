/*
 * When run, turns on animated showing and hiding for MainFragment's actionButton, using a slide-up
 * animation to show it and a slide-down animation to hide it.
 */
package app.dictionary.fragments;

import android.view.animation.AnimationUtils;

import com.mobtop.android.german.R;

class ShowHideAnimator implements Runnable{
    final  MainFragment fragment;
   ShowHideAnimator(MainFragment mainFragment){
   fragment = mainFragment;
   }
   @Override
   public void run(){
       // A null actionButton throws here; the exception is printed and swallowed, leaving the
       // button without the new animations.
       try {
           fragment.actionButton.setAnimated(true);
           fragment.actionButton.setShowAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.show_from_bottom));
           fragment.actionButton.setHideAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.hide_to_bottom));
       } catch (Exception e) {
           e.printStackTrace();
       }

   }
}
