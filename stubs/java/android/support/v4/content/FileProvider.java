// Stand-in for android.support.v4.content.FileProvider (Android support library v4, not served on
// Maven Central; the served support-v4 r7 jar predates it). Own small version: it shares files that
// lie under the app's files or cache folder or the external storage folder as
// content://<authority>/<root>/<path below the root>, and serves them for reading to apps that were
// granted the Uri. Declare it in the manifest unexported, with grantUriPermissions="true".
package android.support.v4.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileProvider extends ContentProvider {

    /**
     * These three fixed roots replace the paths the support library reads from the provider's XML
     * meta-data, so the first segment of a Uri made here is always one of these names.
     */
    private static final String[] ROOT_NAMES = {"files", "cache", "external"};

    private static File[] roots(Context context) {
        return new File[]{context.getFilesDir(), context.getCacheDir(), Environment.getExternalStorageDirectory()};
    }

    private static String canonical(File file) {
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot resolve " + file, e);
        }
    }

    /** The content Uri that names the file, which must lie under one of the shared folders. */
    public static Uri getUriForFile(Context context, String authority, File file) {
        String path = canonical(file);
        File[] roots = roots(context);
        for (int i = 0; i < roots.length; i++) {
            if (roots[i] == null) {
                continue;
            }
            String root = canonical(roots[i]);
            if (path.startsWith(root + File.separator)) {
                return new Uri.Builder().scheme("content").authority(authority)
                        .appendPath(ROOT_NAMES[i]).appendEncodedPath(Uri.encode(path.substring(root.length() + 1), "/"))
                        .build();
            }
        }
        throw new IllegalArgumentException("Not under a shared folder: " + path);
    }

    private File fileFor(Uri uri) throws FileNotFoundException {
        java.util.List<String> segments = uri.getPathSegments();
        File[] roots = roots(getContext());
        for (int i = 0; i < ROOT_NAMES.length && !segments.isEmpty(); i++) {
            if (ROOT_NAMES[i].equals(segments.get(0)) && roots[i] != null) {
                String root = canonical(roots[i]);
                File file = new File(root, uri.getPath().substring(ROOT_NAMES[i].length() + 2));
                // A path with ".." must not lead out of the shared folder.
                if (canonical(file).startsWith(root + File.separator)) {
                    return file;
                }
            }
        }
        // A path that climbs out of its root also ends here as FileNotFoundException, where the
        // support library throws SecurityException for that case.
        throw new FileNotFoundException("No shared file for " + uri);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Only mode r opens a file, while the support library also opens shared files for writing
        // and appending.
        if (!"r".equals(mode)) {
            throw new FileNotFoundException("Shared files are read-only: " + uri);
        }
        return ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file;
        try {
            file = fileFor(uri);
        } catch (FileNotFoundException e) {
            return null;
        }
        String[] columns = projection != null ? projection : new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};
        MatrixCursor cursor = new MatrixCursor(columns, 1);
        Object[] row = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            if (OpenableColumns.DISPLAY_NAME.equals(columns[i])) {
                row[i] = file.getName();
            } else if (OpenableColumns.SIZE.equals(columns[i])) {
                row[i] = file.length();
            }
        }
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String name = uri.getLastPathSegment();
        int dot = name == null ? -1 : name.lastIndexOf('.');
        String type = dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
        return type != null ? type : "application/octet-stream";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Shared files cannot be added");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Shared files cannot be changed");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The support library deletes the shared file and returns 1 or 0, while deleting here
        // always throws.
        throw new UnsupportedOperationException("Shared files cannot be removed");
    }
}
