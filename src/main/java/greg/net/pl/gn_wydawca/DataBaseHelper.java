/*
 * Creates the Stany and Dokument tables from the adapter's SQL on first open. When the version
 * changes, it drops both tables and recreates them empty.
 */
package greg.net.pl.gn_wydawca;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DataBaseHelper extends SQLiteOpenHelper {
    public DataBaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void  onCreate(SQLiteDatabase db){
        try{
            // An `SQLException` here is logged and not rethrown, so the open still completes.
            db.execSQL(GNWydawcaDBAdapter.CREATE_TABLE_STANY);
            db.execSQL(GNWydawcaDBAdapter.CREATE_TABLE_DOKUMENT);

        }catch(SQLException e) {
            Log.e("Error", e.getMessage());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // W przypadku modyfikacji struktury bazy:
        Log.w("TaskDBAdapter", "Aktualizacja z wersji " + oldVersion
                + " do " + newVersion + ", spowoduję utratę danych");
        // Zmień schemat
        db.execSQL(GNWydawcaDBAdapter.DROP_TABLE_DOKUMENT);
        // Dropping both tables before `onCreate` means every version change, up or down the
        // number, discards all stored rows.
        db.execSQL(GNWydawcaDBAdapter.DROP_TABLE_STANY);
        onCreate(db);
    }

}
