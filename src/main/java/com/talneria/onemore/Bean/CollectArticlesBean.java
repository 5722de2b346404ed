/*
 * Holds a page of articles the user has collected, with paging counters in DataBean and article
 * summaries in RowsBean.
 */
package com.talneria.onemore.Bean;

import java.io.Serializable;
import java.util.List;

public class CollectArticlesBean implements Serializable {

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean implements Serializable {

        /**
         * The paging values are plain fields; nothing here checks page against pageCount or
         * rows.size() against pageSize, so callers deciding whether to load more read hasNext
         * themselves.
         */
        public int page;
        public int pageCount;
        public int pageSize;
        public int total;
        public boolean hasPre;
        public boolean hasNext;
        public List<RowsBean> rows;


        public static class RowsBean implements Serializable {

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
}
