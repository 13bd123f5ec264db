/*
 * Base class for item groups. The constructor inflates the subclass's layout through
 * initItemLayout and then binds the subclass's @BindView fields to it with ButterKnife, so the
 * views are ready once construction ends.
 */
package com.zenvitra.gwc.ItemGroup;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

/**
 * 条目组的基类：子类在 initItemLayout 中提供条目的布局，
 * 基类加载布局后用 ButterKnife 绑定子类中 @BindView 的控件，构造完成后即可使用这些控件。
 */
public abstract class ItemGroup {
    protected Context context;
    private View itemGroupView;

    public ItemGroup(Context context) {
        this.context = context;
        // Runs from the base constructor before the subclass's field initializers and constructor
        // body, so implementations cannot rely on the subclass's own fields.
        itemGroupView = initItemLayout(context);
        ButterKnife.bind(this, itemGroupView);
    }

    /**
     * @return 条目的布局
     */
    protected abstract View initItemLayout(Context context);

    /**
     * @return 条目的视图，用来加入到容器中
     */
    public View getItemGroupView() {
        return itemGroupView;
    }
}
