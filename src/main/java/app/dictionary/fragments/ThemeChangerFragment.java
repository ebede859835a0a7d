/*
 * Shows a live preview of the app's look and lets the user choose a colour theme and the tab and
 * search layout styles, saving each choice to preferences. onCreateView inflates the layout once,
 * looks up the preview views, fills a horizontal colour list and the themeItems list from
 * ThemeConstants, then calls setupThemeFromPreferences. A colour tap (onClick) and a popup menu
 * choice (onMenuItemClick) both end in applyTheme, which recolours the preview and then saves
 * through saveTabPreference. The layout is held as a code from 0 to 3, equal to tabMode + 2 *
 * searchMode, where tabMode is 0 for textual and 1 for iconic and searchMode is 0 for adaptive and
 * 1 for fixed.
 */
package app.dictionary.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.german.R;
import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.fab.FloatingActionButtonSmall;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

import java.util.ArrayList;
import java.util.List;

import theme.ThemeColorAdapter;
import theme.ThemeColorItem;
import theme.ThemeConstants;

public class ThemeChangerFragment extends Fragment implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    View rootView;
    List<ThemeColorItem> themeItems = new ArrayList<>();
    int spanCount = 6;
    int spanSize = 1;

    /**
     * Layout code tabMode + 2 * searchMode, from 0 to 3; applyTheme sets it and saveTabPreference
     * reads it.
     */
    int themeCode = 0;
    int searchMode = 0;
    int tabMode = 0;
    /**
     * Colour index into themeItems and the ThemeConstants arrays, saved under "b52".
     */
    int selectedThemeIndex = 0;

    RecyclerView colorRecyclerView;

    View itemBackground;
    LinearLayout bottomLayout;
    View topLayout;
    View messengerOut;
    View messengerBubble;
    View messengerSwitchInner;

    ImageView icon1;
    ImageView icon2;
    ImageView icon3;
    TextView text1;
    TextView text2;
    TextView text3;
    ImageView searchIcon;
    ImageView allSettingsIcon;
    ImageView voiceInputIcon;

    TextView themeNameText;
    TextView searchTypeText;
    TextView commonText;
    TextView iconTypeText;
    TextView searchLayoutText;
    TextView dividerText;
    TextView homeText;
    TextView importantText;

    ImageView commonIcon;
    ImageView homeIcon;
    ImageView importantIcon;
    /**
     * Built once in onCreateView and reapplied to the divider on every applyTheme call.
     */
    RelativeLayout.LayoutParams dividerLayoutParams;


    ImageView tvBarsIcon;
    ImageView verticalBarIcon;
    ImageView volumeIcon;

    View itemViewHolder;
    View tabsStrip;
    View previewBar1;
    View previewBar2;
    View titleBar;
    TextView tabsStripTypeText;
    FloatingActionButtonSmall fab;


    /**
     * Recolours the preview for layout code curTheme and colour index selectedColor, records
     * curTheme in themeCode, refreshes both labels and saves. selectedColor indexes themeItems and
     * several ThemeConstants arrays, and themeItems must already be filled; onCreateView fills it
     * before the first call.
     */
    public void applyTheme(int curTheme, int selectedColor){
        themeCode = curTheme;

        bottomLayout.setBackgroundColor(themeItems.get(selectedColor).getPrimaryColor());
        topLayout.setBackgroundColor(themeItems.get(selectedColor).getPrimaryColor());
        messengerOut.setBackgroundColor(themeItems.get(selectedColor).getPrimaryColor());
        searchLayoutText.setTextColor(themeItems.get(selectedColor).getPrimaryColor());
        tabsStripTypeText.setTextColor(themeItems.get(selectedColor).getPrimaryColor());
        itemBackground.setBackgroundColor(getResources().getColor(ThemeConstants.itemBackgroundColors[selectedColor]));
        themeNameText.setText(themeItems.get(selectedColor).getName());

        // Codes 0 and 1 have searchMode 0: the messenger bar is hidden, the voice and search icons
        // are shown, and the divider and tab strip take colours from the theme.
        if (curTheme == 0 || curTheme ==1){
            messengerOut.setVisibility(View.GONE);
            allSettingsIcon.setVisibility(View.GONE);
            voiceInputIcon.setVisibility(View.VISIBLE);
            searchIcon.setVisibility(View.VISIBLE);
            dividerText.setBackgroundColor(themeItems.get(selectedColor).getPrimaryColor());
            tabsStrip.setBackgroundColor(themeItems.get(selectedColor).getTabStripColor());
        }

        // Codes 2 and 3 have searchMode 1: the icons are swapped, the messenger bar is shown, the
        // tab strip takes the primary colour and the divider is white.
        if(curTheme == 2 || curTheme == 3){
            tabsStrip.setBackgroundColor(themeItems.get(selectedColor).getPrimaryColor());
            voiceInputIcon.setVisibility(View.GONE);
            searchIcon.setVisibility(View.GONE);
            allSettingsIcon.setVisibility(View.VISIBLE);
            messengerOut.setVisibility(View.VISIBLE);
            dividerText.setBackgroundColor(getResources().getColor(R.color.white));

            // When messengerSwitchMode is not 1, the inner switch gets zero width instead of a
            // background.
            if(AppConstants.messengerSwitchMode == 1)
                messengerSwitchInner.setBackground(Util.getSwitchBackground(getActivity(), curTheme));
            else
                messengerSwitchInner.getLayoutParams().width = 0;
        }

        // The low bit of the code picks the tab style: even codes show text labels and odd codes
        // show icons.
        if (curTheme == 0 || curTheme ==2){
            commonIcon.setVisibility(View.GONE);
            homeIcon.setVisibility(View.GONE);
            importantIcon.setVisibility(View.GONE);
            commonText.setVisibility(View.VISIBLE);
            homeText.setVisibility(View.VISIBLE);
            importantText.setVisibility(View.VISIBLE);
        }

        if (curTheme ==1 || curTheme == 3){
            commonText.setVisibility(View.GONE);
            homeText.setVisibility(View.GONE);
            importantText.setVisibility(View.GONE);
            commonIcon.setVisibility(View.VISIBLE);
            homeIcon.setVisibility(View.VISIBLE);
            importantIcon.setVisibility(View.VISIBLE);
        }

        // Code 1 tints the tab icons with the theme's icon colour. Code 3 below uses white, or
        // black5PercentColor for colour index 17.
        if (curTheme == 1){
            commonIcon.setColorFilter(themeItems.get(selectedColor).getIconColor());
            homeIcon.setColorFilter(themeItems.get(selectedColor).getIconColor());
            importantIcon.setColorFilter(themeItems.get(selectedColor).getIconColor());
            searchLayoutText.setText("Classic Search");
            tabsStripTypeText.setText("Iconic Tab");
        }

        if (curTheme == 3){
            int iconColor = getResources().getColor(R.color.white);

            if (selectedColor == 17)
                iconColor = getResources().getColor(R.color.black5PercentColor);

            commonIcon.setColorFilter(iconColor);
            homeIcon.setColorFilter(iconColor);
            importantIcon.setColorFilter(iconColor);
            searchLayoutText.setText("Fixed search");
            tabsStripTypeText.setText("Iconic Tab");
        }

        // The textual codes mirror the icon ones: code 0 uses the theme's icon colour for the
        // labels, and code 2 uses white or black5PercentColor.
        if (curTheme == 0){
            commonText.setTextColor(themeItems.get(selectedColor).getIconColor());
            importantText.setTextColor(themeItems.get(selectedColor).getIconColor());
            homeText.setTextColor(themeItems.get(selectedColor).getIconColor());
            searchLayoutText.setText("Classic Search");
            tabsStripTypeText.setText("Textual Tab");
        }

        if (curTheme == 2){
            int iconColor = getResources().getColor(R.color.white);

            if (selectedColor == 17)
                iconColor = getResources().getColor(R.color.black5PercentColor);

            commonText.setTextColor(iconColor);
            importantText.setTextColor(iconColor);
            homeText.setTextColor(iconColor);
            searchLayoutText.setText("Fixed search");
            tabsStripTypeText.setText("Textual Tab");
        }

        // Colour index 17 is handled separately throughout: where other colours get white icons
        // and text, it gets black5PercentColor.
        int iconTintEffect = getResources().getColor(R.color.white);

        if (selectedColor == 17)
            iconTintEffect = getResources().getColor(R.color.black5PercentColor);

        icon1.setColorFilter(iconTintEffect);
        icon2.setColorFilter(iconTintEffect);
        icon3.setColorFilter(iconTintEffect);
        text1.setTextColor(iconTintEffect);
        text2.setTextColor(iconTintEffect);
        text3.setTextColor(iconTintEffect);
        voiceInputIcon.setColorFilter(iconTintEffect);
        searchIcon.setColorFilter(iconTintEffect);
        allSettingsIcon.setColorFilter(iconTintEffect);

        tvBarsIcon.setColorFilter(iconTintEffect);
        verticalBarIcon.setColorFilter(iconTintEffect);
        volumeIcon.setColorFilter(iconTintEffect);

        dividerText.setLayoutParams(dividerLayoutParams);

        // Colours 17, 13 and 14 each get their own bubble background; every other index shares the
        // default.
        if (selectedColor == 17)
            messengerBubble.setBackgroundResource(R.drawable.text_view_background_white);
        else if (selectedColor == 13)
            messengerBubble.setBackgroundResource(R.drawable.text_view_background_black);
        else if (selectedColor == 14)
            messengerBubble.setBackgroundResource(R.drawable.text_view_background_deep_blue);
        else
            messengerBubble.setBackgroundResource(R.drawable.text_view_background);

        // Index 17 gets a fixed skype_blue button instead of its own primary colour.
        if (selectedColor == 17)
            fab.setButtonColor(getResources().getColor(R.color.skype_blue));
        else
            fab.setButtonColor(themeItems.get(selectedColor).getPrimaryColor());

        previewBar1.setBackgroundColor(themeItems.get(selectedColor).getBarColor());
        previewBar2.setBackgroundColor(themeItems.get(selectedColor).getBarColor());
        titleBar.setBackgroundColor(themeItems.get(selectedColor).getTitleBarColor());

        // Starts from the raw primary colour resource, with overrides for 17, 13 and 14. It
        // replaces the primary colour that the top of this method gave these two labels.
        int searchLabelColor = getResources().getColor(ThemeConstants.primaryColors[selectedColor]);

        if (selectedColor == 17)
            searchLabelColor = getResources().getColor(R.color.black5PercentColor);

        if (selectedColor == 13)
            searchLabelColor = getResources().getColor(R.color.white);

        if (selectedColor == 14)
            searchLabelColor = getResources().getColor(R.color.white);

        searchLayoutText.setTextColor(searchLabelColor);
        tabsStripTypeText.setTextColor(searchLabelColor);

        // The labels are refreshed from searchMode and tabMode, not from curTheme, so callers must
        // set those fields first. saveTabPreference stores the field selectedThemeIndex, not
        // selectedColor; every caller here passes that field, so the two agree.
        updateSearchLabel();
        updateTabLabel();
        saveTabPreference();
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    /**
     * A searchMode other than 0 or 1 leaves the label empty. updateTabLabel does the same for
     * tabMode.
     */
    public void updateSearchLabel() {
        String search = "";

        if (searchMode == 0)
            search = getActivity().getResources().getString(R.string.adaptive_search);
        else if (searchMode == 1)
            search = getActivity().getResources().getString(R.string.fixed_search);

        searchTypeText.setText(search);
    }

    public void updateTabLabel() {
        String tab = "";
        if (tabMode == 0){
            tab = getActivity().getResources().getString(R.string.textual);
        } else if (tabMode == 1){
            tab = getActivity().getResources().getString(R.string.iconic);
        }

        iconTypeText.setText(tab);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The fragment registers itself with ActivitySettings before the early return, so this happens
     * on every call, including when the cached view is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((ActivitySettings) getActivity()).themeChangerFragment = this;

        if (rootView != null)
            return rootView;

        // These conversions run only on first creation, because later calls return the cached view
        // above.
        spanCount = Util.dpToPx(getResources(), spanCount);

        spanSize = Util.dpToPx(getResources(), spanSize);

        rootView = inflater.inflate(R.layout.activity_theme_changer, container, false);

        // dividerWidth is one sixth of the screen width, for example 180 px on a
        // 1080 px screen.
        int dividerWidth =Util.getScreenWidth(getActivity()) /6;
        // The divider is 4 px high.
        dividerLayoutParams = new RelativeLayout.LayoutParams(dividerWidth, 4);

        searchTypeText = rootView.findViewById(R.id.search_type);
        iconTypeText = rootView.findViewById(R.id.icon_type);

        homeText = rootView.findViewById(R.id.text_home);
        importantText = rootView.findViewById(R.id.text_important);

        messengerSwitchInner = rootView.findViewById(R.id.messenger_switch_layout_inner);
        messengerBubble = rootView.findViewById(R.id.messenger);
        itemBackground = rootView.findViewById(R.id.item_background);

        searchIcon = rootView.findViewById(R.id.search);
        allSettingsIcon = rootView.findViewById(R.id.all_settings);
        voiceInputIcon = rootView.findViewById(R.id.voice_input);

        tvBarsIcon = rootView.findViewById(R.id.tv_bars);
        verticalBarIcon = rootView.findViewById(R.id.vertical_bar);
        volumeIcon = rootView.findViewById(R.id.volume);

        commonText = rootView.findViewById(R.id.text_common);
        dividerText = rootView.findViewById(R.id.text_divider);
        topLayout = rootView.findViewById(R.id.top_layout);
        commonIcon = rootView.findViewById(R.id.im_common);
        homeIcon = rootView.findViewById(R.id.im_home);
        importantIcon = rootView.findViewById(R.id.im_important);
        bottomLayout = rootView.findViewById(R.id.bottom_layout);
        messengerOut = rootView.findViewById(R.id.messenger_out);

        themeNameText = rootView.findViewById(R.id.theme_name);

        itemViewHolder = rootView.findViewById(R.id.item_view_holder);
        tabsStrip = rootView.findViewById(R.id.tabs_strip);

        previewBar1 = rootView.findViewById(R.id.view1);
        previewBar2 = rootView.findViewById(R.id.view2);
        titleBar = rootView.findViewById(R.id.title_bar);
        tabsStripTypeText = rootView.findViewById(R.id.tabs_strip_type);
        searchLayoutText = rootView.findViewById(R.id.search_layout);
        fab = rootView.findViewById(R.id.fab);

        colorRecyclerView = rootView.findViewById(R.id.color_recycleview);

        icon1 = rootView.findViewById(R.id.icon_1);
        icon2 = rootView.findViewById(R.id.icon_2);
        icon3 = rootView.findViewById(R.id.icon_3);
        text1 = rootView.findViewById(R.id.text_1);
        text2 = rootView.findViewById(R.id.text_2);
        text3 = rootView.findViewById(R.id.text_3);



        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(colorRecyclerView.getContext(),
                mLayoutManager.getOrientation());
        colorRecyclerView.addItemDecoration(dividerItemDecoration);
        colorRecyclerView.setLayoutManager(mLayoutManager);

        // The adapter shows the primary colours. Taps go to onClick here, which reads the tapped
        // view's tag as the colour index.
        ThemeColorAdapter adapter = new ThemeColorAdapter(getActivity(), ThemeConstants.primaryColors);
        colorRecyclerView.setAdapter(adapter);
        adapter.setClickListener(this);

        // One ThemeColorItem per theme name, using the same index i into every ThemeConstants
        // array, so those arrays must be at least as long as themeNames. This loop runs only when
        // the view is first built, so themeItems is filled only once.
        for (int i=0; i< ThemeConstants.themeNames.length; i++){
            themeItems.add(new ThemeColorItem(ThemeConstants.themeNames[i],
                    getResources().getColor( ThemeConstants.primaryColors[i]),
                    ThemeConstants.themeIds[i],
                    getResources().getColor(ThemeConstants.secondaryColors[i]),
                    getResources().getColor(ThemeConstants.tabStripColors[i]),
                    getResources().getColor(ThemeConstants.barColors[i]),
                    getResources().getColor(ThemeConstants.titleBarColors[i])
            ));
        }

        // Must come after the loop, because applyTheme reads themeItems.
        setupThemeFromPreferences();

        return rootView;
    }


    /**
     * Saves the colour index under "b52", then splits the layout code into two flags.
     */
    public void saveTabPreference(){
        PreferenceStore.putInt(getActivity().getApplicationContext(), "b52", selectedThemeIndex);

        // tab and search layout
        //  false-false == textual + adaptive
        //  false-true == textual + fixed
        //  true-false == iconic + adaptive
        //  true-true == iconic + fixed

        switch (themeCode % 4){
            case 0:
                PreferenceStore.putBoolean(getActivity(), "k99", false);
                PreferenceStore.putBoolean(getActivity(), "kl00", false);
                break;
            case 1:
                PreferenceStore.putBoolean(getActivity(), "k99", false);
                PreferenceStore.putBoolean(getActivity(), "kl00", true);
                break;
            case 2:
                PreferenceStore.putBoolean(getActivity(), "k99", true);
                PreferenceStore.putBoolean(getActivity(), "kl00", false);
                break;
            case 3:
                PreferenceStore.putBoolean(getActivity(), "k99", true);
                PreferenceStore.putBoolean(getActivity(), "kl00", true);
                break;
        }
    }

    /**
     * Reverses saveTabPreference and applies the result. With nothing saved, both flags default to
     * false and the index to 0, giving code 0 with the first colour.
     */
    public void setupThemeFromPreferences(){
        // tab and search layout
        //  false-false == textual + adaptive
        //  false-true == textual + fixed
        //  true-false == iconic + adaptive
        //  true-true == iconic + fixed

        searchMode = PreferenceStore.getBoolean(getActivity().getApplicationContext(), "k99", false) ? 1 : 0;
        tabMode = PreferenceStore.getBoolean(getActivity().getApplicationContext(), "kl00", false) ? 1 : 0;

        // For example, k99 true and kl00 false give searchMode 1 and tabMode 0, so the code is 0 +
        // 1*2 = 2.
        themeCode = tabMode + searchMode*2;

        selectedThemeIndex = PreferenceStore.getInt(getActivity().getApplicationContext(), "b52", 0);

        applyTheme(themeCode, selectedThemeIndex);
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    /**
     * Both menus use the same listener, and onMenuItemClick tells their items apart by id. Errors
     * from show are printed and ignored.
     */
    public void showPopupMenu(View v, boolean isSearch) {
        PopupMenu popup = Util.createPopupMenu(getActivity(), v);
        popup.setOnMenuItemClickListener(this);

        int menu = R.menu.tab_changer_menu;
        if(isSearch)
            menu = R.menu.search_layout_changer_menu;

        popup.getMenuInflater().inflate(menu, popup.getMenu());

        try {
            popup.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();

        // Detaches the cached root view from its old parent so a later onCreateView can attach it
        // again. Any exception from removeView is printed and ignored.
        if (rootView != null){
            ViewParent parent = rootView.getParent();
            if (parent != null){
                try {
                    ((ViewGroup) parent).removeView(rootView);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        // The tag is parsed as an integer, so each colour view must carry its index as a numeric
        // tag.
        selectedThemeIndex  = Integer.parseInt(v.getTag().toString());
        applyTheme(themeCode, selectedThemeIndex);
    }

    /**
     * Each branch sets one mode and rebuilds the code from both modes; for example, iconic tabs
     * with fixed search give 1 + 1*2 = 3. Because applyTheme saves, every menu choice is saved at
     * once. Unknown ids return false, meaning the click was not handled.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.fixed_search: {
                searchMode = 1;
                applyTheme(tabMode + (searchMode * 2), selectedThemeIndex);
                updateSearchLabel();
                return true;
            }
            case R.id.adaptive_search: {
                searchMode = 0;
                applyTheme(tabMode + (searchMode * 2), selectedThemeIndex);
                updateSearchLabel();
                return true;
            }
            case R.id.textual_tab:{
                tabMode = 0;
                applyTheme(tabMode + (searchMode * 2), selectedThemeIndex);
                updateTabLabel();
                return true;
            }
            case R.id.iconic_tab:{
                tabMode = 1;
                updateTabLabel();
                applyTheme(tabMode + (searchMode * 2), selectedThemeIndex);
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

    }
}
