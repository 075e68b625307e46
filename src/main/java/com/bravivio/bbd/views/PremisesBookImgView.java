/*
 * Wraps a single image in a frame: it inflates the item layout, adds it as a child, then has
 * ImageUtils load the given URL into the layout's image view.
 */
package com.bravivio.bbd.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.bbd.R;

public class PremisesBookImgView extends FrameLayout {

    public PremisesBookImgView(Context context, String url) {
        super(context);
        LayoutInflater inflate = LayoutInflater.from(context);
        View view = inflate.inflate(R.layout.item_show_complete_premises_book_img_view,null);
        ImageView mImgBook = view.findViewById(R.id.img_book);
        addView(view);
        ImageUtils.displayImage(mImgBook,url);
    }


}
