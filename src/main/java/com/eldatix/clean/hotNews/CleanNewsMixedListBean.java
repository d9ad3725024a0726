package com.eldatix.clean.hotNews;

import com.seldeno.next.bean.NewsMixedListBean;

/**
 * The mixed news list answer of "news/get" (CleanApi2.getMixedNewsList): the same data as the
 * news library's NewsMixedListBean, under the name the clean side's API uses, as
 * CleanNewsChannelBean is for the channel list.
 */
public class CleanNewsMixedListBean extends NewsMixedListBean {
}
