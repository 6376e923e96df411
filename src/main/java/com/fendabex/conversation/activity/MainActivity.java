/*
 * Builds the app's main screen as a four-page ViewPager holding the conversation, phrase, favorite
 * and more fragments, with a SmartTabLayout strip that shows one icon per page instead of a title.
 * The tab position constants tie the icon chosen for each tab to the order in which pages are
 * added, so both places must change together. When an ad-show event arrives, an ad is shown only
 * if the CaramelAds SDK reports one loaded. The public extras and request codes let child screens
 * report how they were left.
 */
package com.fendabex.conversation.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.caramelads.sdk.CaramelAds;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.fendabex.conversation.R;
import com.fendabex.conversation.caramel.CaramelIntegration;
import com.fendabex.conversation.fragment.ConversationFragment;
import com.fendabex.conversation.fragment.FavoriteFragment;
import com.fendabex.conversation.fragment.MoreFragment;
import com.fendabex.conversation.fragment.PhraseFragment;
import com.fendabex.conversation.util.LogUtils;

public class MainActivity extends TrackerActivity {

    /**
     * Result keys and request codes shared with child screens; PhraseActivity puts
     * EXTRA_BACK_FROM_PHRASE as true into its result when back is pressed.
     */
    public static final String EXTRA_BACK_FROM_PHRASE = "extra_back_from_phrase";
    public static final String EXTRA_BACK_FROM_CONVERSATION = "extra_back_from_conversation";
    public static final int REQUEST_CODE_PHRASE = 10;
    public static final int REQUEST_CODE_CONVERSATION = 11;

    /**
     * Tab positions must match the order pages are added in setupTabFragment, because the custom
     * tab view picks each icon by position alone.
     */
    public static final int TAB_DIALOGUE = 0;
    public static final int TAB_PHRASE = 1;
    public static final int TAB_FAVORITE = 2;
    public static final int TAB_MORE = 3;

    @Override
    public void showAdsIfAvailable() {
        LogUtils.i("Received event show ads");
        // Nothing happens unless an ad is loaded, so the ads timer is restarted only when an ad is
        // actually shown.
        if (CaramelAds.isLoaded()) {
            restartAdsTimer();
            CaramelIntegration.showAds();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must contain the viewpager and viewpagertab views looked up in
        // setupTabFragment.
        setContentView(R.layout.acvitity_main);
        setupTabFragment();
    }

    private void setupTabFragment() {
        final ViewPager viewPager = findViewById(R.id.viewpager);
        SmartTabLayout viewPagerTab = findViewById(R.id.viewpagertab);
        // Inflates one ImageView per tab. Any position other than 0 to 3 throws, so adding a fifth
        // page also needs a new case and icon here.
        viewPagerTab.setCustomTabView((container, position, adapter) -> {

            ImageView icon = (ImageView) LayoutInflater.from(MainActivity.this).inflate(R.layout.custom_tab_icon, container, false);

            switch (position) {
                case TAB_DIALOGUE:
                    icon.setImageResource(R.drawable.ic_tab_dialogue);
                    break;
                case TAB_PHRASE:
                    icon.setImageResource(R.drawable.ic_tab_phrase);
                    break;
                case TAB_FAVORITE:
                    icon.setImageResource(R.drawable.ic_tab_favorite);
                    break;
                case TAB_MORE:
                    icon.setImageResource(R.drawable.ic_tab_more);
                    break;
                default:
                    throw new IllegalStateException("Invalid position: " + position);
            }
            return icon;
        });

        // Page order gives positions 0 conversation, 1 phrase, 2 favorite, 3 more, matching the
        // TAB_ constants.
        FragmentPagerItems pages = new FragmentPagerItems(this);
        pages.add(FragmentPagerItem.of(getString(R.string.title_fragment_conversation), ConversationFragment.class));
        pages.add(FragmentPagerItem.of(getString(R.string.title_fragment_phrase), PhraseFragment.class));
        pages.add(FragmentPagerItem.of(getString(R.string.title_fragment_favorite), FavoriteFragment.class));
        pages.add(FragmentPagerItem.of(getString(R.string.title_fragment_more), MoreFragment.class));

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);

        // The adapter is set before setViewPager because the tab strip builds its tabs from the
        // pager's adapter.
        viewPager.setAdapter(adapter);
        viewPagerTab.setViewPager(viewPager);
    }
}
