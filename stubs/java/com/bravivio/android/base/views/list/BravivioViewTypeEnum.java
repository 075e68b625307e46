// Stand-in for the maker's base library BravivioViewTypeEnum: row kinds of the library's lists (ordinal() is the viewType handed to screens).
package com.bravivio.android.base.views.list;

public enum BravivioViewTypeEnum {
    /** a data row */
    DataView,
    /** fixed header rows (setTopFinalCount), item null */
    FinalTopView,
    /** letter group header of the letter list, item = first item of the group */
    LetterView,
    /** the empty panel (library internal, never handed to screens) */
    NoDataView
}
