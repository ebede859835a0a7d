/*
 * Holds, in one process-wide instance, the text sizes and word-list display options that other
 * code reads from public fields. The first getInstance call builds it from the context, reading
 * boolean and int preferences through PreferenceStore. Each size comes from a dimension resource
 * and a factor picked by the stored "b50" index. Values are read once and kept: reload reruns the
 * whole load, and loadSettings refreshes only the synonym and antonym options.
 */
package com.solrivo.android.main.utility;

import android.content.Context;
import android.content.res.Resources;

import com.mobtop.android.german.R;

public class DisplayConfig {
    /**
     * Shared instance, created lazily by getInstance and never replaced; reload updates its fields
     * in place.
     */
    private static DisplayConfig instance=null;
    public float circleTextSize;
    public float homeScreenTitle;
    public float homeScreenWord;
    public float homeScreenMeaning;
    public float homeScreenInstantScanning;
    public float copyScanSize;
    public float emptyViewSize;
    public float homeScreenSettingText;




//-----------------  for list_item-------------------------
    public float listWord;
    public float listMeaning;
    public float listDate;



//----------search result item

    public float searchItemHeader;

    public float searchItemMeaning;


    public float searchItemPronunciation;
    public float searchItemLevel;


    public float searchItemExampleEnglish;
    public float searchItemExampleMeaning;
    public float searchItemMoreOrLess;

    public float drawerTextNewSize;

    public float shareItemText;
    public float settingItemTitle;
    public float settingItemSubTitle;
    public float settingItemDescription;
    public float tabTextSize;




    public float gameEndState;

    public float upperText;
    public float bottomText;



    public boolean groupSynonyms;
    public boolean groupAntonyms;
    public boolean showRelevantWords;

    public int maxEnglishVerbs;
    public int maxEnglishNouns;
    public int maxEnglishAdjectives;
    public int maxEnglishAdverbs;
    public int maxSynonyms;
    public int maxAntonyms;
    public int maxVerbs;
    public int maxNouns;
    public int maxAdjectives;
    public int maxAdverbs;
    public int maxRelevantWords;
    public boolean showEnglish;
    public boolean showExamples;
    public boolean showSynonyms;
    public boolean showAntonyms;
    public boolean synonymMeaningAttached;
    public boolean antonymMeaningAttached;
    public boolean synonymParagraphStyle;
    public boolean antonymParagraphStyle;

    /**
     * Double-checked creation: the unsynchronized test skips the lock once the instance exists,
     * and the second test inside the lock stops two threads that both saw null from building two
     * instances. Any context passed after creation is ignored.
     */
    public static DisplayConfig getInstance(Context context) {
        if(instance==null){
            synchronized (DisplayConfig.class){
                if(instance==null){
                    instance=new DisplayConfig(context);
                    return instance;
                }
            }
        }
        return instance;
    }

    private DisplayConfig() {}

