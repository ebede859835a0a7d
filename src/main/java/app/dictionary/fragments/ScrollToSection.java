/*
 * The work takes two posted steps. run maps the code to a layout id in whichever fragment was
 * supplied. It then posts a SectionScroller on that layout, so the scroll waits for the section's
 * own pending layout.
 */
package app.dictionary.fragments;

import android.view.View;

import com.mobtop.android.german.R;

/**
 * Turns a requested section code into its layout and scrolls to it once the view is laid out.
 * Serves the background features (codes 33-39) and the display settings (codes 1-17, 24-27).
 */
class ScrollToSection implements Runnable{
/**
 * Each constructor sets one of the two fragments and leaves the other null; run checks
 * displayFragment to choose the branch.
 */
final   BackgroundFeaturesFragment fragment;
  final DisplaySettingsFragment displayFragment;
  final int  position;
  final   View  view;
    ScrollToSection(BackgroundFeaturesFragment fragment,int position,View view){
        this.fragment = fragment;
        this.displayFragment = null;
        this.position = position;
        this.view = view;
    }

  ScrollToSection(DisplaySettingsFragment fragment, int sectionId, View scrollView) {

    this.fragment = null;
    this.displayFragment = fragment;
    this.position = sectionId;
    this.view = scrollView;
  }

    @Override
    public void run(){
        if (displayFragment != null) {
            scrollDisplaySection();
            return;
        }
        // A code with no branch leaves id at 0.
        int id = 0;
        if (position == 34) {
            id = R.id.layout_floating_icon;
        } else if (position == 35) {
            id = R.id.layout_instant_scanning;
        }else if(position==33){
            id = R.id.layout_keep_running;
        }else if(position ==36){
            // Codes 36 and 37 both lead to the word-of-day section.
            id = R.id.layout_word_of_day;
        }else if(position ==37){
            id = R.id.layout_word_of_day;
        }
        else if(position ==39){
            id = R.id.layout_auto_backup;
        }

        // Needs fragment.rootView to be set; a section that is not found ends the run with no
        // scroll.
        View view1 = fragment.rootView.findViewById(id);
        if (view1 == null)
            return;
        view1.post(new SectionScroller(this,view1));
    }

  // Maps a settings section number to the layout that should be brought into view.
  private void scrollDisplaySection() {
    int viewId;
    viewId = 0;

    switch (position) {

      case 24:
        viewId = R.id.layout_parts_of_speech;
            break;
      case 25:
        viewId = R.id.layout_english;
        break;
      case 3:
        viewId = R.id.custom_animation_setting;
        break;
      case 5:
        viewId = R.id.layout_keyboard_startup;
        break;
      case 7:
      // Codes 7 and 8 share one layout.
      case 8:
        viewId = R.id.layout_fixed_search_layout;
        break;

      case 2:
        viewId = R.id.parts_speech_layout_right;
        break;
      case 1:
        viewId = R.id.layout_inapp_keyboard;
        break;
      case 9:
          viewId = R.id.layout_bottom_fab;
          break;
      case 26:
        viewId = R.id.layout_grouped_synonym;
        break;
      case 27:
        viewId = R.id.layout_grouped_antonym;
        break;
      case 10:
          viewId = R.id.layout_always_screen_on;
          break;
      // Codes 11 to 16 all lead to home_setting_layout; for example, 13 scrolls there.
      case 11:
      case 12:
      case 13:
      case 14:
      case 15:
      case 16:
          viewId = R.id.home_setting_layout;
            break;
      case 17:
          viewId = R.id.layout_screen_rotation;
          break;
      case 4:
        viewId = R.id.exit_warning;
        break;
      default:
        viewId = 0;
        break;
    }


    View view = displayFragment.rootView.findViewById(viewId);

    // A code with no case, or a layout absent from the tree, stops here with no scroll.
    if (view == null) return;
    view.post(new SectionScroller(this, view));
  }

}
