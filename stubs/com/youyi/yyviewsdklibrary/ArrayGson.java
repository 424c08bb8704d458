// Stand-in for the maker's com.youyi.yyviewsdklibrary.ArrayGson: parses a JSON array into a list
// by handing on to Gson.
package com.youyi.yyviewsdklibrary;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ArrayGson {
    public <T> List<T> fromJsonList(String json, Class<T> cls) {
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}
