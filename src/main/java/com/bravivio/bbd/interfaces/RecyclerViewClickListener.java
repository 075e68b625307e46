/*
 * Callbacks for item clicks, with position and tag, and for long clicks.
 */
package com.bravivio.bbd.interfaces;

import android.view.View;

public interface RecyclerViewClickListener {
    void onItemClick(View v, int position, int tag);

    void onItemLongClick(int position);
}
