/*
 * Holds one card's string, which the image pager passes to Glide as the location of the image to
 * load.
 */
package com.zenvitra.gwc.ImageResManager.Card;

public class CardItem {

    private String mTextResource;


    //构造器

    public CardItem(String mTextResource) {
        this.mTextResource = mTextResource;
    }


    public String getmTextResource() {
        return mTextResource;
    }

    public void setmTextResource(String mTextResource) {
        this.mTextResource = mTextResource;
    }
}
