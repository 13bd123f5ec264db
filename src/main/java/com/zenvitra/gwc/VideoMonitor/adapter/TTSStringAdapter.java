/*
 * Reuses AbStringArrAdapter for a list of strings, supplying only the item layout through
 * intLayout and passing context and list straight to it.
 */
package com.zenvitra.gwc.VideoMonitor.adapter;

import android.content.Context;

import com.zenvitra.gwc.Adapter.AbStringArrAdapter;
import com.zenvitra.gwc.R;

import java.util.List;

public class TTSStringAdapter extends AbStringArrAdapter {
    public TTSStringAdapter(Context context, List<String> arr) {
        super(context, arr);
    }

    @Override
    public int intLayout() {
        return R.layout.string_item_tts;
    }
}
