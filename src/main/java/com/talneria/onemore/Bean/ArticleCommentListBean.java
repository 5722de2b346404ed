/*
 * Holds one page of article comments: DataBean carries paging counters and rows, and each row
 * nests the commenting user as UserBean with a String id.
 */
package com.talneria.onemore.Bean;

import java.io.Serializable;
import java.util.List;

public class ArticleCommentListBean implements Serializable {

    public int code;
    public DataBean data;
    public String message;
    public static class DataBean implements Serializable {

        public int page;
        public int pageCount;
        public int pageSize;
        public int total;
        public boolean hasPre;
        public boolean hasNext;
        public List<RowsBean> rows;

        /**
         * RowsBean is also the data type of CommentSendBean, so adding or renaming a field here
         * changes both the comment list and the sent-comment response.
         */
        public static class RowsBean implements Serializable {

            public String content;
            public String createTime;
            public int id;
            public boolean like;
            public int likeCount;
            public int replyCount;
            public UserBean user;

            public static class UserBean implements Serializable {

                public String avatarUrl;
                public String id;
                public String nickName;
            }
        }
    }
}
