/*
 * Screen that takes CustomSerfaceView from its layout in initView and has it load the static
 * KeySet.url; initData does nothing.
 */
package com.android.x007_7.activity;

import android.os.Bundle;

import com.android.x007_7.R;
import com.android.x007_7.customview.CustomSerfaceView;
import com.xhx.basemodle.login.KeySet;

public class TestActivity extends BaseActivity {


    private CustomSerfaceView serfaceView;
    @Override
    public int layoutId() {
        return R.layout.activity_test;
    }

    @Override
    public void initView() {
        serfaceView = findViewById(R.id.serfaceView);
        // KeySet.url is read once here, so a value set after this screen is created is not picked
        // up until the screen is created again.
        serfaceView.loadUrl(KeySet.url);

    }

    @Override
    public void initData() {

    }

    @Override
    public boolean isAddFloatButtoon() {
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
