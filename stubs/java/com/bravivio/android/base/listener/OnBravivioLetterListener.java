// Stand-in for the maker's base library OnBravivioLetterListener: data listener of the A–Z letter list.
package com.bravivio.android.base.listener;

public interface OnBravivioLetterListener<T> extends OnBravivioRecyclerDataListener<T> {
    /** Group letter of the item ("A".."Z" or "#"). */
    String getLetter(T item);
}
