/*
 * Builds the tabbed news screen from a channel list fetched once when the view is created. Each
 * channel becomes a page: a CleanChannelFragment fed by the channel's category when it has no
 * source URL, otherwise a CleanChannelWebFragment that loads that URL. The pager adapter, page
 * listener and tab strip are set up only after the response arrives, so until then, and after an
 * error, the pager has no adapter. The subscription is kept so that onDestroy can cancel a request
 * still in flight.
 */
package com.eldatix.clean.hotNews;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.seldeno.next.api.Api;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.view.CategoryTabStrip;
import com.eldatix.toutiao.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class CleanHotNewsFragment extends BaseFragment {

    private CategoryTabStrip tabStrip;
    ViewPager viewPager;
    MyOnPageChangeListener pageChangeListener;

    private ArrayList<Fragment> fragments= new ArrayList<>();

    NewsPagerAdapter pagerAdapter;

    private Subscription channelSubscription;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_hotnews;
    }

    @Override
    public void initView() {
        tabStrip= (CategoryTabStrip) obtainView(R.id.category_strip);
        viewPager= (ViewPager) obtainView(R.id.packpage_vPager);

        // The request runs on an IO thread and the result comes back on the main thread, where the
        // views are touched.
        Api.getDefault(4099).getNewsChannel(Api.getCacheControl(),1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CleanNewsChannelBean>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        channelSubscription = s;
                        s.request(1);
                    }

                    @Override
                    public void onNext(CleanNewsChannelBean newsChannelBean) {

                        if (newsChannelBean!= null && newsChannelBean.getGroup()!= null){
                            for (CleanNewsChannelBean.ChannelBean bean:newsChannelBean.getGroup()){
                                // An empty or null source URL means a native list channel;
                                // anything else is shown as a web page.
                                if (TextUtils.isEmpty(bean.getSourceUrl())){
                                    CleanChannelFragment  channelFragment=new CleanChannelFragment();
                                    // The title is set before the fragment is handed to the pager.
                                    channelFragment.fragmentTitle = bean.getTitle();
                                    channelFragment.setNewsChannel(bean.getCategory());

                                    fragments.add(channelFragment);

                                }else {
                                    CleanChannelWebFragment webFragment=new CleanChannelWebFragment();
                                    webFragment.fragmentTitle = bean.getTitle();
                                    webFragment.setUrl(bean.getSourceUrl());

                                    fragments.add(webFragment);

                                }

                            }

                        }

                        // A null response or null Group adds no pages, but the pager is still set
                        // up.
                        pagerAdapter=new NewsPagerAdapter(getChildFragmentManager(),fragments);
                        // Keeps two pages on each side of the current one alive instead of
                        // destroying and rebuilding them.
                        viewPager.setOffscreenPageLimit(2);
                        viewPager.setAdapter(pagerAdapter);
                        pageChangeListener=new MyOnPageChangeListener();
                        viewPager.setOnPageChangeListener(pageChangeListener);
                        viewPager.setCurrentItem(0,false);
                        tabStrip.setViewPager(viewPager);
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }



    @Override
    public void onDestroy() {
        // Cancelling keeps a response that arrives after destruction from touching views that are
        // gone.
        if (channelSubscription != null) {
            channelSubscription.cancel();
            channelSubscription = null;
        }
        super.onDestroy();
    }

    @Override
    public void initData() {

    }


    /**
     * Forces a new layout of the pager on each scroll step and of the tab strip on each page
     * change; scroll state changes are ignored.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                viewPager.requestLayout();
        }

        @Override
        public void onPageSelected(int position) {
            if (tabStrip!=null){
                        tabStrip.requestLayout();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Override
    protected void lazyLoad() {

    }


    @Override
    protected boolean onBackPressed() {
        return false;
    }
}
