/*
 * Base class for the dictionary's list tabs. A subclass supplies the adapter, empty text, sort
 * labels, icons, title and tab type, and this class builds a RecyclerView with a swipe-to-refresh
 * container and a quick-return footer around it. onCreateView builds the view once and schedules a
 * HistoryLoadTask on a Timer; that task calls setupAdapter on the UI thread, which creates the
 * adapter, loads data through the host, fills the footer and attaches the adapter. Until then
 * adapter is null, and several methods here return early in that case. The host must implement
 * QuickReturnListener and be both a DictionaryActivity and a DBhandlerActivity, since the code
 * casts to each.
 */
package app.dictionary.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapters.HistoryAdapter;
import com.mobtop.android.german.R;
import com.solrivo.android.main.activity.DBhandlerActivity;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.itemdecorations.DividerItemDecoration;
import com.solrivo.android.main.utility.Util;
import com.solrivo.android.main.view.WrapContentLinearLayoutManager;
import listeners.QuickReturnListener;
import models.WordEntry2;
import quickreturn.QuickReturnHelper;

import java.util.Timer;

public abstract class HistoryFragment extends Fragment {

    public static final int INITIAL_INDEX = 0;
    /**
     * Null until HistoryLoadTask's first run calls setupAdapter; later runs reuse it.
     */
    HistoryAdapter adapter;
    RecyclerView.LayoutManager layoutManager;
    protected QuickReturnHelper scrollListener;
    private QuickReturnListener quickReturnListener;
    View rootView;
    RecyclerView recyclerView;
    View footerView;
    int scrollOffset;
    SwipeRefreshLayout swipeRefresh;
    Timer syncTimer;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time, because onCreateView later needs getQuickReturnTarget from this
        // listener.
        if (!(context instanceof QuickReturnListener)) {
            throw new ClassCastException("Parent container must implement the QuickReturnInterface");
        }
        quickReturnListener = (QuickReturnListener) context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public HistoryAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The cached view is returned unchanged, so the timer, listeners and footer setup below
        // happen only on the first call.
        if (null != rootView) {
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_history, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv);
        footerView = rootView.findViewById(R.id.quick_return_footer);

