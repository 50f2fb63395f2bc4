/*
 * Renders a list of comments, each with its replies in a nested list, and handles replying and
 * liking through the app's HTTP service. isDiscuss picks between the movie-comment and discussion
 * endpoints for both actions. A collapsed comment shows only its first reply plus an expand label,
 * and expanding sets the entity's showAll flag and rebinds every row. A reply is posted through a
 * dialog after a login check. The server's result is then appended to the in-memory reply list of
 * the top-level comment, so the next bind shows it.
 */
package com.torrino.zhuanzhuan.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garleria.base.BaseActivity;
import com.garleria.base.http.HttpObserver;
import com.garleria.base.http.HttpTransformer;
import com.garleria.base.http.RetrofitManager;
import com.garleria.base.http.Root;
import com.garleria.base.manager.UserManager;
import com.garleria.base.utils.DateUtil;
import com.garleria.base.utils.DisplayUtil;
import com.garleria.base.utils.ProgressTransformer;
import com.garleria.base.utils.SpanUtils;
import com.garleria.base.utils.glide.GlideUtils;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.entity.CommentEntity;
import com.torrino.zhuanzhuan.entity.SimpleEntity;
import com.torrino.zhuanzhuan.http.HttpService;
import com.torrino.zhuanzhuan.widget.dialog.CommentsDialog;

import java.util.ArrayList;
import java.util.List;

public class CommentsAdapter extends BaseQuickAdapter<CommentEntity, BaseViewHolder> {

    public boolean isChild = false;

    public boolean isDiscuss = false;

    public List<SimpleEntity> commentReportConfigs = new ArrayList<>();

    /**
     * Clears and refills the existing list instead of reassigning it, so anything holding this
     * public list sees the new entries. configs must not be null, since addAll rejects null.
     */
    public void setCommentReportConfigs(List<SimpleEntity> configs) {
        this.commentReportConfigs.clear();
        this.commentReportConfigs.addAll(configs);
    }

    public CommentsAdapter(boolean isChild, boolean isDiscuss) {
        super(R.layout.layout_play_comments_item);
        this.isChild = isChild;
        this.isDiscuss = isDiscuss;
    }

    /**
     * Opens the reply dialog for entity after a login check that returns early when the user is
     * not logged in. adapter is the list whose rows must change on success: the nested reply
     * adapter when a reply was tapped, or this adapter for a top-level comment.
     */
    private void comment(final CommentEntity entity, final BaseQuickAdapter adapter) {
        if (!UserManager.get().isLoginIfNotToLoginActivity()) {
            return;
        }
        CommentsDialog commentsDialog = new CommentsDialog(mContext);
        commentsDialog.setListener(new CommentsDialog.OnSubmitListener() {
            @Override
            public void onSubmit(String content) {
                sendMoviesCommentReply(entity, content, adapter);
            }
        });
        commentsDialog.show();
    }

