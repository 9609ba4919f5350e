/*
 * Stores calculation history and named image blobs in one SQLite database, history.db, through a
 * process-wide singleton. initialize must run before getInstance, which otherwise throws. Each
 * insertHistory first trims the history table and then inserts. getAllHistory returns rows in the
 * reverse of query order. The image table is separate, and images are read back by name.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class HistoryDatabase extends SQLiteOpenHelper {

    /**
     * These names are used both in the CREATE statements and when reading cursors by column name,
     * so a rename here applies to both.
     */
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_PHEPTOAN = "pheptoan";
    private static final String COLUMN_KETQUA = "ketqua";

    private static final String COLUMN_IMAGE_NAME = "image_name";
    private static final String COLUMN_IMAGE_DATA = "image_data";
    private static final String COLUMN_RUTGON = "rutgon";
    private static final String TIME = "time";

    private static final String TABLE_HISTORY = "history";
    private static final String TABLE_IMAGE = "table_image";
    private static final String DATABASE_NAME = "history.db";
    /**
     * Schema for a fresh database; databases from older versions instead get time and rutgon added
     * in onUpgrade.
     */
    private static final String CREATE_HISTORY_SQL = "CREATE TABLE " + TABLE_HISTORY + " (" +
            COLUMN_ID +" INTEGER PRIMARY KEY," +
            COLUMN_PHEPTOAN + " TEXT," +
            COLUMN_RUTGON + " TEXT," +
            COLUMN_KETQUA + " TEXT," +
            TIME + " TEXT)";

    private static final String CREATE_TABLE_IMAGE_SQL = "CREATE TABLE " + TABLE_IMAGE + "(" +
            COLUMN_ID + " INTEGER PRIMARY KEY," +
            COLUMN_IMAGE_NAME + " TEXT," +
            COLUMN_IMAGE_DATA + " BLOB);";

    /**
     * Set by the first initialize call; later calls keep that instance and ignore their context.
     */
    private static HistoryDatabase instance;
    public static HistoryDatabase getInstance(){
        if (instance == null){
            throw new RuntimeException("dbHelper is null");
        }
        return instance;
    }

    public static void initialize(Context context){
        if (instance == null){
            instance = new HistoryDatabase(context);
        }
    }


    private HistoryDatabase(Context context) {
        // Version 3: a lower stored version makes SQLiteOpenHelper call onUpgrade, and a missing
        // database makes it call onCreate.
        super(context, DATABASE_NAME, null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_HISTORY_SQL);
        db.execSQL(CREATE_TABLE_IMAGE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            // Adds whichever of the time and rutgon columns the existing table lacks, defaulting
            // existing rows to '0', so every upgrade path ends with the same history columns as
            // onCreate.
            if (newVersion > oldVersion) {
                // The select is run only to read the table's column layout from the cursor.
                Cursor cursor = db.rawQuery("select * from history", null);
                if (cursor.getColumnIndex(TIME) == -1)
                    db.execSQL("ALTER TABLE history ADD COLUMN time " + " TEXT DEFAULT '0'");
                if (cursor.getColumnIndex(COLUMN_RUTGON) == -1)
                    db.execSQL("ALTER TABLE history ADD COLUMN rutgon " + " TEXT DEFAULT '0'");

                cursor.close();

                // The image table may already exist; the exception from re-creating it is printed
                // and ignored so the upgrade still completes.
                try {
                    db.execSQL(CREATE_TABLE_IMAGE_SQL);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    public long insertHistory(ExtendedDetailBuilder history) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_PHEPTOAN, history.getLabel());
        values.put(COLUMN_KETQUA, history.getDetail());
        values.put(COLUMN_RUTGON, history.getExtra());
        values.put(TIME, history.getSuffix());
        // Trimming runs before the insert. With 100 rows nothing is removed and the insert makes
        // 101; the next insert sees 101, deletes one and inserts, so the table holds at most 101
        // rows.
        trimHistory();
        return db.insert(TABLE_HISTORY, null, values);
    }

    public List<ExtendedDetailBuilder> getAllHistory() {
        List<ExtendedDetailBuilder> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "select * from " + TABLE_HISTORY;
        Cursor cursor = db.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            ExtendedDetailBuilder history = new ExtendedDetailBuilder(
                    cursor.getInt(cursor.getColumnIndex(COLUMN_ID)),
                    cursor.getString(cursor.getColumnIndex(COLUMN_PHEPTOAN)),
                    cursor.getString(cursor.getColumnIndex(COLUMN_KETQUA)),
                    cursor.getString(cursor.getColumnIndex(COLUMN_RUTGON)),
                    cursor.getString(cursor.getColumnIndex(TIME))
                    );
            // Prepending reverses the query's row order.
            list.add(0, history);
        }
        cursor.close();
        return list;
    }

    private void trimHistory() {

        ArrayList<ExtendedDetailBuilder> list = new ArrayList<ExtendedDetailBuilder>();
        SQLiteDatabase db = getReadableDatabase();
        String selectQuery = "select * from " + TABLE_HISTORY;
        Cursor cursor = db.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            ExtendedDetailBuilder history = new ExtendedDetailBuilder(
                    cursor.getInt(cursor.getColumnIndex(COLUMN_ID)),
                    cursor.getString(cursor.getColumnIndex(COLUMN_PHEPTOAN)),
                    cursor.getString(cursor.getColumnIndex(COLUMN_KETQUA)),
                    cursor.getString(cursor.getColumnIndex(COLUMN_RUTGON)),
                    cursor.getString(cursor.getColumnIndex(TIME))
            );
            list.add(history);
        }
        cursor.close();

        if (list.size() > 100) {
            // Deletes the row whose id equals getType() of the first row read.
            delete("" + list.get(0).getType());
        }
    }

    public void delete(String id) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.delete(TABLE_HISTORY, COLUMN_ID + " = ? ", new String[]{id});
    }

    public void clearHistory() {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // Removes all rows but keeps the table; the image table is untouched.
        sqLiteDatabase.execSQL("delete from " + TABLE_HISTORY);
    }

    public long insertImage(Attachment image) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_IMAGE_NAME, image.getName());
        values.put(COLUMN_IMAGE_DATA, image.getData());
        // Returns the new row id, or −1 if SQLite reports the insert failed.
        return db.insert(TABLE_IMAGE, null, values);
    }

    public Attachment getImageByName(String imageName) {
        String[] selectionArgs = {imageName};
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_IMAGE, null, COLUMN_IMAGE_NAME + " = ?", selectionArgs, null, null, null);
        // Only the first matching row is used, and null is returned when the name is absent.
        if (cursor.moveToFirst()) {
            int idIndex = cursor.getColumnIndex(COLUMN_ID);
            int dataIndex = cursor.getColumnIndex(COLUMN_IMAGE_DATA);
            int id = cursor.getInt(idIndex);
            byte[] data = cursor.getBlob(dataIndex);
            cursor.close();
            return new Attachment(id, imageName, data);
        }
        cursor.close();
        return null;
    }
}
