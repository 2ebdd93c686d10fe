package model;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import settings.AppSettings;
import util.BroadcastHelper;

/**
 * A watch face of the site's catalogue, as the migration's "WatchFace" rows keep it. Its page,
 * preview image and file are on the site, at the address in the settings.
 */
public class WatchFace extends RealmObject {
    private static final Api API = new Api();

    @PrimaryKey
    @Required
    private String id;
    private long inserted;
    private int type;
    private String author;
    private String name;
    private String tags;
    private String lang;
    private int favor;

    public String getWatchFaceId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    /**
     * The language code, or null for a watch face in no one language.
     */
    public String getLang() {
        return lang;
    }

    public boolean isFavorite() {
        return AppSettings.getInstance().isFavorite(id);
    }

    public String getWatchFaceUrl() {
        return AppSettings.getInstance().getSiteUrl() + "/?" + id;
    }

    public String getImageUrl() {
        return AppSettings.getInstance().getSiteUrl() + "/image/" + id;
    }

    /**
     * The watch faces the lists show: the favourites alone where the settings ask for it, each
     * filter chosen in the filter dialog found in the tags, and one of the chosen languages.
     */
    public static RealmQuery<WatchFace> where(Realm realm) {
        AppSettings settings = AppSettings.getInstance();
        RealmQuery<WatchFace> query = realm.where(WatchFace.class);
        if (settings.isFilterFavorites()) {
            query = query.in("id", settings.getFavorites().toArray(new String[0]));
        }
        for (String filter : settings.getWatchFaceFilters()) {
            query = query.contains("tags", filter, Case.INSENSITIVE);
        }
        List<String> languages = settings.getWatchFaceLanguages();
        if (!languages.isEmpty()) {
            query = query.in("lang", languages.toArray(new String[0]));
        }
        return query;
    }

    /**
     * All the stored watch faces.
     */
    public static List<RealmQuery<WatchFace>> queries(Realm realm) {
        return Collections.singletonList(realm.where(WatchFace.class));
    }

    public static Api getApi() {
        return API;
    }

    /**
     * The site's catalogue and files, fetched when subscribed to; an answer other than 200 is an
     * error.
     */
    public static class Api {
        public Observable<List<WatchFace>> catalogue() {
            return get("/api/watchfaces").map(json -> Arrays.asList(
                    new Gson().fromJson(new String(json, StandardCharsets.UTF_8), WatchFace[].class)));
        }

        public Observable<byte[]> download(String id) {
            return get("/download/" + id);
        }

        private static Observable<byte[]> get(String path) {
            return Observable.fromCallable(() -> {
                HttpURLConnection connection = (HttpURLConnection) new URL(AppSettings.getInstance().getSiteUrl() + path).openConnection();
                try {
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException(path + ": " + connection.getResponseCode());
                    }
                    return BroadcastHelper.readStreamBytes(connection.getInputStream());
                } finally {
                    connection.disconnect();
                }
            });
        }
    }
}
