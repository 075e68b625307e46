/*
 * Drives the follow-up screens in Robolectric against an in-process backend store. One test writes
 * two notes on a client: one from the client detail, and one from a writer started with report
 * extras. It then checks the client history, the report record, the broker's note list and the
 * recently followed list. A second test sends an evaluation suggestion and checks the stored
 * comment row. A third loads clients through the request server and opens the follow-up card to
 * dial the first one. The store is fetched once for the class, and tests read it and insert into
 * it directly to check what the screens sent.
 */
package com.bravivio.bbd.activity.center;

import static com.bravivio.bbd.Ui.find;
import static com.bravivio.bbd.Ui.laidOutRow;
import static com.bravivio.bbd.Ui.position;
import static com.bravivio.bbd.Ui.text;
import static com.bravivio.bbd.Ui.texts;
import static com.bravivio.bbd.activity.center.ClientBookTest.client;
import static com.bravivio.bbd.activity.center.ClientBookTest.report;
import static com.bravivio.bbd.activity.myself.ReportClientTest.broker;
import static com.bravivio.bbd.activity.myself.ReportClientTest.entity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.bbd.R;
import com.bravivio.bbd.Ui;
import com.bravivio.bbd.activity.home.EvaluationSuggestionActivity;
import com.bravivio.bbd.activity.home.FollowUpActivity;
import com.bravivio.bbd.activity.myself.FollowNoteActivity;
import com.bravivio.bbd.activity.myself.FollowRecordActivity;
import com.bravivio.bbd.activity.myself.NoteDetailActivity;
import com.bravivio.bbd.entity.ClientEntity;
import com.bravivio.bbd.server.RequestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Store;

/** C9 write a follow-up note, C8 follow-up history, C3 recently followed clients; C11 suggestion, C12 follow-up card. */
@RunWith(RobolectricTestRunner.class)
public class FollowUpTest {
    /**
     * Backend store shared by every test in the class; assertions look rows up in it, and one test
     * inserts a row into it directly.
     */
    private static Store store;

    /**
     * Runs once before any test, so all tests read the same store instance.
     */
    @BeforeClass
    public static void backend() throws Exception {
        store = Ui.backend().store;
    }

