/*
 * In onCreate, registers the suggestion path, with and without a trailing segment, under the
 * subclass's authority. It then serves matching queries from dataSource and rejects every write.
 * dataSource is not assigned in this class, so the subclass must set it before the first query.
 */
package com.lorvozo.smtemplateapptween.provider;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.lorvozo.smlib.search.SearchProvider;

/**
 * The search suggestion backend: answers content://authority/search_suggest_query/text with the
 * data source's suggestion rows. Subclasses name the authority and set the data source.
 */
public abstract class BaseSuggestionProvider extends ContentProvider {

    private static final int SUGGEST = 1;

    protected SearchProvider dataSource;

    private UriMatcher uriMatcher;

    protected abstract String getAuthority();

    @Override
    public boolean onCreate() {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(getAuthority(), SearchManager.SUGGEST_URI_PATH_QUERY, SUGGEST);
        uriMatcher.addURI(getAuthority(), SearchManager.SUGGEST_URI_PATH_QUERY + "/*", SUGGEST);
        return true;
    }

    /**
     * The typed text is the last path segment, or the selection argument when the searchable
     * passes it that way.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Any other path, including one with more than one extra segment, throws rather than
        // returning an empty cursor.
        if (uriMatcher.match(uri) != SUGGEST) {
            throw new IllegalArgumentException("Unknown Uri: " + uri);
        }
        // selectionArgs wins when present. Otherwise .../search_suggest_query/star has two path
        // segments and yields "star", while the bare path has one segment and yields the empty
        // string.
        String query = selectionArgs != null && selectionArgs.length > 0 ? selectionArgs[0]
                : (uri.getPathSegments().size() > 1 ? uri.getLastPathSegment() : "");
        return dataSource.getSuggestions(query);
    }

    @Override
    public String getType(Uri uri) {
        return SearchManager.SUGGEST_MIME_TYPE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The provider is read-only: insert, delete and update all throw.
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
