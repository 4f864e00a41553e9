/*
 * Loads the division tree from the area.json asset on first use and caches the top-level nodes in
 * a static list. Each JSON object is parsed into a DivisionModel and indexed by id. A second pass
 * then links every child to its parent.
 */
package com.soltelor.match.util;

import android.content.Context;
import android.util.SparseArray;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Divisions {

    private static List<DivisionModel> divisions;

    /**
     * A missing or mistyped key aborts at that field, leaving it and any later fields at their
     * defaults of 0 or null.
     */
    private static DivisionModel parse(JSONObject json) {
        DivisionModel model = new DivisionModel();
        try {
            model.id = json.getInt("id");
            model.name = json.getString("name");
            model.lvl = json.getInt("lvl");
            model.parentId = json.getInt("parent");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return model;
    }

    public static List<DivisionModel> get(Context context) {
        // Later calls return the cached list, even when the first load produced nothing.
        if (divisions != null) return divisions;

        divisions = new ArrayList<>(4000);
        SparseArray<DivisionModel> modelSparseArray = new SparseArray<>(4000);

        try {
            JSONArray jsonArray = new JSONArray(readJson(context));

            for (int i = 0; i < jsonArray.length(); i++) {
                DivisionModel model = parse(jsonArray.getJSONObject(i));
                // Only level-1 nodes are returned; deeper nodes are reached through their parents'
                // children lists.
                if (model.lvl == 1) divisions.add(model);

                // A repeated id replaces the earlier model in the index, but an earlier level-1
                // node stays in the result list.
                modelSparseArray.put(model.id, model);
            }

            // Linking waits until every node is indexed, so a parent that appears later in the
            // file is still found.
            for (int i = 0; i < modelSparseArray.size(); i++) {
                DivisionModel model = modelSparseArray.valueAt(i);
                if (model.parentId != 0) {
                    model.parent = modelSparseArray.get(model.parentId);
                    // Child lists are created only when a node gets its first child.
                    if (model.parent.children == null) {
                        model.parent.children = new ArrayList<>(40);
                    }
                    model.parent.children.add(model);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return divisions;
    }

    private static String readJson(Context context) {
        try {
            InputStream inputStream = context.getAssets().open("area.json");
            // The buffer is sized from available() and filled with a single read, so the result
            // depends on the asset reporting and delivering its full length at once.
            byte[] buffer = new byte[inputStream.available()];
            int len = inputStream.read(buffer);
            inputStream.close();
            return new String(buffer, 0, len);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the asset cannot be read, the empty array makes parsing yield an empty list.
        return "[]";
    }
}
