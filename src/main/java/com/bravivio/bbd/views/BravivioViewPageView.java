/*
 * Builds an auto-playing image carousel from a list of image URLs. The constructor inflates a
 * layout that holds a Banner, stretches it to its parent's full height, configures it and starts
 * it. The nested GlideImageLoader is what the banner calls to draw each URL: it hands the URL to
 * ImageUtils and sets center-crop scaling.
 */
package com.bravivio.bbd.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.bbd.R;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

public class BravivioViewPageView extends FrameLayout {

    private Banner banner;

    public BravivioViewPageView(Context context, List<String> urls) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.bravivio_my_viewpage, this);
        banner = findViewById(R.id.banner);
        // The cast assumes the banner's parent in bravivio_my_viewpage is a LinearLayout; any other
        // parent throws ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
        // Replaces whatever height the layout file gives the banner so that it fills its
        // LinearLayout parent; the change only takes effect once setLayoutParams on the next line
        // is called.
        layoutParams.height = LayoutParams.MATCH_PARENT;
        banner.setLayoutParams(layoutParams);
        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(urls);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Accordion);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    /**
     * Normally returns the configured banner. Only if the lookup found none does it return a new
     * Banner, which is neither added to this view nor stored, so each such call yields a separate
     * instance.
     */
    public Banner getBanner() {
        if (banner != null) {
            return banner;
        }
        return new Banner(getContext());
    }

    /**
     * Each path the banner passes in comes from the constructor's urls list, which is why the
     * String cast holds. CENTER_CROP fills the ImageView and trims whatever overflows it.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageUtils.displayImage(imageView, (String) path);
        }
    }

}
