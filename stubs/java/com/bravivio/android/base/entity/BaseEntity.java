// Stand-in for the maker's base library BaseEntity: the empty, serializable root of the app's entities.
package com.bravivio.android.base.entity;

import java.io.Serializable;

public class BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
