/*
 * Keeps favorite GuideList items as one Gson-encoded JSON array string under FAVORITES in the
 * private PRODUCT_APP preferences. Adding or removing reads the whole list through getFavorites,
 * changes it in memory and writes it all back through saveFavorites, so the stored string is
 * always replaced whole.
 */
package com.galretor.anginsurga.Config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.galretor.anginsurga.model.GuideList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public  class SharedPreference {
    public static final String PREFS_NAME = "PRODUCT_APP";
    public static final String FAVORITES = "GuideList_Favorite";

    public  void saveFavorites(Context context, List<GuideList> favorites) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();

        Gson gson = new Gson();
        // The whole list is encoded, and commit writes it synchronously, overwriting the earlier
        // value.
        String jsonFavorites = gson.toJson(favorites);

        editor.putString(FAVORITES, jsonFavorites);

        editor.commit();
    }

    public  void addFavorite(Context context, GuideList product) {
        List<GuideList> favorites = getFavorites(context);
        // getFavorites returns null when nothing was ever saved, so the first add starts from an
        // empty list; duplicates are not checked.
        if (favorites == null)
            favorites = new ArrayList<GuideList>();
        favorites.add(product);
        saveFavorites(context, favorites);
    }

    public  void removeFavorite(Context context, GuideList product) {
        ArrayList<GuideList> favorites = getFavorites(context);
        if (favorites != null) {
            // remove matches by GuideList.equals; the list is saved again even when nothing
            // matched.
            favorites.remove(product);
            saveFavorites(context, favorites);
        }
    }

    public  ArrayList<GuideList> getFavorites(Context context) {
        SharedPreferences settings;
        List<GuideList> favorites;

        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        if (settings.contains(FAVORITES)) {
            String jsonFavorites = settings.getString(FAVORITES, null);
            Gson gson = new Gson();
            GuideList[] favoriteItems = gson.fromJson(jsonFavorites, GuideList[].class);

            // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList that add
            // and remove can change.
            favorites = Arrays.asList(favoriteItems);
            favorites = new ArrayList<GuideList>(favorites);
        } else
            return null;

        return (ArrayList<GuideList>) favorites;
    }

}
