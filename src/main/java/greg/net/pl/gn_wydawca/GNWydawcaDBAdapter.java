/*
 * Wraps one SQLite database holding Stany and Dokument, two tables with identical columns. It
 * provides insert by table name, delete by ID from Dokument, lookup by KOD, clearing a table and
 * reading all rows. The helper and the database handle are static, so every instance shares them.
 * `UsunPozycje`, `CzyscTabele`, `updateEntry` and `close` use `db` directly and need `open()`
 * first; the other queries fetch the database from the helper themselves.
 */
package greg.net.pl.gn_wydawca;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class GNWydawcaDBAdapter {

    /**
     * `DodajRekord` returns this string on success and the exception message on failure, so
     * callers compare against it to detect errors.
     */
    String ok = "OK";
    /**
     * Raising this value makes `DataBaseHelper.onUpgrade` drop and recreate both tables.
     */
    private static final int DATABASE_VERSION = 4;
    private static final String DATABASE_NAME = "GNWydawca.db";

    public static final String TABLE_STANY = "Stany";
    public static final String TABLE_DOKUMENT="Dokument";

    public static final String KEY_ID ="ID";
    public static final String KEY_INDEKS ="INDEKS";
    public static final String KEY_KOD ="KOD";
    public static final String KEY_WK ="WK";
    public static final String KEY_NAZWA ="NAZWA";
    public static final String KEY_ILOSC ="ILOSC";
    public static final String KEY_CENA ="CENA";
    public static final String KEY_JM ="JM";
    public static final String KEY_PREC ="PREC";
    public static final String KEY_VAT="VAT";


    public static final int NAME_COLUMN = 1;

    static final String CREATE_TABLE_STANY = "CREATE TABLE IF NOT EXISTS  " + TABLE_STANY + " ( " +
            KEY_ID + " INTEGER primary key autoincrement, " +
            KEY_WK + " INTEGER , " +
            KEY_INDEKS + " TEXT, " +
            KEY_KOD + " TEXT, " +
            KEY_NAZWA + " TEXT, " +
            KEY_ILOSC + " NUMERIC, " +
            KEY_CENA + " NUMERIC, " +
            KEY_JM + " TEXT, " +
            KEY_PREC + " INTEGER, " +
            KEY_VAT + " TEXT); ";


    /**
     * Same columns as Stany, so one `DodajRekord` call can write to either table by name.
     */
    static final String CREATE_TABLE_DOKUMENT = "CREATE TABLE IF NOT EXISTS  " + TABLE_DOKUMENT + " ( " +
            KEY_ID + " INTEGER primary key autoincrement, " +
            KEY_WK + " INTEGER , " +
            KEY_INDEKS + " TEXT, " +
            KEY_KOD + " TEXT, " +
            KEY_NAZWA + " TEXT, " +
            KEY_ILOSC + " NUMERIC, " +
            KEY_CENA + " NUMERIC, " +
            KEY_JM + " TEXT, " +
            KEY_PREC + " INTEGER, " +
            KEY_VAT + " TEXT); ";

    static final String DROP_TABLE_STANY = "DROP TABLE IF EXISTS  " + TABLE_STANY;
    static final String DROP_TABLE_DOKUMENT = "DROP TABLE IF EXISTS  " + TABLE_DOKUMENT;



    /**
     * Static, so each new adapter replaces the helper and `db` seen by every instance.
     */
    private static DataBaseHelper dbHelper;
    public static SQLiteDatabase db;


    private final Context context;

    public GNWydawcaDBAdapter(Context ctx){
        this.context=ctx;
        dbHelper = new DataBaseHelper(context,DATABASE_NAME,null,DATABASE_VERSION);

    }

    public GNWydawcaDBAdapter open() throws SQLException{
        db = dbHelper.getWritableDatabase();
        return this;
    }

    public void close(){
        db.close();
    }

    public SQLiteDatabase getDatabaseInstance(){
        return db;
    }

    /**
     * Null boxed arguments are stored as SQL NULL; `insertOrThrow` turns a failed insert into an
     * `SQLException`, which is returned as its message.
     */
    public String DodajRekord(String tabela, Short wk, String indeks, String kod, String nazwa, Float ilosc,Float cena,String jm, Short prec, String vat){

        try{
            ContentValues initialValues = new ContentValues();
            initialValues.put(KEY_WK, wk);
            initialValues.put(KEY_INDEKS, indeks);
            initialValues.put(KEY_KOD, kod);
            initialValues.put(KEY_NAZWA, nazwa);
            initialValues.put(KEY_ILOSC, ilosc);
            initialValues.put(KEY_CENA, cena);
            initialValues.put(KEY_JM, jm);
            initialValues.put(KEY_PREC, prec);
            initialValues.put(KEY_VAT, vat);
            // Fetches a writable database here, so inserting works even if `open()` was never
            // called.
            db = dbHelper.getWritableDatabase();
            long rowId = db.insertOrThrow(tabela, null,initialValues);
            System.out.print(rowId);

        }catch(SQLException e){
            return e.getMessage();
        }

        return ok;
    }

	//Usuwa pozycję z dokumentu
	
    public int UsunPozycje(int rec_id){
        // Returns the number of deleted rows, 0 when no Dokument row has that ID.
        return db.delete(TABLE_DOKUMENT,KEY_ID + "=?", new String[]{String.valueOf(rec_id)});
    }

    /**
     * Returns a cursor on the first row whose KOD equals `kod`, or null when nothing matches or
     * the query fails; a non-null cursor must be closed by the caller.
     */
    public Cursor IndeksIstnieje(String tabela,String kod ){

        try{
            db = dbHelper.getReadableDatabase();
            Cursor c = db.query(tabela,null, KEY_KOD + "=?", new String[]{kod},null,null,null);
            if(c.getCount()<1) // movetofirst() will return false if no records found
            {
                c.close();
                return null;
            }
            c.moveToFirst();
            return c;
        }
        catch(SQLException e)
        {
            System.out.println("Exceptions "+e);
            return null;
        }
    }

    //Czyszczenie Stanów
	 
    public boolean CzyscTabele(String tabela){
        try{
            // The table name is concatenated into the SQL, so it must be one of the table
            // constants; all rows are removed but the table stays.
            db.execSQL("delete from "+ tabela);
            return true;
        }catch (SQLException e) {
            Log.e("Error", e.getMessage());
            return false;
        }
    }

    /**
     * Sets USERNAME and PASSWORD on the LOGIN rows whose USERNAME equals `userName`.
     */
    public void updateEntry(String userName,String password)  {
        ContentValues updatedValues = new ContentValues();
        updatedValues.put("USERNAME",userName);
        updatedValues.put("PASSWORD",password);
        String where="USERNAME = ?";
        db.update("LOGIN", updatedValues, where, new String[]{userName});

    }
 
    public Cursor PobierzWszystko(String tabela){
        // All columns and rows in the database's default order; the caller owns and closes the
        // cursor.
        return  dbHelper.getReadableDatabase().query(tabela, null,null,null,null,null,null);
    }
}
