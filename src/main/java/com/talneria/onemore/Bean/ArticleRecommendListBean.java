/*
 * Lists recommended articles as flat DataBean entries with the same fields as CollectArticlesBean
 * rows, but with no paging data: the whole list sits directly in data.
 */
package com.talneria.onemore.Bean;

import java.io.Serializable;
import java.util.List;

public class ArticleRecommendListBean implements Serializable {

    public int code;
    public String message;
    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public boolean collect;
        public int commentCount;
        public int coverLayout;
        public String description;
        public int id;
        public String imgUrls;
        public boolean like;
        public int likeCount;
        public String link;
        public int readCount;
        public String source;
        public String tag;
        public String title;
    }
}
