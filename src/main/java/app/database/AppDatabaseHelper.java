/*
 * A single helper, built lazily from the application context, opens one SQLite file;
 * SQLiteOpenHelper runs onCreate the first time that file is missing, which builds every table,
 * seeds one branch row and makes the random local key. Each reader runs a query and copies cursor
 * columns by position into model objects whose field names often differ from the column names, so
 * each reader and its matching ContentValues builder must change together. Single-value tables go
 * through readFirst. getKey adds a decryption step: the stored session key is unwrapped with the
 * local key through CryptoUtil.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.bouncycastle.util.encoders.Hex;

import java.security.SecureRandom;
import java.util.ArrayList;

import app.bank.model.CardRecord;
import app.bank.model.EncryptedField;
import app.bank.model.EncryptedRecord;
import app.bank.model.HistoryRecord;
import app.bank.model.Statement;
import app.bank.model.response.BranchResponse;
import app.crypto.CryptoUtil;
import app.protocol.DestinationType;

/**
 * The app's local data: request history and its params, the request counter, the session key,
 * temp values, the registered mobile, own cards, saved destinations, cheque reminders,
 * notifications, the fingerprint key and the branch list. One instance per process.
 * Handles returned by getWritableDatabase are shared, so the methods here leave them open.
 */
public class AppDatabaseHelper extends SQLiteOpenHelper implements DataStore {

    /**
     * SQLiteOpenHelper opens the file by this name, so a new name means a new empty file, a fresh
     * onCreate and a new local key, leaving any stored session key unreadable.
     */
    public static final String DATABASE_NAME = "ghavamin.db";
    /**
     * Raising this makes the helper call onUpgrade, which does nothing here, so the tables from
     * onCreate are not rebuilt.
     */
    public static final int DATABASE_VERSION = 1;

    private static AppDatabaseHelper instance;

