/*
 * A HistoryFragment tab that gathers text from the clipboard and from text shared to the host
 * activity into a ClipboardAdapter list. Text arrives through the floating button, the copy hint
 * or saveFromActivity, and every path ends in saveText. HistoryLoadTask builds the adapter a few
 * milliseconds after the view, so saveText retries until the adapter exists. The footer offers a
 * sort dialog and a clear action, and the copy hint shows only while the list is empty and the
 * clipboard holds text.
 */
package app.dictionary.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import adapters.ClipboardAdapter;
import adapters.HistoryAdapter;
import com.mobtop.android.german.R;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.fab.FloatingActionButton;
import com.solrivo.android.main.utility.DisplayConfig;
import com.solrivo.android.main.utility.Util;
import listeners.ActionListener;

public class ScanFragment extends HistoryFragment {

    FloatingActionButton scanButton;
    int tabPosition = 4;


    /**
     * Runs after the base onCreateView, so scrollListener and footerView are already set; it first
     * registers this fragment with the host.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((DictionaryActivity) getActivity()).setScannerFragment(ScanFragment.this);
        scrollListener.setCallback(new ScrollCallback(this));
        // The copy hint pastes the clipboard; the footer's "Clear All" clears the list.
        view.findViewById(R.id.copy_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pasteClipboard();
            }
        });
        footerView.findViewById(R.id.button_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefreshComplete();
            }
        });
        // The footer's centre item picks the order of the rows.
        footerView.findViewById(R.id.button_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter == null) {
                    return;
                }
                // The dialog preselects the adapter's current option. which indexes the five
                // labels from getSortOptions, so 3 means "Length Asc", and the footer title is
                // rewritten before the dialog closes.
                new AlertDialog.Builder(getActivity())
                        .setSingleChoiceItems(getSortOptions(), adapter.getCurrentOption(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ((ClipboardAdapter) adapter).sortItems(which);
                                updateTitle();
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });
        updateCopyTextVisibility();
    }

    /**
     * Any failure, such as rootView not yet being built, is logged instead of thrown.
     */
    private void updateCopyTextVisibility() {
        try {
            if (adapter != null && adapter.getCount() > 0) {
                rootView.findViewById(R.id.copy_text).setVisibility(View.GONE);
            } else {
                refreshCopyButton();
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the host has no shared text.
     */
    public void saveFromActivity() {
        String selection = ((DictionaryActivity) getActivity()).getSharedText();
        if (selection == null) {
            return;
        }
        saveText(selection);
    }

    /**
     * Text that is null, empty or only whitespace is not saved; a toast tells the user nothing was
     * copied.
     */
    public void pasteClipboard() {
        if(getActivity() == null) {
            return;
        }
        String text = Util.getClipboardText(getActivity());
        if(text != null && !text.trim().isEmpty()) {
            saveText(text);
            return;
        }
        Util.showToast(getActivity(), "You did not copy any text", Toast.LENGTH_LONG);
    }


    /**
     * Until HistoryLoadTask has built the adapter, the save is re-posted on the host's handler
     * every 20 ms. Each retry checks getActivity first, so retries stop once the fragment is
     * detached.
     */
    private void saveText(final String text) {
        if (getActivity() == null || text == null) {
            return;
        }
        if (adapter != null) {
            ((ClipboardAdapter) adapter).addText(text);
            adapter.refreshView();
        } else {
            ((DictionaryActivity)getActivity()).getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    saveText(text);
                }
            }, 20L);
        }
    }

    /**
     * The copy button is hidden once the list has items or while the clipboard holds no text;
     * otherwise it is shown.
     */
    private void refreshCopyButton() {
        if(adapter != null && adapter.getCount() > 0) {
            rootView.findViewById(R.id.copy_text).setVisibility(View.GONE);
            return;
        }
        if(Util.isEmptyText(Util.getClipboardText(getActivity()))) {
            rootView.findViewById(R.id.copy_text).setVisibility(View.GONE);
            return;
        }
        // The size is applied only when DisplayConfig is available; the hint is made visible
        // either way.
        DisplayConfig config = DisplayConfig.getInstance(getActivity());
        if(config != null) {
            ((TextView) rootView.findViewById(R.id.copy_text)).setTextSize(TypedValue.COMPLEX_UNIT_PX, config.copyScanSize);
        }
        rootView.findViewById(R.id.copy_text).setVisibility(View.VISIBLE);
    }

    /**
     * Called from setupAdapter on the UI thread. Besides creating the list it shows the floating
     * button and makes it paste the clipboard; the field is assigned here and again by
     * setupAdapter.
     */
    @Override
    public HistoryAdapter createAdapter() {
        scanButton = (FloatingActionButton) rootView.findViewById(R.id.fab);
        scanButton.setImageResource(R.drawable.ic_format_textdirection_l_to_r_white_24dp);
        scanButton.setVisibility(View.VISIBLE);
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pasteClipboard();
            }
        });

        adapter = new ClipboardAdapter(getActivity(), ((DictionaryActivity) getActivity()).getHandler(), ((DictionaryActivity) getActivity()).getSharedText(), null, new ActionListener() {
            @Override
            public void onAction() {
                // The adapter's callback can fire after the view or activity is gone, so both are
                // checked before the copy hint is rechecked 10 ms later on the host's handler.
                if(rootView == null) {
                    return;
                }
                if(getActivity() == null) {
                    return;
                }
                ((DictionaryActivity)getActivity()).getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateCopyTextVisibility();
                    }
                }, 10L);
            }
        });
        return adapter;
    }

    @Override
    protected String getTitle() {
        return "Scan";
    }

    @Override
    protected int getLeftIconRes() {
        return R.drawable.icon_thin_camera;
    }

    @Override
    public int getCenterIconRes() {
        return R.drawable.icon_sort;
    }

    @Override
    protected int getRightIconRes() {
        return R.drawable.delete_icon;
    }

    @Override
    public CharSequence[] getSortOptions() {
        return new CharSequence[]{"Initial Order", "Word Asc", "Word Desc", "Length Asc", "Length Desc"};
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.no_shared_text);
    }

    /**
     * The tab type sets the base class's load delay.
     */
    @Override
    protected int getHistoryType() {
        return DictionaryActivity.wordsTab;
    }

    /**
     * Shows a fixed caption for the clear action instead of the activity-provided fragment title.
     */
    @Override
    public void updateFooterText() {
        if(footerView == null) {
            return;
        }
        TextView footerText = (TextView) footerView.findViewById(R.id.text_3);
        footerText.setText("Clear All");
    }

}
