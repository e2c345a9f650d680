/*
 * Runs one of two actions on a SearchView, chosen by an int code fixed at construction.
 */
package unnamed;

import androidx.appcompat.widget.SearchView;

public final class SearchViewTask implements Runnable {

    public final int action;
    public final SearchView searchView;

    public SearchViewTask(SearchView searchView, int action) {
        this.action = action;
        this.searchView = searchView;
    }

    @Override
    public final void run() {
        int i = this.action;
        SearchView searchView = this.searchView;
        switch (i) {
            case 0:
                searchView.k();
                return;
            default:
                // Any code other than 0 lands here. replaceData(null) is called only for a
                // SuggestionListAdapter, and a null value fails instanceof, so then nothing
                // happens.
                DataListAdapter adapter = searchView.A;
                if (adapter instanceof SuggestionListAdapter) {
                    adapter.replaceData(null);
                    return;
                }
                return;
        }
    }
}
