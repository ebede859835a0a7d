/*
 * Builds a settings screen and keeps it in step with stored preferences. The first onCreateView
 * inflates the layout once. initPreferences then copies values from PreferenceStore into
 * checkboxes, radios, number labels, a font-size seek bar and a draggable horizontal list of parts
 * of speech, and applyTextSizes sizes the labels from DisplayConfig. Afterwards, each public
 * refresh method re-reads one preference and redraws its widget, while setScreenRotation and
 * toggleCheckBox first write a preference and then redraw. Reordering flows from startDrag, which
 * begins a platform drag, to DragSortListener, which moves items in the adapter, to onItemMoved,
 * which mirrors the move in partsOrder and saves it. Every widget method reads rootView, so none
 * may run before onCreateView has inflated it.
 */
package app.dictionary.fragments;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.mobtop.android.german.R;
import com.rey.material.widget.CheckBox;
import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.DisplayConfig;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adapters.BaseOrderAdapter;
import adapters.WordOrderAdapter;
import models.SearchItem;
import drag.DragItemData;
import drag.DragShadow;
import drag.DragSortListener;

/**
 * The adapter reports drag starts through startDrag and finished moves through onItemMoved. Both
 * are overrides of BaseOrderAdapter.OrderChangeListener.
 */
public class DisplaySettingsFragment extends Fragment implements BaseOrderAdapter.OrderChangeListener{

    /**
     * Inflated once and then reused: onCreateView returns it unchanged when it is non-null.
     * onDestroyView detaches it from its old parent so it can be attached again.
     */
    View rootView;

    /**
     * Loaded in initPreferences and used only by setViewVisibility, so they are null until
     * initPreferences has run.
     */
    private Animation showAnimation;
    private Animation hideAnimation;

    /**
     * The list, its adapter and the drag listener are only created when a stored order string is
     * found. Otherwise all three stay null.
     */
    RecyclerView orderRecycler ;
    BaseOrderAdapter adapter;
    DragSortListener dragSortListener;

    /**
     * Fetched in onCreate, before any view exists, because applyTextSizes reads its
     * settingItemTitle, settingItemSubTitle and settingItemDescription pixel sizes during
     * onCreateView.
     */
    DisplayConfig displayConfig;

    /**
     * startDrag subtracts the dragged view's position from this point to find where the finger
     * sits inside the view.
     */
    final PointF touchPoint = new PointF();

    /**
     * Both defaults are converted in place by Util.dpToPx the first time onCreateView inflates the
     * layout. Later calls return before the conversion, so it happens at most once per inflation.
     */
    int defaultSizeIndex = 6;
    int defaultStyleIndex = 1;

    /**
     * Stored part-of-speech indexes as strings, kept in display order; onItemMoved rewrites the saved
     * preference from this list.
     */
    List<String> partsOrder = new ArrayList<>();

  /**
   * Caches the DisplayConfig singleton so applyTextSizes can use it as soon as the view is
   * inflated.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    displayConfig = DisplayConfig.getInstance(getActivity());
  }


  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }


  /**
   * Starts a platform drag for one order chip, carrying the item and its current position as the
   * drag's local state. The shadow's touch point is the finger's offset inside the view: with
   * touchPoint (150, 40) and the view at x 100, y 0, the offset is (50, 40), so the shadow stays
   * under the finger. No ClipData is passed; the drag listener on the recycler receives the local
   * state through the drag events.
   */
  @Override
  public void startDrag(View view, SearchItem item) {
    DragItemData data = new DragItemData(item, item.getPosition());
    final int x = (int) (touchPoint.x - view.getX());
    final int y = (int) (touchPoint.y - view.getY());
    final DragShadow shadow = new DragShadow(view, new Point(x, y));
    Point a, b;
    a = new Point(); b = new Point();
    shadow.onProvideShadowMetrics(a, b);
    view.startDrag(null, shadow, data, 0);

  }

  /**
   * Because onCreateView hands back the same rootView each time, the view must be removed from its
   * previous parent here. Android refuses to add a view that still has a parent. If there is no
   * view or no parent, there is nothing to detach, and any exception from the removal is printed
   * and ignored.
   */
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    if (rootView == null) return;
    ViewParent parent = rootView.getParent();
    if (parent == null) return;


    try {
      ((ViewGroup) parent).removeView(rootView);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }



  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {

  }

/**
 * Registers this fragment with ActivitySettings before the early return, so a re-created view
 * registers again; the cast requires the host to be an ActivitySettings. On the first call it
 * converts the defaults, inflates without attaching to the container, fills the widgets from
 * preferences and then applies text sizes. A "layout_id" extra other than -1 names a section to
 * scroll to once layout is done.
 */
@Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    ((ActivitySettings) getActivity()).displaySettingsFragment = this;

    if (rootView != null) return rootView;

