/*
 * Runs the home screen: a two-page pager switched by a home tab and a category tab, with a toolbar
 * search field whose trimmed text is passed to the pager adapter on every edit. showFragment opens
 * child screens into a separate container that hides the pager, and keeps them on a hand-managed
 * fragment stack that onBackPressed unwinds one at a time, then returns to the pager, and finally
 * asks before exiting. At startup it either forwards an "auto_id" extra straight to DetailActivity
 * or shows a server-supplied message dialog that can send the user to a store page. Tab
 * highlighting is reset to inactive for both tabs and then set on the selected one on each page
 * change.
 */
package com.telnonix.health.care.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnonix.health.care.BaseActivity;
import com.telnonix.health.care.MyAppication;
import com.telnonix.health.care.R;
import com.telnonix.health.care.adapter.HomePagerAdapter;
import com.telnonix.health.care.network.AppConfig;
import com.telnonix.health.care.fragment.LetterTopicFragment;
import com.telnonix.health.care.fragment.PageListFragment;
import com.telnonix.health.care.custom.CustomViewPager;
import com.telnonix.health.care.custom.MessageDialog;

import java.util.Stack;

public class MainActivity extends BaseActivity {
    public Toolbar toolbar;
    public boolean searchOpen = false;
    private CustomViewPager viewPager;
    private RelativeLayout searchContainer;
    private EditText searchInput;
    private ImageView clearSearchButton;
    private RelativeLayout homeTab;
    private RelativeLayout categoryTab;
    private ImageView homeIcon;
    private ImageView categoryIcon;
    private TextView homeLabel;
    private TextView categoryLabel;
    private HomePagerAdapter pagerAdapter;
    /**
     * Set in onCreateOptionsMenu; the page listener, showFragment and onBackPressed all use it, so
     * they expect the menu to exist.
     */
    private MenuItem searchMenuItem;
    /**
     * Child fragments in the order they were opened; the top one is visible, and an empty stack
     * means the pager is showing.
     */
    private Stack<Fragment> backStack;
    private FragmentManager fragmentManager;
    /**
     * Top of backStack while a child screen is open, null after the last one is closed.
     */
    private Fragment currentFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setupViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        searchMenuItem = menu.findItem(R.id.action_search);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The search action opens SearchActivity; the in-toolbar field is only for the category
        // page.
        if (item.getItemId() == R.id.action_search) {
            openActivity(SearchActivity.class);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupViews() {
        backStack = new Stack<>();
        fragmentManager = getSupportFragmentManager();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        searchContainer = (RelativeLayout) toolbar.findViewById(R.id.toolbar_search);
        searchInput = (EditText) toolbar.findViewById(R.id.input_search);
        clearSearchButton = (ImageView) toolbar.findViewById(R.id.imv_icon_clear);
        homeTab = (RelativeLayout) findViewById(R.id.layout_home);
        categoryTab = (RelativeLayout) findViewById(R.id.layout_category);
        homeIcon = (ImageView) findViewById(R.id.imv_home);
        categoryIcon = (ImageView) findViewById(R.id.imv_category);
        homeLabel = (TextView) findViewById(R.id.tv_home);
        categoryLabel = (TextView) findViewById(R.id.tv_category);
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), this);
        viewPager = (CustomViewPager) findViewById(R.id.container);
        // A limit of 2 keeps both pager pages alive when switching tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        // From API 23 the theme-aware getColor is used, older versions use the single-argument
        // form; home is highlighted because the pager starts on page 0.
        if (Build.VERSION.SDK_INT >= 23) {
            homeLabel.setTextColor(getResources().getColor(R.color.bottom_menu_active, getTheme()));
            homeIcon.setColorFilter(getResources().getColor(R.color.bottom_menu_active, getTheme()));
        } else {
            homeLabel.setTextColor(getResources().getColor(R.color.bottom_menu_active));
            homeIcon.setColorFilter(getResources().getColor(R.color.bottom_menu_active));
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Clears the adapter's search text first, so switching pages drops any filter; the
                // typed text stays in the field.
                pagerAdapter.setTitle((String) null);
                updateTabColors();
                // Page 0 shows the search menu item and hides the toolbar field; page 1 does the
                // reverse and highlights the category tab.
                if (position == 0) {
                    searchMenuItem.setVisible(true);
                    searchContainer.setVisibility(View.GONE);
                    if (Build.VERSION.SDK_INT >= 23) {
                        homeLabel.setTextColor(getResources().getColor(R.color.bottom_menu_active, getTheme()));
                        homeIcon.setColorFilter(getResources().getColor(R.color.bottom_menu_active, getTheme()));
                    } else {
                        homeLabel.setTextColor(getResources().getColor(R.color.bottom_menu_active));
                        homeIcon.setColorFilter(getResources().getColor(R.color.bottom_menu_active));
                    }
                } else {
                    searchMenuItem.setVisible(false);
                    searchContainer.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= 23) {
                        categoryLabel.setTextColor(getResources().getColor(R.color.bottom_menu_active, getTheme()));
                        categoryIcon.setColorFilter(getResources().getColor(R.color.bottom_menu_active, getTheme()));
                    } else {
                        categoryLabel.setTextColor(getResources().getColor(R.color.bottom_menu_active));
                        categoryIcon.setColorFilter(getResources().getColor(R.color.bottom_menu_active));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the icon's space in the toolbar layout.
                if (s.length() == 0)
                    clearSearchButton.setVisibility(View.INVISIBLE);
                else
                    clearSearchButton.setVisibility(View.VISIBLE);

                // Every edit, including clearing, pushes the trimmed text and refreshes the pager.
                pagerAdapter.setTitle(searchInput.getText().toString().trim());
                pagerAdapter.notifyDataSetChanged();
            }
        });
        clearSearchButton.setOnClickListener(this);
        homeTab.setOnClickListener(this);
        categoryTab.setOnClickListener(this);
        // Requires a non-empty "auto_id" string, which is parsed to an int, so a non-numeric value
        // throws. The detail screen gets an empty name so its title comes from the server, and the
        // source extra so it resets the ad tap counter; the message dialog is considered only when
        // no "auto_id" came in.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().get("auto_id") != null
                && getIntent().getExtras().getString("auto_id") != null && !getIntent().getExtras().getString("auto_id").isEmpty()) {
            Intent intent = new Intent(this, DetailActivity.class);
            intent.putExtra("topic_id", Integer.parseInt(getIntent().getExtras().getString("auto_id")));
            intent.putExtra("topic_name", "");
            intent.putExtra(AppConfig.instance.getSource(), AppConfig.instance.getSource());
            startActivity(intent);
        } else if (MyAppication.Companion.getInstance().getAdsModel() != null
                && MyAppication.Companion.getInstance().getAdsModel().msg != null
                && MyAppication.Companion.getInstance().getAdsModel().msg.msg != null
                && !MyAppication.Companion.getInstance().getAdsModel().msg.msg.trim().isEmpty()) {
            // Bai dang co thong bao nguoi dung
            MessageDialog messageDialog = MessageDialog.newInstance("", MyAppication.Companion.getInstance().getAdsModel().msg.msg, MyAppication.Companion.getInstance().getAdsModel().msg.btnPos, MyAppication.Companion.getInstance().getAdsModel().msg.btnNega);
            messageDialog.setListener(new MessageDialog.MessageDialogListener() {
                @Override
                public void onPositiveClick() {
                    // Only acts when a package name is configured: it opens the market URI, falls
                    // back to the web store address when nothing handles that scheme, then
                    // finishes this activity. The negative button does nothing.
                    if (MyAppication.Companion.getInstance().getAdsModel().msg.pkg != null && !MyAppication.Companion.getInstance().getAdsModel().msg.pkg.isEmpty()) {
                        // Chuyen sang cho cap nhat
                        Uri uri = Uri.parse("market://details?id=" + MyAppication.Companion.getInstance().getAdsModel().msg.pkg);
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + MyAppication.Companion.getInstance().getAdsModel().msg.pkg)));
                        }
                        finish();
                    }
                }

                @Override
                public void onNegativeClick() {

                }
            });
            messageDialog.show(getSupportFragmentManager(), "dialog");
        }

        loadCachedAds();
    }

    /**
     * View 0 creates a PageListFragment and 1 a LetterTopicFragment, each given the bundle as
     * arguments.
     */
    public void showFragment(int view, Bundle bundle, String title) {
        switch (view) {
            case 0:
                currentFragment = new PageListFragment();
                currentFragment.setArguments(bundle);
                break;
            case 1:
                currentFragment = new LetterTopicFragment();
                currentFragment.setArguments(bundle);

                break;
        }

        if (currentFragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Switches from the pager to the child container and turns on the up arrow, with the
            // search menu item shown and the toolbar field hidden.
            viewPager.setVisibility(View.GONE);
            findViewById(R.id.child_fragment_container).setVisibility(View.VISIBLE);
            setHomeUpEnabled(true);
            searchMenuItem.setVisible(true);
            searchContainer.setVisibility(View.GONE);
            transaction.add(R.id.child_fragment_container, currentFragment);
            // The previous top is paused by hand and hidden, so it stays in the fragment manager
            // under the new one.
            if (!backStack.isEmpty()) {
                backStack.lastElement().onPause();
                transaction.hide(backStack.lastElement());
            }
            if (currentFragment instanceof LetterTopicFragment) {
                // replace in the same transaction removes the fragments already in the container
                // before the letter screen goes in.
                transaction.replace(R.id.child_fragment_container, currentFragment);
            }

            // Pushed before commit so backStack matches what the transaction puts on screen; the
            // title comes from the caller.
            backStack.push(currentFragment);
            transaction.commit();
            setTitle(title);
        }
    }

    public void setHomeUpEnabled(boolean enabled) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
        getSupportActionBar().setDisplayShowHomeEnabled(enabled);
    }

    @Override
    public void onBackPressed() {

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // With two or more screens the top one is removed and the one below resumed and shown,
        // taking its title from its "topic_name" argument when set.
        if (backStack.size() >= 2) {
            backStack.lastElement().onPause();
            transaction.remove(backStack.pop());
            backStack.lastElement().onResume();
            transaction.show(backStack.lastElement());
            transaction.commit();
            currentFragment = backStack.lastElement();
            if (!currentFragment.getArguments().isEmpty() && currentFragment.getArguments().getString("topic_name") != null) {
                setTitle(currentFragment.getArguments().getString("topic_name"));
            }
        } else if (backStack.size() == 1) {
                backStack.lastElement().onStop();
                transaction.remove(backStack.pop());
                transaction.commit();
            backStack.clear();
            currentFragment = null;
            viewPager.setVisibility(View.VISIBLE);
            findViewById(R.id.child_fragment_container).setVisibility(View.GONE);
            setHomeUpEnabled(false);
            setTitle(getString(R.string.app_name));
            if (viewPager.getCurrentItem() == 1) {
                searchMenuItem.setVisible(false);
                searchContainer.setVisibility(View.VISIBLE);
            }

        } else {
            MessageDialog messageDialog = MessageDialog.newInstance("", getString(R.string.message_exit_app), getString(R.string.title_ok), getString(R.string.title_cancel));
            messageDialog.setListener(new MessageDialog.MessageDialogListener() {
                @Override
                public void onPositiveClick() {
                    MainActivity.super.onBackPressed();
                }

                @Override
                public void onNegativeClick() {

                }
            });
            messageDialog.show(getSupportFragmentManager(), "dialog");

        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.imv_icon_clear:
                // Setting empty text fires afterTextChanged, which hides this icon and sends an
                // empty filter.
                searchInput.setText("");
                break;
            case R.id.layout_home:
                // Tab taps are ignored while a child screen is open or when that page is already
                // shown; setCurrentItem then fires onPageSelected, which recolours the tabs.
                if (!backStack.isEmpty())
                    return;
                if (viewPager.getCurrentItem() == 0)
                    return;
                viewPager.setCurrentItem(0);
                break;
            case R.id.layout_category:
                if (!backStack.isEmpty())
                    return;
                if (viewPager.getCurrentItem() == 1)
                    return;

                viewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * Resets both tabs to the inactive colour; callers then highlight the selected one.
     */
    public void updateTabColors() {
        if (Build.VERSION.SDK_INT >= 23) {
            categoryLabel.setTextColor(getResources().getColor(R.color.bottom_menu_inactive, getTheme()));
            homeLabel.setTextColor(getResources().getColor(R.color.bottom_menu_inactive, getTheme()));
            categoryIcon.setColorFilter(getResources().getColor(R.color.bottom_menu_inactive, getTheme()));
            homeIcon.setColorFilter(getResources().getColor(R.color.bottom_menu_inactive, getTheme()));
        } else {
            categoryLabel.setTextColor(getResources().getColor(R.color.bottom_menu_inactive));
            homeLabel.setTextColor(getResources().getColor(R.color.bottom_menu_inactive));
            categoryIcon.setColorFilter(getResources().getColor(R.color.bottom_menu_inactive));
            homeIcon.setColorFilter(getResources().getColor(R.color.bottom_menu_inactive));
        }
    }
}
