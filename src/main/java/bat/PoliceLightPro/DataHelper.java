/*
 * Stores a list of strings in one SQLite table and returns them in the order they were added. The
 * constructor opens the database through the nested helper, which creates the table on first open
 * and drops and recreates it when the version changes. After that, insert, deleteAll and selectAll
 * all share the one writable handle.
 */
package bat.PoliceLightPro;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the car alarm settings as rows of one text column, in the order they were inserted.
 */
public class DataHelper {
	private static final String DATABASE_NAME = "policelight.db";
	/**
	 * Raising this makes onUpgrade drop the table, so every stored row is lost.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_NAME = "settings";

	private SQLiteDatabase db;

	public DataHelper(Context context)
	{
		// Opening here runs onCreate on first use; the handle is kept for every later call and is
		// not closed in this class.
		db = new OpenHelper(context).getWritableDatabase();
	}

	public void insert(String name)
	{
		// The value is bound as an argument, so quotes in it need no escaping.
		db.execSQL("INSERT INTO " + TABLE_NAME + " (name) VALUES (?)", new Object[]{name});
	}

	public void deleteAll()
	{
		db.delete(TABLE_NAME, null, null);
	}

	public List<String> selectAll()
	{
		List<String> list = new ArrayList<String>();
		// id is an INTEGER PRIMARY KEY that SQLite fills in when insert leaves it out, so sorting
		// by it gives insertion order.
		Cursor cursor = db.query(TABLE_NAME, new String[]{"name"}, null, null, null, null, "id");
		while (cursor.moveToNext()) {
			list.add(cursor.getString(0));
		}
		// An empty table gives an empty list, never null.
		cursor.close();
		return list;
	}

	private static class OpenHelper extends SQLiteOpenHelper {

		OpenHelper(Context context)
		{
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db)
		{
			db.execSQL("CREATE TABLE " + TABLE_NAME + " (id INTEGER PRIMARY KEY, name TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
			// Rows are discarded rather than migrated.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
			onCreate(db);
		}
	}
}
