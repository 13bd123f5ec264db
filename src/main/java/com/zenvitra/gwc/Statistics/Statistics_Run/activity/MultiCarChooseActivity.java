/*
 * Lets the user pick several cars for statistics and hands the picks back to the caller. The
 * caller's current picks arrive in the "Cars" extra and seed selectedCars. Typed text or the
 * search button sends a fuzzy car query through BasicController, and carCallback loads the results
 * into allCars for the upper list. The upper list's add button and the lower list's delete button
 * both edit selectedCars, which the lower adapter holds by reference, and each click refreshes
 * both lists. Confirm returns selectedCars as the "Cars" result with RESULT_OK, and back finishes
 * without setting a result.
 */
package com.zenvitra.gwc.Statistics.Statistics_Run.activity;

import android.app.Activity;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.Basic.BasicController;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Util.StringUtil;
import com.zenvitra.gwc.Util.ToastUtil;
import com.zenvitra.gwc.Web.Bean.Car.Car;
import com.zenvitra.gwc.Web.Bean.Car.Response_car;
import com.zenvitra.gwc.Web.Http.GwcBasicHttpImp;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiCarChooseActivity extends BasicActivity {

    BasicController controller;
    @BindView(R.id.search_edit)
    EditText searchEdit;

    /**
     * Query parameters shared by the text watcher and the search button; the only key written or
     * removed in this class is "hostNo".
     */
    Map<String, Object> paramsMap;
    @BindView(R.id.search_button)
    Button searchButton;

    /**
     * Latest query results. The same list instance is cleared and refilled on each successful
     * query and is handed to adapterAll.
     */
    ArrayList<Car> allCars;
    /**
     * Current picks. adapterSelected keeps a reference to this very list, so adds and removals
     * made here show up there after a notify.
     */
    ArrayList<Car> selectedCars;

    CarAdapter adapterAll;
    CarSelectedAdapter adapterSelected;

    @BindView(R.id.recyclerView1)
    RecyclerView recyclerView1;
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView2;
    @BindView(R.id.backImgBtn)
    ImageButton backImgBtn;
    @BindView(R.id.confirmBtn)
    Button confirmBtn;
    @BindView(R.id.titleText)
    TextView titleText;

    /**
     * Maximum number of picks, read from the login info in onCreate and checked only when an add
     * button is pressed.
     */
    int selectedLimit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approver_choose);
        ButterKnife.bind(this);
        controller=new BasicController(this);
        // initView must run before initIntent, because initIntent hands selectedCars to
        // adapterSelected, which initView creates.
        initView();
        initIntent();
        selectedLimit = GwcBasicHttpImp.getLoginInfo().getParams().getHOST_NUN_LIMIT();
    }

    private void initIntent() {
        // Copies the caller's picks into selectedCars instead of keeping the extra's list; a
        // missing extra leaves selectedCars empty.
        ArrayList<Car> cars = (ArrayList<Car>) getIntent().getSerializableExtra("Cars");
        if(selectedCars==null){
            selectedCars = new ArrayList<>();
        }
        selectedCars.clear();
        if(cars!=null){
            selectedCars.addAll(cars);
        }
        adapterSelected.setCars(selectedCars);
    }

    private void initView() {
        titleText.setText("统计车辆选择");
        searchEdit.setHint("请输入车牌号码信息关键字");
        LinearLayoutManager manager = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        LinearLayoutManager manager1 = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        recyclerView1.setLayoutManager(manager);
        recyclerView2.setLayoutManager(manager1);
        // Both adapters start with a null list, which their getItemCount reports as zero rows.
        adapterAll = new CarAdapter(this,null);
        recyclerView1.setAdapter(adapterAll);
        adapterSelected = new CarSelectedAdapter(this,null);
        recyclerView2.setAdapter(adapterSelected);
        paramsMap = new HashMap<>();
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String trim = s.toString().trim();
                // Queries only from three characters on. "AB" sends nothing, while "ABC" sends
                // hostNo "ABC". Shorter text leaves the map and the shown list as they were.
                if(trim.length()>2){
                    paramsMap.put("hostNo", trim);
                    controller.CarFuzzyQuery(paramsMap,carCallback,true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchButton.setOnClickListener(v->{
            // Unlike the watcher, this uses the untrimmed text and has no length floor. Empty text
            // removes hostNo, so the query is sent without it.
            String trim = searchEdit.getText().toString();
            if (!TextUtils.isEmpty(trim)){
                paramsMap.put("hostNo", trim);
            } else {
                paramsMap.remove("hostNo");
            }
            controller.CarFuzzyQuery(paramsMap,carCallback,true);
        });
        backImgBtn.setOnClickListener(v->{
            finish();
        });
        confirmBtn.setOnClickListener(v->{
            Intent intent = new Intent();
            // The picks leave under the same "Cars" key and list type that initIntent reads on the
            // way in.
            intent.putExtra("Cars",selectedCars);
            setResult(Activity.RESULT_OK,intent);
            finish();
        });
    }

    IHttpCallback<Response_car> carCallback = new IHttpCallback<Response_car>() {
        @Override
        public void OnSuccess(Response_car entity) {
            // A null list in the response leaves allCars empty, so the upper list shows no rows.
            Car[] list = entity.getList();
            if(allCars==null){
                allCars = new ArrayList<>();
            }
            allCars.clear();
            if(list!=null){
                allCars.addAll(Arrays.asList(list));
            }
            // The adapter update is posted through runOnUiThread, because it notifies the
            // RecyclerView.
            runOnUiThread(()->{
                adapterAll.setProcdefUsers(allCars);
            });
        }

        // Errors and failures leave allCars and both lists as they were.
        @Override
        public void OnError(Response_car entity) {
        }

        @Override
        public void OnFailure(Exception e) {
        }
    };

    /**
     * Matches by host id, not by object identity, so a car from a new query counts as picked when
     * a pick with the same id exists. A null selectedCars counts as no match.
     */
    private boolean SelectedOptionsContains(Car car){
        if(selectedCars!=null){
            for(Car c:selectedCars){
                if(c.getHostId().equals(car.getHostId())){
                    return true;
                }
            }
        }
        return false;
    }

    public class CarAdapter extends RecyclerView.Adapter<CarAdapter.CarVH>{

        Context context;
        List<Car> cars;

        CarAdapter(Context context, List<Car> cars) {
            this.context = context;
            this.cars = cars;
        }

        /**
         * Keeps a reference to the given list, not a copy, and redraws every row.
         */
        void setProcdefUsers(List<Car> cars) {
            this.cars = cars;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public CarVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.car_item3, parent, false);
            CarVH holder = new CarVH(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull CarVH holder, int i) {
            Car car = cars.get(i);
            holder.hostNoText.setText(car.getHostNo());
            holder.sysDptText.setText(car.getAppSysDeptDesc());
            holder.btn.setVisibility(View.VISIBLE);
            holder.btn.setText("添加");
            // Cars already picked lose their add button, so the same host id cannot be added twice
            // from this list.
            if(SelectedOptionsContains(car)){
                holder.btn.setVisibility(View.GONE);
            }else{
                holder.btn.setVisibility(View.VISIBLE);
            }
            holder.btn.setOnClickListener(v->{
                // With a limit of 5 and five picks, the sixth press shows the toast and adds
                // nothing.
                if(selectedCars.size()>=selectedLimit){
                    ToastUtil.TOAST(StringUtil.format("选中车的最大数量不能超过%d",selectedLimit));
                    return;
                }
                selectedCars.add(car);
                // Both lists are redrawn: the lower one shows the new pick, and the upper one
                // rebinds so this car's add button disappears.
                adapterSelected.notifyDataSetChanged();
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            if(cars!=null){
                return cars.size();
            }else{
                return 0;
            }
        }

        class CarVH extends RecyclerView.ViewHolder{

            TextView hostNoText;
            TextView sysDptText;
            TextView btn;

            CarVH(@NonNull View itemView) {
                super(itemView);
                hostNoText = itemView.findViewById(R.id.hostNoText);
                sysDptText = itemView.findViewById(R.id.sysDptText);
                btn = itemView.findViewById(R.id.btn);

            }
        }
    }

    public class CarSelectedAdapter extends RecyclerView.Adapter<CarSelectedAdapter.CarVH>{

        Context context;
        List<Car> cars;

        CarSelectedAdapter(Context context, List<Car> cars) {
            this.context = context;
            this.cars = cars;
        }

        /**
         * Stores the list by reference, so after initIntent this adapter and the activity share
         * selectedCars.
         */
        void setCars(List<Car> cars) {
            this.cars = cars;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public CarVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.car_item3, parent, false);
            CarVH holder = new CarVH(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull CarVH holder, int i) {
            Car car = cars.get(i);
            holder.hostNoText.setText(car.getHostNo());
            holder.sysDptText.setText(car.getAppSysDeptDesc());
            holder.btn.setText("删除");
            holder.btn.setOnClickListener(v->{
                // After initIntent, cars is selectedCars itself, so this removes the pick. i comes
                // from the last bind, and notifyDataSetChanged below rebinds every row, so each
                // button gets its current position.
                cars.remove(i);
                // Redrawing the upper list brings back the add button of the car just removed.
                adapterAll.notifyDataSetChanged();
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            if(cars!=null){
                return cars.size();
            }else{
                return 0;
            }
        }

        class CarVH extends RecyclerView.ViewHolder{

            TextView hostNoText;
            TextView sysDptText;
            TextView btn;

            CarVH(@NonNull View itemView) {
                super(itemView);
                hostNoText = itemView.findViewById(R.id.hostNoText);
                sysDptText = itemView.findViewById(R.id.sysDptText);
                btn = itemView.findViewById(R.id.btn);

            }
        }
    }
}