    private DisplayConfig(Context context) {
        loadDimensions(context);
    }
    /**
     * Reads every preference and size into the fields; with nothing stored, each show and group
     * flag defaults to true and each of these maximums to 5.
     */
    private void loadDimensions(Context context){
        showEnglish=PreferenceStore.getBoolean(context,"K22",true);
        showExamples=PreferenceStore.getBoolean(context,"K15",true);
        byte[] bytes=Util.dataBytes;

        showSynonyms=PreferenceStore.getBoolean(context,"K16",true);

        showAntonyms=PreferenceStore.getBoolean(context,"K17",true);
        groupSynonyms=PreferenceStore.getBoolean(context,"b59",true);
        groupAntonyms=PreferenceStore.getBoolean(context,"b58",true);
        showRelevantWords=PreferenceStore.getBoolean(context,"a32",true);
        maxEnglishNouns=PreferenceStore.getInt(context,"K18",5);

        maxEnglishVerbs=PreferenceStore.getInt(context,"K19",5);
        maxEnglishAdjectives=PreferenceStore.getInt(context,"K21",5);
        maxEnglishAdverbs=PreferenceStore.getInt(context,"K20",5);
        maxNouns=PreferenceStore.getInt(context,"a27",5);
        maxVerbs=PreferenceStore.getInt(context,"a28",5);
        maxAdjectives=PreferenceStore.getInt(context,"a29",5);
        maxAdverbs=PreferenceStore.getInt(context,"a30",5);
        maxRelevantWords=PreferenceStore.getInt(context,"a31",5);


        // A stored zero is mapped to 1000 for each of these maximum counts, so zero never reaches
        // callers; 5 stays 5 and 0 becomes 1000.
        maxEnglishNouns=maxEnglishNouns==0?1000:maxEnglishNouns;
        maxEnglishVerbs=maxEnglishVerbs==0?1000:maxEnglishVerbs;
        maxEnglishAdjectives=maxEnglishAdjectives==0?1000:maxEnglishAdjectives;
        maxEnglishAdverbs=maxEnglishAdverbs==0?1000:maxEnglishAdverbs;
        maxVerbs=maxVerbs==0?1000:maxVerbs;
        maxNouns=maxNouns==0?1000:maxNouns;
        maxAdjectives=maxAdjectives==0?1000:maxAdjectives;
        maxAdverbs=maxAdverbs==0?1000:maxAdverbs;
        maxRelevantWords=maxRelevantWords==0?1000:maxRelevantWords;
        // loadSettings applies the same zero-to-1000 rule to maxSynonyms and maxAntonyms.
        loadSettings(context);




        // The same stored "b50" index, default 3, picks one entry from each of three factor
        // arrays, so every size follows one preference; an index outside an array's length throws
        // ArrayIndexOutOfBoundsException and stops the load partway.
        float widthFactor= AppConstants.widthFactors[PreferenceStore.getInt(context,"b50",3)];
        float textFactor= AppConstants.textFactors[PreferenceStore.getInt(context,"b50",3)];
        float bottomTextFactor=AppConstants.bottomTextFactors[PreferenceStore.getInt(context,"b50",3)];
        Resources res = context.getResources();
        // DimenScaler.scale gets the resource id with widthFactor here, and with textFactor or
        // bottomTextFactor below, so moving a size to another factor changes how it reacts to the
        // stored index.
        circleTextSize= DimenScaler.scale(context,R.dimen.circle_text_size,widthFactor);
        homeScreenTitle= DimenScaler.scale(context,R.dimen.home_screen_title,widthFactor);
        homeScreenWord=DimenScaler.scale(context,R.dimen.home_screen_word,widthFactor);
        homeScreenMeaning=DimenScaler.scale(context,R.dimen.home_screen_meaning,widthFactor);

        homeScreenInstantScanning=DimenScaler.scale(context,R.dimen.home_screen_instant_scanning,widthFactor);
        emptyViewSize=DimenScaler.scale(context,R.dimen.empty_view_size,textFactor);
        copyScanSize=DimenScaler.scale(context,R.dimen.copy_scan_size,textFactor);
        homeScreenSettingText= DimenScaler.scale(context,R.dimen.home_screen_setting_text,widthFactor);
        res.getDimension(R.dimen.home_screen_mcq_option_text_size);




        // listWord, searchItemMeaning and searchItemExampleEnglish are computed as
        // Resources.getDimension in pixels times widthFactor, without DimenScaler.
        listWord=res.getDimension(R.dimen.list_word)*widthFactor;
        listMeaning=DimenScaler.scale(context,R.dimen.list_meaning,widthFactor);
        this.listDate=DimenScaler.scale(context,R.dimen.list_date,textFactor);

       searchItemHeader=DimenScaler.scale(context,R.dimen.search_item_header,widthFactor);
        res.getDimension(R.dimen.search_item_tense);
        res.getDimension(R.dimen.search_item_tense1);
        searchItemMeaning=res.getDimension(R.dimen.search_item_meaning)*widthFactor;
        searchItemPronunciation=DimenScaler.scale(context,R.dimen.search_item_uccharon,widthFactor);
        searchItemLevel=DimenScaler.scale(context,R.dimen.search_item_level,widthFactor);

        res.getDimension(R.dimen.search_item_numbering);
        searchItemExampleEnglish = res.getDimension(R.dimen.search_item_example_english)*widthFactor;
        searchItemExampleMeaning = DimenScaler.scale(context,R.dimen.search_item_example_meaning,widthFactor);
        searchItemMoreOrLess = DimenScaler.scale(context,R.dimen.search_item_more_or_less,widthFactor);
        drawerTextNewSize=DimenScaler.scale(context,R.dimen.drawer_text_new_size,textFactor);
        shareItemText=DimenScaler.scale(context,R.dimen.share_item_text,textFactor);

        this.settingItemTitle = DimenScaler.scale(context,R.dimen.setting_screen_item_title,textFactor);
        settingItemSubTitle=DimenScaler.scale(context,R.dimen.setting_screen_item_sub_title,textFactor);
        settingItemDescription=DimenScaler.scale(context,R.dimen.setting_screen_item_description,textFactor);
        tabTextSize=DimenScaler.scale(context,R.dimen.tab_text_size,textFactor);
        gameEndState= DimenScaler.scale(context,R.dimen.game_end_state,widthFactor);

        // upperText and bottomText are the only sizes scaled by bottomTextFactor.
        upperText=DimenScaler.scale(context,R.dimen.upper_text,bottomTextFactor);

        bottomText=DimenScaler.scale(context,R.dimen.bottom_text,bottomTextFactor);






    }

    /**
     * Because the instance lives for the whole process, callers must call reload after changing
     * any of these preferences, or the fields keep the values read at creation.
     */
    public void reload(Context context){
        loadDimensions(context);
    }
    /**
     * Refreshes only the synonym and antonym options, without recomputing sizes, and
     * loadDimensions also calls it. Both paragraph-style flags default to false, both meaning
     * flags to true and both maximums to 8, with zero read as 1000.
     */
    public void loadSettings(Context context){
        synonymParagraphStyle=PreferenceStore.getBoolean(context,"k55",false);
        antonymParagraphStyle=PreferenceStore.getBoolean(context,"k56",false);

        synonymMeaningAttached=PreferenceStore.getBoolean(context,"k54",true);
        antonymMeaningAttached=PreferenceStore.getBoolean(context,"k53",true);
        maxSynonyms=PreferenceStore.getInt(context,"k32",8);
        maxAntonyms=PreferenceStore.getInt(context,"k33",8);
        maxSynonyms=maxSynonyms==0?1000:maxSynonyms;
        maxAntonyms=maxAntonyms==0?1000:maxAntonyms;
    }


}
