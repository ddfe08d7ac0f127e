/*
 * Drives the whole app under Robolectric. Each test seeds rows through its own adapter, then
 * starts MainActivity from the launcher intent. It clicks buttons and types into fields, then
 * checks the current navigation destination, the table rows and the latest toast. The helpers idle
 * the main looper after each action, so posted navigation and toasts have run before the asserts.
 * Typing appends to whatever the field already holds, so later typing builds on earlier text
 * unless the field is cleared.
 */
package greg.net.pl.gn_wydawca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.Navigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import greg.net.pl.MyApp;

/** The app, used through its screens as a user uses it. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Set by launch; every helper below reads views through it, so launch must come first in each
     * test.
     */
    private MainActivity activity;

    /** Starts the app from its launcher intent, as the launcher does. */
    private void launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("greg.net.pl.gn_wydawca");
        // Fails early if the launcher entry resolves to anything other than MainActivity.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, so onCreate has opened the database and the menu
        // is on screen.
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private int screen() {
        // Destination id from the nav host's controller, compared against the navigation graph
        // ids.
        return Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Runs the main-thread work the click posted, such as navigation or a toast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types text one key at a time, so the field's filters see each key, then presses Done. */
    private void type(int id, String text) {
        EditText field = activity.findViewById(id);
        for (char c : text.toCharArray()) {
            // Appending one char at a time makes the input filters judge each key against the text
            // already in the field.
            field.getText().append(c);
        }
        // Done submits whatever the field holds, including nothing when text is empty.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void addRow(String table, String kod, String nazwa, float ilosc, short prec) {
        // Writes through a separate adapter on the application context before launch, with WK 1,
        // index IDX- plus the code, price 2.5, unit kg and VAT 23; it expects the success string
        // "OK".
        assertEquals("OK", new GNWydawcaDBAdapter(RuntimeEnvironment.getApplication()).DodajRekord(table,
                (short) 1, "IDX-" + kod, kod, nazwa, ilosc, 2.5f, "kg", prec, "23"));
    }

    private TableLayout table() {
        return activity.findViewById(R.id.table_add_doc);
    }

    private String row(int index) {
        TableRow row = (TableRow) table().getChildAt(index);
        // Joins the first three cells with |; the first cell is not the code, since a lone row
        // with code 590 in a fresh Dokument reads 1.
        return ((TextView) row.getChildAt(0)).getText() + "|" + ((TextView) row.getChildAt(1)).getText()
                + "|" + ((TextView) row.getChildAt(2)).getText();
    }

    @Test
    public void startsOnTheMenuWhoseButtonsReachTheScreensAndReturn() {
        launch();
        assertEquals(R.id.MenuFragment, screen());
        // The application's onCreate has run by now, so the saved context is set.
        assertNotNull(MyApp.getAppContext());
        // The labels are only printed, not asserted.
        System.out.println("Menu: " + ((Button) activity.findViewById(R.id.button_Menu_AddDoc)).getText()
                + " | " + ((Button) activity.findViewById(R.id.button_Menu_GetStock)).getText()
                + " | " + ((Button) activity.findViewById(R.id.button_Menu_Settings)).getText());
        click(R.id.button_Menu_AddDoc);
        assertEquals(R.id.AddDocFragment, screen());
        click(R.id.button_AddDoc_Return);
        assertEquals(R.id.MenuFragment, screen());
        click(R.id.button_Menu_GetStock);
        assertEquals(R.id.GetStockFragment, screen());
        click(R.id.button_GetStock_returnToMain);
        assertEquals(R.id.MenuFragment, screen());
    }

    @Test
    public void documentListShowsEachRowInItsPrecision() {
        addRow(GNWydawcaDBAdapter.TABLE_DOKUMENT, "1", "Pen", 1.5f, (short) 2);
        addRow(GNWydawcaDBAdapter.TABLE_DOKUMENT, "2", "Box", 2f, (short) 0);
        launch();
        click(R.id.button_Menu_AddDoc);
        assertEquals(2, table().getChildCount());
        // Quantity 1.5 with precision 2 shows as 1.50, and 2 with precision 0 shows as 2.
        assertEquals("1|Pen|1.50", row(0));
        assertEquals("2|Box|2", row(1));
    }

    @Test
    public void codeFoundInStanyShowsTheItemAndUnknownOrEmptyCodeStays() {
        addRow(GNWydawcaDBAdapter.TABLE_STANY, "590", "Pen", 5f, (short) 2);
        launch();
        click(R.id.button_Menu_AddDoc);
        // An empty code shows code_not_found without any lookup.
        type(R.id.edittext_addCode, "");
        assertEquals(activity.getString(R.string.code_not_found), ShadowToast.getTextOfLatestToast());
        type(R.id.edittext_addCode, "999");
        assertEquals(R.id.AddDocFragment, screen());
        ((EditText) activity.findViewById(R.id.edittext_addCode)).setText("");
        type(R.id.edittext_addCode, "590");
        assertEquals(R.id.addDocIndeksFragment, screen());
        // Price shows as 2.5 and stock as 5.0 followed by the unit; neither follows precision 2.
        assertEquals("IDX-590|Pen|2.5|5.0 kg", text(R.id.textview_add_doc_txt_indeks) + "|"
                + text(R.id.textview_add_doc_txt_nazwa) + "|" + text(R.id.textview_add_doc_txt_cena)
                + "|" + text(R.id.textview_add_doc_txt_stan));
        assertTrue(activity.indeksInfo.dataAreCorrect);
        assertEquals("23", activity.indeksInfo.VAT);
    }

    @Test
    public void typedQuantityIsAddedToTheDocumentAndEmptyAddsNothing() {
        addRow(GNWydawcaDBAdapter.TABLE_STANY, "590", "Pen", 5f, (short) 2);
        launch();
        click(R.id.button_Menu_AddDoc);
        type(R.id.edittext_addCode, "590");
        // The quantity starts empty while the settings switch is off.
        assertEquals("", text(R.id.edittext_add_doc_txt_ilosc));
        type(R.id.edittext_add_doc_txt_ilosc, "");
        assertEquals(activity.getString(R.string.wrong_quantity), ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.addDocIndeksFragment, screen());
        // Drops Dokument through the adapter's shared db so that the next add fails inside
        // DodajRekord.
        GNWydawcaDBAdapter.db.execSQL(GNWydawcaDBAdapter.DROP_TABLE_DOKUMENT);
        type(R.id.edittext_add_doc_txt_ilosc, "2");
        // The error text comes back as a toast and the item screen stays.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("no such table"));
        assertEquals(R.id.addDocIndeksFragment, screen());
        GNWydawcaDBAdapter.db.execSQL(GNWydawcaDBAdapter.CREATE_TABLE_DOKUMENT);
        // The field still holds 2, so appending .5 submits 2.5, which precision 2 shows as 2.50.
        type(R.id.edittext_add_doc_txt_ilosc, ".5");
        assertEquals(R.id.AddDocFragment, screen());
        assertEquals(1, table().getChildCount());
        assertEquals("1|Pen|2.50", row(0));
    }

    @Test
    public void tappedRowIsKeptOnNoAndDeletedOnYes() {
        addRow(GNWydawcaDBAdapter.TABLE_DOKUMENT, "1", "Pen", 1f, (short) 0);
        launch();
        click(R.id.button_Menu_AddDoc);
        // Tapping a row opens a confirmation dialog; No only shows Cancelled, and Yes deletes.
        table().getChildAt(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.Cancelled), ShadowToast.getTextOfLatestToast());
        assertEquals(1, table().getChildCount());
        table().getChildAt(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.row_was_deleted), ShadowToast.getTextOfLatestToast());
        assertEquals(0, table().getChildCount());
        // Yes removes the stored row as well, not only the table view row.
        assertEquals(0, activity.wydawcaDBAdapter.PobierzWszystko(GNWydawcaDBAdapter.TABLE_DOKUMENT).getCount());
    }

    @Test
    public void switchTurnedOnInSettingsStartsTheQuantityAtOne() {
        addRow(GNWydawcaDBAdapter.TABLE_STANY, "590", "Pen", 5f, (short) 2);
        launch();
        click(R.id.button_Menu_Settings);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicks the first preference item, which the final assertion expects to turn the switch
        // on.
        settings.getListView().performItemClick(null, 0, 0);
        settings.finish();
        click(R.id.button_Menu_AddDoc);
        type(R.id.edittext_addCode, "590");
        // With the switch on, the quantity field starts at 1 instead of empty.
        assertEquals("1", text(R.id.edittext_add_doc_txt_ilosc));
    }
}
