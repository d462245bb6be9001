package com.norlevio.cdi.research.core.rest;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Maps response body. Creates lists of new elements using Gson
 */
public class RestMapper {

    /**
     * This is the plain Gson without the envelope factory, so the "content"/"objects" unwrapping
     * is done by hand here.
     */
    private Gson gson = GsonBuilder.getGson();

    /**
     * Creates new object of a domain type from the response body.
     *
     * @param responseBody Response body.
     * @param c            Type of objects to be used.
     * @param <T>          See above.
     * @return Model object of a domain type.
     */
    public <T> T deserialize(final String responseBody, final Class<T> c) {
        JsonParser parser = new JsonParser();
        // Malformed JSON throws JsonSyntaxException. A root that is not an object throws
        // ClassCastException.
        JsonObject rootObject = (JsonObject) parser.parse(responseBody);
        JsonElement jsonElement = rootObject.get("content");
        // A missing or JSON-null "content" returns null.
        if (jsonElement != null && !jsonElement.isJsonNull()) {
            return gson.fromJson(jsonElement, c);
        }
        return null;
    }

    public <T> String serialize(final T object) {
        return gson.toJson(object);
    }

    /**
     * Deserialize collection of domain objects from the response body
     *
     * @param responseBody Response body.
     * @param clazz        Type of objects to be used.
     * @param <T>          See above.
     * @return List of models objects of a domain type.
     */
    @SuppressWarnings("PMD.AvoidInstantiatingObjectsInLoops")
    public <T> List<T> deserializeCollection(final String responseBody, final Class<T> clazz) {
        // Never returns null. A non-object root, missing or null content, or primitive content all
        // give an empty list.
        JsonParser parser = new JsonParser();
        JsonElement rootElement = parser.parse(responseBody);
        if (!rootElement.isJsonObject()) {
            return new ArrayList<>();
        }

        JsonObject rootObject = (JsonObject) rootElement;

        if (rootObject.get("content") == null || rootObject.get("content").isJsonNull()) {
            return new ArrayList<>();
        }

        if (rootObject.get("content").isJsonObject()) {
            JsonObject contentObject = rootObject.getAsJsonObject("content");
            // This is null when "objects" is absent. It throws ClassCastException when "objects"
            // is present but not an array.
            JsonArray objects = contentObject.getAsJsonArray("objects");
            if (objects == null) {
                // A content object without "objects" is one item, returned as a fixed-size
                // single-element list.
                return Arrays.asList(gson.fromJson(contentObject, clazz));
            }
            return parseCollection(objects, clazz);
        }

        if (rootObject.get("content").isJsonArray()) {
            return parseCollection(rootObject.get("content").getAsJsonArray(), clazz);
        }

        return new ArrayList<>();
    }

    /**
     * Parses individual objects in collection and adds them to the collection.
     *
     * @param objects collection of json objects.
     * @param clazz   Type of objects to be used.
     * @param <T>     See above.
     * @return List of domain objects created out of json objects.
     */
    @SuppressWarnings("PMD.AvoidInstantiatingObjectsInLoops")
    private <T> List<T> parseCollection(final JsonArray objects, final Class<T> clazz) {
        List<T> items = new ArrayList<>(objects.size());
        for (JsonElement element : objects) {
            // JSON null elements become null entries; order and size follow the array.
            items.add(gson.fromJson(element, clazz));
        }
        return items;
    }
}
