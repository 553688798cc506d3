/*
 * A base screen that stores itself in context once onCreate has run, so subclasses can use it
 * after calling super.onCreate.
 */
package com.belbedex.app.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }
}
