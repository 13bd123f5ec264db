/*
 * Feeds an array of Dispatch_AssignInfo records into RecyclerView rows for the evaluation tab,
 * using the same expandable row layout and GroupContainer approach as MyCarUseAdapter. Each row
 * embeds a GroupContainer built from showArr and kept in the view's tag for the holder. Binding
 * swaps in the row's record and sets up three buttons that are always visible: "详情", "删除" and
 * "编辑". They report the record to the detail, delete and edit listeners. Each button gets a click
 * handler only when FunctionHelper.hasPermission returns true for its code: 15060304, 15060303 or
 * 15060302. Row taps go to the optional OnItemClickListener.
 */
package com.zenvitra.gwc.Evaluation.Adapter;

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
import com.zenvitra.gwc.Web.Bean.Dispatch.Dispatch_AssignInfo;

public class MyEvaluationGeneralAdapter extends RecyclerView.Adapter<MyEvaluationGeneralAdapter.MyEvaluationVH>  {

    private Context mContext;
    /**
     * May be null, in which case the list has no rows; setAssignInfos replaces the whole array.
     */
    private Dispatch_AssignInfo[] assignInfos;
    /**
     * Given to each GroupContainer when it is created; it is not read again on bind.
     */
    private String[] showArr;

    private OnDetailListener onDetailListener;
    private OnDeleteListener onDeleteListener;
    private OnEditListener onEditListener;
    private OnItemClickListener onItemClickListener;

    public MyEvaluationGeneralAdapter(Context context, String[] showArr, Dispatch_AssignInfo[] assignInfos) {
        this.mContext = context;
        this.assignInfos = assignInfos;
        this.showArr = showArr;

    }

    public void setAssignInfos(Dispatch_AssignInfo[] assignInfos) {
        this.assignInfos = assignInfos;
        // Every row is rebound because the old and new arrays are not compared.
        notifyDataSetChanged();
    }

    public void setOnDetailListener(OnDetailListener onDetailListener) {
        this.onDetailListener = onDetailListener;
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public void setOnEditListener(OnEditListener onEditListener) {
        this.onEditListener = onEditListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener)
    {
        this.onItemClickListener = onItemClickListener;
    }



    @Override
    public MyEvaluationVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_expandable_item, parent, false);
        // Reached only when getItemCount is above zero, so assignInfos[0] exists; it seeds the
        // container, and onBindViewHolder later calls setTbean with each position's record.
        GroupContainer groupContainer = new GroupContainer(mContext, assignInfos[0], showArr);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
        linearLayout.addView(groupContainer.getContentView());
        // Stored before MyEvaluationVH is built, since its constructor takes the container from
        // this tag.
        view.setTag(groupContainer);
        return new MyEvaluationVH(view);
    }

    @Override
    public void onBindViewHolder(MyEvaluationVH holder, int position) {
        Dispatch_AssignInfo s = assignInfos[position];

        // The container is created once per holder, so the record is swapped in here instead of
        // rebuilding the row content.
        holder.groupContainer.setTbean(s);

        holder.leftTextView.setVisibility(View.VISIBLE);
        holder.leftTextView.setText("详情");
        // If hasPermission returns false for 15060304, no click handler is attached, though the
        // button stays visible.
        if (FunctionHelper.hasPermission(mContext, holder.leftTextView, "15060304")) {
            holder.leftTextView.setOnClickListener((View v) -> {
                if (onDetailListener != null) {
                    onDetailListener.onDetail(s);
                }
            });
        }

        holder.middleTextView.setVisibility(View.VISIBLE);
        holder.middleTextView.setText("删除");
        // Delete uses the same gate with code 15060303; the adapter only forwards the record and
        // does not remove it from assignInfos itself.
        if (FunctionHelper.hasPermission(mContext, holder.middleTextView, "15060303")) {
            holder.middleTextView.setOnClickListener((View v) -> {
                if (onDeleteListener != null) {
                    onDeleteListener.onDelete(s);
                }
            });
        }

        holder.rightTextView.setVisibility(View.VISIBLE);
        holder.rightTextView.setText("编辑");
        // Edit is gated the same way with code 15060302.
        if (FunctionHelper.hasPermission(mContext, holder.rightTextView, "15060302")) {
            holder.rightTextView.setOnClickListener((View v) -> {
                if (onEditListener != null) {
                    onEditListener.onEdit(s);
                }
            });
        }

        // This list never uses the note area, so it is hidden on each bind.
        holder.noteLayout.setVisibility(View.GONE);
        // The arrow icon shows only when an item listener was set before this bind.
        if (onItemClickListener != null)
            holder.goIcon.setVisibility(View.VISIBLE);
        else
            holder.goIcon.setVisibility(View.GONE);

        // The tap passes the record s captured at bind time, and the listener is null-checked when
        // the tap happens.
        holder.linearLayout.setOnClickListener((View v) -> {
            if (onItemClickListener != null)
                onItemClickListener.onItemClick(s);
        });

    }

    @Override
    public int getItemCount() {
        if (assignInfos != null)
            return assignInfos.length;
        else
            return 0;
    }

    /**
     * An inner holder whose constructor reads the GroupContainer that onCreateViewHolder placed in
     * the view tag.
     */
    class MyEvaluationVH extends RecyclerView.ViewHolder {
        TextView leftTextView;
        TextView rightTextView;
        TextView middleTextView;
        RelativeLayout linearLayout;
        LinearLayout bottomLayout;
        GroupContainer groupContainer;
        LinearLayout noteLayout;
        EditText noteEdit;
        TextView noteText;
        ImageView goIcon;

        MyEvaluationVH(View itemView) {
            super(itemView);
            groupContainer = (GroupContainer) itemView.getTag();
            leftTextView = (TextView)itemView.findViewById(R.id.leftBtn);
            rightTextView = (TextView)itemView.findViewById(R.id.rightBtn);
            middleTextView = (TextView)itemView.findViewById(R.id.middleBtn);
            linearLayout = (RelativeLayout) itemView.findViewById(R.id.basicInfoLayout);
            bottomLayout = (LinearLayout) itemView.findViewById(R.id.bottomLayout);

            noteLayout = (LinearLayout) itemView.findViewById(R.id.noteLayout);
            noteText = (TextView)itemView.findViewById(R.id.noteText);
            noteEdit = (EditText)itemView.findViewById(R.id.noteEdit);
            goIcon = (ImageView)itemView.findViewById(R.id.itemGo);

        }
    }

    /**
     * Called with the record whose 编辑 button was tapped.
     */
    public interface OnEditListener {
        void onEdit(Dispatch_AssignInfo s);
    }

    public interface OnDeleteListener{
        void onDelete(Dispatch_AssignInfo s);
    }

    public interface OnDetailListener{
        void onDetail(Dispatch_AssignInfo s);
    }
}
