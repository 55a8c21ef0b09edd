/*
 * Feeds a two-page ViewPager, with HomeFragment on page 0 and TopicFragment on page 1.
 * getItemPosition doubles as an update hook. Whenever the pager re-checks positions, the topic
 * page is filtered by the title last passed to setTitle, and the home page is refreshed.
 */
package com.telnonix.health.care.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.telnonix.health.care.fragment.HomeFragment;
import com.telnonix.health.care.fragment.TopicFragment;

public class HomePagerAdapter extends FragmentPagerAdapter {
    String title;
    Activity activity;

    public HomePagerAdapter(FragmentManager fm, Activity activity) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getItemPosition(Object object) {
        if (title!=null&&object instanceof TopicFragment){
            ((TopicFragment) object).filterTopics(title);
        }else if (object instanceof HomeFragment)
            ((HomeFragment) object).refresh();
        // Returns the PagerAdapter default, which keeps each existing fragment in place instead of
        // recreating it.
        return super.getItemPosition(object);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return HomeFragment.newInstance();
            case 1:
                return TopicFragment.newInstance();
        }
        // Any position other than 0 or 1 gets a home page, though getCount of 2 keeps the pager
        // from asking for one.
        return HomeFragment.newInstance();
    }

    @Override
    public int getCount() {
        return 2;
    }
    public void setTitle(String title){
        this.title = title;
    }
}
