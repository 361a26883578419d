/*
 * Retrofit endpoints used by RetrofitExecutor. Each one takes its URL at call time, resolved
 * against the base URL, plus parameter and header maps, and returns an unsent Call that holds the
 * raw body.
 */
package app.http;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiService {
    @GET
    Call<ResponseBody> get(@Url String url, @QueryMap Map<String, Object> params, @HeaderMap Map<String, String> headers);

    /**
     * Params go into a url-encoded request body here and in put, but into the query string for get
     * and delete.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> post(@Url String url, @FieldMap Map<String, Object> params, @HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @PUT
    Call<ResponseBody> put(@Url String url, @FieldMap Map<String, Object> params, @HeaderMap Map<String, String> headers);

    @DELETE
    Call<ResponseBody> delete(@Url String url, @QueryMap Map<String, Object> params, @HeaderMap Map<String, String> headers);

    @POST
    Call<ResponseBody> postMultipart(@Url String url, @Body MultipartBody body, @HeaderMap Map<String, String> headers);

}
