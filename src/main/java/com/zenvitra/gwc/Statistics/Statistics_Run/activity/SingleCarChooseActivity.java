/*
 * Lets the user search for vehicles by a plate-number keyword, pick one, and return it to the
 * caller as the result. Typing more than two characters after trimming, or pressing the search
 * button, sends a fuzzy query through the controller with a shared parameter map. The success
 * callback refills a single car list and hands it to the adapter on the UI thread. Tapping a row
 * passes that car to the listener set in initView, which stores it under the extra key "Car", sets
 * RESULT_OK and closes the screen.
 */
package com.zenvitra.gwc.Statistics.Statistics_Run.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvitra.gwc.Adapter.Interface.OnItemClickListener;
import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.Basic.BasicController;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Web.Bean.Car.Car;
import com.zenvitra.gwc.Web.Bean.Car.Response_car;
import com.zenvitra.gwc.Web.Http.GwcBasicHttpImp;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SingleCarChooseActivity extends BasicActivity {
    @BindView(R.id.backImgBtn)
    ImageButton backImgBtn;
    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.search_button)
    Button searchButton;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Query parameters shared by the text watcher and the search button; each of them only writes
     * or removes the hostNo entry.
     */
    Map<String,Object> paramsMap;
    BasicController controller;
    CarAdapter adapterAll;
    /**
     * Created on the first successful response and reused after that; each success empties it
     * before adding the new results.
     */
    ArrayList<Car> allCars;
    int selectedLimit;
    IHttpCallback<Response_car> carCallback=new IHttpCallback<Response_car>() {
        @Override
        public void OnSuccess(Response_car response_car) {
            Car[] list=response_car.getList();
            if(allCars==null){
                allCars=new ArrayList<>();
            }
            allCars.clear();
            if(list!=null){
                // A null list in the response leaves the adapter with an empty list instead of the
                // previous results.
                allCars.addAll(Arrays.asList(list));
            }
            // runOnUiThread makes the list swap and full refresh happen on the main thread,
            // whichever thread delivers the response.
            runOnUiThread(()-> adapterAll.setProcdefUsers(allCars));
        }

        @Override
        public void OnError(Response_car response_car) {

        }

        @Override
        public void OnFailure(Exception e) {

        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_car_choose);
        ButterKnife.bind(this);
        // Created before initView because the search listeners registered there call it.
        controller=new BasicController(this);
        initView();
        selectedLimit=GwcBasicHttpImp.getLoginInfo().getParams().getHOST_NUN_LIMIT();
    }
    private void initView() {
        searchEdit.setHint("请输入车牌号码信息关键字");
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapterAll=new CarAdapter(this,null);
        recyclerView.setAdapter(adapterAll);
        adapterAll.setOnItemClickListener(car -> {
            Intent intent=new Intent();
            intent.putExtra("Car",car);
            setResult(RESULT_OK,intent);
            finish();
        });
        paramsMap = new HashMap<>();
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed before the length test, so " ab " counts as two characters and sends
                // nothing, while "abc" sends hostNo=abc.
                String key =s.toString().trim();
                // query only once more than two characters have been typed
                if(key.length()>2){
                    paramsMap.put("hostNo",key);
                    // Runs on every edit once the text is past the threshold, so typing "abcd"
                    // sends two queries, one for "abc" and one for "abcd". Shortening the text
                    // below three characters sends nothing and leaves the last hostNo in the map.
                    controller.CarFuzzyQuery(paramsMap,carCallback,true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchButton.setOnClickListener((View v) -> {
            // This text is not trimmed and has no length limit. Empty text removes hostNo, so the
            // query runs without that filter, while "  " is not empty and is sent as it is.
            String key =searchEdit.getText().toString();
            if(!TextUtils.isEmpty(key)){
                paramsMap.put("hostNo",key);
            }else{
                paramsMap.remove("hostNo");
            }
            controller.CarFuzzyQuery(paramsMap,carCallback,true);
        });
        backImgBtn.setOnClickListener((View v) -> finish());
    }
    /**
     * Shows cars in car_item3 rows and reports the tapped car through an optional listener; the
     * list may be null.
     */
    public class CarAdapter extends RecyclerView.Adapter<CarAdapter.CarVH>{
        Context context;
        List<Car> cars;
        CarAdapter(Context context,List<Car> cars){
            this.context=context;
            this.cars=cars;
        }

        /**
         * Keeps the given list reference instead of copying it, then redraws every row.
         */
        void setProcdefUsers(List<Car> procdefUsers) {
            this.cars = procdefUsers;
            notifyDataSetChanged();
        }
        OnItemClickListener<Car> onItemClickListener;

        public void setOnItemClickListener(OnItemClickListener<Car> onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }
        @NonNull
        @Override
        public CarVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView= LayoutInflater.from(context).inflate(R.layout.car_item3,parent,false);
            return new CarVH(itemView);
        }
        @Override
        public void onBindViewHolder(@NonNull CarVH holder, int position) {
            final Car car=cars.get(position);
            holder.hostNoText.setText(car.getHostNo());
            holder.sysDptText.setText(car.getAppSysDeptDesc());
            // The row's button is always hidden here; choosing a car is done by tapping the row
            // itself.
            holder.btn.setVisibility(View.GONE);

            holder.itemLayout.setOnClickListener(view -> {
                // The listener is read at tap time, so one set after binding still takes effect; a
                // null listener makes the tap do nothing.
                OnItemClickListener<Car> onItemClickListener=CarAdapter.this.onItemClickListener;
                if(onItemClickListener!=null){
                    onItemClickListener.onItemClick(car);
                }
            });
        }
        @Override
        public int getItemCount() {
            // A null list counts as zero rows, which covers the time before the first response
            // arrives.
            return cars!=null? cars.size():0;
        }
        class CarVH extends RecyclerView.ViewHolder {
            LinearLayout itemLayout;
            TextView hostNoText;
            TextView sysDptText;
            TextView btn;
            /**
             * Looks up the row's views once per holder, so binding a recycled row only sets its
             * text and click listener.
             */
            CarVH(@NonNull View itemView) {
                super(itemView);
                itemLayout=itemView.findViewById(R.id.item_layout);
                hostNoText=itemView.findViewById(R.id.hostNoText);
                sysDptText=itemView.findViewById(R.id.sysDptText);
                btn=itemView.findViewById(R.id.btn);
            }
        }
    }
}
