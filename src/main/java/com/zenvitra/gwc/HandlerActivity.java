/*
 * Base activity that creates a MyHandler bound to itself and offers an empty HandleMessage for
 * subclasses to override.
 */
package com.zenvitra.gwc;

import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvitra.gwc.Basic.MyHandler;


public class HandlerActivity extends AppCompatActivity {
    public MyHandler myHandler=new MyHandler<>(this);

    public void HandleMessage(Message msg) {}


}
