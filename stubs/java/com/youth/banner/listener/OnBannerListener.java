// Stand-in for Youth banner 1.4's OnBannerListener: told which image of the banner was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