    /**
     * The first note carries a visit type and level B and has no premises. The second comes from a
     * writer given the report's id and code, so it carries the report's premises. Both must show
     * in the client history. Only the report note may show in the report record. Both must show in
     * the broker note list, and only the noted client may show in the recent list.
     */
    @Test
    public void notesWrittenOnAClientAndItsReportAreListedAndTheClientIsRecent() throws Exception {
        JSONObject broker = broker(2, "R_BROKER");
        Ui.loginAs(broker.getString("brokerPhone"));
        // The idle client gets no note, so the recent list at the end must leave it out.
        JSONObject idle = client(broker, "周一", 0), client = client(broker, "吴二", 0);
        // The report on the noted client supplies the id and code passed to the second writer and
        // to the record screen.
        JSONObject report = report(client, 1, 1, null);
        Intent intent = new Intent().putExtra(ClientDetailActivity.EXTRA_CLIENT_ID, client.getIntValue("clientId"));
        ClientDetailActivity detail = Robolectric.buildActivity(ClientDetailActivity.class, intent).setup().get();
        // The detail fills in asynchronously; the wait keeps the clicks below from acting before
        // the client has loaded.
        Ui.waitFor("the client", () -> "吴二".equals(text(detail, R.id.tv_name)));

        Ui.click(detail, R.id.ll_write);
        Activity write = Ui.next(detail);
        assertTrue(write instanceof WriteStepActivity);
        assertEquals(client.getString("userPhone"), text(write, R.id.text_client_phone));
        // Saving before a remark is typed must be refused with the remark prompt toast.
        Ui.click(write, R.id.ll_write_save);
        assertEquals("请输入客户备注", ShadowToast.getTextOfLatestToast());
        Ui.click(write, R.id.text_follow_type_01);// 到访跟进
        Ui.click(write, R.id.ll_level_04);// B级
        Ui.type(write, R.id.edit_remark, "来访看了样板间");
        Ui.click(write, R.id.ll_write_save);
        // The writer finishes itself after a successful save, so isFinishing marks the end of the
        // save round trip.
        Ui.waitFor("the note written", write::isFinishing);
        // The level picked in the note is checked on the history rows below; this client object
        // still reads level 1 after the save.
        assertEquals(1, client.getIntValue("clientLevel"));

        // as the report's detail (PreparationDetailActivity) starts it
        Intent onReport = new Intent().putExtra(WriteStepActivity.EXTRA_CLIENT, entity(client))
                .putExtra(WriteStepActivity.EXTRA_REPORTPRE_ID, report.getIntValue("reportPreId"))
                .putExtra(WriteStepActivity.EXTRA_REPORTPRE_CODE, report.getString("reportPreCode"));
        // No follow type is tapped on this writer, yet its history row shows the phone follow-up
        // type, so that is the type the writer saves by default.
        WriteStepActivity write2 = Robolectric.buildActivity(WriteStepActivity.class, onReport).setup().get();
        Ui.click(write2, R.id.ll_level_05);// A级
        Ui.type(write2, R.id.edit_remark, "电话确认周六签约");
        Ui.click(write2, R.id.ll_write_save);
        Ui.waitFor("the second note", write2::isFinishing);
        // The success toast is checked only on this second save.
        assertEquals("跟进成功", ShadowToast.getTextOfLatestToast());

        // The client detail is still open from above; its history button starts the client follow
        // list.
        Ui.click(detail, R.id.ll_genjin_record);
        Activity history = Ui.next(detail);
        assertTrue(history instanceof ClientFollowActivity);
        // Both rows must be laid out, not just present in the adapter, so that texts() can read
        // the type, level and premises each one shows.
        Ui.waitFor("both notes", () -> laidOutRow(history, "来访看了样板间") != null && laidOutRow(history, "电话确认周六签约") != null);
        String visit = texts(laidOutRow(history, "来访看了样板间")), call = texts(laidOutRow(history, "电话确认周六签约"));
        // The visit note, written from the client detail, shows no premises. The call note,
        // written with report extras, shows the report's premises, which proves the extras reached
        // the save.
        assertTrue(visit, visit.contains("到访跟进") && visit.contains("B级") && !visit.contains("海景华庭"));
        assertTrue(call, call.contains("电话跟进") && call.contains("A级") && call.contains("海景华庭"));
        // Tapping a row starts the note detail with the note id as an int extra; looking that id
        // up in the store must yield the tapped note's remark.
        laidOutRow(history, "来访看了样板间").findViewById(R.id.ll_note_item).performClick();
        Intent note = shadowOf(history).getNextStartedActivity();
        assertEquals(NoteDetailActivity.class.getName(), note.getComponent().getClassName());
        assertEquals("来访看了样板间", store.find("followNotes", "noteId", note.getIntExtra("noteId", 0)).getString("noteRemark"));
        // A clone of the stored visit note with only the remark changed gives a newer note that
        // has no premises, while the original row keeps its remark.
        JSONObject again = (JSONObject) store.find("followNotes", "noteRemark", "来访看了样板间").clone();// a newer note with no premises
        again.put("noteRemark", "再次来访");
        // The insert holds the store's monitor, so it cannot interleave with any other code that
        // synchronizes on the store.
        synchronized (store) {
            store.insert("followNotes", "noteId", again);
        }
        ((BravivioSwipeRefreshRecyclerView<?>) history.findViewById(R.id.recycler_client_follow)).reload();// pulled to refresh
        Ui.waitFor("the new note", () -> laidOutRow(history, "再次来访") != null);
        // The inserted note was cloned from a note without premises, so its row must not show them
        // either.
        assertFalse(texts(laidOutRow(history, "再次来访")).contains("海景华庭"));

        // the report's own notes (from the report and commission details), and the report's broker's notes on its client
        Intent ofReport = new Intent().putExtra(FollowRecordActivity.EXTRA_REPORTPRE_ID, report.getIntValue("reportPreId"))
                .putExtra(FollowRecordActivity.EXTRA_CLIENT_ID, client.getIntValue("clientId"));
        // The record screen gets both the report id and the client id. It must list the report's
        // note with a premises label and leave out the note written on the client alone.
        Activity record = Robolectric.buildActivity(FollowRecordActivity.class, ofReport).setup().get();
        Ui.waitFor("the report's note", () -> laidOutRow(record, "电话确认周六签约") != null);
        assertTrue(texts(laidOutRow(record, "电话确认周六签约")).contains("楼盘名称：海景华庭"));
        assertNull(laidOutRow(record, "来访看了样板间"));
        // This screen is given only a raw reportPreId extra, yet it must list both notes,
        // including the one written without the report.
        Activity notes = Robolectric.buildActivity(FollowNoteActivity.class, new Intent().putExtra("reportPreId", report.getIntValue("reportPreId"))).setup().get();
        Ui.waitFor("the broker's notes on the client", () -> laidOutRow(notes, "电话确认周六签约") != null && laidOutRow(notes, "来访看了样板间") != null);

        // Opened last so both notes exist; the client's row must show A, the level of the later
        // note.
        Activity recent = Robolectric.buildActivity(LatelyFollowActivity.class).setup().get();
        Ui.waitFor("the followed client", () -> laidOutRow(recent, "吴二") != null);
        assertTrue(texts(laidOutRow(recent, "吴二")).contains("A级"));
        RecyclerView rows = find(recent.getWindow().getDecorView(), RecyclerView.class);
        // Rows are grouped under initial-letter headers, and the client's row must sit directly
        // after the W header row.
        assertEquals(position(rows, "W") + 1, position(rows, "吴二"));// under its initial
        // The idle client has no notes and must not be listed.
        assertNull(laidOutRow(recent, idle.getString("userName")));
    }

