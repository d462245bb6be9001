package com.norlevio.cdi.research.core.rest;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.norlevio.cdi.research.core.model.NorlevioError;

import java.lang.reflect.Type;

/**
 * Deserialize NorlevioError from JSON object.
 */
public class ErrorDeserializer implements JsonDeserializer<NorlevioError> {

    @Override
    public NorlevioError deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
            throws JsonParseException {
        // Every error payload shape is handled by NorlevioError.parseError; the target type and
        // context are not used.
        return NorlevioError.parseError(json);
    }
}
