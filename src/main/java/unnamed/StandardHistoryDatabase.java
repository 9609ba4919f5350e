/*
 * Keeps a second, simpler calculation history in its own SQLite database, history_stand.db, with
 * no rutgon column and no image table. The same singleton rule applies: initialize must run before
 * getInstance. insertHistory trims before inserting, and getAllHistory reverses query order.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class StandardHistoryDatabase extends SQLiteOpenHelper {

    private static final String COLUMN_ID = "id";
    private static final String COLUMN_PHEPTOAN = "pheptoan";
    private static final String COLUMN_KETQUA = "ketqua";
    private static final String TIME = "time";

    private static final String TABLE_HISTORY_STAND = "history_stand";
    private static final String DATABASE_NAME = "history_stand.db";
    /**
     * The column order here differs from the insert and read code, but all access is by column
     * name, so the order does not matter.
     */
    private static final String CREATE_HISTORY_STAND_SQL = "CREATE TABLE " + TABLE_HISTORY_STAND + " (" +
            COLUMN_ID +" INTEGER PRIMARY KEY," +
            COLUMN_PHEPTOAN + " TEXT," +
            TIME + " TEXT," +
            COLUMN_KETQUA + " TEXT)";
    private static final String DROP_HISTORY_STAND_SQL = "DROP TABLE IF EXISTS " + TABLE_HISTORY_STAND;

    /**
     * Created on the first initialize call; later calls keep it.
     */
    private static StandardHistoryDatabase instance;

    public static StandardHistoryDatabase getInstance(){
        if (instance == null){
            throw new RuntimeException("dbHelper is null");
        }
        return instance;
    }

    public static void initialize(Context context){
        if (instance == null){
            instance = new StandardHistoryDatabase(context);
        }
    }

    private StandardHistoryDatabase(Context context) {
        // Version 1; raising it makes onUpgrade run and drop the table.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_HISTORY_STAND_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Discards every stored row and rebuilds an empty table rather than migrating.
        db.execSQL(DROP_HISTORY_STAND_SQL);
        onCreate(db);
    }

    public long insertHistory(DetailBuilder history) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_PHEPTOAN, history.getLabel());
        values.put(COLUMN_KETQUA, history.getDetail());
        values.put(TIME, history.getSuffix());
        // The count is checked before the insert, so once full the table settles at 101 rows.
        trimHistory();
        return db.insert(TABLE_HISTORY_STAND, null, values);
    }


    public List<DetailBuilder> getAllHistory() {
        List<DetailBuilder> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "select * from " + TABLE_HISTORY_STAND;
        Cursor cursor = db.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            DetailBuilder history = new DetailBuilder(
                    cursor.getInt(cursor.getColumnIndex(COLUMN_ID)),
                    cursor.getString(cursor.getColumnIndex(COLUMN_PHEPTOAN)),
                    cursor.getString(cursor.getColumnIndex(COLUMN_KETQUA)),
                    cursor.getString(cursor.getColumnIndex(TIME))
            );
            // Prepending reverses the query's row order.
            list.add(0, history);
        }
        cursor.close();
        return list;

    }

    private void trimHistory() {

        ArrayList<DetailBuilder> list = new ArrayList<DetailBuilder>();
        SQLiteDatabase db = getReadableDatabase();
        String selectQuery = "select * from " + TABLE_HISTORY_STAND;
        Cursor cursor = db.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            DetailBuilder history = new DetailBuilder(
                    cursor.getInt(cursor.getColumnIndex(COLUMN_ID)),
                    cursor.getString(cursor.getColumnIndex(COLUMN_PHEPTOAN)),
                    cursor.getString(cursor.getColumnIndex(COLUMN_KETQUA)),
                    cursor.getString(cursor.getColumnIndex(TIME))
            );
            list.add(history);
        }
        cursor.close();

        if (list.size() > 100) {
            // Removes the row whose id equals getType() of the first row read.
            deleteById("" + list.get(0).getType());
        }
    }

    public int deleteById(String id) {
        SQLiteDatabase db = getWritableDatabase();
        // Returns how many rows matched the id, which is 0 when none did.
        return db.delete(TABLE_HISTORY_STAND, COLUMN_ID + " = ? ", new String[]{id});
    }

    public void clearHistory() {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("delete from " + TABLE_HISTORY_STAND);
    }
}
