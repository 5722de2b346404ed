/*
 * Returns one sent comment typed as an ArticleCommentListBean row, so it can be added straight
 * into that list's rows.
 */
package com.talneria.onemore.Bean;

import java.io.Serializable;

public class CommentSendBean implements Serializable {

    public int code;
    public ArticleCommentListBean.DataBean.RowsBean data;
    public String message;

}
