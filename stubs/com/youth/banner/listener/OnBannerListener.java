// Stand-in for youth Banner's OnBannerListener (the Banner library is not served by Maven Central).
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
