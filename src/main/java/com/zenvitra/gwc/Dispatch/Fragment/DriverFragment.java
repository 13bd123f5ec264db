/*
 * Shows a list of drivers that grows page by page, acting as its own HTTP callback for every
 * query. Each successful response is merged into currentDriver, whose accumulated list is then
 * pushed to the adapter on the UI thread. onRefresh clears currentDriver and restarts from row 0.
 * onLoading continues from the stored next row until that row equals the total count. Pull
 * gestures are switched off, so loading happens only when these methods are called, for example
 * after the parameters change.
 */
package com.zenvitra.gwc.Dispatch.Fragment;

import android.view.View;
import android.widget.Toast;

import com.zenvitra.gwc.Adapter.DriverAdapter;
import com.zenvitra.gwc.Adapter.Interface.OnItemClickListener;
import com.zenvitra.gwc.Web.Bean.Driver.Driver;
import com.zenvitra.gwc.Web.Bean.Driver.Response_driver;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

public class DriverFragment extends DispatchBasicFragment implements IHttpCallback<Response_driver> {

    /**
     * 适配器
     */
    DriverAdapter driverAdapter;

    /**
     * 当前驾驶员对象
     */
    Response_driver currentDriver;

    /**
     * 点击司机子项的回调
     */
    OnItemClickListener<Driver> onItemClickListener;

    @Override
    protected void OnParamsMapChanged() {
        // A parameter change discards the accumulated pages and reloads from row 0.
        onRefresh();
    }

    @Override
    protected void afterInitView() {
        currentDriver = null;

        // Both pull gestures are disabled, so the layout never starts a refresh or load-more by
        // itself.
        refreshLayout.setLoadmoreEnable(false);
        refreshLayout.setRefreshEnable(false);
    }

    @Override
    protected void initAdapter() {
        // The adapter starts with no drivers until the first successful response arrives.
        driverAdapter = new DriverAdapter(mContext, null);
        recyclerView.setAdapter(driverAdapter);
        // The listener reaches the adapter only if it was set before initAdapter runs. A later
        // setOnItemClickListener call just stores it.
        if (onItemClickListener != null)
            driverAdapter.setOnItemClickListener(onItemClickListener);
    }

    public void setOnItemClickListener(OnItemClickListener<Driver> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onRefresh() {
        // Clearing the holder makes the next success start a new accumulation instead of appending
        // to old pages. With no controller yet, no request is sent.
        currentDriver = null;
        if (controller != null)
            controller.QueryDriver(paramsMap, 0, this);
    }

    @Override
    public void onLoading() {
        // Stops here when every row has already been fetched; otherwise a request goes out.
        if (NoMoreApply(currentDriver))
            return;
        // With no earlier page this starts from row 0, the same as a refresh.
        if (currentDriver != null) {
            controller.QueryDriver(paramsMap, currentDriver.getNextStartRow(), this);
        } else {
            controller.QueryDriver(paramsMap, 0, this);
        }
    }

    /**
     * 已加载全部数据时结束加载并提示
     */
    private boolean NoMoreApply(Response_driver currentDriver) {
        // With a next start row of 40 and a total of 40, this returns true, ends the load-more
        // spinner and shows a notice. With 20 of 40, it returns false and loading continues.
        if (currentDriver != null && currentDriver.getNextStartRow() == currentDriver.getTotalNum()) {
            // Views may only be touched on the main thread, so the UI work is posted there.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.finishLoadmore();
                    Toast.makeText(mContext, "已经没有更多数据！", Toast.LENGTH_SHORT).show();
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public void OnSuccess(Response_driver response_driver) {
        // Merging before posting means the adapter receives the whole accumulated list, not just
        // the newest page.
        appendResponse(response_driver);
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                nothingTextView.setVisibility(View.GONE);
                if (currentDriver != null)   // 其间又刷新了（清空了 currentDriver）：等新的回答来显示
                    driverAdapter.setDrivers(currentDriver.getList());
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }

    @Override
    public void OnError(Response_driver response_driver) {
        // An error response shows the empty-state text and clears the list. OnFailure below clears
        // the list but leaves that text as it is.
        if (driverAdapter != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    nothingTextView.setVisibility(View.VISIBLE);
                    driverAdapter.setDrivers(null);
                }
            });
        }
        // Both spinners are ended so neither gesture stays stuck after an error.
        if (refreshLayout != null) {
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
        if (driverAdapter != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    driverAdapter.setDrivers(null);
                }
            });
        }
        if (refreshLayout != null) {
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
     * The first page becomes the holder, and later pages are appended into that same object, so
     * currentDriver grows in place.
     */
    private void appendResponse(Response_driver response_driver) {
        if (currentDriver == null)
            currentDriver = response_driver;
        else
            currentDriver.append(response_driver);
    }

    /**
     * Pull-state changes need no handling, since both pull gestures are disabled.
     */
    @Override
    public void onLoadmorePullStateChange(float f, int i) {
    }

    @Override
    public void onRefreshPulStateChange(float f, int i) {
    }
}
