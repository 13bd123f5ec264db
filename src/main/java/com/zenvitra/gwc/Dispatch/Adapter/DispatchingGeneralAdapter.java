/*
 * Binds an array of dispatch applications awaiting dispatch into RecyclerView rows that use the
 * same expandable item layout and GroupContainer setup as DispatchedGeneralAdapter.
 * onCreateViewHolder builds the container from the first record and passes it to the holder
 * through the view tag, and onBindViewHolder points it at the current record. Each bind hides the
 * note area, then sets up three buttons: dispatch on the left when canDispatch is "1", details in
 * the middle, and reject on the right when canDispatchReject is "1". Taps go to listeners set by
 * the owner, and each handler is attached only when FunctionHelper grants its permission code.
 */
package com.zenvitra.gwc.Dispatch.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvitra.gwc.Adapter.Interface.OnItemClickListener;
import com.zenvitra.gwc.FunctionManager.FunctionHelper;
import com.zenvitra.gwc.ItemGroup.GroupContainer;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Web.Bean.Dispatch.Dispatch_ApplyInfo;

/**
 * 待调度
 */
public class DispatchingGeneralAdapter<T extends Dispatch_ApplyInfo>
        extends RecyclerView.Adapter<DispatchingGeneralAdapter.ApplyGeneralVH> {

    private Context context;
    private String[] strings;
    private OnItemClickListener<T> onItemClickListener;
    private OnDispatchListener onDispatchListener;
    private OnRejectListener onRejectListener;

    /**
     * Backing array; getItemCount treats null as empty, and setList replaces it and redraws every
     * row.
     */
    private T[] list;


    public DispatchingGeneralAdapter(Context context, String[] strings, T[] list) {
        this.context = context;
        this.list = list;
        this.strings = strings;
    }

    public void setList(T[] list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> itemClickListener){
        this.onItemClickListener = itemClickListener;
    }

    public void setOnDispatchListener(OnDispatchListener dispatchClickListener){
        this.onDispatchListener = dispatchClickListener;
    }

    public void setOnRejectListener(OnRejectListener onRejectListener){
        this.onRejectListener = onRejectListener;
    }

    @Override
    public ApplyGeneralVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_expandable_item, parent,false);

        // Needs at least one record; RecyclerView only creates holders while getItemCount is above
        // zero, and each bind switches the container to its own record through setTbean.
        GroupContainer groupContainer = new GroupContainer(context,list[0], strings);

        LinearLayout linearLayout = view.findViewById(R.id.linearLayout);
        linearLayout.addView(groupContainer.getContentView());

        // Set before the holder is built, because its constructor reads the container from this
        // tag.
        view.setTag(groupContainer);

        return new ApplyGeneralVH<>(view);
    }

    @Override
    public void onBindViewHolder(ApplyGeneralVH holder, final int position) {
        final T bean = list[position];
        holder.getGroupContainer().setTbean(bean);
        // Pending rows take no note, so the note area is hidden on every bind.
        holder.noteLayout.setVisibility(View.GONE);

        dispatchFunction(bean, holder);

        dispatchDetailsFunction(bean, holder);

        // "1".equals is null-safe: a missing flag hides the reject button, just as any value other
        // than "1" does.
        if("1".equals(bean.getCanDispatchReject())){
            holder.rightTextView.setVisibility(View.VISIBLE);
            holder.rightTextView.setText("驳回");
            if(FunctionHelper.hasPermission(context,holder.rightTextView,"15030106")){
                holder.rightTextView.setOnClickListener(v -> {
                    if(onRejectListener != null){
                        onRejectListener.onReject(bean);
                    }
                });
            }
        } else {
            holder.rightTextView.setVisibility(View.GONE);
        }

        // The whole-row tap is gated by the same permission code as the details button and calls
        // the same item listener with the record at this position; the go icon shows only once a
        // tap reaches a set listener.
        if(FunctionHelper.hasPermission(context,holder.linearLayout, "15030103")) {
            holder.linearLayout.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    holder.goIcon.setVisibility(View.VISIBLE);
                    onItemClickListener.onItemClick(list[position]);
                } else {
                    holder.goIcon.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Shows the left button as a dispatch button only for records whose canDispatch flag is "1",
     * attaching its tap handler only when the permission code is granted.
     */
    private void dispatchFunction(final T bean, ApplyGeneralVH holder) {
        if("1".equals(bean.getCanDispatch())){
            holder.leftTextView.setVisibility(View.VISIBLE);
            holder.leftTextView.setText("调度");
            if(FunctionHelper.hasPermission(context,holder.leftTextView,"15030101")){
                holder.leftTextView.setOnClickListener(v -> {
                    if(onDispatchListener != null){
                        onDispatchListener.onDispatch(bean);
                    }
                });
            }
        } else {
            holder.leftTextView.setVisibility(View.GONE);
        }


    }

    /**
     * Resets the go icon to hidden, then shows the middle button as details when the permission
     * code is granted, forwarding its tap to the item listener with the bound record.
     */
    private void dispatchDetailsFunction(final T bean,ApplyGeneralVH holder) {
        holder.goIcon.setVisibility(View.GONE);
        if(FunctionHelper.hasPermission(context,holder.middleTextView,"15030103")){
            holder.middleTextView.setVisibility(View.VISIBLE);
            holder.middleTextView.setText("详情");
            if(FunctionHelper.hasPermission(context,holder.middleTextView,"15030103")){
                holder.middleTextView.setOnClickListener(v -> {
                    if(onItemClickListener != null){
                        onItemClickListener.onItemClick(bean);
                    }
                });
            }
        } else {
            holder.middleTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.length : 0;
    }

    /**
     * Same holder shape as in DispatchedGeneralAdapter: cached sub-views plus the GroupContainer
     * read from the view tag.
     */
    public static class ApplyGeneralVH<T> extends RecyclerView.ViewHolder{

        TextView leftTextView,rightTextView,middleTextView;
        RelativeLayout linearLayout;
        LinearLayout bottomLayout,noteLayout;
        TextView noteText;
        EditText noteEdit;

        ImageView goIcon;

        GroupContainer<T> groupContainer;

        public GroupContainer<T> getGroupContainer() {
            return groupContainer;
        }

        ApplyGeneralVH(View view) {
            super(view);
            this.groupContainer = (GroupContainer<T>)view.getTag();
            leftTextView = view.findViewById(R.id.leftBtn);
            rightTextView = view.findViewById(R.id.rightBtn);
            middleTextView = view.findViewById(R.id.middleBtn);
            linearLayout = view.findViewById(R.id.basicInfoLayout);
            bottomLayout = view.findViewById(R.id.bottomLayout);
            noteLayout = view.findViewById(R.id.noteLayout);
            noteText = view.findViewById(R.id.noteText);
            noteEdit = view.findViewById(R.id.noteEdit);

            goIcon = view.findViewById(R.id.itemGo);
        }
    }

    /**
     * Receives the record whose dispatch button was tapped.
     */
    public interface OnDispatchListener{
        void onDispatch(Dispatch_ApplyInfo bean);
    }

    /**
     * Receives the record whose reject button was tapped.
     */
    public interface OnRejectListener{
        void onReject(Dispatch_ApplyInfo bean);
    }
}
