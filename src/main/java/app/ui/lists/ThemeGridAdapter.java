/*
 * Shows a grid of theme previews in which each theme appears four times, one cell for each mix of
 * tab style (common or fixed) and bar style (text or icons). Cell i shows theme i/4 in variant
 * i%4, so there are four times as many cells as themes. onBindViewHolder colours the shared parts
 * from the theme, then sets visibility, tints and captions by variant. Every cell is half the
 * screen in each direction, sized once in the constructor. The constructor also sets the static
 * appContext that ThemeViewHolder reads, so the adapter must exist before any holder is built.
 */
package app.ui.lists;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.german.R;
import com.solrivo.android.main.fab.FloatingActionButtonSmall;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.Util;

import java.util.List;

import colors.ThemeTinter;
import themes.ThemeColorItem;
import themes.ThemeConstants;
import views.ViewInflater;

public class ThemeGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<ThemeColorItem> items;
    RecyclerView.LayoutParams itemParams;
    RelativeLayout.LayoutParams stripParams;
    private View.OnClickListener clickListener;
    /**
     * Static so the static holder class can reach resources. Each new adapter replaces the context
     * left by an earlier one.
     */
    public static Context appContext;

    public ThemeGridAdapter (Context context, List<ThemeColorItem> items, int width) {
        appContext = context;
        this.items = items;

        byte[] key = Util.key;
        int w = context.getResources().getDisplayMetrics().widthPixels;
        int h = Util.getScreenHeight(context);

        // Each cell is half the screen width and half the height from Util.getScreenHeight, so
        // 1080 by 1920 pixels gives 540 by 960. The divider strip is a sixth of the width (180
        // pixels there) and 4 pixels high.
        itemParams = new RecyclerView.LayoutParams(w/2, h/2);
        stripParams = new RelativeLayout.LayoutParams(w/6, 4);
    }

    @Override
    public int getItemCount() {
        // Four cells per theme, so 3 themes give 12 cells. A null list gives none.
        return items == null ? 0 : items.size()*4;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Log.i("i see","See log tabstrip:" + items.get(i/4).getTabColor());
        final ThemeViewHolder holder = (ThemeViewHolder) viewHolder;
        // The tag holds the cell position, not the theme index. A listener can recover the theme
        // as tag/4 and the variant as tag%4.
        holder.itemViewHolder.setOnClickListener(this.clickListener);

        holder.itemViewHolder.setTag(i);

        holder.bottomLayout.setBackgroundColor(items.get(i/4).getColor());
        holder.topLayout.setBackgroundColor(items.get(i/4).getColor());
        holder.messengerOut.setBackgroundColor(items.get(i/4).getColor());
        holder.searchLayout.setTextColor(items.get(i/4).getColor());
        holder.tabsStripType.setTextColor(items.get(i/4).getColor());

        // ThemeConstants.colorRes is indexed by theme just like items, so it must cover every
        // theme index.
        holder.itemBackground.setBackgroundColor(appContext.getResources().getColor(ThemeConstants.colorRes[i/4]));
        holder.themeName.setText(items.get(i/4).getName());

        /*

          i%4 = 0 common text
          i%4 = 1 common icon
          i%4 = 2 fixed tab text
          i%4 = 3 fixed tab icon


        */
        // styles for tabstrip
        if(i%4 == 0 || i%4 == 1){ // text/icon common tab
            // Common-tab variants hide the messenger and settings controls and show search and
            // voice input. The strip takes the theme's tab colour.
            holder.messengerOut.setVisibility(View.GONE);
            holder.allSettingsButton.setVisibility(View.GONE);
            holder.voiceInputButton.setVisibility(View.VISIBLE);
            holder.searchButton.setVisibility(View.VISIBLE);
            holder.dividerText.setBackgroundColor(items.get(i/4).getColor());
            holder.tabsStrip.setBackgroundColor(items.get(i/4).getTabColor());
        }
        if(i%4 == 2 || i%4 == 3){ // text/icon fixed tab
            // The fixed-tab branch sets every visibility the common branch sets, the other way
            // round, so a recycled holder never keeps controls from its previous variant. The
            // divider turns white here.
            holder.tabsStrip.setBackgroundColor(items.get(i/4).getColor());
            holder.voiceInputButton.setVisibility(View.GONE);
            holder.searchButton.setVisibility(View.GONE);
            holder.allSettingsButton.setVisibility(View.VISIBLE);
            holder.messengerOut.setVisibility(View.VISIBLE);
            holder.dividerText.setBackgroundColor(appContext.getResources().getColor(R.color.white));
            // With tabStyle 1 the switch layout gets a background for this theme from
            // Util.getTabBackground. Otherwise its width is set to 0, collapsing it.
            if(AppConstants.tabStyle == 1){
                holder.messengerSwitchLayout.setBackground(Util.getTabBackground(appContext,i/4));
            }
            else
                holder.messengerSwitchLayout.getLayoutParams().width = 0;
        }


        //Styles for Textview style
        if(i%4 == 0 || i%4 == 2){  // text bar common or fixed
            // Text-bar variants show the three labels and hide the three icons. The icon-bar
            // branch below does the reverse, again resetting whatever a recycled holder showed.
            holder.imCommon.setVisibility(View.GONE);
            holder.imHome.setVisibility(View.GONE);
            holder.imImportant.setVisibility(View.GONE);
            holder.commonText.setVisibility(View.VISIBLE);
            holder.homeText.setVisibility(View.VISIBLE);
            holder.importantText.setVisibility(View.VISIBLE);
        }
        if(i%4 == 1 || i%4 == 3){   // Icon Bar Fixed or common
            holder.commonText.setVisibility(View.GONE);
            holder.homeText.setVisibility(View.GONE);
            holder.importantText.setVisibility(View.GONE);
            holder.imCommon.setVisibility(View.VISIBLE);
            holder.imHome.setVisibility(View.VISIBLE);
            holder.imImportant.setVisibility(View.VISIBLE);
        }

        // Each variant sets its own tint and both captions, overwriting the holder's last state.
        // For example, i = 7 is theme 1 in variant 3: white icons, "Fixed search" and "Iconic
        // Tab". Variant 1 tints the icons with the theme's icon colour.
        if(i%4 == 1){
            holder.imCommon.setColorFilter(items.get(i/4).getIconColor());
            holder.imHome.setColorFilter(items.get(i/4).getIconColor());
            holder.imImportant.setColorFilter(items.get(i/4).getIconColor());
            holder.searchLayout.setText("Classic Search");
            holder.tabsStripType.setText("Iconic Tab");
        }
        // Variant 3 (fixed tab, icons) shows white icons against the theme-coloured strip.
        if(i%4 == 3){
            holder.imCommon.setColorFilter(appContext.getResources().getColor(R.color.white));
            holder.imHome.setColorFilter(appContext.getResources().getColor(R.color.white));
            holder.imImportant.setColorFilter(appContext.getResources().getColor(R.color.white));
            holder.searchLayout.setText("Fixed search");
            holder.tabsStripType.setText("Iconic Tab");
        }
        // Variant 0 (common tab, text) colours the labels with the theme's icon colour.
        if(i%4 == 0){
            holder.commonText.setTextColor(items.get(i/4).getIconColor());
            holder.importantText.setTextColor(items.get(i/4).getIconColor());
            holder.homeText.setTextColor(items.get(i/4).getIconColor());
            holder.searchLayout.setText("Classic Search");
            holder.tabsStripType.setText("Textual Tab");

        }
        // Variant 2 (fixed tab, text) uses ThemeTinter to make the labels white.
        if(i%4 == 2){
            ThemeTinter.tint(appContext, R.color.white,holder.commonText);
            ThemeTinter.tint(appContext, R.color.white,holder.importantText);
            ThemeTinter.tint(appContext, R.color.white,holder.homeText);
            holder.searchLayout.setText("Fixed search");
            holder.tabsStripType.setText("Textual Tab");
        }


        //Styles for the dividertext and verticaldivider
        holder.dividerText.setLayoutParams(stripParams);

        //Customize for FAB
        holder.fab.setColor(items.get(i/4).getColor());

        // for previewBar
        holder.previewBar1.setBackgroundColor(items.get(i/4).getPreviewColor());
        holder.previewBar2.setBackgroundColor(items.get(i/4).getPreviewColor());
        holder.titleBar.setBackgroundColor(items.get(i/4).getTitleBarColor());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The shared itemParams then give every cell the half-screen size worked out in the
        // constructor, whatever the layout file sets.
        View view = ViewInflater.inflate(viewGroup, R.layout.grid_view_item_multiple_style, null, false);
        view.setLayoutParams(itemParams);
        return new ThemeViewHolder(view);
    }

    /**
     * onBindViewHolder attaches whatever listener is current, so cells bound before this call keep
     * the old one until they are rebound.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Looks up every preview part once per inflated cell and sizes labels and icons from the
     * theme_text and theme_icon dimensions, reading the static appContext.
     */
    static class ThemeViewHolder extends RecyclerView.ViewHolder {

        TextView homeText;
        TextView importantText;
        View messengerSwitchLayout;
        View itemBackground;
        View searchButton;
        View allSettingsButton;
        View voiceInputButton;
        View verticalBar;
        View volume;
        View tvBars;
        View searchInactive;
        View voiceInputMessenger;
        TextView commonText;
        TextView dividerText;
        View topLayout;
        ImageView imCommon;
        ImageView imHome;
        ImageView imImportant;
        LinearLayout bottomLayout;
        View messengerOut;
        TextView themeName;
        View itemViewHolder;
        View tabsStrip;
        View previewBar1;
        View previewBar2;
        View titleBar;
        TextView tabsStripType;
        TextView searchLayout;
        FloatingActionButtonSmall fab;

        ThemeViewHolder(View view) {
            super(view);

            homeText = (TextView) view.findViewById(R.id.text_home);
            importantText = (TextView) view.findViewById(R.id.text_important);
            messengerSwitchLayout = (View) view.findViewById(R.id.messenger_switch_layout_inner);
            itemBackground = (View) view.findViewById(R.id.item_background);
            searchButton = (View) view.findViewById(R.id.search);
            allSettingsButton = (View) view.findViewById(R.id.all_settings);
            voiceInputButton = (View) view.findViewById(R.id.voice_input);
            verticalBar = (View) view.findViewById(R.id.vertical_bar);
            volume = (View) view.findViewById(R.id.volume);
            tvBars = (View) view.findViewById(R.id.tv_bars);
            searchInactive = (View) view.findViewById(R.id.search_inactive);
            voiceInputMessenger = (View) view.findViewById(R.id.voice_input_messenger);
            commonText = (TextView) view.findViewById(R.id.text_common);
            dividerText = (TextView) view.findViewById(R.id.text_divider);
            topLayout = (View) view.findViewById(R.id.top_layout);
            imCommon = (ImageView) view.findViewById(R.id.im_common);
            imHome = (ImageView) view.findViewById(R.id.im_home);
            imImportant = (ImageView) view.findViewById(R.id.im_important);
            bottomLayout = (LinearLayout) view.findViewById(R.id.bottom_layout);
            messengerOut = (View) view.findViewById(R.id.messenger_out);
            themeName = (TextView) view.findViewById(R.id.theme_name);
            TextView themeColor = (TextView) view.findViewById(R.id.theme_color);
            itemViewHolder = view.findViewById(R.id.item_view_holder);
            tabsStrip = view.findViewById(R.id.tabs_strip);
            previewBar1 = (View) view.findViewById(R.id.view1);
            previewBar2 = (View) view.findViewById(R.id.view2);
            titleBar = (View) view.findViewById(R.id.title_bar);
            tabsStripType = (TextView) view.findViewById(R.id.tabs_strip_type);
            searchLayout = (TextView) view.findViewById(R.id.search_layout);
            fab = (FloatingActionButtonSmall) view.findViewById(R.id.fab);

            // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from being
            // scaled a second time.
            homeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, appContext.getResources().getDimension(R.dimen.theme_text));
            commonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, appContext.getResources().getDimension(R.dimen.theme_text));
            importantText.setTextSize(TypedValue.COMPLEX_UNIT_PX, appContext.getResources().getDimension(R.dimen.theme_text));
            Util.applyIconSize(appContext,imImportant, R.dimen.theme_icon);
            Util.applyIconSize(appContext,imCommon, R.dimen.theme_icon);
            Util.applyIconSize(appContext, imHome, R.dimen.theme_icon);
            Util.applyIconSize(appContext, allSettingsButton, R.dimen.theme_icon);
            Util.applyIconSize(appContext,searchButton, R.dimen.theme_icon);
            Util.applyIconSize(appContext, voiceInputButton, R.dimen.theme_icon);
            Util.applyIconSize(appContext,verticalBar, R.dimen.theme_icon);
            Util.applyIconSize(appContext,verticalBar, R.dimen.theme_icon);
            Util.applyIconSize(appContext,volume, R.dimen.theme_icon);
            Util.applyIconSize(appContext,tvBars, R.dimen.theme_icon);
            Util.applyIconSize(appContext,searchInactive, R.dimen.theme_icon);
            Util.applyIconSize(appContext,voiceInputMessenger, R.dimen.theme_icon);

        }
    }
}
