/*
 * Shows the HomeFragment inside this activity's container view.
 */
package com.example.yuhao.ecommunity.view.Activity;

import android.os.Bundle;

import com.example.yuhao.ecommunity.R;
import com.example.yuhao.ecommunity.view.BaseActivity;
import com.example.yuhao.ecommunity.view.Fragment.main.HomeFragment;

/**
 * 生活圈：容器中放HomeFragment（生活、公告两个标签页）
 */
public class LifeCircleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_circle);
        // After the activity is recreated, the FragmentManager restores the earlier HomeFragment.
        // Adding only on a fresh start avoids stacking a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_life_circle_container, new HomeFragment())
                    .commit();
        }
    }
}
