/*
 * Builds a client and a follow-up note directly in the Store, then opens the note's detail screen
 * by its id. It posts a comment through the comment dialog, switches the login to a second
 * account, and replies from a new dialog. The assertions check the note's shown fields, the
 * refusal of an empty comment, the dialog closing after a send, and the reply appearing after the
 * comment with the replier's prefix. The Store is fetched once for the class, and both inserts
 * hold its lock.
 */
package com.bravivio.bbd.activity.myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.bravivio.bbd.R;
import com.bravivio.bbd.Ui;
import com.bravivio.bbd.utils.CommentDialogUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** C10: read a follow-up note, comment on it and reply to a comment. */
@RunWith(RobolectricTestRunner.class)
public class NoteDetailTest {
    /**
     * Shared by every test of the class and set once in backend().
     */
    private static Store store;

    @BeforeClass
    public static void backend() throws Exception {
        store = Ui.backend().store;
    }

    @Test
    public void commentAndReplyAppearUnderTheNote() throws Exception {
        // A clock-based suffix marks this run's texts, so rows left by earlier runs on the same
        // store cannot satisfy the waits. For example, a nanoTime ending in 1234567 gives
        // C10-34567.
        String tag = "C10-" + System.nanoTime() % 100000;
        JSONObject client = new JSONObject(), note = new JSONObject();
        client.put("userName", "冯客户");
        client.put("userPhone", "13600000010");
        client.put("brokerId", 3);
        client.put("clientLevel", 2);
        client.put("clientUserType", 0);
        // Both inserts happen under one lock; the note needs the clientId that the first insert
        // assigns.
        synchronized (store) {
            store.insert("clients", "clientId", client);
            note.put("brokerId", 3);
            note.put("clientId", client.get("clientId"));
            note.put("reportPreId", -1);
            note.put("noteType", 0);
            note.put("noteTypeStr", "电话跟进");
            note.put("clientLevel", 2);
            note.put("clientLevelStr", "C级");
            note.put("noteRemark", tag + "客户考虑中");
            note.put("noteDateTime", "2024-06-01 10:00:00");
            store.insert("followNotes", "noteId", note);
        }
        Ui.loginAs("13800000003");
        // noteId is filled in by store.insert, so it can only be read after the insert above.
        Activity detail = Robolectric.buildActivity(NoteDetailActivity.class, new Intent().putExtra("noteId", note.getIntValue("noteId"))).setup().get();
        Ui.waitFor("the note", () -> Ui.texts(detail).contains(tag + "客户考虑中"));
        String texts = Ui.texts(detail);
        for (String s : new String[]{"冯客户", "C级", "电话跟进", "赵顾问", "2024-06-01 10:00:00"}) assertTrue(texts, texts.contains(s));

        Ui.click(detail, R.id.text_comment);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CommentDialogUtils && dialog.isShowing());
        // Sending with empty text shows a toast and leaves the dialog open.
        dialog.findViewById(R.id.img_send_comment).performClick();
        assertEquals("评论不可为空", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.edit_comment)).setText(tag + "建议周末带看");
        dialog.findViewById(R.id.img_send_comment).performClick();
        Ui.waitFor("the comment", () -> Ui.texts(detail).contains(tag + "建议周末带看"));
        // After a successful send the dialog must close, and the comment must appear prefixed by
        // its author's name and a colon.
        assertTrue(!dialog.isShowing() && Ui.texts(detail).contains("赵顾问:"));

        Ui.loginAs("13800000002");// the manager replies
        // The reply button must open a new CommentDialogUtils, not reuse the one used for the
        // comment.
        detail.findViewById(R.id.text_reply).performClick();
        Dialog reply = ShadowDialog.getLatestDialog();
        assertTrue(reply instanceof CommentDialogUtils && reply != dialog);
        ((EditText) reply.findViewById(R.id.edit_comment)).setText(tag + "好的");
        reply.findViewById(R.id.img_send_comment).performClick();
        Ui.waitFor("the reply", () -> Ui.texts(detail).contains("回复赵顾问：" + tag + "好的"));
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Ui.texts(detail).contains("李店长:"));
        // Order check: the comment text must come before the reply text in the screen's collected
        // text.
        assertTrue(Ui.texts(detail).indexOf(tag + "建议周末带看") < Ui.texts(detail).indexOf(tag + "好的"));
    }
}
