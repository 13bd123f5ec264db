/*
 * Builds a fee section view from a layout that has a content LinearLayout and a go icon, and keeps
 * the Dispatch_AssignInfo it was given. The go icon starts hidden and is visible only while a
 * non-null click listener is stored. UpdateBean hands a non-null bean to the GroupContainer field
 * so that it can rewrite its rows.
 */
package com.zenvitra.gwc.ItemGroup.FeeInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvitra.gwc.Adapter.Interface.OnItemClickListener;
import com.zenvitra.gwc.ItemGroup.GroupContainer;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Web.Bean.Dispatch.Dispatch_AssignInfo;

public class FeeInfoContainer {
    Context context;                                        //Context
    LayoutInflater inflater;                                //加载器
    View contentView;                                       //内容View
    Dispatch_AssignInfo info;
    GroupContainer<Dispatch_AssignInfo> container;
    public View getContentView() {
        return contentView;
    }
    LinearLayout linearLayout;                              //内容容器
    ImageView itemGo;                                       //Go按钮

    public FeeInfoContainer(Context context, Dispatch_AssignInfo info){
        // Defaults to 15dp horizontal and 5dp vertical padding.
        this(context,info,15,5);
    }

    public FeeInfoContainer(Context context, Dispatch_AssignInfo info, int h_padding_dp, int v_padding_dp){
        this.context = context;
        this.info = info;
        inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.layout_fee_container,null,false);
        linearLayout = contentView.findViewById(R.id.linearLayout);
        itemGo = contentView.findViewById(R.id.itemGo);
        // Stays hidden until setOnItemClickListener receives a non-null listener.
        itemGo.setVisibility(View.GONE);
    }

    OnItemClickListener<Dispatch_AssignInfo> onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener<Dispatch_AssignInfo> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        // Passing null hides the icon again, so its visibility always matches whether a listener
        // is set.
        if(this.onItemClickListener!=null)
            itemGo.setVisibility(View.VISIBLE);
        else
            itemGo.setVisibility(View.GONE);
    }
    public void UpdateBean(Dispatch_AssignInfo info){
        // A null bean is ignored and the rows keep their current values.
        if(info!=null)
            container.setTbean(info);
    }
}