    defaultSizeIndex = Util.dpToPx(getResources(), defaultSizeIndex);
    defaultStyleIndex = Util.dpToPx(getResources(), defaultStyleIndex);

    try {

      rootView = inflater.inflate(R.layout.display_setting_fragment, container,
          false);
    }
    catch (Exception ex) {

     // Returning null leaves the fragment without a view. rootView also stays null, so the next
     // onCreateView call tries to inflate again.
     return null;
    }
    // initPreferences must come first: it loads the animations and fills every widget, while
    // applyTextSizes only changes sizes.
    initPreferences();
    applyTextSizes();

    int sectionId = getActivity().getIntent().getIntExtra("layout_id", -1);

    if (sectionId != -1) {
      View scrollView = rootView.findViewById(R.id.scroller);
      // Posting defers ScrollToSection until after the current message on the UI thread, giving
      // the freshly inflated layout a chance to be measured before any scroll.
      scrollView.post(new ScrollToSection(this, sectionId, scrollView));
    }

    return rootView;
  }

  /**
   * The arguments arrive as (to, from). The entry is removed first, so "to" indexes the shortened
   * list. Example: ["1","0","2","3"] with from 0 and to 2 becomes ["0","2","3"] and then
   * ["0","2","1","3"], which is saved as "0:2:1:3". The list must hold at least one entry, because
   * the last element is read separately below.
   */
  @Override
  public void onItemMoved(int to, int from) {

    // Takes the entry at position "from" and reinserts it at position "to". The list size stays
    // the same.
    partsOrder.add(to, partsOrder.remove(from));

    // Joins all entries but the last with a trailing colon each, then appends the last one bare,
    // so the result has no trailing separator.
    StringBuilder order = new StringBuilder();
    for (int i = 0; i < partsOrder.size()-1 ; i++) {

      order.append(partsOrder.get(i)).append(":");
    }
    order.append(partsOrder.get(partsOrder.size() - 1));

    // Saved under the same "b57" key that initPreferences reads, so the next inflation rebuilds
    // the chips in this order.
    PreferenceStore.putString(getActivity(), "b57", order.toString());

  }

  /**
   * Removal callbacks change neither partsOrder nor the stored order.
   */
  public void onItemRemoved(int itemPosition) {

  }

  /**
   * The index must lie in 0..6: it selects both the label in percents and the factor in
   * AppConstants.textSizeFactors. The preview size is the base dimension in pixels times the
   * factor; for example, a 40px base with a factor of 1.25 gives 50px. DisplayConfig is then
   * reloaded, but applyTextSizes is not called here, so this screen's other labels keep their
   * current sizes.
   */
  final void updateTextSizePreview(int index) {
        String []percents = {"Smallest", "Smaller", "Small", "Standard", "Large", "Larger", "Largest"};
        TextView textSizeView = (TextView) rootView.findViewById(R.id.text_size_preview);

        textSizeView.setText("Text Size: " +percents[index]);
        float textSizeFactor =AppConstants.textSizeFactors[index];
        float textSize= getActivity().getResources().getDimension(R.dimen.home_screen_instant_scanning)*textSizeFactor;
        textSizeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        DisplayConfig.getInstance(getActivity()).reload(getActivity());

    }


    /**
     * selectedButton 0, 1 and 2 stand for the default, portrait and landscape radios. Exactly one
     * is checked and the other two are cleared; a value outside 0..2 throws
     * ArrayIndexOutOfBoundsException. The description text comes from the same index of the
     * radio_group_details_text array. The orientation is then applied to the activity.
     */
    private void updateScreenRotation(int selectedButton) {
       CompoundButton [] rotationsRadios = new CompoundButton[] {
               (com.rey.material.widget.CompoundButton) rootView.findViewById(R.id.screen_default),
               (com.rey.material.widget.CompoundButton) rootView.findViewById(R.id.screen_portrait),
               (com.rey.material.widget.CompoundButton) rootView.findViewById(R.id.screen_landscape)
       };
       boolean[] checkedStates = new boolean[3];
       checkedStates[selectedButton] = true;
       for (int i = 0; i < 3; i++) {
           CompoundButton button = rotationsRadios[i];
           button.setChecked(checkedStates[i]);

       }

       // The string array must have an entry for every radio index, since it is read with the same
       // index as the radios.
       String[] messages = getResources().getStringArray(R.array.radio_group_details_text);
       TextView messageDescription = (TextView) rootView.findViewById(R.id.application_screen_rotation_description);
       messageDescription.setText(messages[selectedButton]);
       
       Util.applyScreenOrientation(getActivity()); 
       
     }

  /**
   * Reads "K16", which is true when nothing is stored, into the cb_synonym checkbox.
   */
  public void loadSynonymState()
  {
    boolean status= PreferenceStore.getBoolean(getActivity(), "K16", true);
     com.rey.material.widget.CompoundButton cb= (com.rey.material.widget.CompoundButton) rootView.findViewById(R.id.cb_synonym);
     cb.setChecked(status);

  }
  public void refreshAntonymCheckBox()
  {
    boolean status= PreferenceStore.getBoolean(getActivity(), "K17", true);
     com.rey.material.widget.CompoundButton cb= (com.rey.material.widget.CompoundButton) rootView.findViewById(R.id.cb_antonym);
     cb.setChecked(status);


  }
  /**
   * Shows the stored limit under "K19", defaulting to 5. Zero or any negative value shows "All",
   * so 5 shows "5" and 0 shows "All". The other refreshMax and refreshBasic methods follow the
   * same rule with their own keys and views.
   */
  public void refreshMaxVerb()
  {
    int max = PreferenceStore.getInt(getActivity(), "K19", 5);
     String label = max <= 0 ? "All" : "" +max;
     ((TextView) rootView.findViewById(R.id.max_verb)).setText(label);

  }
    /**
     * Does nothing if the view is already in the requested state. When showing, the view becomes
     * VISIBLE first, so the show animation is seen. When hiding with animation, GONE is set only
     * in onAnimationEnd, which keeps the view on screen while it fades. The listener is placed on
     * the shared hideAnimation, replacing any earlier one. initPreferences must have loaded both
     * animations first.
     */
    public void setViewVisibility(boolean asvisible, boolean animation, View view) {

        if (asvisible) {
            if (view.getVisibility() == View.VISIBLE) return;

            view.setVisibility(View.VISIBLE);
            if (animation) view.startAnimation(showAnimation);
        }

    else {
            if (view.getVisibility() == View.GONE)return;

            if (animation) {
                view.startAnimation(hideAnimation);
                hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation a) {}
                    public void onAnimationRepeat(Animation a) {}

                    public void onAnimationEnd(Animation a) {
                        view.setVisibility(View.GONE);
                    }
                }); // end of anim listener inner class
            }

            else view.setVisibility(View.GONE);

        }

    }

  /**
   * Saves the choice under "k37", the key initPreferences reads at start-up, before updating the
   * radios and applying the orientation.
   */
  public void setScreenRotation(int rotation)
  {
    PreferenceStore.putInt(getActivity(), "k37", rotation);
    updateScreenRotation(rotation);
  }
  /**
   * Same rule as refreshMaxVerb, reading "K18" with a default of 5.
   */
  public void refreshMaxNoun()
  {
    int max = PreferenceStore.getInt(getActivity(), "K18", 5);
     String label = max <= 0 ? "All" : "" +max;
     ((TextView) rootView.findViewById(R.id.max_noun)).setText(label);

  }
  /**
   * Same rule as refreshMaxVerb, reading "K21" with a default of 5.
   */
  public void refreshMaxAdj()
  {
    int max = PreferenceStore.getInt(getActivity(), "K21", 5);
     String label = max <= 0 ? "All" : "" +max;
     ((TextView) rootView.findViewById(R.id.max_adj)).setText(label);

  }
  /**
   * Same rule as refreshMaxVerb, reading "K20" with a default of 5.
   */
  public void refreshMaxAdverb()
  {
    int max = PreferenceStore.getInt(getActivity(), "K20", 5);
     String label = max <= 0 ? "All" : "" +max;
     ((TextView) rootView.findViewById(R.id.max_adverb)).setText(label);

  }

