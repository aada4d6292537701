// Stand-in for the maker's library com.jm.core: JSON to beans and lists over Gson.
package com.jm.core.common.tools.tools;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static <T> T gsonToBean(JSONObject json, Class<T> cls) {
        return json == null ? null : GSON.fromJson(json.toString(), cls);
    }

    public static <T> T gsonToBean(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static <T> List<T> gsonToList(JSONArray array, Class<T> cls) {
        if (array == null) {
            return new ArrayList<>();
        }
        return GSON.fromJson(array.toString(), TypeToken.getParameterized(ArrayList.class, cls).getType());
    }
}
