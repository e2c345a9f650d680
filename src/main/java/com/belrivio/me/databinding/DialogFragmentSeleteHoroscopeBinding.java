package com.belrivio.me.databinding;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding of dialog_fragment_selete_horoscope: the grid of signs.
 */
public final class DialogFragmentSeleteHoroscopeBinding {
    public final RecyclerView recyclerView;

    /**
     * Holds the given view as is and does no lookup of its own.
     */
    public DialogFragmentSeleteHoroscopeBinding(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
