/*
 * Animates cards in a ViewPager from the scroll callbacks; transformPage is left empty. The
 * constructor registers the instance as a page change listener. On each onPageScrolled call it
 * works out which card is leaving and which is arriving. It then moves their elevation between the
 * base and MAX_ELEVATION_FACTOR times the base and, if scaling is on, their scale between 1 and 1
 * + SCALE_FACTOR. mLastOffset keeps the previous offset so the next call can tell the scroll
 * direction.
 */
package com.zenvitra.gwc.ImageResManager.Card;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

/**
 * 卡片翻页效果：滑动时当前卡片与下一张卡片的阴影高度（及缩放）随滑动距离渐变，
 * 居中的卡片阴影最高（CardAdapter.MAX_ELEVATION_FACTOR 倍）并可放大显示。
 */
public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {
    //居中卡片的放大比例
    private static final float SCALE_FACTOR = 0.1f;

    private ViewPager mViewPager;
    private CardAdapter mAdapter;
    private float mLastOffset;
    private boolean mScalingEnabled;

    public ShadowTransformer(ViewPager viewPager, CardAdapter adapter) {
        mViewPager = viewPager;
        mAdapter = adapter;
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * 是否放大居中的卡片
     */
    public void enableScaling(boolean enable) {
        // Animates only when the setting changes, and only the current card; other cards pick up
        // the new state on the next scroll.
        if (mScalingEnabled != enable) {
            CardView currentCard = getCardViewAt(mViewPager.getCurrentItem());
            if (currentCard != null) {
                float scale = enable ? 1 + SCALE_FACTOR : 1f;
                currentCard.animate().scaleX(scale).scaleY(scale);
            }
        }
        mScalingEnabled = enable;
    }

    @Override
    public void transformPage(View page, float position) {
        //效果在 onPageScrolled 中处理
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int realCurrentPosition;
        int nextPosition;
        float realOffset;
        //向左滑（回到上一页）时，position 是目标页而不是当前页
        boolean goingLeft = mLastOffset > positionOffset;
        if (goingLeft) {
            realCurrentPosition = position + 1;
            nextPosition = position;
            // For example, position 2 with offset 0.3 while going left gives current card 3, next
            // card 2, and realOffset 0.7, so card 3 is 70% of the way out.
            realOffset = 1 - positionOffset;
        } else {
            nextPosition = position + 1;
            realCurrentPosition = position;
            realOffset = positionOffset;
        }

        //越界滑动时不处理
        if (nextPosition > mAdapter.getCount() - 1 || realCurrentPosition > mAdapter.getCount() - 1) {
            return;
        }

        float baseElevation = mAdapter.getBaseElevation();
        //卡片的视图可能还没有创建
        CardView currentCard = getCardViewAt(realCurrentPosition);
        if (currentCard != null) {
            if (mScalingEnabled) {
                // With realOffset 0.3 the current card scales to 1 + 0.1 × 0.7 = 1.07 and the next
                // card to 1.03; at 0 and 1 the two cards swap 1.1 and 1.0.
                currentCard.setScaleX(1 + SCALE_FACTOR * (1 - realOffset));
                currentCard.setScaleY(1 + SCALE_FACTOR * (1 - realOffset));
            }
            // At realOffset 0 the current card has base × MAX_ELEVATION_FACTOR and the next card
            // has the base; halfway, both have base × (1 + factor) / 2.
            currentCard.setCardElevation(baseElevation
                    + baseElevation * (CardAdapter.MAX_ELEVATION_FACTOR - 1) * (1 - realOffset));
        }

        CardView nextCard = getCardViewAt(nextPosition);
        if (nextCard != null) {
            if (mScalingEnabled) {
                nextCard.setScaleX(1 + SCALE_FACTOR * realOffset);
                nextCard.setScaleY(1 + SCALE_FACTOR * realOffset);
            }
            nextCard.setCardElevation(baseElevation
                    + baseElevation * (CardAdapter.MAX_ELEVATION_FACTOR - 1) * realOffset);
        }

        // Stored after both cards are updated, so the next call compares against this offset.
        mLastOffset = positionOffset;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Positions below 0 or at or past getCount() give null, as do cards whose views the adapter
     * has not created yet; callers skip null cards.
     */
    private CardView getCardViewAt(int position) {
        if (position < 0 || position >= mAdapter.getCount()) {
            return null;
        }
        return mAdapter.getCardViewAt(position);
    }
}