    /**
     * Synchronized so that two threads making the first call cannot build two helpers; keeping the
     * application context means an activity passed in is not held for the life of the process.
     */
    public static synchronized AppDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AppDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    private AppDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs only when the database file does not exist yet, so changes here reach only new
     * installs.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE ghavamin_history (id INTEGER PRIMARY KEY AUTOINCREMENT, trackingId TEXT, "
                + "messageType TEXT, commandType TEXT, entity TEXT, status TEXT, date TEXT, desc TEXT)");
        db.execSQL("CREATE TABLE ghavamin_history_param (id INTEGER PRIMARY KEY AUTOINCREMENT, owner TEXT, "
                + "category TEXT, secretText TEXT, lastModified TEXT)");
        // The counter and key tables have no primary key and are read through readFirst, which
        // takes whichever row the cursor returns first.
        db.execSQL("CREATE TABLE ghavamin_counter (number INTEGER)");
        db.execSQL("CREATE TABLE ghavamin_key (key TEXT)");
        db.execSQL("CREATE TABLE ghavamin_local_key (key TEXT)");
        // key is the primary key so that saveTempValue, using CONFLICT_REPLACE, keeps one value
        // per key.
        db.execSQL("CREATE TABLE ghavamin_temp (key TEXT PRIMARY KEY, value TEXT)");
        db.execSQL("CREATE TABLE ghavamin_mobile (number TEXT)");
        db.execSQL("CREATE TABLE ghavamin_fingerprint_key (key TEXT)");
        db.execSQL("CREATE TABLE ghavamin_card_info (id INTEGER PRIMARY KEY AUTOINCREMENT, cardNo TEXT, "
                + "cardOwner TEXT, currency TEXT)");
        db.execSQL("CREATE TABLE ghavamin_commonly_used_accounts (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "accountId TEXT, owner TEXT, ownerLastName TEXT, entity TEXT)");
        db.execSQL("CREATE TABLE ghavamin_cheque_info (id INTEGER PRIMARY KEY AUTOINCREMENT, chequeNo TEXT, "
                + "dueDate TEXT, amount TEXT, chequeBeneficiary TEXT, desc TEXT)");
        db.execSQL("CREATE TABLE ghavamin_notification (id INTEGER PRIMARY KEY AUTOINCREMENT, message TEXT, "
                + "sentDate INTEGER, receivedDate INTEGER, read INTEGER)");
        db.execSQL("CREATE TABLE BRANCH (BRANCH_CODE TEXT, NAME TEXT, ADDRESS TEXT, TEL TEXT, FAX TEXT, "
                + "LATITUDE REAL, LONGITUDE REAL, PROVINCE TEXT, PROVINCE_CODE TEXT, INSTANT_CARD INTEGER, "
                + "ATM INTEGER, MODIFIED_DATE TEXT)");
        // The branch list ships with the app; its head office row is the starting point, so the
        // first refresh (FETCH_BRANCHES since the newest MODIFIED_DATE) brings every later branch.
        db.execSQL("INSERT INTO BRANCH VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{"001",
                "اداره مرکزی", "تهران، خیابان فردوسی", "(021)66700001", "(021)66700002", 35.6892, 51.4203,
                "تهران", "23", 1, 1, "1390/01/01 00:00:00"});

        // The local key that wraps the session key in ghavamin_key: made once, when the data is
        // created, and kept with it.
        byte[] localKey = new byte[16];
        // The 16 random bytes match the AES-128 key size that CryptoUtil's cipher takes.
        new SecureRandom().nextBytes(localKey);
        ContentValues values = new ContentValues();
        // Stored as 32 hex characters; getKey turns them back into the 16 bytes with Hex.decode.
        values.put("key", new String(Hex.encode(localKey)));
        db.insert("ghavamin_local_key", null, values);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Rows of ghavamin_history with this tracking id, oldest first.
     */
    public ArrayList<HistoryRecord> queryHistory(String trackingId) {
        ArrayList<HistoryRecord> records = new ArrayList<>();
        // The ? binds trackingId as a value, so quotes in it do not change the SQL; id is
        // AUTOINCREMENT, which makes ORDER BY id insertion order.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id, trackingId, messageType, commandType, entity, "
                + "status, date, desc FROM ghavamin_history WHERE trackingId = ? ORDER BY id", new String[]{trackingId});
        while (cursor.moveToNext()) {
            HistoryRecord record = new HistoryRecord();
            // Indexes follow the SELECT list, so reordering that list means reordering these
            // reads.
            record.id = cursor.getString(0);
            record.trackingId = cursor.getString(1);
            record.messageType = cursor.getString(2);
            record.commandType = cursor.getString(3);
            record.entity = cursor.getString(4);
            record.status = cursor.getString(5);
            record.date = cursor.getString(6);
            record.desc = cursor.getString(7);
            records.add(record);
        }
        // Only the cursor is closed; the database handle stays open because it is shared.
        cursor.close();
        return records;
    }

    /**
     * The params stored for one history row; secretText stays in its stored form.
     */
    public ArrayList<EncryptedField> queryHistoryParams(String historyId) {
        ArrayList<EncryptedField> fields = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT owner, category, secretText, lastModified "
                + "FROM ghavamin_history_param WHERE owner = ? ORDER BY id", new String[]{historyId});
        while (cursor.moveToNext()) {
            EncryptedField field = new EncryptedField();
            field.owner = cursor.getString(0);
            field.category = cursor.getString(1);
            field.secretText = cursor.getString(2);
            field.lastModified = cursor.getString(3);
            fields.add(field);
        }
        cursor.close();
        return fields;
    }

    public void insertHistoryParam(EncryptedField field) {
        getWritableDatabase().insert("ghavamin_history_param", null, historyParamValues(field));
    }

    /**
     * Replaces the param of the same owner and category.
     */
    public void updateHistoryParam(EncryptedField field) {
        // update does not insert: with no row for this owner and category nothing is written, and
        // every row sharing both values is replaced.
        getWritableDatabase().update("ghavamin_history_param", historyParamValues(field),
                "owner = ? AND category = ?", new String[]{field.owner, field.category});
    }

    private ContentValues historyParamValues(EncryptedField field) {
        ContentValues values = new ContentValues();
        values.put("owner", field.owner);
        values.put("category", field.category);
        values.put("secretText", field.secretText);
        values.put("lastModified", field.lastModified);
        return values;
    }

    public ArrayList<EncryptedRecord> queryAllCards() {
        // A null selection with null args returns every card, ordered by id.
        return queryCards(null, null);
    }

    /**
     * Own cards; cardNo holds the plain number, which the record keeps through setSecretValue.
     */
    public ArrayList<EncryptedRecord> queryCards(String selection, String[] selectionArgs) {
        ArrayList<EncryptedRecord> cards = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query("ghavamin_card_info",
                new String[]{"id", "cardNo", "cardOwner", "currency"}, selection, selectionArgs, null, null, "id");
        while (cursor.moveToNext()) {
            EncryptedRecord card = new EncryptedRecord();
            // Column-to-field mapping: id goes to version, cardOwner to label and currency to
            // note; insertCard writes label and note back to the same columns.
            card.version = cursor.getLong(0);
            card.setSecretValue(cursor.getString(1));
            card.label = cursor.getString(2);
            card.note = cursor.getString(3);
            cards.add(card);
        }
        cursor.close();
        return cards;
    }

    public void insertCard(EncryptedRecord card) {
        ContentValues values = new ContentValues();
        // cardNo takes what getCardNumber returns, and queryCards restores it with setSecretValue,
        // so these two calls have to stay paired.
        values.put("cardNo", card.getCardNumber());
        values.put("cardOwner", card.label);
        values.put("currency", card.note);
        getWritableDatabase().insert("ghavamin_card_info", null, values);
    }

    public ArrayList<CardRecord> queryAccountsByEntity(DestinationType entity) {
        // entity holds the enum constant's name, and queryAccounts reads it back with valueOf, so
        // renaming a DestinationType constant makes valueOf throw IllegalArgumentException for
        // rows already stored.
        return queryAccounts("entity = ?", new String[]{entity.name()});
    }

    public ArrayList<CardRecord> queryAccountsByAccountId(String accountId) {
        return queryAccounts("accountId = ?", new String[]{accountId});
    }

    private ArrayList<CardRecord> queryAccounts(String selection, String[] selectionArgs) {
        ArrayList<CardRecord> accounts = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query("ghavamin_commonly_used_accounts",
                new String[]{"id", "accountId", "owner", "ownerLastName", "entity"}, selection, selectionArgs,
                null, null, "id");
        while (cursor.moveToNext()) {
            CardRecord account = new CardRecord();
            // Mapping, mirrored by accountValues: accountId to cardNumber, owner to holderName,
            // ownerLastName to currencyCode and entity to status.
            account.recordId = cursor.getLong(0);
            account.cardNumber = cursor.getString(1);
            account.holderName = cursor.getString(2);
            account.currencyCode = cursor.getString(3);
            account.status = DestinationType.valueOf(cursor.getString(4));
            accounts.add(account);
        }
        cursor.close();
        return accounts;
    }

    public void insertAccount(CardRecord account) {
        getWritableDatabase().insert("ghavamin_commonly_used_accounts", null, accountValues(account));
    }

    public void updateAccount(CardRecord account) {
        // Matches on the row id that queryAccounts copied into recordId, so the record should come
        // from a query.
        getWritableDatabase().update("ghavamin_commonly_used_accounts", accountValues(account), "id = ?",
                new String[]{String.valueOf(account.recordId)});
    }

    /**
     * Removes every row with this accountId, duplicates included.
     */
    public void deleteAccount(String accountId) {
        getWritableDatabase().delete("ghavamin_commonly_used_accounts", "accountId = ?", new String[]{accountId});
    }

    private ContentValues accountValues(CardRecord account) {
        ContentValues values = new ContentValues();
        values.put("accountId", account.cardNumber);
        values.put("owner", account.holderName);
        values.put("ownerLastName", account.currencyCode);
        // A null status throws NullPointerException here, before anything is written.
        values.put("entity", account.status.name());
        return values;
    }

    public ArrayList<BranchResponse> queryBranches(String selection, String[] selectionArgs) {
        ArrayList<BranchResponse> branches = new ArrayList<>();
        // BRANCH_CODE is TEXT, so the order is by string: "001" comes before "010", and "9" after
        // "10".
        Cursor cursor = getReadableDatabase().query("BRANCH", new String[]{"BRANCH_CODE", "NAME", "ADDRESS", "TEL",
                        "FAX", "LATITUDE", "LONGITUDE", "PROVINCE", "PROVINCE_CODE", "INSTANT_CARD", "ATM", "MODIFIED_DATE"},
                selection, selectionArgs, null, null, "BRANCH_CODE");
        while (cursor.moveToNext()) {
            BranchResponse branch = new BranchResponse();
            branch.branchCode = cursor.getString(0);
            branch.branchName = cursor.getString(1);
            branch.address = cursor.getString(2);
            branch.tell = cursor.getString(3);
            branch.fax = cursor.getString(4);
            // The REAL columns are read as float, about seven significant digits, enough for a
            // value such as 35.6892.
            branch.latitude = cursor.getFloat(5);
            branch.longitude = cursor.getFloat(6);
            branch.province = cursor.getString(7);
            branch.provinceCode = cursor.getString(8);
            // The flags are stored as integers; any nonzero value reads as true.
            branch.instantCard = cursor.getInt(9) != 0;
            branch.atm = cursor.getInt(10) != 0;
            branch.modifiedDate = cursor.getString(11);
            branches.add(branch);
        }
        cursor.close();
        return branches;
    }

    /**
     * Saved cheques: number, due date, amount, beneficiary and description.
     */
    public ArrayList<Statement> queryCheques(String selection, String[] selectionArgs) {
        ArrayList<Statement> cheques = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query("ghavamin_cheque_info",
                new String[]{"chequeNo", "dueDate", "amount", "chequeBeneficiary", "desc"}, selection, selectionArgs,
                null, null, "id");
        while (cursor.moveToNext()) {
            Statement cheque = new Statement();
            // Mapping: chequeNo to referenceCode, dueDate to name, amount to description,
            // chequeBeneficiary to note and desc to reference.
            cheque.referenceCode = cursor.getString(0);
            cheque.name = cursor.getString(1);
            cheque.description = cursor.getString(2);
            cheque.note = cursor.getString(3);
            cheque.reference = cursor.getString(4);
            cheques.add(cheque);
        }
        cursor.close();
        return cheques;
    }

    public String getTempValue(String key) {
        return readFirst("SELECT value FROM ghavamin_temp WHERE key = ?", new String[]{key});
    }

    public void saveTempValue(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        // With CONFLICT_REPLACE, saving an existing key deletes the old row and inserts the new
        // value.
        getWritableDatabase().insertWithOnConflict("ghavamin_temp", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The session key as hex: the stored row is the hex of the session key encrypted under the
     * local key, so it is decrypted with that key again.
     */
    public String getKey() {
        // The stored hex, once decoded, is the Base64 text that CryptoUtil.encrypt returned, which
        // is the form CryptoUtil.decrypt expects.
        String wrapped = readFirst("SELECT key FROM ghavamin_key", null);
        // null when no session key is stored, for example right after clearKeys.
        if (wrapped == null) return null;
        // A wrong local key usually fails the padding check, and CryptoUtil turns that failure
        // into IllegalArgumentException, which is not caught here.
        byte[] key = CryptoUtil.decrypt(Hex.decode(wrapped), Hex.decode(getLocalKey()));
        return new String(Hex.encode(key));
    }

    /**
     * Hex of the random key this install made to wrap the session key.
     */
    public String getLocalKey() {
        return readFirst("SELECT key FROM ghavamin_local_key", null);
    }

    /**
     * Drops the session key. The temp value "key" stays: KeyExchangeTask calls this after reading
     * it, and replies are still decrypted with it until the next key exchange replaces it.
     */
    public void clearKeys() {
        // With no where clause, every row is removed.
        getWritableDatabase().delete("ghavamin_key", null, null);
    }

    public String getMobile() {
        return readFirst("SELECT number FROM ghavamin_mobile", null);
    }

    /**
     * The stored fingerprint password, or the single-space marker when none was stored.
     */
    public String getFingerprintKey() {
        // null when the table is empty, which the next line turns into the " " marker.
        String key = readFirst("SELECT key FROM ghavamin_fingerprint_key", null);
        return key != null ? key : " ";
    }

    public int countUnreadNotifications() {
        // Rows whose read column is NULL fail read = 0 and are not counted.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT count(*) FROM ghavamin_notification WHERE read = 0", null);
        // count(*) always returns one row, so the 0 fallback covers only an empty cursor.
        int count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        return count;
    }

    private String readFirst(String sql, String[] args) {
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        // Returns column 0 of the first row, or null when there are no rows; with several rows and
        // no ORDER BY, SQL does not fix which row comes first.
        String value = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return value;
    }
}
