/*
 * Hosts three web-backed tab pages under a CommonTabLayout. onCreate builds the fragments and the
 * tab entities in the same index order and passes both to setTabData, with selection handled by
 * TabSelectCallback. The back key first walks back through the current WebFragment's WebView
 * history, then requires a second press within two seconds to finish. currentFragment and
 * lastBackPressTime are the state shared between tab handling and onKeyDown. A new intent carrying
 * a true "logout" extra returns the user to the first tab.
 */
package com.belbedex.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;

import com.flyco.tablayout.CommonTabLayout;
import com.yix4456789123.ccg.R;
import com.belbedex.app.fragment.WebFragment;

import java.util.ArrayList;

import callback.TabSelectCallback;
import helper.TabEntity;

public class MainActivity extends BaseActivity {

    public final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Both icon arrays are indexed by tab position and need at least as many entries as tabTitles,
     * otherwise the onCreate loop throws ArrayIndexOutOfBoundsException.
     */
    public final int[] unselectedIcons = {R.mipmap.ic_tab1_unselect, R.mipmap.ic_tab2_unselect, R.mipmap.ic_tab3_unselect};
    public final int[] selectedIcons = {R.mipmap.ic_tab1_select, R.mipmap.ic_tab2_select, R.mipmap.ic_tab3_select};
    public String[] tabTitles;
    /**
     * Raw list holding the TabEntity objects that setTabData renders, in tab order.
     */
    public final ArrayList tabEntities = new ArrayList<>();
    public TextView titleView;
    public CommonTabLayout tabLayout;
    public LinearLayout titleLayout;
    /**
     * onKeyDown reads this; when it is null or not a WebFragment, back presses skip history
     * navigation and go straight to the double-press exit check.
     */
    public Fragment currentFragment;

    /**
     * Index values outside 0 to 2 match no case and leave the status bar color unchanged.
     */
    public final void setTabStatusBar(int index) {
        switch (index) {
            case 0:
                util.ViewUtils.setStatusBarColor(this, ContextCompat.getColor(context, R.color.title_color));
                break;
            case 1:
                util.ViewUtils.setStatusBarColor(this, Color.parseColor("#3774F4"));
                break;
            case 2:
                util.ViewUtils.setStatusBarColor(this, Color.parseColor("#F7F7F7"));
                break;
        }
    }

    public final void selectSecondTab() {
        tabLayout.setCurrentTab(1);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra defaults to false, so only an explicit logout resets the selection.
        if (intent.getBooleanExtra("logout", false))
            tabLayout.setCurrentTab(0);
    }

    /**
     * Starts at 0, so the difference from the current time is always far above 2000 on the first
     * press, which therefore only shows the toast.
     */
    public long lastBackPressTime = 0;

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currentFragment != null && currentFragment instanceof WebFragment) {
                //如果当前是网页Fragment
                WebFragment homeFragment = (WebFragment) currentFragment;
                // History navigation takes priority, so exiting is only possible once the page
                // cannot go back.
                if (homeFragment.agentWeb.getWebCreator().getWebView().canGoBack()) {
                    //如果可以回退
                    homeFragment.agentWeb.getWebCreator().getWebView().goBack();
                } else {
                    // Example: a press stored at 10000 ms followed by one at 11500 ms gives 1500,
                    // which finishes; a press at 12500 ms gives 2500, which stores the new time
                    // and shows the toast again.
                    if (System.currentTimeMillis() - lastBackPressTime < 2000) {
                        // 2秒内连按两次返回才退出
                        finish();
                    } else {
                        lastBackPressTime = System.currentTimeMillis();
                        utils.ToastUtils.show(this, "再次按返回退出");
                    }
                }
            } else {
                if (System.currentTimeMillis() - lastBackPressTime < 2000) {
                    // 2秒内连按两次返回才退出
                    finish();
                } else {
                    lastBackPressTime = System.currentTimeMillis();
                    utils.ToastUtils.show(this, "再次按返回退出");
                }
            }
            // Consuming the back key stops the superclass from finishing the activity on the first
            // press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The length of this resource array drives how many tab entities are built.
        tabTitles = getResources().getStringArray(R.array.tabs);

        setContentView(R.layout.activity_main);
        setTabStatusBar(0);

        tabLayout = findViewById(R.id.ctl);
        titleView = findViewById(R.id.tv_title);
        titleLayout = findViewById(R.id.layout_title);

        //创建3个Fragment，通过webview加载不同的网页
        WebFragment homeFragment = WebFragment.newInstance("file:///android_asset/www/index.html");
        fragments.add(homeFragment);
        fragments.add(WebFragment.newInstance(utils.UrlUtils.getUrl(this, "租号")));
        fragments.add(WebFragment.newInstance(utils.UrlUtils.getUrl(this, "我的")));

        for (int i = 0; i < tabTitles.length; i++) {
            TabEntity tabEntity = new TabEntity();
            tabEntity.title = tabTitles[i];
            tabEntity.selectedIcon = selectedIcons[i];
            tabEntity.unselectedIcon = unselectedIcons[i];
            tabEntities.add(tabEntity);
        }
        //把所有Fragment添加到容器中，再切换到第一个
        //设置TabLayout图标和内容
        tabLayout.setTabData(tabEntities, this, R.id.fl, fragments);
        //Tab的选择监听
        tabLayout.setOnTabSelectListener(new TabSelectCallback(21, this));

    }

}
