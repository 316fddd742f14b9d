/*
 * Keeps favorite news items as one JSON array string under the "newsFav" key in the default shared
 * preferences. Each add or remove reads the whole list, changes it in memory and writes all of it
 * back with a synchronous commit, while isFavorite only reads it and matches by id. Nothing is
 * cached, so every call sees the latest stored list.
 */
package app.news.util;

import ac.news.almamlaka.Model.TopFiveModel;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class NewsFavorites {
    public static boolean isFavorite(TopFiveModel item, Context context){
        // If item or its id is null, itemID stays null, the exception is printed, and the loop
        // below never matches, so the result is false.
        String itemID = null;
        try {
            itemID = item.getId().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean result = false;
        try {
            List<TopFiveModel> fav = (List<TopFiveModel>) loadFavorites(context, "newsFav");
            if(fav != null) {
                for (TopFiveModel newsItem : fav) {
                    // Ids are compared as strings; a stored item with a null id throws here, which
                    // ends the loop and keeps whatever result was found so far.
                    if (newsItem.getId().toString().equals(itemID))
                        result = true;
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    public static ArrayList<TopFiveModel> loadFavorites(Context c, String key) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(c);
        if(sharedPref.contains(key)) {
            String prefs = sharedPref.getString(key, null);
            // Stored favorites are a JSON array of news items
            List<TopFiveModel> items = Arrays.asList((TopFiveModel[]) new Gson().fromJson(prefs, TopFiveModel[].class));
            // Copied into an ArrayList because Arrays.asList is fixed-size, and the add and remove
            // methods must change the list.
            return new ArrayList<> (items);
        }
        return null;
    }

    /**
     * Appends the item to the stored "newsFav" list, starting a new list when none is stored.
     */
    public static void addArticleFav(TopFiveModel item, Context context) {
        ArrayList<TopFiveModel> fav = loadFavorites(context, "newsFav");
        if (fav == null) {
            fav = new ArrayList<>();
        }
        // There is no duplicate check, so adding the same item twice stores two entries, and
        // removeArticleFav removes only one of them.
        fav.add(item);
        saveFavorites(fav, context);
    }

    /**
     * Removes the first stored item whose id equals the given item's and writes the list back.
     */
    public static void removeArticleFav(TopFiveModel item, Context context) {
        ArrayList<TopFiveModel> fav = loadFavorites(context, "newsFav");
        if (fav == null) {
            fav = new ArrayList<>();
        }
        for (int i = 0; i < fav.size(); i++) {
            if (Objects.equals(fav.get(i).getId(), item.getId())) {
                fav.remove(i);
                break;
            }
        }
        saveFavorites(fav, context);
    }

    private static void saveFavorites(ArrayList<TopFiveModel> fav, Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("newsFav", new Gson().toJson(fav));
        editor.commit();
    }
}
