package app.news.util;

import ac.news.almamlaka.Model.TopFiveModel;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import f.i.c.i_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewsFavorites {
    /**
     * Any failure reading ids or the stored list is logged and counts as not a favorite. A stored
     * item matches when its id string equals the given item's.
     */
    public static boolean isFavorite(TopFiveModel item, Context context){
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

    /**
     * Returns null, not an empty list, when the key has never been written. The fixed-size list
     * from Arrays.asList is copied so callers can add or remove items.
     */
    public static ArrayList<TopFiveModel> loadFavorites(Context c, String key) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(c);
        if(sharedPref.contains(key)) {
            String prefs = sharedPref.getString(key, null);
            // Stored favorites are a JSON array of news items
            List<TopFiveModel> items = Arrays.asList((TopFiveModel[]) new i_2().b(prefs, TopFiveModel[].class));
            return new ArrayList<> (items);
        }
        return null;
    }
}