@Override
  public void onDestroy() {
    super.onDestroy();

  }

  @Override
  public void onResume() {
    super.onResume();


  }
  /**
   * Throws NullPointerException if the id is not in the inflated layout, since the lookup result
   * is used unchecked.
   */
  public void setTextView(int id, String text)
  {
    ((TextView)rootView.findViewById(id)).setText(text);
  }
  /**
   * Same "All" rule as refreshMaxVerb, but the default under "k32" is 8.
   */
  public void refreshMaxSynonym()
  {
    int max = PreferenceStore.getInt(getActivity(), "k32", 8);
     String label = max <= 0 ? "All" : "" +max;
     ((TextView) rootView.findViewById(R.id.max_synonym)).setText(label);

  }
  /**
   * The "b59" flag drives both the checkbox and the visibility of syn_layout, so the synonym
   * options are hidden whenever grouping is off.
   */
  public void refreshGroupSynonym()
  {
    boolean status= PreferenceStore.getBoolean(getActivity(), "b59", true);
     com.rey.material.widget.CompoundButton cb= (com.rey.material.widget.CompoundButton) rootView.findViewById(R.id.cb_group_synonym);
     cb.setChecked(status);
     if(status) rootView.findViewById(R.id.syn_layout).setVisibility(View.VISIBLE);
     else
       rootView.findViewById(R.id.syn_layout).setVisibility(View.GONE);

  }
  /**
   * Same pattern as refreshGroupSynonym, using "b58" and antonym_layout.
   */
  public void refreshGroupAntonym()
  {
    boolean status= PreferenceStore.getBoolean(getActivity(), "b58", true);
     com.rey.material.widget.CompoundButton cb= (com.rey.material.widget.CompoundButton) rootView.findViewById(R.id.cb_group_antonym);
     cb.setChecked(status);
     if(status) rootView.findViewById(R.id.antonym_layout).setVisibility(View.VISIBLE);
     else
       rootView.findViewById(R.id.antonym_layout).setVisibility(View.GONE);

  }
  /**
   * Same "All" rule as refreshMaxVerb, but the default under "k33" is 8.
   */
  public void refreshMaxAntonym()
  {
    int max = PreferenceStore.getInt(getActivity(), "k33", 8);
     String label = max <= 0 ? "All" : "" +max;
     ((TextView) rootView.findViewById(R.id.max_antonym)).setText(label);

  }

  /**
   * Reads "k54", defaulting to true; the view must be a com.rey.material CheckBox for the cast to
   * succeed.
   */
  public void refreshSynonymAttached()
  {
    boolean status= PreferenceStore.getBoolean(getActivity(), "k54", true);
     CheckBox cb= (CheckBox) rootView.findViewById(R.id.cb_synonym_attached);
     cb.setChecked(status);

  }
  /**
   * The two radios always hold opposite states: a stored "k56" of true checks paragraph style, and
   * the default false checks list style.
   */
  public void refreshAntonymStyles()
  {
    boolean status= PreferenceStore.getBoolean(getActivity(), "k56", false);
     com.rey.material.widget.CompoundButton cb= (com.rey.material.widget.CompoundButton) rootView.findViewById(R.id.antonym_paragraph_style);
     cb.setChecked(status);
     cb= (com.rey.material.widget.CompoundButton) rootView.findViewById(R.id.antonym_list_style);
     cb.setChecked(!status);

  }
  /**
   * Unlike the refresh methods, it quietly skips an id that is missing from the layout instead of
   * throwing.
   */
  private void setCheckBoxFromPref(int cbId, String Key, boolean Default)
  {

    CompoundButton cb = (CompoundButton) rootView.findViewById(cbId);
    if(cb== null) return;
    cb.setChecked(PreferenceStore.getBoolean(getActivity(), Key, Default));
  }
  /**
   * Reads "k53", defaulting to true, into the attached-antonym checkbox.
   */
  public void refreshAntonymAttached()
  {
    boolean status= PreferenceStore.getBoolean(getActivity(), "k53", true);
     CheckBox cb= (CheckBox) rootView.findViewById(R.id.cb_antonym_attached);
     cb.setChecked(status);

  }
  /**
   * Same "All" rule as refreshMaxVerb, reading "a28" with a default of 5.
   */
  public void refreshBasicVerb()
  {
    int max = PreferenceStore.getInt(getActivity(), "a28", 5);
     String label = max <= 0 ? "All" : "" +max;
     ((TextView) rootView.findViewById(R.id.tv_basic_verb)).setText(label);

  }

  /**
   * isChecked is the box's current state, which is inverted before saving. Passing true stores
   * false and unchecks the box; passing false stores true and checks it. The preference is written
   * before the widget changes.
   */
  public void toggleCheckBox(boolean isChecked, int cbId, String key)
  {
    isChecked = !isChecked;
    PreferenceStore.putBoolean(getActivity(), key, isChecked);
    ((CompoundButton)rootView.findViewById(cbId)).setChecked(isChecked);
  }
  /**
   * Reads "a37", defaulting to false, the same key and default initPreferences uses for this
   * checkbox.
   */
  public void refreshCustomAnimationCheck()
  {
    boolean status= PreferenceStore.getBoolean(getActivity(), "a37", false);
     CheckBox cb= (CheckBox) rootView.findViewById(R.id.cb_custom_animation);
     cb.setChecked(status);

  }
  /**
   * Reads "a34", defaulting to false, matching the initPreferences call for this checkbox.
   */
  public void refreshSearchResultOrderCheck()
  {
    boolean status= PreferenceStore.getBoolean(getActivity(), "a34", false);
     CheckBox cb= (CheckBox) rootView.findViewById(R.id.cb_search_result_order);
     cb.setChecked(status);

  }
  /**
   * Same "All" rule as refreshMaxVerb, reading "a29" with a default of 5.
   */
  public void refreshBasicAdj()
  {
    int max = PreferenceStore.getInt(getActivity(), "a29", 5);
     String label = max <= 0 ? "All" : "" +max;
     ((TextView) rootView.findViewById(R.id.tv_basic_adj)).setText(label);

  }
  /**
   * Same "All" rule as refreshMaxVerb, reading "a30" with a default of 5.
   */
  public void refreshBasicAdverb()
  {
    int max = PreferenceStore.getInt(getActivity(), "a30", 5);
     String label = max <= 0 ? "All" : "" +max;
     ((TextView) rootView.findViewById(R.id.tv_basic_adverb)).setText(label);

  }

  /**
   * Same "All" rule as refreshMaxVerb, reading "a27" with a default of 5.
   */
  public void refreshBasicNoun()
  {
    int max = PreferenceStore.getInt(getActivity(), "a27", 5);
     String label = max <= 0 ? "All" : "" +max;
     ((TextView) rootView.findViewById(R.id.tv_basic_noun)).setText(label);

  }

  /**
   * Same "All" rule as refreshMaxVerb, reading "a31" with a default of 5.
   */
  public void refreshBasicRelevant()
  {
    int max = PreferenceStore.getInt(getActivity(), "a31", 5);
     String label = max <= 0 ? "All" : "" +max;
     ((TextView) rootView.findViewById(R.id.tv_basic_relevant)).setText(label);

  }

  /**
   * Reads "a32", defaulting to true, into the cb_basic_relevant checkbox.
   */
  public void refreshBasicRelevantCheck()
  {
    boolean status= PreferenceStore.getBoolean(getActivity(), "a32", true);
     com.rey.material.widget.CompoundButton cb= (com.rey.material.widget.CompoundButton) rootView.findViewById(R.id.cb_basic_relevant);
     cb.setChecked(status);

  }

  /**
   * Runs the same deferred scroll that onCreateView uses for the "layout_id" extra, but it can be
   * called at any time after inflation.
   */
  public void scrollToSection(int sectionId)
  {
    View scrollView = rootView.findViewById(R.id.scroller);
    scrollView.post(new ScrollToSection(this, sectionId, scrollView));
  }

  /**
   * The animations are loaded first because setViewVisibility depends on them. Every lookup below
   * expects rootView to be inflated already.
   */
  public void initPreferences()
  {
      showAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.show);
      hideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.hide);
      setCheckBoxFromPref(R.id.cb_search_result_order, "a34", false);
      setCheckBoxFromPref(R.id.cb_custom_animation, "a37", false);


      setCheckBoxFromPref(R.id.cb_save_word_state, "k82", AppConstants.defaultSaveWordState);
      setCheckBoxFromPref(R.id.cb_save_quote_state, "k83", AppConstants.defaultSaveQuoteState);
      setCheckBoxFromPref(R.id.cb_save_question_state, "k84", AppConstants.defaultSaveQuestionState);
      setCheckBoxFromPref(R.id.cb_save_copy_text_state, "b26", true);
      setCheckBoxFromPref(R.id.cb_save_history_state, "b30", AppConstants.defaultSaveHistoryState);
      setCheckBoxFromPref(R.id.cb_family_friendly_ads, "b51", false);

      // A stored rotation of 0, also the default, selects the first radio.
      updateScreenRotation(PreferenceStore.getInt(getActivity(), "k37", 0));
      setCheckBoxFromPref(R.id.cb_screen_on_or_off, "k36", false);
      setCheckBoxFromPref(R.id.cb_bottom_fab_action, "k77", AppConstants.defaultSearchButton);
      setCheckBoxFromPref(R.id.cb_start_up_key_board, "k62", AppConstants.defaultStartUpKeyboard);
      setCheckBoxFromPref(R.id.cb_fixed_searchbar, "k99", false);
      setCheckBoxFromPref(R.id.cb_auto_dark_mode, "b54", false);

      // Stored times use the "HH:mm" pattern and are displayed with "hh:mm aa". The defaults
      // "18:00" and "06:00" apply when nothing is stored.
      setTextView(R.id.d_start_time, Util.formatTime(PreferenceStore.getString(getActivity(), "b55", "18:00" )
              , "HH:mm", "hh:mm aa"));

      setTextView(R.id.d_end_time, Util.formatTime(PreferenceStore.getString(getActivity(), "b56", "06:00" )
              , "HH:mm", "hh:mm aa"));


      setCheckBoxFromPref(R.id.cb_iconic_tab, "kl00", AppConstants.defaultIconicTab);
      // The stored progress under "b50" defaults to 3, which the preview labels show as
      // "Standard". The listener is attached only after setProgress, so restoring the saved value
      // does not trigger the listener's code.
      int progress = PreferenceStore.getInt(this.getActivity(), "b50", 3);
      SeekBar seekBar = (SeekBar)rootView.findViewById(R.id.slider_font_size);
      seekBar.setProgress(progress);
      updateTextSizePreview(progress);
      seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));


      FragmentActivity activity = getActivity();
      byte[] bytesCompare = Util.compareBytes;
      // The order is stored as colon-separated indexes of the parts of speech.
      String start = PreferenceStore.getString(activity, "b57", "1:0:2:3");
      // The hide only takes effect once the fragment already owns its view, that is, when
      // initPreferences is called again after onCreateView has returned.
      if (start == null) {
          if (getView() != null && !isRemoving()) {
              rootView.findViewById(R.id.parts_speech_layout_right).setVisibility(View.GONE);

          }
      }
      else
      {
        // Clearing first keeps a repeated call from appending a second copy of the order.
        partsOrder.clear();
        String[] orderStringss = start.split(":");
        int[] partIndexes = AppConstants.defaultPartIndexes();

        // Each stored entry must be a decimal index into defaultPartIndexes. A non-numeric entry
        // throws NumberFormatException, and an index past the array's end throws
        // ArrayIndexOutOfBoundsException. For "1:0:2:3", the first chip is labelled with the
        // string at partIndexes[1] and carries value 1.
        Collections.addAll(partsOrder, orderStringss);
        ArrayList<SearchItem> names = new ArrayList<>();
        for (int i = 0; i < orderStringss.length; i++) {
          int val = Integer.parseInt(partsOrder.get(i));
          SearchItem item = new SearchItem(getString(partIndexes[val]), val);
          names.add(item);

        }
        orderRecycler = (RecyclerView) rootView.findViewById(R.id.searching_result_order_rv);

        // One span in horizontal orientation lays the chips out in a single scrolling row.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        orderRecycler.setLayoutManager(staggeredGridLayoutManager);
        orderRecycler.addOnItemTouchListener(new ChipTouchListener(this));
        // Passing this fragment as the listener routes the adapter's drag-start and move callbacks
        // to startDrag and onItemMoved.
        adapter = new WordOrderAdapter(names, getActivity(), this);
        orderRecycler.setAdapter(adapter);
        // The drag listener moves items within the adapter. Order changes come back through the
        // onItemMoved callback.
        dragSortListener = new DragSortListener(orderRecycler, adapter);
        dragSortListener.setDragEnabled(true);

        // Attaching the listener to the recycler lets it receive the drag events started in
        // startDrag.
        orderRecycler.setOnDragListener(dragSortListener);


      }


      // The example checkbox uses "K15" and the English checkbox uses "K22"; both default to true.
      com.rey.material.widget.CompoundButton cb = (com.rey.material.widget.CompoundButton) rootView.findViewById(R.id.cb_example);
      boolean status = PreferenceStore.getBoolean(getActivity(), "K15", true);
      cb.setChecked(status);

      refreshMaxVerb();
      refreshMaxNoun();
      refreshMaxAdverb();
      refreshMaxAdj();



      cb = (com.rey.material.widget.CompoundButton) rootView.findViewById(R.id.cb_english);
      status = PreferenceStore.getBoolean(getActivity(), "K22", true);
      cb.setChecked(status);

      loadSynonymState();
      refreshAntonymCheckBox();
      refreshGroupSynonym();
      refreshGroupAntonym();

      refreshMaxSynonym();
      refreshMaxAntonym();
      refreshSynonymAttached();
      refreshAntonymAttached();

      // Synonym style works like refreshAntonymStyles: "k55" true checks paragraph style, and the
      // list radio always gets the opposite state.
      cb = (com.rey.material.widget.CompoundButton) rootView.findViewById(R.id.synonym_paragraph_style);
      status = PreferenceStore.getBoolean(getActivity(), "k55", false);
      cb.setChecked(status);
      cb = (com.rey.material.widget.CompoundButton) rootView.findViewById(R.id.synonym_list_style);
      cb.setChecked(!status);


      refreshAntonymStyles();

      refreshBasicAdj();
      refreshBasicAdverb();
      refreshBasicNoun();
      refreshBasicVerb();
      refreshBasicRelevant();
      refreshBasicRelevantCheck();


      ((TextView)rootView.findViewById(R.id.translation_title)).setText("Parts of Speech");

      ((TextView) rootView.findViewById(R.id.title_english)).setText("Details");


      bytesCompare = Util.compareBytes;


  }

  /**
   * Applies three pixel sizes from DisplayConfig: settingItemTitle for headings,
   * settingItemSubTitle for descriptions and option labels, and settingItemDescription for values
   * such as times and counts. COMPLEX_UNIT_PX means the sizes are used as raw pixels, not scaled
   * again. Every id looked up must exist in the layout, or the first setTextSize on a missing view
   * throws NullPointerException.
   */
  public void applyTextSizes()
  {
      TextView autoDarMode = (TextView)rootView.findViewById(R.id.tv_auto_dark_mode);
      TextView autoDarModeDesc = (TextView)rootView.findViewById(R.id.tv_auto_dark_mode_description);
      TextView dTime = (TextView)rootView.findViewById(R.id.d_start_time);
      TextView dTime_end = (TextView)rootView.findViewById(R.id.d_end_time);
      TextView dToView = (TextView)rootView.findViewById(R.id.tv_to_text);

      autoDarMode.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemTitle);
      autoDarModeDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemSubTitle);
      dTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemDescription);
      dTime_end.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemDescription);
      dToView.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemDescription);


    TextView keepStartUp = (TextView) rootView.findViewById(R.id.search_keyboard_startapp);
    TextView keepStartUpDesc = (TextView) rootView.findViewById(R.id.search_keyboard_startapp_description);
    TextView searchOrderTitle = (TextView) rootView.findViewById(R.id.show_search_order);
    TextView searchOrderDesc = (TextView) rootView.findViewById(R.id.show_search_order_details);
    keepStartUp.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemTitle);
    keepStartUpDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemSubTitle);
    searchOrderTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemTitle);
    searchOrderDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemSubTitle);

    TextView animationDelay = (TextView) rootView.findViewById(R.id.remove_animation_delay);
    TextView animationDelayDesc = (TextView) rootView.findViewById(R.id.remove_animation_delay_description);
    TextView warningDialog = (TextView) rootView.findViewById(R.id.show_warning_dialog);
    TextView warningDialogDesc = (TextView) rootView.findViewById(R.id.show_warning_dialog_desciption);
    animationDelay.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemTitle);
    animationDelayDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemSubTitle);
    warningDialog.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemTitle);
    warningDialogDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemSubTitle);

    TextView showSmallBannerInApp = (TextView) rootView.findViewById(R.id.show_family_friend_add);
    TextView smallBannerInAppDesc = (TextView) rootView.findViewById(R.id.show_family_friend_add_description);
    TextView showSearchLayout = (TextView) rootView.findViewById(R.id.fixed_search_layout);
    TextView showIconicTab = (TextView) rootView.findViewById(R.id.iconic_tab);
    showSmallBannerInApp.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemTitle);
    smallBannerInAppDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemSubTitle);
    showSearchLayout.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemTitle);
    showIconicTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemTitle);

    TextView selectSearchOnFabAction = (TextView) rootView.findViewById(R.id.search_action_on_floating_button);
    TextView selectSearchOnFabActionDesc = (TextView) rootView.findViewById(R.id.search_action_on_floating_button_description);
    selectSearchOnFabAction.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemTitle);
    selectSearchOnFabActionDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemSubTitle);

    TextView screenOnOffView = (TextView) rootView.findViewById(R.id.keep_screen_on);
    TextView screenOnOffViewDesc = (TextView) rootView.findViewById(R.id.keep_screen_on_description);
    screenOnOffView.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemTitle);
    screenOnOffViewDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemSubTitle);

    TextView initialHomeScreen = (TextView) rootView.findViewById(R.id.initial_home_screen);
    TextView showCopiedText = (TextView) rootView.findViewById(R.id.show_copied_text);
    TextView showWordOfDay = (TextView) rootView.findViewById(R.id.show_word_of_the_day);
    TextView showQuoteOfDay = (TextView) rootView.findViewById(R.id.show_quote_of_day);
    TextView showMcqOfDay = (TextView) rootView.findViewById(R.id.show_mcq_of_the_day);
    TextView showHistoryOfDay = (TextView) rootView.findViewById(R.id.show_history_of_the_day);
    initialHomeScreen.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemTitle);
    showCopiedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemSubTitle);
    showWordOfDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemSubTitle);
    showQuoteOfDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemSubTitle);
    showMcqOfDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemSubTitle);
    showHistoryOfDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemSubTitle);

