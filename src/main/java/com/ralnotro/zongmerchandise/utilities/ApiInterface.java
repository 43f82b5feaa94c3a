/*
 * Declares the survey backend's HTTP endpoints as a Retrofit interface, and Retrofit builds the
 * implementation at runtime from the annotations. Two form-encoded calls handle registration and
 * login, one GET fetches a user's shops, and three multipart POSTs upload survey or campaign
 * records. Each method returns a Call that sends nothing until it is executed or enqueued. Every
 * method repeats the same static x-api-key header annotation, so changing the key means editing
 * each one. Response bodies become the model types named in each Call through the converter
 * registered on the Retrofit instance.
 */
package com.ralnotro.zongmerchandise.utilities;

import com.ralnotro.zongmerchandise.models.LoginPojo;
import com.ralnotro.zongmerchandise.models.ShopDataPojo;
import com.ralnotro.zongmerchandise.models.SignUpPojo;
import com.ralnotro.zongmerchandise.models.UploadPojo;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface ApiInterface {

    /**
     * Sends the six fields as an application/x-www-form-urlencoded body. Retrofit leaves out any
     * field whose argument is null rather than sending an empty value.
     */
    @Headers("x-api-key: YOUR_API_KEY")
    @FormUrlEncoded
    @POST( "zong/api/authentication/registration" )
    Call<SignUpPojo> makeAccount(@Field( "email" ) String email,
                                  @Field( "password" ) String password,
                                  @Field( "first_name" ) String first_name,
                                  @Field( "last_name" ) String last_name,
                                  @Field( "phone" ) String phone,
                                 @Field( "cnic" ) String cnic );


    /**
     * Posts only email and password as form fields. The server's reply is parsed into LoginPojo.
     */
    @Headers("x-api-key: YOUR_API_KEY")
    @FormUrlEncoded
    @POST( "zong/api/authentication/login" )
    Call<LoginPojo> makeLogin(@Field( "email" ) String email,
                              @Field( "password" ) String password);


    /**
     * The userId argument replaces the {id} segment after URL encoding, and Retrofit throws
     * IllegalArgumentException if it is null. The response is expected to be a JSON array, which
     * becomes the list of shops.
     */
    @Headers("x-api-key: YOUR_API_KEY")
    @GET( "zong/api/survey/getShops/{id}" )
     Call<List<ShopDataPojo>> getAllShopData(@Path("id") String userId);


    /**
     * Uploads a survey for an existing shop identified by shopId. Parts go into the request in
     * parameter order. The display flags, totals, coordinates and ids are plain RequestBody values
     * named by their annotations. The four image parameters carry no name in the annotation, so
     * each MultipartBody.Part must bring its own form field name and file body, for example one
     * built with MultipartBody.Part.createFormData. A null part is skipped, which lets a caller
     * send fewer than four images.
     */
    @Multipart
    @Headers("x-api-key: YOUR_API_KEY")
    @POST("zong/api/survey/surveyUpload")
    Call<UploadPojo> uploadShopData(@Part("survDate") RequestBody CurrentDate,
                                    @Part("shopId") RequestBody ShopId,
                                    @Part("displayTradeLetter") RequestBody DisplayTradeLetter,
                                    @Part("displayFlyer") RequestBody DisplayFlyer,
                                    @Part("displayBanner") RequestBody DisplayBanner,
                                    @Part("displayPoster") RequestBody DisplayPoster,
                                    @Part("displaySticker") RequestBody DisplaySticker,
                                    @Part("totalTradeLetter") RequestBody TotalDisplayTradeLetter,
                                    @Part("totalFlyer") RequestBody TotalDisplayFlyer,
                                    @Part("totalBanner") RequestBody TotalDisplayBanner,
                                    @Part("totalPoster") RequestBody TotalDisplayPoster,
                                    @Part("totalSticker") RequestBody TotalDisplaySticker,
                                    @Part MultipartBody.Part Image1,
                                    @Part MultipartBody.Part Image2,
                                    @Part MultipartBody.Part Image3,
                                    @Part MultipartBody.Part Image4,
                                    @Part("latitude") RequestBody Latitude,
                                    @Part("longitude") RequestBody Longitude,
                                    @Part("category") RequestBody category,
                                    @Part("is_done") RequestBody is_done,
                                    @Part("userID") RequestBody UserId);

    /**
     * Uploads a survey for a shop that has no shopId yet. The shop is described by shopName,
     * shopKeeperName, contact, city and RetailerId instead. Flag, total, image and location parts
     * follow the same rules as uploadShopData, so the four image parts must again be named by the
     * caller.
     */
    @Multipart
    @Headers("x-api-key: YOUR_API_KEY")
    @POST("zong/api/survey/surveyUploadNewShop")
    Call<UploadPojo> uploadNewShopData(@Part("survDate") RequestBody CurrentDate,
                                       @Part("displayTradeLetter") RequestBody DisplayTradeLetter,
                                       @Part("displayFlyer") RequestBody DisplayFlyer,
                                       @Part("displayBanner") RequestBody DisplayBanner,
                                       @Part("displayPoster") RequestBody DisplayPoster,
                                       @Part("displaySticker") RequestBody DisplaySticker,
                                       @Part("totalTradeLetter") RequestBody TotalDisplayTradeLetter,
                                       @Part("totalFlyer") RequestBody TotalDisplayFlyer,
                                       @Part("totalBanner") RequestBody TotalDisplayBanner,
                                       @Part("totalPoster") RequestBody TotalDisplayPoster,
                                       @Part("totalSticker") RequestBody TotalDisplaySticker,
                                       @Part MultipartBody.Part Image1,
                                       @Part MultipartBody.Part Image2,
                                       @Part MultipartBody.Part Image3,
                                       @Part MultipartBody.Part Image4,
                                       @Part("latitude") RequestBody Latitude,
                                       @Part("longitude") RequestBody Longitude,
                                       @Part("is_done") RequestBody is_done,
                                       @Part("shopName") RequestBody ShopName,
                                       @Part("category") RequestBody category,
                                       @Part("shopKeeperName") RequestBody ShopKeeperName,
                                       @Part("contact") RequestBody Contact,
                                       @Part("city") RequestBody City,
                                       @Part("userID") RequestBody UserId,
                                       @Part("RetailerId") RequestBody RetailerId);


    /**
     * Uploads campaign display counts under a campaignName for one user. It sends no images,
     * coordinates, category or shop identity, so every part here is a named text RequestBody.
     */
    @Multipart
    @Headers("x-api-key: YOUR_API_KEY")
    @POST("zong/api/survey/campaignUpload")
    Call<UploadPojo> uploadCampaignData(@Part("survDate") RequestBody CurrentDate,
                                        @Part("campaignName") RequestBody CampaignName,
                                        @Part("displayTradeLetter") RequestBody DisplayTradeLetter,
                                        @Part("displayFlyer") RequestBody DisplayFlyer,
                                        @Part("displayBanner") RequestBody DisplayBanner,
                                        @Part("displayPoster") RequestBody DisplayPoster,
                                        @Part("displaySticker") RequestBody DisplaySticker,
                                        @Part("totalTradeLetter") RequestBody TotalDisplayTradeLetter,
                                        @Part("totalFlyer") RequestBody TotalDisplayFlyer,
                                        @Part("totalBanner") RequestBody TotalDisplayBanner,
                                        @Part("totalPoster") RequestBody TotalDisplayPoster,
                                        @Part("totalSticker") RequestBody TotalDisplaySticker,
                                        @Part("userID") RequestBody UserId);

}
