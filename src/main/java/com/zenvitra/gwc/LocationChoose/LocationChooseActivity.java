/*
 * Lets the user pick a location either from a server-kept history of addresses or from AMap POI
 * keyword search, then returns it to the caller. History is paged through pull-to-refresh and
 * load-more, with each page appended to historyList and the next start row taken from the last
 * successful response. Typing a non-blank keyword turns both gestures off and starts an async POI
 * search whose results replace the rows, and clearing the text turns them back on and reloads
 * history from row 0. Both sources fill the same LocationAdapter as LocationChooseBean rows.
 * Tapping a row with nonzero coordinates sets RESULT_OK with the location in the intent extras and
 * finishes.
 */
package com.zenvitra.gwc.LocationChoose;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.zenvitra.gwc.Adapter.Interface.OnItemClickListener;
import com.zenvitra.gwc.Basic.Refresh.RefreshActivity;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Util.ToastUtil;
import com.zenvitra.gwc.Web.Http.IHttpCallback;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LocationChooseActivity extends RefreshActivity implements PoiSearch.OnPoiSearchListener, OnItemClickListener<LocationChooseBean> {

    ImageButton backImgBtn;
    RecyclerView recyclerView;
    LocationAdapter locationAdapter;
    LocationChooseController mController;
    EditText editText;
    /**
     * Last history response with a non-null list; onLoading reads its next start row, and while it
     * is still null load-more sends no request.
     */
    Reponse_LocationChooseBean currentResponse;
    /**
     * History rows gathered across pages; a successful request for row 0 clears it before adding.
     */
    ArrayList<LocationChooseBean> historyList = new ArrayList<>();
    /**
     * Built once from the launching intent's "vehUserId" and "addressFlag" extras and sent
     * unchanged with every history request.
     */
    Map<String,Object> paramsMap;
    /**
     * The newest POI query; onPoiSearched compares each result with it to drop replies for older
     * keywords.
     */
    PoiSearch.Query query;
    PoiSearch poiSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_location_choose);
        super.onCreate(savedInstanceState);
        mController=new LocationChooseController(this);
        paramsMap=new HashMap<>();
        paramsMap.put("applyUserId",getIntent().getStringExtra("vehUserId"));
        paramsMap.put("addressFlag",getIntent().getStringExtra("addressFlag"));

        // refreshLayout and tvFooterView are inherited from RefreshActivity, and this class wires
        // them to its own refresh and load callbacks.
        refreshLayout = initSHSwipeRefreshLayout();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setFooterView(tvFooterView);

        initView();
        getHistoryLocation(0);
    }

    private void initView() {
        backImgBtn=findViewById(R.id.backImgBtn);
        backImgBtn.setOnClickListener(v->finish());
        recyclerView=findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        locationAdapter=new LocationAdapter(this,new ArrayList<LocationChooseBean>());
        recyclerView.setAdapter(locationAdapter);
        locationAdapter.setOnItemClickListener(this);
        refreshLayout.setRefreshEnable(true);
        refreshLayout.setLoadmoreEnable(true);

        editText=findViewById(R.id.search_edit);
        editText.addTextChangedListener(new TextWatcher() {//new textWatcher
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed text decides the mode, so input made only of spaces counts as empty and
                // shows history.
                String s1=s.toString().trim();
                if (!TextUtils.isEmpty(s1)){
                    refreshLayout.setRefreshEnable(false);
                    refreshLayout.setLoadmoreEnable(false);
                    // Every keystroke with text builds a new query and a new PoiSearch asking for
                    // the first page of at most 10 items, with empty category and city strings.
                    query = new PoiSearch.Query(s1, "","");
                    query.setPageSize(10);// 设置每页最多返回多少条poiitem
                    query.setPageNum(0);//设置查询页码
                    query.setCityLimit(true);
                    query.requireSubPois(true);//是否获取子POI
                    poiSearch = new PoiSearch(LocationChooseActivity.this, query);
                    poiSearch.setOnPoiSearchListener(LocationChooseActivity.this);
                    poiSearch.searchPOIAsyn();
                }else {
                    refreshLayout.setRefreshEnable(true);
                    refreshLayout.setLoadmoreEnable(true);
                    // Requests row 0, which clears historyList when the reply succeeds.
                    getHistoryLocation(0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onItemClick(LocationChooseBean data) {
        Intent intent=new Intent();
        double la=data.getLat();
        double ln=data.getLng();
        // A zero latitude or longitude is treated as missing, so a point exactly on the equator or
        // prime meridian is also refused with a toast and the screen stays open.
        if (la == 0 || ln == 0) {
            ToastUtil.TOAST("经纬度信息为空!");
        } else {
            // The caller reads the result under these keys; the row name is sent under both
            // "onVehName" and "address".
            intent.putExtra("la",la);
            intent.putExtra("ln",ln);
            intent.putExtra("onVehName", data.getAddrName());
            intent.putExtra("address",data.getAddrName());
            intent.putExtra("onVehAddressDetail", data.getAddress());
            intent.putExtra("onVehDistrict", data.getAddrDistrict());
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // Any other status code is ignored with no message to the user.
        if (i==1000){//查询成功
            if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
                // Results for a keyword that later typing has replaced are dropped, so only the
                // newest keyword's list is shown.
                if (poiResult.getQuery().equals(query)) {// 是否是同一条
                    ArrayList<PoiItem> list=poiResult.getPois();
                    poiResult.getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息
                    //bean转换
                    ArrayList<LocationChooseBean> beanList=getLocationChooseBeanLists(list);
                    locationAdapter.setList(beanList);
                }
            } else {
                // Shown only when the result or its query is null, not when the search finds
                // nothing.
                Toast.makeText(LocationChooseActivity.this, "无搜索结果", Toast.LENGTH_SHORT).show();
            }
        }
    }
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
    /**
     * up is the start row sent to the server: 0 replaces the history shown, any other value
     * appends the next page. Error and failure replies leave the list and currentResponse
     * unchanged.
     */
    public void getHistoryLocation(int up){
        IHttpCallback<Reponse_LocationChooseBean> httpCallback = new IHttpCallback<Reponse_LocationChooseBean>() {
            @Override
            public void OnSuccess(Reponse_LocationChooseBean response) {
                // A reply with a null list is ignored and currentResponse keeps the previous page,
                // so the next load-more asks for the same start row again.
                if (response.getList() != null) {
                    currentResponse = response;
                    // List and adapter changes are posted to the UI thread because the callback
                    // may arrive on another thread.
                    runOnUiThread(() -> {
                        if (up == 0) {
                            historyList.clear();
                        }
                        historyList.addAll(response.getList());
                        // The adapter is given a copy of the whole accumulated history, not only
                        // the new page.
                        locationAdapter.setList(new ArrayList<>(historyList));
                    });
                }
            }

            @Override
            public void OnError(Reponse_LocationChooseBean response) {

            }

            @Override
            public void OnFailure(Exception e) {

            }
        };
        mController.getHistoryAddress(paramsMap,up,httpCallback);
    }
    //从poiItem里面的数据转化Bean
    private ArrayList<LocationChooseBean> getLocationChooseBeanLists(ArrayList<PoiItem> list){
        // Maps each POI to a bean: coordinates from its LatLonPoint, title as name, province, city
        // and district joined without separators as the district text (for example "A", "B", "C"
        // gives "ABC"), snippet as the address, and all of these joined as the full address. Null
        // or empty input returns an empty list.
        ArrayList<LocationChooseBean> beansList=new ArrayList<>();
        if (list!=null&&list.size()>0){
            beansList.clear();
            for (PoiItem item:list){
                LocationChooseBean chooseBean=new LocationChooseBean();
                LatLonPoint latLonPoint=item.getLatLonPoint();
                chooseBean.setLng(latLonPoint.getLongitude());
                chooseBean.setLat(latLonPoint.getLatitude());
                Log.i("TAG",item.getProvinceName()+"///"+item.getCityName()+"////"+item.getAdName()+"///"+item.getSnippet()+"///");
                chooseBean.setAddrName(item.getTitle());
                chooseBean.setAddrDistrict(item.getProvinceName()+item.getCityName()+item.getAdName());
                chooseBean.setAddress(item.getSnippet());
                chooseBean.setAllAddress(item.getProvinceName()+item.getCityName()+item.getAdName()+item.getTitle()+item.getSnippet());
                beansList.add(chooseBean);
            }
            return beansList;
        }
        return new ArrayList<>();
    }
    @Override
    public SHSwipeRefreshLayout initSHSwipeRefreshLayout() {
        return findViewById(R.id.swipeRefreshLayout);
    }
    @Override
    public void onRefresh() {
        super.onRefresh();
        // Pull-to-refresh restarts history from row 0.
        getHistoryLocation(0);
    }
    @Override
    public void onLoading() {
        super.onLoading();
        // Load-more continues from the server's nextStartRow in the last reply, and does nothing
        // before the first successful reply.
        if (currentResponse!=null){
            getHistoryLocation(currentResponse.getNextStartRow());
        }
    }
    @Override
    protected void onDestroy() {
        // The controller cancels its queued network calls before the base activity is torn down,
        // and the field is cleared so this runs only once.
        if (mController!=null){
            mController.onDestory();
            mController=null;
        }
        super.onDestroy();
    }

}