    /**
     * Sending empty text shows a prompt toast. Sending filled text finishes the screen and stores
     * a comment row with target type 10, the client as target and the logged-in broker as comment
     * target.
     */
    @Test
    public void suggestionScreenSendsAFollowUpSuggestion() throws Exception {
        JSONObject broker = broker(2, "R_BROKER");
        Ui.loginAs(broker.getString("brokerPhone"));
        JSONObject client = client(broker, "冯十一", 0);
        EvaluationSuggestionActivity screen = Robolectric.buildActivity(EvaluationSuggestionActivity.class,
                new Intent().putExtra("client_id", client.getIntValue("clientId"))).setup().get();
        // The first send has no text and must be refused with the prompt toast.
        Ui.click(screen, R.id.text_send_eva);
        assertEquals("请输入评价建议", ShadowToast.getTextOfLatestToast());
        Ui.type(screen, R.id.edit_eva, "客户偏好低楼层，建议推荐南山花园");
        Ui.click(screen, R.id.text_send_eva);
        Ui.waitFor("the suggestion sent", screen::isFinishing);
        assertEquals("建议已提交", ShadowToast.getTextOfLatestToast());
        // Looked up by its exact text, so the row found is the one this test sent.
        JSONObject sent = store.find("comments", "commentContent", "客户偏好低楼层，建议推荐南山花园");
        assertEquals(10, sent.getIntValue("targetType"));
        assertEquals(client.getIntValue("clientId"), sent.getIntValue("targetId"));
        assertEquals(broker.getIntValue("brokerId"), sent.getIntValue("commentTargetId"));
    }

    /**
     * Loads the clients matching a search through the same request the client book uses and passes
     * them to the card. The card must show the first client's name, level and phone, and
     * confirming the dial dialog must start a dial intent without closing the card.
     */
    @Test
    public void followUpCardShowsTheFirstClientAndDialsIt() throws Exception {
        JSONObject broker = broker(2, "R_BROKER");
        Ui.loginAs(broker.getString("brokerPhone"));
        JSONObject client = client(broker, "郑九", 0);
        // With clientLevel set to 3 on this client object, the card's level line is expected to
        // read D.
        client.put("clientLevel", 3);
        // A second client matching the same search makes the fetched list hold two entries; the
        // card must still show the first one.
        client(broker, "郑十", 0);
        // the clients as the client book holds them
        List<ClientEntity> book = new ArrayList<>();
        // The request completes asynchronously, so the callback copies the list into book and the
        // wait below polls until both clients have arrived.
        RequestServer.showClients(0, "郑", new SimpleHttpCallBack<List<ClientEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<ClientEntity> list) {
                // The base callback handles the response first, then the list is copied.
                super.onCallBackEntity(success, message, list);
                book.addAll(list);
            }
        });
        Ui.waitFor("the client book", () -> book.size() == 2);
        // A copy of the list goes into the intent as an ArrayList extra named clientIdlist.
        Activity card = Robolectric.buildActivity(FollowUpActivity.class, new Intent().putExtra("clientIdlist", new ArrayList<>(book))).setup().get();
        assertEquals("郑九", text(card, R.id.text_follow_name));
        assertEquals("等级：D级", text(card, R.id.text_follow_level));
        assertEquals(client.getString("userPhone"), text(card, R.id.text_follow_phone));

        Ui.click(card, R.id.img_call);
        // Tapping the call icon opens a confirm dialog instead of dialling straight away.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // On this dialog the negative slot, not the positive one, holds the confirm action.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();// 确认
        // Idling the main looper lets work posted by the click run, so the dial intent is started
        // before it is read.
        ShadowLooper.idleMainLooper();
        Intent dial = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + client.getString("userPhone"), dial.getDataString());
        // Dialling must leave the card open.
        assertFalse(card.isFinishing());
    }
}
