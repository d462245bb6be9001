/*
 * Static gateway to the REST API: init builds one Retrofit instance and its ApiService, and every
 * call method then delegates to that ApiService and returns an unexecuted Call. init must run
 * first, because until then the call methods dereference a null apiService and getRetrofit returns
 * null. The HTTP client adds logging, fixed timeouts, a disk cache and per-request headers built
 * from stored credentials and the device locale and time zone. Responses are read with the Gson
 * from GsonBuilder.getGsonForRetrofit, which unwraps the content and objects envelope before
 * mapping to the model types.
 */
package com.norlevio.cdi.research.core.rest;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.norlevio.cdi.research.core.data.api.ApiService;
import com.norlevio.cdi.research.core.model.Pet;
import com.norlevio.cdi.research.core.model.qualityoflife.Answer;
import com.norlevio.cdi.research.core.model.qualityoflife.Answers;
import com.norlevio.cdi.research.core.model.qualityoflife.Question;
import com.norlevio.cdi.research.core.utils.EncryptedPreferences;
import com.norlevio.cdi.research.core.utils.UtilsProvider;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PetDialogApiClient {
    private static final Logger LOG = LoggerFactory.getLogger("PetDialogApiClient");
    /**
     * Set once by init and shared by all static call methods; stays null until init runs.
     */
    private static ApiService apiService = null;
    private static Retrofit retrofit = null;
    private static final String HEADER_ACCEPT_LANGUAGE = "Accept-Language";
    private static final String HEADER_TIMEZONE = "Client-Timezone";
    private static final String HEADER_AUTHORIZATION = "Authorization";

    public static Call<List<Pet>> getPets() {
        return apiService.getPets();
    }

    public static Call<Pet> getPet(final String petId) {
        return apiService.getPet(petId);
    }


    public static Call<List<Question>> getQualityOfLifeQuestions(final String petId) {
        return apiService.getQualityOfLifeQuestions(petId);
    }

    public static Call<Void> sendQualityOfLifeAnswers(final String petId, final List<Answer> answers) {
        // The answer list is sent wrapped in an Answers object rather than as a bare array.
        return apiService.sendQualityOfLifeAnswers(petId, new Answers(answers));
    }

    public static Retrofit getRetrofit() {
        return retrofit;
    }

    public static Call<Void> sendFirebaseToken(final String token) {
        // Request body is {"device_id": token, "api_type": "F"}.
        JsonObject jo = new JsonObject();
        jo.addProperty("device_id", token);
        jo.addProperty("api_type", "F");
        return apiService.sendFirebaseToken(jo);
    }

    public static void init(final Context context, final String endpoint) {
        // Only the first call builds anything; later calls, even with a different endpoint, keep
        // the existing instances.
        if (apiService == null) {
            if (retrofit == null) {
                retrofit = new Retrofit.Builder()
                        .baseUrl(endpoint)
                        .addConverterFactory(GsonConverterFactory.create(GsonBuilder.getGsonForRetrofit()))
                        .client(createRestClient(context)).build();
            }

            // Hands the same Retrofit instance to UtilsProvider, so both use one client and
            // converter.
            UtilsProvider.retrofit = retrofit;
            apiService = retrofit.create(ApiService.class);
        }
    }

    public static OkHttpClient createRestClient(final Context context) {
        final HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // The second setLevel call replaces the first, so the interceptor logs at HEADERS level.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY).setLevel(HttpLoggingInterceptor.Level.HEADERS);

        // The cache holds up to 10485760 bytes (10 MiB) in the app cache directory.
        return new OkHttpClient.Builder()
                .addInterceptor(logging)
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .cache(new Cache(context.getCacheDir(), 10485760L))
                .addNetworkInterceptor(chain -> {
                    // Preferences are read on every request, so a new token or email takes effect
                    // without rebuilding the client.
                    final EncryptedPreferences preferences = UtilsProvider.INSTANCE.getPreferences();
                    final Request.Builder builder = chain.request().newBuilder();

                    // Authorization is added only when a token is stored, in the form "ApiKey
                    // email:token".
                    if (!TextUtils.isEmpty(preferences.getToken())) {
                        builder.addHeader(HEADER_AUTHORIZATION,
                                String.format("ApiKey %s:%s",
                                        preferences.getEmail(),
                                        preferences.getToken()));
                    }
                    // Gives for example "en-US"; if the locale has no country the value ends in
                    // "-", as in "en-".
                    builder.addHeader(HEADER_ACCEPT_LANGUAGE, Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());
                    builder.addHeader(HEADER_TIMEZONE, Calendar.getInstance().getTimeZone().getID()).build();
                    return chain.proceed(builder.build());
                })
                .build();
    }
}
