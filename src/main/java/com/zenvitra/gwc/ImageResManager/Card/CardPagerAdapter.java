/*
 * Backs a ViewPager with one inflated card layout per item and lets subclasses fill each page
 * through bind. Items go in through addCardItem, and a parallel list tracks the CardView currently
 * alive at each position so callers can fetch it by index. The first card inflated sets the base
 * elevation that is reused for every card's maximum.
 */
package com.zenvitra.gwc.ImageResManager.Card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.zenvitra.gwc.R;

import java.util.ArrayList;
import java.util.List;

public abstract class CardPagerAdapter extends PagerAdapter implements CardAdapter {
    private List<CardView> mViews;
    private List<CardItem> mData;
    private float mBaseElevation;//执行高度

    public CardPagerAdapter() {
        mData = new ArrayList<>();
        mViews = new ArrayList<>();
    }

    //Add
    public void addCardItem(CardItem item) {
        // A null placeholder keeps mViews the same length as mData, so the set calls in
        // instantiateItem and destroyItem stay in range.
        mViews.add(null);
        mData.add(item);
    }




    //执行高度
    public float getBaseElevation() {
        return mBaseElevation;
    }

    //卡片视图
    public CardView getCardViewAt(int position) {
        return mViews.get(position);
    }


    //计数
    @Override
    public int getCount() {
        return mData.size();
    }


    //VIEW 实例化
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View cardView = LayoutInflater.from(container.getContext())
                .inflate(R.layout.cardview, container, false);

        container.addView(cardView);
        bind(mData.get(position), cardView);
        CardView mCardView = (CardView) cardView.findViewById(R.id.cardView);

        // Zero means no elevation has been captured yet; with a base of 4, the maximum becomes 12.
        if (mBaseElevation == 0) {
            mBaseElevation = mCardView.getCardElevation();
        }

        mCardView.setMaxCardElevation(mBaseElevation * MAX_ELEVATION_FACTOR);
        mViews.set(position, mCardView);
        return cardView;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Cleared so that getCardViewAt returns null for pages the pager has removed.
        mViews.set(position, null);
    }


    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    //Abstract
    public abstract void bind(CardItem item, View view);
}
