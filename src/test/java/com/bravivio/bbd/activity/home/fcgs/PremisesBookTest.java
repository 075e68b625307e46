/*
 * Tests premises books as broker 13800000002. A book is made from a template chosen in
 * MakePremisesBookActivity by filling StartMakeActivity's text slots and photo. The book is then
 * found under my books, shown, opened, shared, modified and deleted. Each step is checked twice:
 * on the screen, and on the pictorials row in the store that the screens saved, read directly
 * through book. The intent extras handed to ShowMyPremisesBookActivity carry the book's id and
 * image URL between the screens.
 */
package com.bravivio.bbd.activity.home.fcgs;

import static com.bravivio.bbd.Ui.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bravivio.bbd.AppContext;
import com.bravivio.bbd.R;
import com.bravivio.bbd.Ui;
import com.bravivio.bbd.activity.MainActivity;
import com.bravivio.bbd.fragment.fcgs.MyPremisesBookFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.Store;

/** F1–F4: templates, making a book from one, my books, showing, sharing, modifying and deleting a book. */
@RunWith(RobolectricTestRunner.class)
public class PremisesBookTest {
    private Store store;
    /**
     * Static, so titles do not repeat between tests in one JVM.
     */
    private static int names;

    @Before
    public void backend() throws Exception {
        store = Ui.backend().store;
    }

    private static String newName() {
        // Joins the counter with the low digits of nanoTime, so my-books checks by title cannot
        // match a book from another run. For example, the third call with nanoTime ending in 42
        // gives 书测楼盘3-42.
        return "书测楼盘" + (++names) + "-" + System.nanoTime() % 100000;
    }

    /** Taps the grid cell (or tab) whose text is `text`. */
    private static void tap(Activity activity, String text) {
        ((View) find(activity.getWindow().getDecorView(), TextView.class, text).getParent()).performClick();
    }

    private static EditText slot(Activity make, int index) {
        // Slots are ll_container's children in the order shown. Each holds its input in et_input.
        return ((ViewGroup) make.findViewById(R.id.ll_container)).getChildAt(index).findViewById(R.id.et_input);
    }

    private JSONObject book(int id) {
        // The delete test expects this to return null once the book is removed.
        return store.find("pictorials", "pictorialId", id);
    }

    /** The template's text slots shown, filled in order, then 开始制作: the book shown. */
    private static Activity make(Activity make, int slots, String... texts) throws Exception {
        ViewGroup container = make.findViewById(R.id.ll_container);
        // Slots are added once the template has loaded, so filling waits for exactly that many.
        // Passing fewer texts than slots leaves the rest unchanged.
        Ui.waitFor("the template's slots", () -> container.getChildCount() == slots);
        for (int i = 0; i < texts.length; i++) slot(make, i).setText(texts[i]);
        Ui.click(make, R.id.tv_start_make_book);
        // Returns the activity started after 开始制作, which the tests read as the book shown.
        return Ui.next(make);
    }

    @Test
    public void makeABookFromATemplateThenFindShowAndShareItInMyBooks() throws Exception {
        Ui.loginAs("13800000002");
        AppContext.getInstance().init(); // as the login screen does once the terms are accepted (sets up sharing)
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The entry is looked up only after the home tab's view exists.
        Ui.waitFor("制作楼书 on the home tab", () -> main.findViewById(R.id.ll_premises_book) != null);
        Ui.click(main, R.id.ll_premises_book);
        Activity host = Ui.next(main);
        assertTrue(host instanceof MakePremisesBookActivity);
        Ui.waitFor("the templates", () -> Ui.texts(host).contains("简约单图") && Ui.texts(host).contains("纯文字楼书"));

        tap(host, "简约单图");
        Activity make = Ui.next(host);
        assertTrue(make instanceof StartMakeActivity);
        String name = newName();
        ViewGroup container = make.findViewById(R.id.ll_container);
        // This template gives three text slots, with only the first photo area visible.
        Ui.waitFor("three text slots and a photo slot", () -> container.getChildCount() == 3);
        assertEquals(View.VISIBLE, make.findViewById(R.id.ll_img1).getVisibility());
        assertEquals(View.GONE, make.findViewById(R.id.ll_img2).getVisibility());
        assertEquals("请输入售楼热线", slot(make, 2).getHint().toString());

        // the photo from the album
        Ui.click(make, R.id.img_logo);
        File image = Ui.pickImage(make);

        Activity shown = make(make, 3, name, "地铁口精装", "0755-8888");
        assertEquals("楼书制作成功", ShadowToast.getTextOfLatestToast());
        // Defaults to 0 when the extra is missing, which would make book(id) look up id 0.
        int id = shown.getIntent().getIntExtra(ShowMyPremisesBookActivity.EXTRA_PIC_TORIAL_ID, 0);
        JSONObject book = book(id);
        // targetType 4 with targetId 2 ties the book to the logged-in broker 2. templateId 1 is
        // the template tapped.
        assertEquals(4, book.getIntValue("targetType"));
        assertEquals(2, book.getIntValue("targetId"));
        assertEquals(1, book.getIntValue("templateId"));
        assertEquals(name, book.getString("pictorialTitle"));
        // Under key 3, texts holds the third slot's text, the hotline typed into the slot hinted
        // 请输入售楼热线.
        assertEquals("0755-8888", book.getJSONObject("texts").getString("3"));
        String photo = book.getJSONObject("photos").getString("4");
        // The photo entry names a key in files. The file saved there has the same length as the
        // album image picked.
        assertEquals(image.length(), new File(book.getJSONObject("files").getString(photo)).length());
        // The image URL handed on is the media host followed by pictorialImgTemp.
        assertEquals("https://media-store.example/" + book.getString("pictorialImgTemp"), shown.getIntent().getStringExtra(ShowMyPremisesBookActivity.EXTRA_IMG_URL));

        // F2: my books (a new host: the list loads when it opens) → F4
        Activity again = Ui.open(MakePremisesBookActivity.class, new Intent());
        tap(again, "我的楼书");
        Ui.waitFor("the new book in my books", () -> Ui.texts(again).contains(name));
        tap(again, name);
        Activity show = Ui.next(again);
        assertTrue(show instanceof ShowMyPremisesBookActivity);
        assertEquals(id, show.getIntent().getIntExtra(ShowMyPremisesBookActivity.EXTRA_PIC_TORIAL_ID, 0));
        String url = show.getIntent().getStringExtra(ShowMyPremisesBookActivity.EXTRA_IMG_URL);
        assertEquals("https://media-store.example/" + book.getString("pictorialImgTemp"), url);

        Ui.click(show, R.id.img_premises_book);
        // Tapping the image opens the URL with ACTION_VIEW.
        Intent view = shadowOf(show).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());