        layoutManager = new WrapContentLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
                null, Util.getDividerColor(getActivity())));

        syncTimer = new Timer();
        // The load waits 10 ms when this fragment's tab, given by getHistoryType, is the selected
        // one, and 50 ms otherwise; the task itself moves to the UI thread.
        long timeout = ((DictionaryActivity)getActivity()).isTabSelected(getHistoryType()) ? 10 : 50;
        syncTimer.schedule(new HistoryLoadTask(HistoryFragment.this), timeout);

        int quickReturnHeight = this.getResources().getDimensionPixelSize(R.dimen.bottom_title_and_tab_strip_height);
        // The footer may slide to 4 dp short of its full height: with a 120 px footer and 4 dp
        // converting to 12 px, scrollOffset is -108.
        scrollOffset = -quickReturnHeight + Util.dpToPx(getResources(), 4);

        scrollListener = new QuickReturnHelper.Builder(5)
                .setQuickReturnTarget(quickReturnListener.getQuickReturnTarget())
                .setMinFooterTranslation(scrollOffset)
                .setFooter(footerView)
                .setFooterHeight(quickReturnHeight)
                .setSnappable(true)
                .build();

        recyclerView.addOnScrollListener(scrollListener);

        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        swipeRefresh.setOnRefreshListener(new RefreshListener(this));
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeRefresh.setProgressViewOffset(false, 0, Util.dpToPx(getResources(), 50));

        DictionaryActivity activity = (DictionaryActivity) getActivity();
        activity.bindSuggestionRow(rootView);
        return rootView;
    }

    public abstract HistoryAdapter createAdapter();

    /**
     * Row views carry their item index as an Integer tag; a null or non-Integer tag makes the cast
     * throw. Clicks before the adapter exists are ignored.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(adapter == null) {
                return;
            }
            WordEntry2 entry = (WordEntry2) adapter.getItem((int) v.getTag());
            Util.openWordEntry(getActivity(), entry);
        }
    };

    /**
     * Errors from the tag cast or the host cast are only logged, and the long click is still
     * reported as handled.
     */
    private View.OnLongClickListener itemLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            try {
                int position = (int) v.getTag();
                ((DictionaryActivity) getActivity()).showRowActions(v, position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    };

    protected abstract String getEmptyText();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the Timer drops a load task that has not run yet, so it cannot touch a
        // destroyed fragment.
        if (syncTimer != null)
            syncTimer.cancel();
    }


    /**
     * Detaches the cached root from its parent so the next onCreateView can add the same view to a
     * new container.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (rootView == null) {
                return;
            }
            ViewParent viewParent = rootView.getParent();
            if (viewParent == null) {
                return;
            }
            ViewGroup viewGroup = (ViewGroup) viewParent;
            viewGroup.removeView(rootView);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks only the rows on screen as changed: with rows 3 to 7 visible, it passes start 3 and
     * count 7 - 3 + 1 = 5.
     */
    public void refreshVisibleRange() {
        if(adapter == null || layoutManager == null) {
            return;
        }
        int startState = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        int endState = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        adapter.notifyRangeChanged(startState, endState-startState+1);
    }

    /**
     * Empties the adapter, stops the refresh spinner and rewrites the footer labels; it does
     * nothing until the adapter exists.
     */
    public void onRefreshComplete() {
        if(adapter == null) {
            return;
        }
        adapter.clear();
        swipeRefresh.setRefreshing(false);
        updateTitle();
        updateFooterText();
    }

    /**
     * The adapter's current option indexes getSortOptions, so a subclass overriding that list must
     * keep every option index inside it. This needs footerView and adapter, so it runs only after
     * setupAdapter.
     */
    public void updateTitle() {
        TextView titleTextView = (TextView) footerView.findViewById(R.id.text_2);
        int currentOption = adapter.getCurrentOption();
        titleTextView.setText(getSortOptions()[currentOption].toString());
    }

    public CharSequence[] getSortOptions() {
        return new CharSequence[]{"Word Asc", "Word Desc", "Time Asc", "Time Desc"};
    }

    /**
     * The offset is minus scrollOffset plus the footer's current translation: with scrollOffset
     * -108 and a translation of -20, the item at position + 1 is placed 88 px from the top.
     * Failures such as a null scrollListener are logged.
     */
    public void scrollToPosition(int position) {
        try {
            int offset = (int) (this.scrollOffset * -1 + scrollListener.getFooterTranslation());
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position + 1, offset);
        }catch(Exception e) {
            e.printStackTrace();
        }
    }


    public void updateFooterText() {
        if(footerView == null) {
            return;
        }
        TextView footerText = (TextView) footerView.findViewById(R.id.text_3);
        footerText.setText(((DictionaryActivity) getActivity()).getFragmentTitle(HistoryFragment.this));
    }

    /**
     * Must run on the UI thread, as HistoryLoadTask arranges. The adapter is stored on the
     * fragment before the footer code runs because updateTitle reads it, and it is set on the
     * RecyclerView only after data and index loading, so the list first appears with its index
     * built.
     */
    static void setupAdapter(final HistoryFragment fragment) {
        fragment.adapter = fragment.createAdapter();
        fragment.adapter.setOnItemClickListener(fragment.itemClickListener);
        fragment.adapter.setOnItemLongClickListener(fragment.itemLongClickListener);
        HistoryAdapter adapter = fragment.adapter;
        ((DBhandlerActivity)fragment.getActivity()).loadData();
        ((DBhandlerActivity)fragment.getActivity()).loadIndex();
        adapter.buildIndex();

        if (fragment.footerView != null) {
            fragment.updateTitle();
            TextView fraggyTitle = (TextView) fragment.footerView.findViewById(R.id.text_1);
            fraggyTitle.setText(fragment.getTitle());
            fragment.updateFooterText();
            TextView initialText = (TextView) fragment.footerView.findViewById(R.id.text_2);
            TextView fragTitle = (TextView) fragment.footerView.findViewById(R.id.text_3);
            Util.applyFooterTextStyle(fragment.getActivity(), fraggyTitle, initialText, fragTitle);
        }
        if (fragment.footerView != null) {
            ImageView centerIcon = (ImageView) fragment.footerView.findViewById(R.id.icon_2);
            Util.setIconResource(fragment.getContext(), centerIcon, fragment.getCenterIconRes());

            ImageView leftIcon = (ImageView) fragment.footerView.findViewById(R.id.icon_1);
            Util.setIconResource(fragment.getContext(), leftIcon, fragment.getLeftIconRes());

            ImageView rightIcon = (ImageView) fragment.footerView.findViewById(R.id.icon_3);
            Util.setIconResource(fragment.getContext(), rightIcon, fragment.getRightIconRes());
        }

        fragment.recyclerView.setAdapter(adapter);
    }

    protected int getLeftIconRes() {
        return R.drawable.ic_settings_black_24dp;
    };

    public int getCenterIconRes() {
        return R.drawable.icon_sort;
    };

    protected int getRightIconRes() {
        return R.drawable.calender;
    }

    protected String getTitle() {
        return "Option";
    }

    /**
     * Tab identifier that onCreateView passes to DictionaryActivity.isTabSelected to choose the
     * load delay.
     */
    protected abstract int getHistoryType();
}
