/*
 * Shows the car users that match a query condition and passes the tapped user to whoever set the
 * click listener. The listener and the condition can each be set before or after the view exists.
 * Each setter stores its value and applies it at once only when the adapter is already built, and
 * initView applies any value stored earlier. So a condition set early starts its query as soon as
 * the view is built. Results are posted to the UI thread through the activity before the list
 * changes.
 */
package com.zenvitra.gwc.Apply.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitra.gwc.Adapter.Interface.OnItemClickListener;
import com.zenvitra.gwc.Adapter.UserAdapter;
import com.zenvitra.gwc.Apply.ApplyController;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Web.Bean.CarUser.CarUser;
import com.zenvitra.gwc.Web.Bean.CarUser.Response_carUser;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

import java.util.Map;

/*
 *用车人列表：按查询条件(realName等)模糊查询用车人，点击子项回调选中的用车人
 * */
public class UserFragment extends Fragment implements IHttpCallback<Response_carUser> {

    /**
     * Captured in onCreate; the controller and every UI-thread post use it.
     */
    private Activity activity;
    private ApplyController controller;
    private UserAdapter userAdapter;
    /**
     * Shown when a query returns no users or a server error; hidden when the view is created.
     */
    private TextView nothingView;

    /**
     * 查询条件
     */
    private Map<String, Object> paramsMap;

    /**
     * 点击用车人子项的回调
     */
    private OnItemClickListener<CarUser> onItemClickListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        controller = new ApplyController(activity);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // layout_recyclerview2 must provide the recyclerView and nothingTextView ids looked up
        // below.
        View view = inflater.inflate(R.layout.layout_recyclerview2, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        nothingView = view.findViewById(R.id.nothingTextView);
        nothingView.setVisibility(View.GONE);

        // Starts with no users; the list is only filled by a query result.
        userAdapter = new UserAdapter(activity, null);
        // Applies a listener that was set before the view was built.
        if (onItemClickListener != null)
            userAdapter.setOnItemClickListener(onItemClickListener);
        recyclerView.setAdapter(userAdapter);

        //界面创建前已设置查询条件
        if (paramsMap != null)
            query();
    }

    public void setOnItemClickListener(OnItemClickListener<CarUser> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        // Once the view exists the adapter must get the new listener directly; before that,
        // initView picks up the stored field.
        if (userAdapter != null)
            userAdapter.setOnItemClickListener(onItemClickListener);
    }

    //改变查询条件时重新查询
    public void setParamsMap(Map<String, Object> paramsMap) {
        this.paramsMap = paramsMap;
        // A null condition is stored but starts no query and leaves the current list unchanged.
        if (paramsMap != null && userAdapter != null)
            query();
    }

    private void query() {
        // This fragment is itself the callback, so the three result methods below handle the
        // outcome.
        controller.QueryAllCarUser(paramsMap, this);
    }

    @Override
    public void OnSuccess(Response_carUser response) {
        activity.runOnUiThread(() -> {
            if (userAdapter == null)
                return;
            CarUser[] carUsers = response.getList();
            // Example: a null or empty list shows the empty text, while three users hide it and
            // fill the list.
            nothingView.setVisibility(carUsers == null || carUsers.length == 0 ? View.VISIBLE : View.GONE);
            userAdapter.setCarUsers(carUsers);
        });
    }

    @Override
    public void OnError(Response_carUser response) {
        activity.runOnUiThread(() -> {
            if (userAdapter == null)
                return;
            // A server error shows the empty text and clears the list.
            nothingView.setVisibility(View.VISIBLE);
            userAdapter.setCarUsers(null);
        });
    }

    @Override
    public void OnFailure(Exception e) {
        activity.runOnUiThread(() -> {
            if (userAdapter == null)
                return;
            // A failure clears the list but leaves the empty text as it was.
            userAdapter.setCarUsers(null);
        });
    }
}
