// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator):
// the mark under the current title; it follows the pager's scroll over the title views it is given.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /**
     * This stub passes the title views here, where the library passes PositionData, and lacks the
     * library's onPageSelected and onPageScrollStateChanged.
     */
    void onPositionDataProvide(List<View> titleViews);
}