//      layout_screen_rotation

    TextView screenRotation = (TextView) rootView.findViewById(R.id.application_screen_rotation);
    // The rotation description shares the smaller description size with time and count values, not
    // the subtitle size used by the radio labels.
    TextView screenRotationDefault = (TextView) rootView.findViewById(R.id.application_screen_rotation_default);
    TextView screenRotationPortraint = (TextView) rootView.findViewById(R.id.application_screen_rotation_portraint);
    TextView screenRotationLandscape = (TextView) rootView.findViewById(R.id.application_screen_rotation_landscape);
    TextView screenRotationDesc = (TextView) rootView.findViewById(R.id.application_screen_rotation_description);
    screenRotation.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemTitle);
    screenRotationDefault.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemSubTitle);
    screenRotationPortraint.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemSubTitle);
    screenRotationLandscape.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemSubTitle);
    screenRotationDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemDescription);

//      layout_parts_of_speech

    TextView partsOfSpeechTitle = (TextView) rootView.findViewById(R.id.translation_title);
    // Each pair is a label and the number view filled by a refreshBasic method. Labels get the
    // subtitle size and numbers get the description size.
    TextView maxVerbText = (TextView) rootView.findViewById(R.id.max_verb_text);
    TextView maxVerb = (TextView) rootView.findViewById(R.id.tv_basic_verb);
    TextView maxNounText = (TextView) rootView.findViewById(R.id.noun_text);
    TextView maxNoun = (TextView) rootView.findViewById(R.id.tv_basic_noun);
    TextView maxAdjText = (TextView) rootView.findViewById(R.id.adjective_text);
    TextView maxAdj = (TextView) rootView.findViewById(R.id.tv_basic_adj);
    TextView maxAdverbText = (TextView) rootView.findViewById(R.id.adverb_text);
    TextView maxAdverb = (TextView) rootView.findViewById(R.id.tv_basic_adverb);
    TextView maxRelevantText = (TextView) rootView.findViewById(R.id.relevant_text);
    TextView maxRelevant = (TextView) rootView.findViewById(R.id.tv_basic_relevant);
    partsOfSpeechTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemTitle);
    maxVerbText.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemSubTitle);
    maxVerb.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemDescription);
    maxNounText.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemSubTitle);
    maxNoun.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemDescription);
    maxAdjText.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemSubTitle);
    maxAdj.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemDescription);
    maxAdverbText.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemSubTitle);
    maxAdverb.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemDescription);
    maxRelevantText.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemSubTitle);
    maxRelevant.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemDescription);


