// Stand-in for the maker's base library BravivioBaseSlidingActivity: the swipe-back variant of BravivioBaseActivity (here without the gesture; the back key and the header's back area close the screen).
package com.bravivio.android.base.activity;

public class BravivioBaseSlidingActivity extends BravivioBaseActivity {
}
