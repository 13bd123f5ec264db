/*
 * Contract for paging cards: item count, the card view at a position, and the base elevation.
 */
package com.zenvitra.gwc.ImageResManager.Card;

import androidx.cardview.widget.CardView;

public interface CardAdapter {
    int MAX_ELEVATION_FACTOR = 3;

    float getBaseElevation();


    CardView getCardViewAt(int position);


    int getCount();
}
