// Stand-in for com.jude.rollviewpager.HintView (RollViewPager): the page indicator of a RollPagerView.
package com.jude.rollviewpager;

public interface HintView {

    /** Builds the indicator for length pages; gravity is where it sits (a Gravity constant). */
    void initView(int length, int gravity);

    void setCurrent(int current);
}
