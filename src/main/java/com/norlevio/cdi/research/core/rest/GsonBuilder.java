package com.norlevio.cdi.research.core.rest;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.norlevio.cdi.research.core.model.Content;
import com.norlevio.cdi.research.core.model.NorlevioError;

import java.io.IOException;
import java.lang.reflect.Modifier;

/**
 * Builder for {@link Gson} with PetDialog specific configuration.
 */
public class GsonBuilder {

    /**
     * The Z letter gives an offset such as +0100, not +01:00, for both reading and writing dates.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";
    /**
     * Each instance is built on first call and then reused for the life of the process.
     */
    private static Gson gson = null;
    private static Gson gsonWithAdapterFactory = null;

    /**
     * Returns configured {@link Gson} instance. If instance has not been created yet - creates new and returns it.
     *
     * @return configured {@link Gson} instance. If instance has not been created yet - creates new and returns it.
     */
    public static Gson getGson() {

        if (gson == null) {

            com.google.gson.GsonBuilder builder = getGsonBuilderWithoutEvents();
            builder.registerTypeAdapter(NorlevioError.class, new ErrorDeserializer());
            builder.setDateFormat(DATE_FORMAT);
            builder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
            gson = builder.create();
        }
        return gson;
    }

    /**
     * Returns configured {@link Gson} instance. If instance has not been created yet - creates new and returns it.
     * Also, it applies a {@link PetDialogTypeAdapterFactory} which extracts serializable object from JSON content and error objects in incoming server responses.
     *
     * @return configured {@link Gson} instance. If instance has not been created yet - creates new and returns it.
     */
    public static Gson getGsonForRetrofit() {

        if (gsonWithAdapterFactory == null) {

            com.google.gson.GsonBuilder builder = getGsonBuilderWithoutEvents();
            builder.registerTypeAdapter(NorlevioError.class, new ErrorDeserializer());
            // Gson gives later registrations priority, so this factory wraps every type,
            // NorlevioError included. Its delegate then reaches ErrorDeserializer.
            builder.registerTypeAdapterFactory(new PetDialogTypeAdapterFactory());
            builder.setDateFormat(DATE_FORMAT);
            builder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
            gsonWithAdapterFactory = builder.create();
        }
        return gsonWithAdapterFactory;
    }

    /**
     * Returns {@link com.google.gson.GsonBuilder} instance with preconfigured serialization options (fields modifiers, date format).
     *
     * @return {@link com.google.gson.GsonBuilder} instance with preconfigured serialization options (fields modifiers, date format).
     */
    public static com.google.gson.GsonBuilder getGsonBuilderWithoutEvents() {

        com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
        // exclude final, transient and static fields
        builder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
        // set custom date format ISO8601
        builder.setDateFormat(DATE_FORMAT);
        return builder;
    }

    /**
     * This class is used for object deserialization. Gets json element from server response. Depending on the
     * situation strips 'content' element, extracts 'objects' array from it and extracts domain object from it.
     * E.g. following structure:
     * <pre>
     *     {
     *      "error": {},
     *      "meta": {},
     *      "content":
     *       {
     *         "meta": {},
     *         "objects": [
     *           {
     *             "alert_type": "W",
     *             }
     *         ]
     *        }
     *     }
     * </pre>
     * will be converted to just array of objects of domain type.
     */
    private static class PetDialogTypeAdapterFactory implements TypeAdapterFactory {

        private static final String ERROR = "error";
        private static final String CONTENT = "content";
        private static final String OBJECTS = "objects";

        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {

            // A Content target gets the raw envelope, with no unwrapping.
            final boolean extractContent = !type.equals(TypeToken.get(Content.class));
            // getDelegateAdapter skips this factory, so the delegate does not recurse back into
            // it.
            final TypeAdapter<T> delegateAdapter = gson.getDelegateAdapter(this, type);
            final TypeAdapter<JsonElement> jsonElementAdapter = gson.getAdapter(JsonElement.class);

            // nullSafe() handles JSON null on read and null values on write before this adapter
            // runs.
            return new TypeAdapter<T>() {
                @Override
                public void write(final JsonWriter out, final T value) throws IOException {
                    // Writing does no wrapping; the output is just the delegate's plain form.
                    delegateAdapter.write(out, value);
                }

                @Override
                public T read(final JsonReader in) throws IOException {
                    // The whole value is read into a tree first so its envelope can be checked
                    // before binding.
                    JsonElement tree = jsonElementAdapter.read(in);
                    if (tree.isJsonObject() && extractContent) {
                        JsonObject jsonObject = tree.getAsJsonObject();

                        // A non-null "error" keeps the full envelope, so the delegate sees the
                        // error object as sent.
                        if (jsonObject.has(ERROR) && !jsonObject.get(ERROR).isJsonNull()) {
                            // return error
                        } else {

                            // A missing or JSON-null "content" leaves the tree as it is. An
                            // "objects" key at the top level is then still unwrapped.
                            if (jsonObject.has(CONTENT) && !jsonObject.get(CONTENT).isJsonNull()) {
                                // return content
                                tree = jsonObject.get(CONTENT);
                            }

                            // For example, {"content":{"objects":[...]}} becomes just the array.
                            if (tree.isJsonObject() && tree.getAsJsonObject().has(OBJECTS)) {
                                // return objects
                                tree = tree.getAsJsonObject().get(OBJECTS);
                            }
                        }
                    }
                    // An IllegalStateException from the delegate turns into a null result instead
                    // of failing the call. Other exceptions propagate.
                    try {
                        return delegateAdapter.fromJsonTree(tree);
                    } catch (IllegalStateException e) {
                        return null;
                    }
                }
            }.nullSafe();
        }
    }
}
