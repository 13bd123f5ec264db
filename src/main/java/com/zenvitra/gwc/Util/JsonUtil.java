/*
 * Wraps one shared Gson instance for three jobs: parsing a JSON string into a class, writing an
 * object as JSON, and flattening an object into nested maps and lists. The flattening first turns
 * the object into a JSON tree and then converts each element recursively.
 */
package com.zenvitra.gwc.Util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Json 工具类（基于 Gson）
 */
public class JsonUtil {
    private static final String TAG = "JsonUtil";

    /**
     * HTML escaping is off, so characters such as <, > and & are written as they are instead of as
     * unicode escapes.
     */
    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * Json 字符串转对象
     *
     * @param json  Json 字符串
     * @param clazz 目标类型
     * @return 对象；字符串为空或不是该类型的 Json 时返回 null
     */
    public static <T> T StringToObject(String json, Class<T> clazz) {
        // Blank text such as "  " returns null without calling Gson. A parse error or type
        // mismatch is logged and also returns null, so callers cannot tell the two cases apart.
        if (json == null || json.trim().isEmpty() || clazz == null) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            LoggerUtil.Error(TAG, StringUtil.format("Json解析为%s失败:%s", clazz.getSimpleName(), e.getMessage()));
            return null;
        }
    }

    /**
     * 对象转 Json 字符串（值为 null 的属性不输出）
     */
    public static String ObjectToString(Object object) {
        return gson.toJson(object);
    }

    /**
     * 对象转 Map：键为 Json 中的属性名；浮点数属性为 Double（可直接 (double) 强转），整数属性为 Long，
     * 嵌套对象转为 Map，数组和集合转为 List，值为 null 的属性不放入。
     *
     * @return Map；对象为 null 或不是 Json 对象（如数组、字符串）时返回空 Map
     */
    public static Map<String, Object> Object2Map(Object object) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (object == null) {
            return map;
        }
        // Going through the tree means the keys are the names Gson writes, either field names or
        // their serialized names. The LinkedHashMap keeps Gson's order.
        JsonElement element = gson.toJsonTree(object);
        if (element != null && element.isJsonObject()) {
            map.putAll(jsonObjectToMap(element.getAsJsonObject()));
        }
        return map;
    }

    private static Map<String, Object> jsonObjectToMap(JsonObject jsonObject) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            Object value = jsonElementToValue(entry.getValue());
            if (value != null) {
                map.put(entry.getKey(), value);
            }
        }
        return map;
    }

    private static Object jsonElementToValue(JsonElement element) {
        // Nulls are dropped when they are object members but kept inside arrays:
        // {"a":1,"b":null,"c":[1,null]} becomes a=1, c=[1, null].
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            return jsonObjectToMap(element.getAsJsonObject());
        }
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            List<Object> list = new ArrayList<>(array.size());
            for (JsonElement item : array) {
                list.add(jsonElementToValue(item));
            }
            return list;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            //toJsonTree 生成的数值：整数为 Long，浮点数为 Double
            return primitive.getAsNumber();
        }
        // What remains here is a string primitive, which is returned as its text.
        return primitive.getAsString();
    }
}
