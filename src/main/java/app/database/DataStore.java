package app.database;

/**
 * Local data store: holders keep it under this type and cast it to AppDatabaseHelper.
 */
public interface DataStore {
}
