/*
 * Binds an array of assigned dispatch records into RecyclerView rows built from a shared
 * expandable item layout. Each row holds a GroupContainer, which onCreateViewHolder creates and
 * hands to the view holder through the view tag, and which onBindViewHolder points at the current
 * record. The record's execute status picks the bottom buttons: a delete button for status "0", a
 * cancel button with a required note for "1" to "3", or none for anything else. Taps on delete,
 * cancel and details are forwarded to listeners set by the owner, and each of those handlers is
 * attached only when FunctionHelper grants its permission code.
 */
package com.zenvitra.gwc.Dispatch.Adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.zenvitra.gwc.Util.ToastUtil;
import com.zenvitra.gwc.Web.Bean.Dispatch.Dispatch_AssignInfo;

/**
 * 已调度
 */
public class DispatchedGeneralAdapter<T extends Dispatch_AssignInfo>
        extends RecyclerView.Adapter<DispatchedGeneralAdapter.ApplyGeneralVH> {

    private Context context;
    /**
     * Passed unchanged to every GroupContainer created for a row.
     */
    private String[] strings;
    private OnItemClickListener<T> onItemClickListener;
    private OnDeleteListener onDeleteListener;
    private OnCancelListener onCancelListener;

    /**
     * Backing array; getItemCount treats null as empty, and setList replaces it and redraws every
     * row.
     */
    private T[] list;

    public DispatchedGeneralAdapter(Context context, String[] strings, T[] list) {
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

    public void setOnDeleteListener(OnDeleteListener onDeleteListener){
        this.onDeleteListener = onDeleteListener;
    }

    public void setOnCancelListener(OnCancelListener onCancelListener){
        this.onCancelListener = onCancelListener;
    }

    @Override
    public ApplyGeneralVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_expandable_item, parent,false);

        // The container is built from the first record, so this needs a non-empty list;
        // RecyclerView only asks for holders while getItemCount is above zero, and setTbean later
        // switches the container to the record actually shown.
        GroupContainer groupContainer = new GroupContainer(context,list[0], strings);

        LinearLayout linearLayout = view.findViewById(R.id.linearLayout);
        linearLayout.addView(groupContainer.getContentView());

        // Must run before the holder is constructed, because the ApplyGeneralVH constructor reads
        // the container back from this tag.
        view.setTag(groupContainer);

        return new ApplyGeneralVH<>(view);
    }

    @Override
    public void onBindViewHolder(ApplyGeneralVH holder, final int position) {
        final T bean = list[position];
        holder.getGroupContainer().setTbean(bean);
        int itemType;
        // A string switch throws NullPointerException on null, so every record needs a non-null
        // execute status; for example "2" maps to itemType 2 and any other text maps to -1.
        String status = bean.getExecuteStatus();
        switch (status){
            case "0":
                itemType = 0;
                break;
            case "1":
                itemType = 1;
                break;
            case "2":
                itemType = 2;
                break;
            case "3":
                itemType = 3;
                break;
            default:
                itemType = -1;
        }


        switch (itemType){
            case 0:
                holder.leftTextView.setVisibility(View.VISIBLE);
                holder.noteLayout.setVisibility(View.GONE);
                holder.leftTextView.setText("删除");
                // The delete handler is attached only when this permission code is granted; the
                // button is shown either way.
                if(FunctionHelper.hasPermission(context,holder.leftTextView,"15030105")){
                    holder.leftTextView.setOnClickListener(v -> {
                        if(onDeleteListener != null){
                            onDeleteListener.onDelete(bean);
                        }
                    });
                }
                break;

            case 1:
            case 2:
            case 3:
                holder.leftTextView.setVisibility(View.VISIBLE);
                holder.leftTextView.setText("取消行程");

                holder.noteLayout.setVisibility(View.VISIBLE);
                holder.noteText.setText("取消说明：");
                holder.noteEdit.setHint("请输入取消行程说明");
                // Clears any note left over from the record this recycled row showed before.
                holder.noteEdit.setText("");

                if(FunctionHelper.hasPermission(context,holder.leftTextView,"15030107")){
                    holder.leftTextView.setOnClickListener(v -> {
                        if(onCancelListener != null){
                            // The note is read when the button is tapped, not at bind time, so it
                            // holds whatever the user typed; an empty note shows a toast and the
                            // cancel listener is not called.
                            String value = holder.noteEdit.getText().toString();
                            if(TextUtils.isEmpty(value)){
                                ToastUtil.TOAST("请输入取消行程说明");
                                return;
                            }
                            onCancelListener.onCancel(value,bean);
                        }
                    });
                }
                break;

            default:
                holder.leftTextView.setVisibility(View.GONE);
                holder.noteLayout.setVisibility(View.GONE);
        }

        // This adapter never uses the middle button.
        holder.middleTextView.setVisibility(View.GONE);

        dispatchDetailsFunction(bean, holder);

        // The row tap has no permission check; the go icon, hidden during binding, becomes visible
        // only once a tap reaches a set item listener.
        holder.linearLayout.setOnClickListener(v -> {
            if(onItemClickListener != null){
                holder.goIcon.setVisibility(View.VISIBLE);
                onItemClickListener.onItemClick(list[position]);
            } else {
                holder.goIcon.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Shows the right button as a details button when the permission code is granted and hides it
     * otherwise; it also resets the go icon to hidden on every bind.
     */
    private void dispatchDetailsFunction(final T bean, ApplyGeneralVH holder) {
        holder.goIcon.setVisibility(View.GONE);
        if(FunctionHelper.hasPermission(context,holder.rightTextView, "15030103")){
            holder.rightTextView.setVisibility(View.VISIBLE);
            holder.rightTextView.setText("详情");
            if(FunctionHelper.hasPermission(context,holder.rightTextView, "15030103")){
                holder.rightTextView.setOnClickListener(v -> {
                    if(onItemClickListener != null){
                        onItemClickListener.onItemClick(bean);
                    }
                });
            }
        } else {
            holder.rightTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.length : 0;
    }

    /**
     * Caches the sub-views of one row and the GroupContainer taken from the row's view tag.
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
     * Receives the record of a status "0" row when its delete button is tapped.
     */
    public interface OnDeleteListener{
        void onDelete(Dispatch_AssignInfo bean);
    }

    /**
     * Receives the non-empty note typed under a status "1" to "3" row, together with that row's
     * record.
     */
    public interface OnCancelListener{
        void onCancel(String note,Dispatch_AssignInfo bean);
    }
}
