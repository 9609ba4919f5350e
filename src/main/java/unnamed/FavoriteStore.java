/*
 * Keeps a list of DataRecord favourites as a single string under the preference key
 * savelistfavorite. The list is read, changed and written back whole on each add or remove. Reads
 * parse the string with Gson, and a blank string yields an empty list.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class FavoriteStore {

    public static void addFavorite(DataRecord record) {
        List<DataRecord> favorites = readFavorites();
        int size = favorites.size();
        if (size > 0) {
            // The new id is one more than the last stored record's id, e.g. ids 0, 1, 4 give 5; an
            // empty list starts at 0.
            record.setId(favorites.get(favorites.size() - 1).getId() + 1);
        } else {
            record.setId(0);
        }

        favorites.add(record);
        saveFavorites(favorites);
    }

    private static List<DataRecord> readFavorites() {
        String raw = readRawFavorites();

        if(!CharClassifier.isBlank(raw)) {
            return parseFavorites(raw);
        }

        return  new ArrayList<>();
    }

    public static List<DataRecord> getFavorites() {
        List<DataRecord> favorites = new ArrayList<>();

        for (DataRecord f : readFavorites()) {
            // Inserting each record at index 0 reverses the stored order, so the most recently
            // added come first.
            favorites.add(0, f);
        }
        return favorites;
    }

    public static void removeFavorite(int id) {
        List<DataRecord> favorites = readFavorites();
        DataRecord f = null;
        // Only the first record with the id is removed, and nothing is written when none matches.
        for (DataRecord dataRecord : favorites) {
            if (dataRecord.getId() == id) {
                f = dataRecord;
                break;
            }
        }
        if (f != null) {
            favorites.remove(f);
            saveFavorites(favorites);
        }
    }

    public static void clearFavorites() {
        PrefsManager.getInstance().putValue("savelistfavorite", "");
    }

    private static String readRawFavorites() {
        return PrefsManager.getInstance().getString("savelistfavorite", "");
    }

    private static void saveFavorites(List<DataRecord> favorites) {
        PrefsManager.getInstance().putValue("savelistfavorite", favorites.toString());
    }

    private static List<DataRecord> parseFavorites(String json) {
        Gson gson = new Gson();

        return gson.fromJson(json, new TypeToken<List<DataRecord>>(){}.getType());
    }

}
