/*
 * Returns one sent reply typed as a CommentReplyBean row, matching that list's rows.
 */
package com.talneria.onemore.Bean;

import java.io.Serializable;

public class ReplyCommentSendBean implements Serializable {

    public int code;
    public CommentReplyBean.DataBean.RowsBean data;
    public String message;

}
