package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AppDatabaseHelper extends SQLiteOpenHelper implements DataStore {
    private static AppDatabaseHelper instance;
    public static synchronized AppDatabaseHelper getInstance(Context context) {
        if (instance == null) instance = new AppDatabaseHelper(context.getApplicationContext());
        return instance;
    }
    private AppDatabaseHelper(Context context) { super(context, "ghavamin.db", null, 1); }
    @Override public void onCreate(SQLiteDatabase db) {}
    @Override public void onUpgrade(SQLiteDatabase db, int o, int n) {}
}
