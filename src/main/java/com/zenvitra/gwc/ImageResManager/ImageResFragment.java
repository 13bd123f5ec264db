/*
 * Shows a list of image URLs as a horizontally paged card carousel and loads each page's image
 * with Glide. URLs given through setUrls before the view is created become card items while
 * initView builds the adapter. The pager then gets the adapter, a scaling shadow transformer,
 * three off-screen pages on each side and a 60 px page margin.
 */
package com.zenvitra.gwc.ImageResManager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.zenvitra.gwc.ImageResManager.Card.CardItem;
import com.zenvitra.gwc.ImageResManager.Card.CardPagerAdapter;
import com.zenvitra.gwc.ImageResManager.Card.ShadowTransformer;
import com.zenvitra.gwc.R;

public class ImageResFragment extends Fragment {

    CardPagerAdapter cardPagerAdapter;

    String[] urls;

    public void setUrls(String[] urls) {
        this.urls = urls;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_imgres_viewpager, container, false);
        initView(inflate);
        return inflate;
    }

    private void initView(View inflate) {
        ViewPager viewPager = inflate.findViewById(R.id.viewPager);
        // Each page's string is loaded into the imageView of the inflated card layout, using the
        // hosting activity as Glide's context.
        cardPagerAdapter = new CardPagerAdapter() {
            @Override
            public void bind(CardItem item, View view) {
                ImageView imageView = view.findViewById(R.id.imageView);
                Glide.with(getActivity()).load(item.getmTextResource()).into(imageView);

            }
        };
        if (urls != null && urls.length > 0) {
            initImgRes(urls);
        }


        ShadowTransformer fragmentCardShadowTransformer = new ShadowTransformer(viewPager, cardPagerAdapter);
        fragmentCardShadowTransformer.enableScaling(true);

        viewPager.setAdapter(cardPagerAdapter);
        viewPager.setPageTransformer(false, fragmentCardShadowTransformer);
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPageMargin(60);
    }

    //URL 数据
    public void initImgRes(String[] urls) {
        if (urls != null && urls.length > 0) {
            for (String url : urls) {
                cardPagerAdapter.addCardItem(new CardItem(url));
            }
        }
    }

}