//      layout_english

    TextView titleEnglish = (TextView) rootView.findViewById(R.id.title_english);
    TextView expendExample = (TextView) rootView.findViewById(R.id.show_example);

    // These number views are the ones filled by refreshMaxVerb, refreshMaxNoun, refreshMaxAdj and
    // refreshMaxAdverb.
    TextView maxVerbTextE = (TextView) rootView.findViewById(R.id.english_max_verb_text);
    TextView maxVerbE = (TextView) rootView.findViewById(R.id.max_verb);
    TextView maxNounTextE = (TextView) rootView.findViewById(R.id.english_noun_text);
    TextView maxNounE = (TextView) rootView.findViewById(R.id.max_noun);
    TextView maxAdjTextE = (TextView) rootView.findViewById(R.id.english_adjective_text);
    TextView maxAdjE = (TextView) rootView.findViewById(R.id.max_adj);
    TextView maxAdverbTextE = (TextView) rootView.findViewById(R.id.english_adverb_text);
    TextView maxAdverbE = (TextView) rootView.findViewById(R.id.max_adverb);

    titleEnglish.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemTitle);
    expendExample.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemTitle);
    maxVerbTextE.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemSubTitle);
    maxVerbE.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemDescription);
    maxNounTextE.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemSubTitle);
    maxNounE.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemDescription);
    maxAdjTextE.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemSubTitle);
    maxAdjE.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemDescription);
    maxAdverbTextE.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemSubTitle);
    maxAdverbE.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemDescription);

