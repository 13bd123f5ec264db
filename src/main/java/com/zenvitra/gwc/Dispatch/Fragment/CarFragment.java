/*
 * Paged vehicle search list built on DispatchBasicFragment. Passing a non-null map to setParamsMap
 * starts a fresh query from row 0. Each reply is merged into currentCar, and the adapter is then
 * given the whole accumulated list. Swipe refresh and load-more are switched off in afterInitView;
 * onLoading would continue from the accumulated reply's next start row. The item click listener
 * must be set before the view is created, because initAdapter attaches it only once.
 */
package com.zenvitra.gwc.Dispatch.Fragment;

import android.view.View;
import android.widget.Toast;

import com.zenvitra.gwc.Adapter.CarAdapter;
import com.zenvitra.gwc.Adapter.Interface.OnItemClickListener;
import com.zenvitra.gwc.Web.Bean.Car.Car;
import com.zenvitra.gwc.Web.Bean.Car.Response_car;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

public class CarFragment extends DispatchBasicFragment implements IHttpCallback<Response_car> {
    CarAdapter carAdapter;

    //每次搜索到的车辆信息均保存在这里
    Response_car currentCar;

    OnItemClickListener<Car> onItemClickListener;

    @Override
    protected void OnParamsMapChanged() {
        onRefresh();
    }

    @Override
    protected void afterInitView() {
        currentCar = null;
        // Both gestures are disabled, so new results come only from setParamsMap.
        refreshLayout.setRefreshEnable(false);
        refreshLayout.setLoadmoreEnable(false);
    }

    @Override
    protected void initAdapter() {
        carAdapter = new CarAdapter(mContext,null);
        recyclerView.setAdapter(carAdapter);
        if(onItemClickListener != null)
            carAdapter.setOnItemClickListener(onItemClickListener);
    }

    public void setOnItemClickListener(OnItemClickListener<Car> onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onRefresh() {
        // Cleared before the query so that its reply replaces the old results rather than being
        // appended to them.
        currentCar = null;
        if(controller != null){
            controller.QueryCar(paramsMap,0,this);
        }
    }

    @Override
    public void onLoading() {
        // Once every row is loaded, no request is sent; the loading indicator is closed and a
        // toast is shown instead.
        if(NoMoreApply(currentCar)) return;

        if(currentCar != null) {
            controller.QueryCar(paramsMap, currentCar.getNextStartRow(), this);
        }
        else {
            controller.QueryCar(paramsMap,0,this);
        }
    }

    //检查是否为停止加载更多
    private boolean NoMoreApply(Response_car response_car){
        //看看currentCar是否所有Info都取到了
        //如果已经没有更多了，就停下来
        if(response_car != null && response_car.getNextStartRow() == response_car.getTotalNum()){
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.finishLoadmore();
                    Toast.makeText(mContext,"已经没有更多数据！",Toast.LENGTH_SHORT).show();
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public void onLoadmorePullStateChange(float value, int moveState) {

    }

    @Override
    public void onRefreshPulStateChange(float value, int moveState) {

    }

    @Override
    public void OnSuccess(Response_car retValue) {
        // The merge runs on the callback's thread; only the view updates are posted to the UI
        // thread.
        appendResponse(retValue);
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                nothingTextView.setVisibility(View.GONE);
                if (currentCar != null)   // 其间又刷新了（清空了 currentCar）：等新的回答来显示
                    carAdapter.setCars(currentCar.getList());

                if(refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }

    @Override
    public void OnError(Response_car errorRetValue) {
        // On an error the empty-state text is shown and the list is cleared; a failure clears the
        // list but leaves that text unchanged.
        if(carAdapter != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    nothingTextView.setVisibility(View.VISIBLE);
                    carAdapter.setCars(null);
                }
            });
        }

        if(refreshLayout != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }
            });
        }
    }

    @Override
    public void OnFailure(Exception e) {
        if(carAdapter != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    carAdapter.setCars(null);
                }
            });
        }

        if(refreshLayout != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }
            });
        }
    }

    /**
     * The first reply becomes currentCar, and each later reply is merged into it through append.
     */
    private void appendResponse(Response_car response_car) {
        if(currentCar == null)
            currentCar = response_car;
        else
            currentCar.append(response_car);
    }
}
