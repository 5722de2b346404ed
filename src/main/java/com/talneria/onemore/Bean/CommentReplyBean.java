/*
 * Holds a page of replies to a comment; each row names both the replying user and the replied-to
 * user along with the replied content, and ReplyCommentSendBean reuses RowsBean for a single sent
 * reply.
 */
package com.talneria.onemore.Bean;

import java.io.Serializable;
import java.util.List;

public class CommentReplyBean implements Serializable {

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

        public static class RowsBean implements Serializable {

            public String beReplyContent;
            public BeReplyUserBean beReplyUser;
            public String content;
            public String createTime;
            public int id;
            public boolean like;
            public int likeCount;
            public UserBean user;

            /**
             * BeReplyUserBean and UserBean have identical fields but are separate classes, so an
             * instance of one cannot be assigned to a field of the other; ArticleCommentListBean
             * declares yet another UserBean.
             */
            public static class BeReplyUserBean implements Serializable {

                public String avatarUrl;
                public String id;
                public String nickName;
            }

            public static class UserBean implements Serializable {

                public String avatarUrl;
                public String id;
                public String nickName;
            }
        }
    }
}
