/*
 * Runs the two screen handlers against one database adapter, which is opened when the activity is
 * created, and passes the found item between them through indeksInfo. The search handler takes the
 * typed code and looks it up in Stany. It copies the matching row into indeksInfo and then moves
 * to the item screen. The add handler writes that item into Dokument with the parsed quantity and
 * returns to the list. It reads the indeksInfo fields without checking them, so a successful
 * search must come first.
 */
package greg.net.pl.gn_wydawca;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.Navigation;

/**
 * Hosts the screens, holds the opened database and the item found by the last search.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Opened once in onCreate and shared by both handlers; the tests also use it to check the
     * stored rows.
     */
    GNWydawcaDBAdapter wydawcaDBAdapter;
    IndeksInfoClass indeksInfo = new IndeksInfoClass();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        wydawcaDBAdapter = new GNWydawcaDBAdapter(this).open();
    }

    /**
     * Looks the code typed in view up in Stany and, when found, shows it on AddDocIndeksFragment.
     */
    public void btn_addDoc_SearchClick(View view) {
        String kod = ((TextView) view).getText().toString();
        // An empty code skips the lookup and is handled like an unknown code: both show
        // code_not_found and stay on the screen.
        Cursor c = kod.isEmpty() ? null : wydawcaDBAdapter.IndeksIstnieje(GNWydawcaDBAdapter.TABLE_STANY, kod);
        if (c == null) {
            Toast.makeText(this, R.string.code_not_found, Toast.LENGTH_SHORT).show();
            return;
        }
        // Reads the returned cursor's current row as it is, without moving the cursor.
        indeksInfo.ID = c.getInt(c.getColumnIndex(GNWydawcaDBAdapter.KEY_ID));
        indeksInfo.WK = c.getShort(c.getColumnIndex(GNWydawcaDBAdapter.KEY_WK));
        indeksInfo.indeks = c.getString(c.getColumnIndex(GNWydawcaDBAdapter.KEY_INDEKS));
        indeksInfo.kod = c.getString(c.getColumnIndex(GNWydawcaDBAdapter.KEY_KOD));
        indeksInfo.nazwa = c.getString(c.getColumnIndex(GNWydawcaDBAdapter.KEY_NAZWA));
        indeksInfo.ilosc = c.getFloat(c.getColumnIndex(GNWydawcaDBAdapter.KEY_ILOSC));
        indeksInfo.cena = c.getFloat(c.getColumnIndex(GNWydawcaDBAdapter.KEY_CENA));
        indeksInfo.jm = c.getString(c.getColumnIndex(GNWydawcaDBAdapter.KEY_JM));
        indeksInfo.VAT = c.getString(c.getColumnIndex(GNWydawcaDBAdapter.KEY_VAT));
        indeksInfo.prec = c.getShort(c.getColumnIndex(GNWydawcaDBAdapter.KEY_PREC));
        indeksInfo.dataAreCorrect = true;
        // Closed only after every column has been copied out.
        c.close();
        Navigation.findNavController(view).navigate(R.id.action_AddDoc_To_AddDocIndeks);
    }

    /**
     * Adds the found item to Dokument with the quantity typed in view, then returns to the list.
     */
    public void btn_addDoc_Indeks_Add_Click(View view) {
        float ilosc;
        try {
            // Empty or non-numeric text throws here, so "" shows wrong_quantity and the screen
            // stays; "2.5" parses normally.
            ilosc = Float.parseFloat(((TextView) view).getText().toString());
        } catch (NumberFormatException e) {
            Toast.makeText(this, R.string.wrong_quantity, Toast.LENGTH_SHORT).show();
            return;
        }
        // Every field comes from the searched item except the quantity, which comes from the
        // field.
        String result = wydawcaDBAdapter.DodajRekord(GNWydawcaDBAdapter.TABLE_DOKUMENT, indeksInfo.WK,
                indeksInfo.indeks, indeksInfo.kod, indeksInfo.nazwa, ilosc, indeksInfo.cena, indeksInfo.jm,
                indeksInfo.prec, indeksInfo.VAT);
        // Any result other than ok is an error message and is shown as it is; with Dokument
        // dropped it contains "no such table".
        if (!result.equals(wydawcaDBAdapter.ok)) {
            Toast.makeText(this, result, Toast.LENGTH_LONG).show();
            return;
        }
        Navigation.findNavController(view).navigate(R.id.action_addDocIndeksFragment_to_AddDocFragment);
    }
}
