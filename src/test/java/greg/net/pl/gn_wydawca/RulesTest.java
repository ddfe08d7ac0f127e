/*
 * Checks the quantity filter and the database layer directly, without screens. The filter cases
 * feed one key to DecimalDigitsInputFilter as if it were typed at the end of a given text. The
 * data cases call the adapter with a bad table name, with an unknown code and with a table clear.
 * The last case then reopens the same file at a higher version through DataBaseHelper.
 */
package greg.net.pl.gn_wydawca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.SpannedString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The quantity filter and the data layer. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** True when a key typed after dest is kept. */
    private static boolean keeps(DecimalDigitsInputFilter filter, String dest) {
        // Simulates typing 5 at the end of dest; under the InputFilter contract, null means the
        // key is accepted unchanged.
        return filter.filter("5", 0, 1, new SpannedString(dest), dest.length(), dest.length()) == null;
    }

    @Test
    public void quantityFilterKeepsAKeyWhileTheTextBeforeItFitsThePrecision() {
        DecimalDigitsInputFilter whole = new DecimalDigitsInputFilter(3, 0);
        assertTrue(keeps(whole, ""));
        assertTrue(keeps(whole, "12"));
        // With (3, 0), a fourth whole digit is refused, as is any digit after a point.
        assertFalse(keeps(whole, "123"));
        assertFalse(keeps(whole, "1."));

        DecimalDigitsInputFilter twoPlaces = new DecimalDigitsInputFilter(3, 2);
        assertTrue(keeps(twoPlaces, "."));
        assertTrue(keeps(twoPlaces, "12"));
        assertTrue(keeps(twoPlaces, "12.5"));
        // With (3, 2), 123 refuses a fourth whole digit and 12.55 refuses a third decimal, while
        // 12.5 still takes a second one.
        assertFalse(keeps(twoPlaces, "123"));
        assertFalse(keeps(twoPlaces, "12.55"));
    }

    @Test
    public void adapterReportsErrorsFindsNothingForAnUnknownCodeAndClearsATable() {
        GNWydawcaDBAdapter adapter = new GNWydawcaDBAdapter(context).open();
        String result = adapter.DodajRekord("Brak", (short) 1, "I", "K", "N", 1f, 1f, "szt", (short) 0, "23");
        // Errors come back as text rather than being thrown; the message doubles as the
        // assertion's failure text.
        assertTrue(result, result.contains("no such table"));

        assertEquals("OK", adapter.DodajRekord(GNWydawcaDBAdapter.TABLE_STANY, (short) 1, "I", "K", "N", 1f, 1f,
                "szt", (short) 0, "23"));
        // An unknown code gives null, not an empty cursor.
        assertNull(adapter.IndeksIstnieje(GNWydawcaDBAdapter.TABLE_STANY, "X"));
        assertTrue(adapter.CzyscTabele(GNWydawcaDBAdapter.TABLE_STANY));
        assertEquals(0, adapter.PobierzWszystko(GNWydawcaDBAdapter.TABLE_STANY).getCount());
    }

    @Test
    public void raisingTheVersionDropsAndRecreatesBothTables() {
        GNWydawcaDBAdapter adapter = new GNWydawcaDBAdapter(context).open();
        for (String table : new String[]{GNWydawcaDBAdapter.TABLE_STANY, GNWydawcaDBAdapter.TABLE_DOKUMENT}) {
            adapter.DodajRekord(table, (short) 1, "I", "K", "N", 1f, 1f, "szt", (short) 0, "23");
        }
        adapter.close();

        // Version 5 is expected to be above the adapter's own version, so the helper's upgrade
        // runs, drops both tables and recreates them, leaving zero rows.
        SQLiteDatabase db = new DataBaseHelper(context, "GNWydawca.db", null, 5).getWritableDatabase();
        assertEquals(0, db.query(GNWydawcaDBAdapter.TABLE_STANY, null, null, null, null, null, null).getCount());
        assertEquals(0, db.query(GNWydawcaDBAdapter.TABLE_DOKUMENT, null, null, null, null, null, null).getCount());
    }
}
