/*
 * A read-only label/value row. It supplies an inflated layout holding keyText and valueText, which
 * the generated binding class fills in, and it carries an arbitrary tag object.
 */
package com.zenvitra.gwc.ItemGroup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvitra.gwc.R;

public class DisEditableItemGroup extends ItemGroup {
    private Object Tag;
    @BindView(R.id.keyText) public TextView keyText;
    @BindView(R.id.valueText) public TextView valueText;
    public DisEditableItemGroup(Context context){
        super(context);
    }

    @Override
    protected View initItemLayout(Context context) {
        // Inflated with no parent, so the XML root's layout params are dropped until the view is
        // attached somewhere.
        return LayoutInflater.from(context).inflate(R.layout.layout_dis_edit_itemgroup,null,false);
    }

    public Object getTag() {
        return Tag;
    }

    public void setTag(Object tag) {
        Tag = tag;
    }

}
