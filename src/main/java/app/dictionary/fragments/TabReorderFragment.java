/*
 * Lets the user reorder the app's tabs by dragging rows in a single-column list, and stores the
 * order as a colon-separated string of tab indices under the preference key "k97". onCreateView
 * inflates the layout once and calls setupTabs, which reads the stored order, builds one
 * SearchItem per tab icon, and attaches the adapter, a touch listener and a DragSortListener to
 * the RecyclerView. The adapter calls startDrag to begin a platform drag and onItemMoved after a
 * move; onItemMoved updates tabOrder and writes it back.
 */
package app.dictionary.fragments;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.german.R;
import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ui.lists.TabItemAdapter;
import models.SearchItem;
import adapters.BaseOrderAdapter;
import drag.DragItemData;
import drag.DragShadow;
import drag.DragSortListener;

// Draggable fragment for tab re-ordering
public class TabReorderFragment extends Fragment implements BaseOrderAdapter.OrderChangeListener {

    View rootView;
    RecyclerView tabRecyclerView;
    BaseOrderAdapter tabAdapter;
    DragSortListener dragController;
    public String tabOrderPref;
    /**
     * Touch position used by startDrag, which subtracts the dragged view's x and y from it to get
     * the finger's offset inside that view.
     */
    final PointF touchPoint = new PointF();
    int spanCount = 6;
    int spanSize = 1;

    /**
     * Stored order as strings: position i shows the tab whose index is tabOrder.get(i).
     * onItemMoved keeps it in step with the saved preference.
     */
    List<String> tabOrder = new ArrayList<>();

    /**
     * Needs rootView already inflated. The list is cleared first so a second call does not append
     * a second copy of the order.
     */
    public void setupTabs(){
        tabOrder.clear();
        String defaultOrder = "0:3:4:1:2:5:6";
        // The default "0:3:4:1:2:5:6" splits into seven entries, with position 1 holding "3".
        Collections.addAll(tabOrder, PreferenceStore.getString(getActivity(), "k97", defaultOrder).split(":"));

        ArrayList<SearchItem> searchItemList = new ArrayList<>();

        // Row i takes its title and icon from the stored index at position i but records i as its
        // position. With the default order, row 1 shows tab 3's title and icon and has position 1.
        for (int i=0; i<AppConstants.tabIcons.length; i++) {
            int iconPrefIdx = Integer.parseInt(tabOrder.get(i));
            SearchItem item = new SearchItem(Util.getTabTitle(getActivity(),iconPrefIdx), i, AppConstants.tabIcons[iconPrefIdx]);

            searchItemList.add(item);
        }

        tabRecyclerView = rootView.findViewById(R.id.fragment_rv);

        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), 1);
        tabRecyclerView.setLayoutManager(mGridLayoutManager);

        tabRecyclerView.addOnItemTouchListener(new TabTouchListener(this));
        tabAdapter = new TabItemAdapter(searchItemList, getActivity(), this);
        tabRecyclerView.setAdapter(tabAdapter);

        // Created after setAdapter because it takes both the RecyclerView and the adapter assigned
        // just above.
        dragController = new DragSortListener(tabRecyclerView, tabAdapter);

        dragController.setDragEnabled(true);
        tabRecyclerView.setOnDragListener(dragController);

        // hide the hint text after two seconds
        final Handler handler = new Handler(Looper.getMainLooper());
        // Posted on the main looper because the callback touches a view.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rootView.findViewById(R.id.description).setVisibility(View.GONE);
            }
        }, 2000);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    /**
     * The local state carries the item and its list position, so the drag listener can tell which
     * row is moving. No ClipData is attached, so the local state is the only data the drag
     * carries.
     */
    @Override
    public void startDrag(View view, SearchItem item){
        DragItemData dragItem = new DragItemData(item, item.getPosition());
        // Offset of the finger inside the row: a touch at (120, 340) on a row at (0, 300) gives
        // (120, 40).
        DragShadow shadowBuilder = new DragShadow(view, new Point((int) (touchPoint.x - view.getX()), (int) (touchPoint.y - view.getY())));

        Point shadowSize = new Point();
        Point shadowTouchPoint = new Point();
        shadowBuilder.onProvideShadowMetrics(shadowSize, shadowTouchPoint);

        // start the drag
        view.startDrag(null,	// ClipData
                shadowBuilder,	// DragShadowBuilder
                dragItem,	// local state of the drag
                0);
    }

    public void onItemSelected(int position){

    }

    /**
     * Moves the entry at from to index to, then saves. remove shifts later entries left before add
     * runs: [0,3,4,1] with from=0 and to=2 gives [3,4,1], then [3,4,0,1].
     */
    @Override
    public void onItemMoved(int to, int from) {

        tabOrder.add(to, tabOrder.remove(from));

         StringBuilder tempOrderString = new StringBuilder();
        // Appends every entry but the last with a ':' after it, then the last on its own, so the
        // saved string has no trailing separator and splits the way setupTabs expects.
        for (int i=0; i<tabOrder.size()-1; i++)
            tempOrderString.append(tabOrder.get(i)).append(":");

        tempOrderString.append(tabOrder.get(tabOrder.size()-1));

        PreferenceStore.putString(getActivity(), "k97", tempOrderString.toString());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        ((ActivitySettings) getActivity()).tabReorderFragment = this;

        // The inflated view is cached and reused, so the tabs are built only once per fragment
        // instance; onDestroyView detaches it from its old parent so it can be attached again.
        if (rootView != null)
            return rootView;

        // These dp-to-px conversions run only on first creation, because later calls return early
        // above.
        spanCount = Util.dpToPx(getResources(), spanCount);

        spanSize = Util.dpToPx(getResources(), spanSize);

        rootView = inflater.inflate(R.layout.activity_tab_reorder, container, false);
        // Snapshot of the order as it was at creation; onItemMoved does not update this field.
        tabOrderPref = PreferenceStore.getString(getActivity(), "k97","0:3:4:1:2:5:6");
        setupTabs();

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onDestroy(){

        super.onDestroy();
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();

        // Any exception from removeView is printed and ignored so that teardown continues.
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
}