//      layout_grouped_synonym

    TextView syName = (TextView) rootView.findViewById(R.id.tv_synonym);
    TextView grouSyName = (TextView) rootView.findViewById(R.id.tv_group_synonym);
    syName.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemTitle);
    grouSyName.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemTitle);

    // max_synonym is the value view filled by refreshMaxSynonym, so it takes the description size
    // like the other counts.
    TextView maxSyWorldText = (TextView) rootView.findViewById(R.id.max_word_text);
    TextView maxSynonym = (TextView) rootView.findViewById(R.id.max_synonym);
    TextView attchedMeaning = (TextView) rootView.findViewById(R.id.attched_meaning);
    TextView listStyle = (TextView) rootView.findViewById(R.id.list_view_style);
    TextView paragraphStyle = (TextView) rootView.findViewById(R.id.paragraph_view_style);
    maxSyWorldText.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemSubTitle);
    maxSynonym.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemDescription);
    attchedMeaning.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemSubTitle);
    listStyle.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemSubTitle);
    paragraphStyle.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemSubTitle);

//      layout_grouped_antonym

    TextView antonymName = (TextView) rootView.findViewById(R.id.tv_antonym);
    TextView grouAntonymName = (TextView) rootView.findViewById(R.id.tv_group_antonym);
    // max_antonym is filled by refreshMaxAntonym. The list and paragraph labels belong to the
    // radios that refreshAntonymStyles keeps opposite.
    TextView maxAnWorldText = (TextView) rootView.findViewById(R.id.max_antonym_word);
    TextView maxAntonym = (TextView) rootView.findViewById(R.id.max_antonym);
    TextView attchedMeaningA = (TextView) rootView.findViewById(R.id.attached_antonym);
    TextView listStyleA = (TextView) rootView.findViewById(R.id.tv_antonym_list_style);
    TextView paragraphStyleA = (TextView) rootView.findViewById(R.id.tv_antonym_paragraph_style);
    antonymName.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemTitle);
    grouAntonymName.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemTitle);
    maxAnWorldText.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemSubTitle);
    maxAntonym.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemDescription);
    attchedMeaningA.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemSubTitle);
    listStyleA.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemSubTitle);
    paragraphStyleA.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemSubTitle);

  }

}
