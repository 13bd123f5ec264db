package com.zenvitra.gwc;

import android.os.Handler;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;

public class HandlerActivity extends AppCompatActivity {
    public MyHandler myHandler=new MyHandler<>(this);

    public class MyHandler<T> extends Handler{

        public MyHandler(T t){
            new WeakReference<>(t);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HandleMessage(msg);
        }
    }

    public void HandleMessage(Message msg) {}


}
