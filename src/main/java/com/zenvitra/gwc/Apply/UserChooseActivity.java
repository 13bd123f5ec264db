/*
 * Lets the user pick a CarUser from a searchable list and returns that choice to the calling
 * activity. UserFragment shows the list, and typing or pressing the search button rebuilds a
 * realName query and pushes it into the fragment. A click on a list item comes back through
 * onItemClick. It sets RESULT_OK with the user stored under "CarUser" and closes the screen.
 */
package com.zenvitra.gwc.Apply;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zenvitra.gwc.Adapter.Interface.OnItemClickListener;
import com.zenvitra.gwc.Apply.Fragment.UserFragment;
import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Web.Bean.CarUser.CarUser;

import java.util.HashMap;

public class UserChooseActivity extends BasicActivity implements View.OnClickListener, OnItemClickListener<CarUser> {

    ImageButton backImgBtn;
    Button searchBtn;
    EditText searchEdit;
    UserFragment userFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_choose);
        initView();
    }

    private void initView() {
        backImgBtn = findViewById(R.id.backImgBtn);
        backImgBtn.setOnClickListener(this);

        searchEdit = findViewById(R.id.search_edit);
        searchEdit.addTextChangedListener(textWatcher);

        searchBtn = findViewById(R.id.searchBtn);
        searchBtn.setOnClickListener(this);

        userFragment = new UserFragment();
        // The activity itself receives item clicks from the fragment.
        userFragment.setOnItemClickListener(this);
        userFragment.setOnItemClickListener(this);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameLayout, userFragment)
                .commit();
    }

    @Override
    public void onItemClick(CarUser user) {
        Intent intent = new Intent();
        intent.putExtra("CarUser", user);
        UserChooseActivity.this.setResult(RESULT_OK, intent);
        // finish follows setResult, so the caller receives the chosen user in its result.
        UserChooseActivity.this.finish();
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Typing sends a query only once the trimmed text has two or more characters: "ab"
            // (length 2) updates the fragment, while "a" leaves the previous query in place.
            String str = s.toString().trim();
            HashMap<String, Object> paramMaps = new HashMap<>();
            if(str.length()>1) {
                paramMaps.put("realName", str);
                paramMaps.put("flag", "2");
                userFragment.setParamsMap(paramMaps);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backImgBtn:
                this.finish();
                break;
            case R.id.searchBtn:
                // The button sends the text untrimmed, even when it is empty, unlike the typing
                // path.
                String str = searchEdit.getText().toString();
                HashMap<String, Object> paramMaps = new HashMap<>();
                paramMaps.put("realName", str);
                paramMaps.put("flag", "2");
                userFragment.setParamsMap(paramMaps);
                break;
        }
    }
}
