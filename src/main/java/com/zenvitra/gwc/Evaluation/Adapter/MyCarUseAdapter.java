/*
 * Feeds an array of Dispatch_AssignInfo records into RecyclerView rows for the car-use tab. Each
 * row inflates layout_expandable_item and embeds a GroupContainer built from the strings array.
 * That container is stored as the row view's tag, so the view holder can recover it and each bind
 * only swaps in a record with setTbean. Binding shows a left "详情" button and, only for records
 * whose evaluation status is "0", a right "评价" button. Each button reports the record to its
 * listener when hasPermission returns true for 15060203 or 15060202. Row taps go to the optional
 * OnItemClickListener, whose presence also decides the arrow icon.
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
import com.zenvitra.gwc.JPush.example.Logger;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Web.Bean.Dispatch.Dispatch_AssignInfo;

public class MyCarUseAdapter<T extends Dispatch_AssignInfo> extends RecyclerView.Adapter<MyCarUseAdapter.ApplyGeneralVH> {

    private static final String TAG = MyCarUseAdapter.class.getCanonicalName();

    private Context context;
    /**
     * May be null, and getItemCount then reports zero rows; setList replaces the whole array.
     */
    private T[] list;
    /**
     * Passed unchanged to every GroupContainer created for a row.
     */
    private String[] strings;

    private OnDetailListner onDetailListner;
    private OnEvaluateListener onEvaluateListener;
    private OnItemClickListener onItemClickListener;

    public MyCarUseAdapter(Context context, String[] strings, T[] list) {
        this.context = context;
        this.list = list;
        this.strings = strings;
    }

    /**
     * notifyDataSetChanged rebinds every row, since the new array is not compared with the old
     * one.
     */
    public void setList(T[] list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnEvaluateListener(OnEvaluateListener onEvaluateListener) {
        this.onEvaluateListener = onEvaluateListener;
    }

    public void setOnDetailListner(OnDetailListner onDetailListner) {
        this.onDetailListner = onDetailListner;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ApplyGeneralVH onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_expandable_item, viewGroup, false);
        // RecyclerView creates holders only when getItemCount is above zero, so list[0] exists
        // here; it only seeds the container, and onBindViewHolder then calls setTbean with each
        // position's record.
        GroupContainer groupContainer = new GroupContainer(context, list[0], strings);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
        linearLayout.addView(groupContainer.getContentView());
        // The tag must be set before ApplyGeneralVH is constructed, because its constructor reads
        // it back.
        view.setTag(groupContainer);
        return new ApplyGeneralVH(view);
    }

    @Override
    public int getItemCount() {
        if (list != null)
            return list.length;
        else
            return 0;
    }

    @Override
    public void onBindViewHolder(ApplyGeneralVH applyGeneralVH, int i) {
        Dispatch_AssignInfo s = list[i];

        applyGeneralVH.getGroupContainer().setTbean(s);
        // The note area is hidden on every bind, since this list never fills it.
        applyGeneralVH.noteLayout.setVisibility(View.GONE);

        applyGeneralVH.leftTextView.setText("详情");
        applyGeneralVH.leftTextView.setVisibility(View.VISIBLE);
        // Hidden by default and shown again below only for status "0", so a recycled row from an
        // unevaluated record does not keep its evaluate button.
        applyGeneralVH.rightTextView.setVisibility(View.GONE);

        // The click handler is attached only when hasPermission returns true for 15060203.
        if (FunctionHelper.hasPermission(context, applyGeneralVH.leftTextView, "15060203")) {
            applyGeneralVH.leftTextView.setOnClickListener((View v) -> {
                if (onDetailListner != null) {
                    onDetailListner.onDetail(s);
                }
            });
        }

        String evaluationStatus = s.getEvaluationStatus();
        Logger.e(TAG, "--evaluationStatus---" + evaluationStatus);

        // The constant-first equals treats a null status as not "0", so such records get no
        // evaluate button.
        if ("0".equals(evaluationStatus)) {
            applyGeneralVH.rightTextView.setVisibility(View.VISIBLE);
            applyGeneralVH.rightTextView.setText("评价");
            if (FunctionHelper.hasPermission(context, applyGeneralVH.rightTextView, "15060202")) {
                applyGeneralVH.rightTextView.setOnClickListener((View v) -> {
                    if (onEvaluateListener != null) {
                        onEvaluateListener.onEvaluate(s);
                    }
                });
            }
        }

        // The icon follows whether an item listener is set at bind time, so a listener set later
        // shows the icon only after rows are rebound.
        if (onItemClickListener != null)
            applyGeneralVH.goIcon.setVisibility(View.VISIBLE);
        else
            applyGeneralVH.goIcon.setVisibility(View.GONE);
        applyGeneralVH.linearLayout.setOnClickListener((View v) -> {
            // The null check runs at tap time, so a listener set after binding still receives
            // taps.
            if (onItemClickListener != null)
                onItemClickListener.onItemClick(list[i]);
        });

    }


    /**
     * Holds one row's views; T is only carried through to the GroupContainer type.
     */
    public static class ApplyGeneralVH<T> extends RecyclerView.ViewHolder {
        TextView leftTextView;
        TextView rightTextView;
        RelativeLayout linearLayout;
        LinearLayout bottomLayout;
        GroupContainer<T> groupContainer;
        LinearLayout noteLayout;
        EditText noteEdit;
        TextView noteText;
        ImageView goIcon;

        public GroupContainer<T> getGroupContainer() {
            return groupContainer;
        }

        ApplyGeneralVH(View itemView) {
            super(itemView);
            // Depends on onCreateViewHolder having stored the GroupContainer as the view's tag.
            groupContainer = (GroupContainer) itemView.getTag();
            leftTextView = (TextView)itemView.findViewById(R.id.leftBtn);
            rightTextView = (TextView)itemView.findViewById(R.id.rightBtn);
            linearLayout = (RelativeLayout) itemView.findViewById(R.id.basicInfoLayout);
            bottomLayout = (LinearLayout) itemView.findViewById(R.id.bottomLayout);

            noteLayout = (LinearLayout) itemView.findViewById(R.id.noteLayout);
            noteText = (TextView)itemView.findViewById(R.id.noteText);
            noteEdit = (EditText)itemView.findViewById(R.id.noteEdit);
            goIcon = (ImageView)itemView.findViewById(R.id.itemGo);

        }
    }

    /**
     * Receives the record of a row whose 评价 button was tapped.
     */
    public interface OnEvaluateListener {
        void onEvaluate(Dispatch_AssignInfo tbean);
    }

    public interface OnDetailListner {
        void onDetail(Dispatch_AssignInfo tbean);
    }
}
