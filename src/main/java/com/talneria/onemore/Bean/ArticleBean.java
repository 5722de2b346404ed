/*
 * Carries an article feed: DataBean groups banner images, a list of cook articles and a paged
 * ArticlesBean whose rows share the RowsBean type with cookArticles. RowsBean also has a field for
 * a native express ad object from the imported ad SDK, so a row can carry one next to its article
 * fields.
 */
package com.talneria.onemore.Bean;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ArticleBean implements Serializable {

    public int code;
    public DataBean data;
    public String message;


    public static class DataBean implements Serializable {
        public List<BannersBean> banners;
        public List<RowsBean> cookArticles;
        public ArticlesBean articles;


        public static class BannersBean implements Serializable {

            public String imgUrl;
            public String link;
        }


        public static class RowsBean implements Serializable {
            /**
             * Starts as an empty ArrayList rather than null, so iterating a newly built row's
             * nested list needs no null check unless the field is reassigned; the list holds
             * RowsBean itself, so rows can nest inside rows.
             */
            public List<RowsBean> cookArticles = new ArrayList<>();

            public int id;
            public String title;
            public String description;
            public String tag;
            public String source;
            public String imgUrls;
            public String link;
            public int commentCount;
            public int coverLayout;
            public int readCount;
            public boolean collect;
            public boolean like;
            public int likeCount;
            public TTNativeExpressAd ad;
        }

        public static class ArticlesBean implements Serializable {

            public int page;
            public int pageCount;
            public int pageSize;
            public int total;
            public boolean hasPre;
            public boolean hasNext;
            public List<RowsBean> rows;

        }
    }
}