        Ui.click(show, R.id.tv_share);
        ShadowDialog.getLatestDialog().findViewById(R.id.llShareWeChat).performClick();
        // Sharing starts a chooser that wraps an ACTION_SEND whose text holds the share link for
        // premises 1.
        Intent chooser = shadowOf(show).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://www.server.example/app/mobile/share?type=1&premisesId=1"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void modifyingChangesTheBookAndDeletingRemovesItFromMyBooks() throws Exception {
        Ui.loginAs("13800000002");
        String name = newName(), renamed = newName();
        // pictorialId 3 opens the maker for template 3, which shows two slots.
        Intent intent = new Intent().putExtra("pictorialId", 3);
        Activity shown = make(Ui.open(StartMakeActivity.class, intent), 2, name, "南向三房");
        int id = shown.getIntent().getIntExtra(ShowMyPremisesBookActivity.EXTRA_PIC_TORIAL_ID, 0);
        String image = book(id).getString("pictorialImgTemp");
        // The number of broker 2's books before modifying. It must be the same afterward, so a
        // modification updates the row instead of adding one.
        int books = store.where("pictorials", p -> p.getIntValue("targetId") == 2).size();

        Ui.click(shown, R.id.tv_modity);
        Activity modify = Ui.next(shown);
        assertTrue(modify instanceof StartMakeActivity);
        Ui.waitFor("the book's slots", () -> ((ViewGroup) modify.findViewById(R.id.ll_container)).getChildCount() == 2);
        // The maker for modification shows the current title as the first slot's hint.
        assertEquals(name, slot(modify, 0).getHint().toString());
        slot(modify, 1).setText("北向");
        slot(modify, 1).setText("");// cleared again: the slot keeps its text
        Activity modified = make(modify, 2, renamed);
        assertEquals("楼书修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(id, modified.getIntent().getIntExtra(ShowMyPremisesBookActivity.EXTRA_PIC_TORIAL_ID, 0));
        JSONObject book = book(id);
        assertEquals(renamed, book.getString("pictorialTitle"));
        // The second slot was left empty, so its stored text under key 10 is unchanged.
        assertEquals("南向三房", book.getJSONObject("texts").getString("10"));
        // Modifying regenerates the book's image.
        assertFalse(image.equals(book.getString("pictorialImgTemp")));
        assertTrue(modified.getIntent().getStringExtra(ShowMyPremisesBookActivity.EXTRA_IMG_URL).endsWith(book.getString("pictorialImgTemp")));
        assertEquals(books, store.where("pictorials", p -> p.getIntValue("targetId") == 2).size());

        MakePremisesBookActivity host = Ui.open(MakePremisesBookActivity.class, new Intent());
        // Rebuilding the my-books page makes it load again, so the renamed title can appear.
        Ui.rebuildView(Ui.page(host, MyPremisesBookFragment.class));
        Ui.waitFor("the book in my books", () -> Ui.texts(host).contains(renamed));
        Ui.click(modified, R.id.tv_delete);
        Ui.confirmDialog();
        Ui.waitFor("删除成功", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && modified.isFinishing());
        assertNull(book(id));
        // Deleting makes the open my-books list reload without the book.
        Ui.waitFor("my books reloaded without it", () -> !Ui.texts(host).contains(renamed));
    }

    @Test
    public void refusalsComeBackAsTheServersMessage() throws Exception {
        Ui.loginAs("13800000002");
        // a template the stand-in does not hold: no slots, and making is refused
        Activity make = Ui.open(StartMakeActivity.class, new Intent().putExtra("pictorialId", 999999));
        Ui.click(make, R.id.tv_start_make_book);
        Ui.waitForToast("楼书模板不存在");
        // The refused template gives no slots, and the maker stays open.
        assertEquals(0, ((ViewGroup) make.findViewById(R.id.ll_container)).getChildCount());
        assertFalse(make.isFinishing());

        // another broker's book can't be deleted
        JSONObject other = new JSONObject();
        other.put("targetType", 4);
        // targetId 3 gives this book to another broker, not the logged-in broker 2.
        other.put("targetId", 3);
        other.put("templateId", 3);
        other.put("pictorialTitle", newName());
        // insert returns the row with its new pictorialId.
        int id = store.insert("pictorials", "pictorialId", other).getIntValue("pictorialId");
        Activity show = Ui.open(ShowMyPremisesBookActivity.class, new Intent().putExtra(ShowMyPremisesBookActivity.EXTRA_PIC_TORIAL_ID, id));
        Ui.click(show, R.id.tv_delete);
        Ui.confirmDialog();
        Ui.waitForToast("楼书不存在");
        assertFalse(show.isFinishing());
        // The refusal leaves the row in the store and the screen open.
        assertNotNull(book(id));
    }
}
