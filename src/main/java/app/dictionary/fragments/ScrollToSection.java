package app.dictionary.fragments;

import android.view.View;

import com.mobtop.android.german.R;

/**
 * Turns a requested section code into its layout and scrolls to it once the view is laid out.
 */
class ScrollToSection implements Runnable{
final   BackgroundFeaturesFragment fragment;
  final int  position;
  final   View  view;
    ScrollToSection(BackgroundFeaturesFragment fragment,int position,View view){
        this.fragment = fragment;
        this.position = position;
        this.view = view;
    }
    @Override
    public void run(){
        // Unknown codes leave id at 0; findViewById then returns null and no scroll happens. Codes
        // 36 and 37 both go to word of the day.
        int id = 0;
        if (position == 34) {
            id = R.id.layout_floating_icon;
        } else if (position == 35) {
            id = R.id.layout_instant_scanning;
        }else if(position==33){
            id = R.id.layout_keep_running;
        }else if(position ==36){
            id = R.id.layout_word_of_day;
        }else if(position ==37){
            id = R.id.layout_word_of_day;
        }
        else if(position ==39){
            id = R.id.layout_auto_backup;
        }

        View view1 = fragment.rootView.findViewById(id);
        if (view1 == null)
            return;
        view1.post(new SectionScroller(this,view1));
    }
}
