/*
 * Retrofit interface in which each method declares one endpoint and returns an RxJava Observable
 * of its response class, and Retrofit builds the implementation. {id} in a path is filled from the
 * @Path argument, @Query values go in the query string, @Body objects are written by the
 * converter, @Field values form a url-encoded body and @Part values form multipart parts.
 */
package com.elvezo.konkretpam_customer.network

import com.elvezo.konkretpam_customer.model.Rating
import com.elvezo.konkretpam_customer.model.User
import com.elvezo.konkretpam_customer.network.response.*
import com.elvezo.konkretpam_customer.network.response.direction.DirectionResponse
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.*

/**
 * The app's server calls (relative to Config.BASE_URL; BaseHelper adds the Bearer token) and the
 * directions call (relative to Config.BASE_URL_GOOGLE). Parameter order is the repositories' order.
 */
interface ApiService {
    // Paths have no leading slash, so each is resolved under the base URL's own path, not at its
    // host root.
    @GET("home")
    fun home(): Observable<HomeResponse>

    @GET("concrete-pump-types")
    fun concretePumpType(): Observable<ConcretePumpTypeResponse>

    @GET("concrete-pump-types/{id}")
    fun concretePumpDetail(@Path("id") id: Int): Observable<ConcretePumpTypeDetailResponse>

    // The same path adds a favourite with POST here and removes it with DELETE in
    // unfavoritConcretePump.
    @POST("concrete-pump-types/{id}/favourite")
    fun favoritConcretePump(@Path("id") id: Int): Observable<DefaultResponse>

    @DELETE("concrete-pump-types/{id}/favourite")
    fun unfavoritConcretePump(@Path("id") id: Int): Observable<DefaultResponse>

    @GET("favourites")
    fun listFavorit(): Observable<FavoritResponse>

    @GET("ready-mixes")
    fun readyMix(): Observable<ReadyMixResponse>

    @GET("concrete-qualities")
    fun concreteQuality(): Observable<ConcreteQualityResponse>

    @Multipart
    @POST("bookings")
    fun bookingOrder(
        @Part project_location: MultipartBody.Part,
        @Part("work_date") work_date: RequestBody,
        @Part("latitude") latitude: RequestBody,
        @Part("longitude") longitude: RequestBody,
        @Part("address") address: RequestBody,
        @Part("ready_mix_id") ready_mix_id: RequestBody,
        @Part("concrete_pump_type_id") concrete_pump_type_id: RequestBody,
        @Part("concrete_quality_id") concrete_quality_id: RequestBody,
        @Part("volume") volume: RequestBody,
        @Part("pipe_quantity") pipe_quantity: RequestBody,
        @Part("concrete_pump_note") concrete_pump_note: RequestBody,
        @Part("company") company: RequestBody,
        @Part("project") project: RequestBody,
        @Part("pm_name") pm_name: RequestBody,
        @Part("pm_phone") pm_phone: RequestBody,
        @Part("pm_note") pm_note: RequestBody,
        @Part("address_note") address_note: RequestBody
    ): Observable<OrderDetailResponse>

    // The same endpoint and fields as bookingOrder without the project_location file part, for a
    // booking sent with no photo.
    @Multipart
    @POST("bookings")
    fun bookingOrderTanpaImage(
        @Part("work_date") work_date: RequestBody,
        @Part("latitude") latitude: RequestBody,
        @Part("longitude") longitude: RequestBody,
        @Part("address") address: RequestBody,
        @Part("ready_mix_id") ready_mix_id: RequestBody,
        @Part("concrete_pump_type_id") concrete_pump_type_id: RequestBody,
        @Part("concrete_quality_id") concrete_quality_id: RequestBody,
        @Part("volume") volume: RequestBody,
        @Part("pipe_quantity") pipe_quantity: RequestBody,
        @Part("concrete_pump_note") concrete_pump_note: RequestBody,
        @Part("company") company: RequestBody,
        @Part("project") project: RequestBody,
        @Part("pm_name") pm_name: RequestBody,
        @Part("pm_phone") pm_phone: RequestBody,
        @Part("pm_note") pm_note: RequestBody,
        @Part("address_note") address_note: RequestBody
    ): Observable<OrderDetailResponse>

    // Uploads a payment image with the booking and bank account ids as named text parts.
    @Multipart
    @POST("payment-proofs")
    fun buktiPembayaran(
        @Part image: MultipartBody.Part,
        @Part("booking_id") booking_id: RequestBody,
        @Part("bank_account_id") bank_account_id: RequestBody
    ): Observable<DefaultResponse>

    @POST("reviews")
    fun beriRating(@Body rating: Rating): Observable<DefaultResponse>

    // The page number goes in the query string: listOrder(2) requests bookings?page=2.
    @GET("bookings")
    fun listOrder(@Query("page") page: Int): Observable<OrderResponse>

    @GET("bookings/{id}")
    fun orderDetail(@Path("id") id: Int): Observable<OrderDetailResponse>

    // Answers with the same response class as orderDetail, from the booking's tracking path.
    @GET("bookings/{id}/tracking")
    fun trackingTruck(@Path("id") id: Int): Observable<OrderDetailResponse>

    @POST("bookings/{id}/confirm")
    fun confirmBooking(@Path("id") id: Int): Observable<DefaultResponse>

    @GET("contact-supports")
    fun contactSupport(): Observable<ContactSupportResponse>

    @GET("bank-accounts")
    fun listBank(): Observable<BankResponse>

    @GET("notifications")
    fun listNotifikasi(): Observable<NotifikasiResponse>

    // Takes the id as a String, unlike the Int ids of the other paths.
    @POST("notifications/{id}/read")
    fun readNotifikasi(@Path("id") id: String): Observable<DefaultResponse>

    @POST("notifications/read-all")
    fun readAllNotifikasi(): Observable<DefaultResponse>

    // @Field parameters need @FormUrlEncoded; the three values are sent as form fields under their
    // given names.
    @FormUrlEncoded
    @POST("auth/imei-check")
    fun imeiCheck(
        @Field("device_id") device_id: String,
        @Field("phone") phone: String,
        @Field("fcm_token") fcm_token: String
    ): Observable<LoginResponse>

    // loginByTelp, loginEmail and register each send a User as the request body and return a
    // LoginResponse.
    @POST("auth/login-phone")
    fun loginByTelp(@Body user: User): Observable<LoginResponse>

    @POST("auth/login-email")
    fun loginEmail(@Body user: User): Observable<LoginResponse>

    @POST("auth/register")
    fun register(@Body user: User): Observable<LoginResponse>

    @GET("profile")
    fun profil(): Observable<ProfilResponse>

    @FormUrlEncoded
    @POST("profile/fcm")
    fun updateFcm(@Field("fcm_token") fcm_token: String): Observable<DefaultResponse>

    // Updates by POST on the same path that profil reads by GET, and returns the profile reply.
    @POST("profile")
    fun updateProfil(@Body user: User): Observable<ProfilResponse>

    @Multipart
    @POST("profile/avatar")
    fun changeAvatar(@Part avatar: MultipartBody.Part): Observable<ProfilResponse>

    @GET("faqs")
    fun faq(): Observable<FaqResponse>

    @GET("helps")
    fun help(): Observable<HelpResponse>

    // Each argument becomes a query parameter of the same name on the directions path.
    @GET("maps/api/directions/json")
    fun direction(
        @Query("origin") origin: String,
        @Query("destination") destination: String,
        @Query("key") key: String
    ): Observable<DirectionResponse>
}
