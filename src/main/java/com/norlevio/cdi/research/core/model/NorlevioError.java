/*
 * Holds a backend error as a status code, a description, and per-field message lists keyed by
 * field name. Instances come from the constructors, from Gson through parseError(String), or from
 * a JSON tree through parseError(JsonElement), which fills the field map in array order. One
 * constructor folds several errors into a single description picked by status class. getMessage
 * prefers field messages over the description and joins them with newlines. hasError counts either
 * part as an error.
 */
package com.norlevio.cdi.research.core.model;

import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norlevio.cdi.research.core.R;
import com.norlevio.cdi.research.core.rest.GsonBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NorlevioError {

  private static final Logger LOG = LoggerFactory.getLogger("NorlevioError");

  protected int mStatusCode;
  protected String mDescription;
  /**
   * Maps each field name to its messages in arrival order. Every constructor starts it as an empty
   * map, and getErrors returns the stored lists themselves, so changes made by callers land here.
   */
  protected Map<String, List<String>> mError;

  public NorlevioError() {
    mError = new HashMap<>();
  }

  public NorlevioError(final int statusCode, final String description) {
    this.mError = new HashMap<>();
    this.mStatusCode = statusCode;
    this.mDescription = description;
  }

  public NorlevioError(final Resources res, Collection<NorlevioError> errors) {
    this.mError = new HashMap<>();
    // Each builder collects codes as "|code" so that substring(1) drops only the leading bar. For
    // example, 500 then 502 gives "|500|502", which becomes "500|502".
    StringBuilder http5xxStatusCodes = new StringBuilder();
    StringBuilder connectionIssueStatusCodes = new StringBuilder();
    StringBuilder unknownStatusCodes = new StringBuilder();
    for (NorlevioError error : errors) {
      if (error.getStatusCode() >= 500 && error.getStatusCode() < 600) { // http 5xx
        http5xxStatusCodes.append("|").append(error.getStatusCode());
      } else if (error.getStatusCode() == 404 || error.getStatusCode() == 408) { // connection issues
        connectionIssueStatusCodes.append("|").append(error.getStatusCode());
      } else { // unknown status code
        unknownStatusCodes.append("|").append(error.getStatusCode());
      }
    }
    // The groups rank: any 5xx code wins over 404/408, which win over the rest. For codes 503, 404
    // and 400, the description is the backend-issue string, a newline, and "503" alone.
    // mStatusCode stays 0.
    if (http5xxStatusCodes.length() > 0) { // http 5xx
      this.mDescription = res.getString(R.string.error_backend_issue) + "\n"
          + http5xxStatusCodes.substring(1);
    } else if (connectionIssueStatusCodes.length() > 0) { // connection issues
      this.mDescription = res.getString(R.string.error_internet_connection_issue) + "\n"
          + connectionIssueStatusCodes.substring(1);
    } else { // unknown status code
      this.mDescription = res.getString(R.string.error_unknown) + "\n"
          + unknownStatusCodes.substring(1);
    }
  }

  public int getStatusCode() {
    return this.mStatusCode;
  }

  public void setStatusCode(final int statusCode) {
    this.mStatusCode = statusCode;
  }

  public boolean hasError() {
    // Returns true when the description has text or any field has messages. An instance from the
    // no-argument constructor reports false.
    return !TextUtils.isEmpty(mDescription) || !mError.isEmpty();
  }

  public boolean hasError(final String key) {
    return mError.containsKey(key);
  }

  public String getDescription() {
    return this.mDescription;
  }

  public void setDescription(final String description) {
    this.mDescription = description;
  }

  public Map<String, List<String>> getError() {
    return this.mError;
  }

  public static NorlevioError parseError(final String rawData) {
    if (rawData == null) {
      return null;
    }
    // Null input gives null, not an empty error. How JSON names map onto the fields depends on the
    // Gson instance from the project's GsonBuilder.
    return GsonBuilder.getGson().fromJson(rawData, NorlevioError.class);
  }

  /**
   * Reads a "message" string and an "errors" array of objects, each with "field" and "message".
   * Messages for the same field collect in array order. Array entries that are not objects are
   * skipped. Any non-object JSON, and a missing key, gives an empty part.
   */
  public static NorlevioError parseError(final JsonElement json) {
    if (json == null) {
      return null;
    }
    NorlevioError error = new NorlevioError();
    if (json.isJsonObject()) {
      if (json.getAsJsonObject().has("message")) {
        error.mDescription = json.getAsJsonObject().get("message").getAsString();
      }
      // A missing "errors" key falls back to an empty array, so the loop runs zero times.
      JsonArray errors = json.getAsJsonObject().has("errors")
          ? json.getAsJsonObject().get("errors").getAsJsonArray() : new JsonArray();
      for (int i=0; i<errors.size(); i++) {
        if (errors.get(i).isJsonObject()) {
          JsonObject messages = errors.get(i).getAsJsonObject();
          String key = messages.get("field").getAsString();
          String value = messages.get("message").getAsString();
          // The list is created on a field's first message, so later messages for the same field
          // append to that list.
          if (!error.mError.containsKey(key)) {
            error.mError.put(key, new ArrayList<>());
          }
          error.mError.get(key).add(value);
        }
      }
    }
    return error;
  }

  public String getError(final String key) {
    // Returns the field's first message, or "" when it has none, never null.
    if (getErrors(key).isEmpty()) {
      return "";
    }
    return getErrors(key).get(0);
  }

  @NonNull
  public List<String> getErrors(final String key) {
    if (mError.containsKey(key)) {
      return mError.get(key);
    }
    // The fresh empty list is not stored, so adding to it records nothing.
    return new ArrayList<>();
  }

  public String getMessage() {
    // With no field messages, the description is returned as is, which may be null.
    if (mError == null || mError.isEmpty()) {
      return this.mDescription;
    }
    StringBuilder messageBuilder = new StringBuilder();
    // Field order follows HashMap iteration, which is neither sorted nor insertion order. Each
    // group gets a trailing newline, and the last one is cut off below. For example, {"email":
    // ["a", "b"]} yields "a\nb".
    for (String key : mError.keySet()) {
      messageBuilder.append(getErrorGroupMessage(getErrors(key))).append('\n');
    }
    return messageBuilder.substring(0, messageBuilder.length() - 1);
  }

  public void showError(AppCompatActivity activity) {

  }

  public String getLocalizedMessage() {
    return getMessage();
  }

  /**
   * Joins one field's messages with newlines and no trailing newline. A null or empty list gives
   * "".
   */
  private String getErrorGroupMessage(List<String> errorGroup) {
    if (errorGroup != null && !errorGroup.isEmpty()) {
      StringBuilder messageBuilder = new StringBuilder(errorGroup.get(0));
      for (int i = 1; i < errorGroup.size(); i++) {
        messageBuilder.append('\n').append(errorGroup.get(i));
      }
      return messageBuilder.toString();
    }
    return "";
  }
}