    /**
     * The third request argument is the root comment id. For a reply it is the parent's id, and
     * for a top-level comment it is the comment's own id, so replies to replies stay under the
     * same root. mContext must be a BaseActivity, because the cast below throws otherwise; it
     * drives the progress bar and the HTTP transformer.
     */
    private void sendMoviesCommentReply(final CommentEntity entity, String content, final BaseQuickAdapter adapter) {
        BaseActivity mActivity = (BaseActivity) mContext;
        HttpService httpService = RetrofitManager.getInstance().create(HttpService.class);
        (!isDiscuss ? httpService.sendMoviesComment(entity.getComment_rid(), entity.getComment_id(), entity.getParent() == null ? entity.getComment_id() : entity.getParent().getComment_id(), content) :
                httpService.sendDiscussCommentReply(entity.getComment_rid(), entity.getComment_id(), entity.getParent() == null ? entity.getComment_id() : entity.getParent().getComment_id(), content))
                .compose(ProgressTransformer.applyProgressBar(mActivity))
                .compose(new HttpTransformer<>(mActivity))
                .subscribe(new HttpObserver<CommentEntity>() {
                    @Override
                    public void onSuccess(Root<CommentEntity> root) {
                        CommentEntity data = root.getData();
                        // A reply target with a parent belongs to a nested list. The new comment
                        // goes into the parent's sub list so later binds keep it, and addData
                        // shows it in the nested list at once. A top-level target only updates its
                        // own sub list and refreshes every row, which rebuilds the nested list
                        // from sub.
                        if (entity.getParent() != null) {
                            entity.getParent().getSub().add(data);
                            adapter.addData(data);
                        } else {
                            entity.getSub().add(data);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Toggles the like on entity. The local diggo flag is inverted rather than read from the
     * response, while the like count comes from the server. position is the adapter position
     * stored in the view tag at bind time, and it is used to redraw only that row.
     */
    private void setCommentZan(final CommentEntity entity, final Integer position) {
        if (!UserManager.get().isLoginIfNotToLoginActivity()) {
            return;
        }

        BaseActivity mActivity = (BaseActivity) mContext;
        HttpService httpService = RetrofitManager.getInstance().create(HttpService.class);
        (!isDiscuss ? httpService.setCommentZan(entity.getComment_id()) :
                httpService.setDynamicCommentZan(entity.getComment_id()))
                .compose(ProgressTransformer.applyProgressBar(mActivity))
                .compose(new HttpTransformer<>(mActivity))
                .subscribe(new HttpObserver<CommentEntity>(mActivity) {
                    @Override
                    public void onSuccess(Root<CommentEntity> root) {
                        entity.setDiggo(!entity.isDiggo());
                        entity.setComment_up(root.getData().getComment_up());
                        notifyItemChanged(position);
                    }
                });
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, CommentEntity item) {
        Context context = helper.itemView.getContext();
        ImageView iv_avatar = helper.getView(R.id.iv_avatar);

        ImageView iv_my_avatar = helper.getView(R.id.iv_my_avatar);

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();

        // sub is the entity's full reply list. It is copied so that trimming for the collapsed
        // view never removes replies from the entity. Each reply gets its parent set, which
        // sendMoviesCommentReply uses to find the root comment.
        List<CommentEntity> sub = item.getSub();
        List<CommentEntity> subData = new ArrayList<>(sub);
        for (CommentEntity subDatum : subData) {
            subDatum.setParent(item);
        }

        // When collapsed, only the first reply is kept. With three replies and showAll false, the
        // nested list shows one reply and the label reads 展开2条回复.
        if (!item.isShowAll() && !subData.isEmpty()) {
            Object data = subData.remove(0);
            subData.clear();
            subData.add((CommentEntity) data);
        }

        if (subData.isEmpty()) {
            helper.setGone(R.id.ll_child_container, false);
        } else {
            helper.setGone(R.id.ll_child_container, true);

            RecyclerView rv_child_comments = helper.getView(R.id.rv_child_comments);
            rv_child_comments.setLayoutManager(new LinearLayoutManager(context));
            // A new nested adapter is built over the trimmed copy on every bind. Inside it, item
            // is the outer top-level comment and entity is the reply being drawn.
            BaseQuickAdapter adapter = new BaseQuickAdapter<CommentEntity, BaseViewHolder>(R.layout.layout_comments_child_item, subData) {
                @Override
                public void convert(@NonNull BaseViewHolder helper, CommentEntity entity) {
                    SpanUtils spanUtils = new SpanUtils();
                    spanUtils.append(entity.getComment_name());
                    // The icon marks a reply written by the author of the top-level comment.
                    if (item.getUser_id() == entity.getUser_id()) {
                        spanUtils.appendImage(R.drawable.icon_louzhu);
                    }

                    // A reply whose comment_pid differs from the top-level comment's id answers
                    // another reply, so " 回复 " and the target's name are inserted. A direct reply
                    // shows only the name, a colon and the content.
                    if (entity.getComment_pid() != item.getComment_id()) {
                        spanUtils.append(" 回复 ")
                                .setForegroundColor(Color.parseColor("#333333"))
                                .setClickSpan(new ClickableSpan() {
                                    // Each clickable span paints with the paint's link color and
                                    // no underline.
                                    @Override
                                    public void updateDrawState(@NonNull TextPaint ds) {
                                        ds.setColor(ds.linkColor);
                                        ds.setUnderlineText(false);
                                    }

                                    @Override
                                    public void onClick(@NonNull View widget) {

                                    }
                                });
                        spanUtils.append(entity.getTo_name())
                                .setForegroundColor(Color.parseColor("#ff8362fa"))
                                .setClickSpan(new ClickableSpan() {
                                    @Override
                                    public void updateDrawState(@NonNull TextPaint ds) {
                                        ds.setColor(ds.linkColor);
                                        ds.setUnderlineText(false);
                                    }

                                    @Override
                                    public void onClick(@NonNull View widget) {

                                    }
                                });
                    }
                    spanUtils.append(":");
                    spanUtils.append(entity.getComment_content())
                            .setForegroundColor(Color.parseColor("#333333"))
                            .setClickSpan(new ClickableSpan() {
                                @Override
                                public void updateDrawState(@NonNull TextPaint ds) {
                                    ds.setColor(ds.linkColor);
                                    ds.setUnderlineText(false);
                                }

                                @Override
                                public void onClick(@NonNull View widget) {

                                }
                            });
                    // The whole composed line, name included, goes into the child layout's
                    // tv_name.
                    helper.setText(R.id.tv_name, spanUtils.create());
                }
            };

            // Tapping a reply opens the dialog for that reply and passes the nested adapter, so
            // the posted answer appears in that nested list.
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(final BaseQuickAdapter adapter, View view, int position) {
                    CommentsAdapter.this.comment((CommentEntity) adapter.getItem(position), adapter);
                }
            });
            rv_child_comments.setAdapter(adapter);

            // With replies present, the inline comment strip is hidden and the expand label and
            // divider are shown.
            helper.getView(R.id.ll_comments).setVisibility(View.GONE);
            helper.getView(R.id.tv_comments_count).setVisibility(View.VISIBLE);
            helper.getView(R.id.line).setVisibility(View.VISIBLE);

        }
        // The 13dp side margins are reapplied on every bind through the row's RecyclerView layout
        // params.
        layoutParams.leftMargin = DisplayUtil.dip2px(helper.itemView.getContext(), 13f);
        layoutParams.rightMargin = DisplayUtil.dip2px(helper.itemView.getContext(), 13f);
        helper.itemView.setLayoutParams(layoutParams);
        GlideUtils.showImageViewToCircle(helper.itemView.getContext(), R.drawable.icon_avatar_default, item.getComment_avatar(), iv_avatar);
        GlideUtils.showImageViewToCircle(helper.itemView.getContext(), R.drawable.icon_avatar_default, item.getComment_avatar(), iv_my_avatar);
        helper.setText(R.id.tv_name, item.getComment_name());
        helper.setText(R.id.tv_content, item.getComment_content());
        // comment_time is treated as seconds. Multiplying by 1000L gives milliseconds and keeps
        // the arithmetic in long.
        helper.setText(R.id.tv_time, DateUtil.getStrDate(item.getComment_time() * 1000L));
        helper.getView(R.id.tv_like).setSelected(item.isDiggo());
        // The tag holds the bind-time position that setCommentZan refreshes after a like.
        helper.getView(R.id.tv_like).setTag(helper.getAdapterPosition());
        helper.getView(R.id.tv_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCommentZan(item, (Integer) view.getTag());
            }
        });

        // This runs only while the label is visible. The label stays visible only with more than
        // one reply and a collapsed comment; a comment with a single reply has nothing more to
        // expand, so it is hidden.
        if (helper.getView(R.id.tv_comments_count).getVisibility() == View.VISIBLE)
            helper.setGone(R.id.tv_comments_count, sub.size() > 1 && !item.isShowAll());
        if (sub != null) {
            // The count excludes the reply that is already shown: four replies give 展开3条回复.
            helper.setText(R.id.tv_comments_count, "展开" + (sub.size() - 1) + "条回复");
        }
        helper.getView(R.id.tv_comments_count).setTag(helper.getAdapterPosition());
        helper.getView(R.id.tv_comments_count).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag lives on the entity, so the expansion survives view recycling. A full
                // refresh then binds this comment with all its replies.
                item.setShowAll(true);
                notifyDataSetChanged();
            }
        });

        // One listener serves the row, the reply count and the comment button. Each replies to the
        // top-level comment and passes this adapter, so success refreshes every row.
        View.OnClickListener commentListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                comment(item, CommentsAdapter.this);
            }
        };

        // Zero likes shows the word 赞 instead of a number.
        helper.setText(R.id.tv_like, item.getComment_up() == 0 ? "赞" : item.getComment_up() + "");
        // Shows the size of the full reply list, or 回复 when the comment has no list.
        helper.setText(R.id.tv_replay, sub != null ? sub.size() + "" : "回复");
        helper.getView(R.id.tv_replay).setTag(helper.getAdapterPosition());
        helper.getView(R.id.tv_replay).setOnClickListener(commentListener);
        helper.getView(R.id.tv_comments).setOnClickListener(commentListener);
        helper.getView(R.id.tv_comments).setTag(helper.getAdapterPosition());
        helper.itemView.setOnClickListener(commentListener);

        iv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }

    private void getMoreComment(CommentEntity commentEntity, int position) {

    }
}
