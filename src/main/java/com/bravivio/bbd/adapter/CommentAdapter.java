/*
 * Shows a note's comments as RecyclerView rows and lets the user reply to any of them. Each bind
 * fills in the commenter's name, the text and the avatar, and it wires the row's reply control to
 * open a CommentDialogUtils dialog. When the comment answers someone, the text gets a reply label
 * and that person's name in front. The dialog's send action calls addComment with the tapped
 * comment's ids, which posts the reply through RequestServer. On success it closes the dialog and
 * sends a "reply" broadcast so a receiver elsewhere can refresh. commentDialogUtils and
 * progressDialog are shared fields that are replaced on each reply tap or submit.
 */
package com.bravivio.bbd.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.bbd.R;
import com.bravivio.bbd.entity.ActivityEntity;
import com.bravivio.bbd.entity.ComentEntity;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.CommentDialogUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentView> {
    private Context context;
    private List<ComentEntity> list;
    /**
     * Refers to the most recently opened reply dialog; addComment's success path dismisses
     * whichever dialog this field holds when the response arrives.
     */
    private CommentDialogUtils commentDialogUtils;
    /**
     * The note all comments in this list belong to, sent with every addComment request next to the
     * per-comment ids.
     */
    private int noteId;
    private ProgressDialog progressDialog;

    public CommentAdapter(Context context, List<ComentEntity> list, int noteId) {
        this.context = context;
        this.list = list;
        this.noteId = noteId;
    }

    @Override
    public CommentView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false);
        return new CommentView(view);
    }

    @Override
    public void onBindViewHolder(CommentView holder, final int position) {
        holder.text_comment_name.setText(list.get(position).getUser().getBrokerName() + ":");
        // A non-null toUser marks the comment as a reply, so the text gets the reply label and the
        // target's broker name in front of the content.
        if (list.get(position).getToUser() != null) {
            holder.text_comment.setText("回复" + list.get(position).getToUser().getBrokerName() + "：" + list.get(position).getCommentContent());
        } else {
            holder.text_comment.setText(list.get(position).getCommentContent());
        }
        // The avatar is loaded when a path is present; otherwise the default head is shown, so a
        // recycled holder does not keep the previous row's image.
        if (list.get(position).getUser().getBrokerImage() != null) {
            String imgUrl = list.get(position).getUser().getBrokerImage();
            ImageUtils.displayImage(holder.img_comment, "https://images.example/" + imgUrl);
        } else {
            holder.img_comment.setImageResource(R.mipmap.icon_headdefault_me);
        }
        holder.text_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first listener only closes the keyboard. The second reads the typed text and
                // submits it with the ids of the comment at the position captured when this row
                // was bound.
                commentDialogUtils = new CommentDialogUtils(context, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commentDialogUtils.closeKey();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String comment = commentDialogUtils.getComment();
                        addComment(comment, list.get(position).getCommentId(), list.get(position).getCommentTargetType(), list.get(position).getCommentTargetId());
                    }
                });
                commentDialogUtils.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class CommentView extends RecyclerView.ViewHolder {
        private TextView text_comment_name, text_comment, text_reply;
        private ImageView img_comment;

        public CommentView(View itemView) {
            super(itemView);
            text_comment_name = itemView.findViewById(R.id.text_comment_name);
            text_comment = itemView.findViewById(R.id.text_comment);
            img_comment = itemView.findViewById(R.id.img_comment);
            text_reply = itemView.findViewById(R.id.text_reply);
        }
    }

    /**
     * Shows a progress dialog that ignores outside touches, rejects empty text, then sends the
     * request. The callback dismisses the progress dialog and always shows the server's message,
     * on success or failure.
     */
    public void addComment(String comment, int commentId, int targetType, int targetId) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("");
        progressDialog.show();
        // StringUtils.isEmpty treats both null and "" as empty; such input closes the progress
        // dialog and shows a toast without sending any request.
        if (StringUtils.isEmpty(comment)) {
            progressDialog.dismiss();
            Toast.makeText(context, "评论不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The constant argument is forwarded unchanged; noteId comes from the constructor, and the
        // other ids come from the replied-to comment.
        RequestServer.addComment(comment, 18, noteId, commentId, targetType, targetId, new SimpleHttpCallBack<List<ActivityEntity>>() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object data) {
                super.onCallBack(isSuccess, message, data);
                progressDialog.dismiss();
                if (isSuccess) {
                    commentDialogUtils.dismiss();
                    // The "reply" broadcast carries no extras, so a listener has to reload the
                    // comments on its own.
                    context.sendBroadcast(new Intent("reply"));
                }
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
