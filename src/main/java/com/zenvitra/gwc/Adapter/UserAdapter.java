/*
 * Lists CarUser entries, each row showing the real name as the title and the department
 * description as the subtitle. The tapped CarUser goes to an optional click listener. setCarUsers
 * replaces the array and redraws all rows, and a null array shows nothing.
 */
package com.zenvitra.gwc.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitra.gwc.Adapter.Interface.OnItemClickListener;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Web.Bean.CarUser.CarUser;

public class UserAdapter extends RecyclerView.Adapter<UserAdapter.UserVH> {
    private Context mContext;
    private CarUser[] carUsers;
    private OnItemClickListener<CarUser> onItemClickListener;

    public UserAdapter(Context mContext, CarUser[] carUsers){
        this.mContext =mContext;
        this.carUsers = carUsers;
    }

    public void setOnItemClickListener(OnItemClickListener<CarUser> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setCarUsers(CarUser[] carUsers) {
        this.carUsers = carUsers;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public UserVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.user_item,parent,false);
        return new UserVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserVH holder, int position) {
        CarUser carUser = carUsers[position];
        holder.title.setText(carUser.getRealName());
        holder.subTitle.setText(carUser.getAppSysDeptDesc());
        // The element is captured per bind, so the listener gets the object itself rather than a
        // position. With no listener set, tapping does nothing.
        holder.itemLayout.setOnClickListener((view)->{
            if (onItemClickListener != null){
                onItemClickListener.onItemClick(carUser);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null array counts as zero. onBindViewHolder only runs for positions below this count,
        // so indexing the array there stays in range.
        return carUsers!=null?carUsers.length:0;
    }

    class UserVH extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        TextView title;
        TextView subTitle;

        UserVH(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.item_layout);
            title = itemView.findViewById(R.id.title);
            subTitle = itemView.findViewById(R.id.subtitle);
        }
    }

}
