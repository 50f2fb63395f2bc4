/*
 * Wraps one CommentEntity so it can travel as an event payload.
 */
package app.event;

import com.torrino.zhuanzhuan.entity.CommentEntity;

public class CommentHolder {
    public CommentEntity comment;

    public CommentHolder(CommentEntity comment) {
        this.comment = comment;
    }
}
