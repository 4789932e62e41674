/*
 * Turns booking, upload, rating and order requests into calls on the server API service from
 * BaseHelper, returning each reply as an Observable. The two booking methods flatten an Order into
 * one text/plain RequestBody per field, with numbers converted by toString, and only bookingOrder
 * adds a file part. buktiPembayaran builds its own image part from a File plus two text parts. The
 * remaining methods pass their arguments straight through to the matching service call.
 */
package com.elvezo.konkretpam_customer.repository

import com.elvezo.konkretpam_customer.model.Order
import com.elvezo.konkretpam_customer.model.Rating
import com.elvezo.konkretpam_customer.network.response.ConcreteQualityResponse
import com.elvezo.konkretpam_customer.network.response.ContactSupportResponse
import com.elvezo.konkretpam_customer.network.response.DefaultResponse
import com.elvezo.konkretpam_customer.network.response.OrderDetailResponse
import com.elvezo.konkretpam_customer.network.response.OrderResponse
import com.elvezo.konkretpam_customer.network.response.ReadyMixResponse
import com.elvezo.konkretpam_customer.utilities.BaseHelper

import io.reactivex.Observable

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class BookingRepo : BaseHelper() {
    fun readyMix(): Observable<ReadyMixResponse> {
        return getApiServiceServer().readyMix()
    }

    fun concreteQuality(): Observable<ConcreteQualityResponse> {
        return getApiServiceServer().concreteQuality()
    }

    fun bookingOrder(data: Order): Observable<OrderDetailResponse> {
        // data.file is taken as a path. Creating a File does not check that it exists, so a
        // missing or unreadable path only fails once the request body is written.
        val file = File(data.file);
        // asRequestBody streams the file when the body is written rather than reading it now, so
        // the file must still be there when the request goes out.
        val requestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull());
        // The file is sent under form field project_location, with file.name (the last path
        // segment) as its filename.
        val body = MultipartBody.Part.createFormData("project_location", file.name, requestBody);
        // Every other field becomes a text/plain part, and strings are sent exactly as they are,
        // with no trimming.
        val work_date = data.work_date.toRequestBody("text/plain".toMediaTypeOrNull());
        // Latitude and longitude are sent as their toString text, with no fixed number of decimal
        // places.
        val latitude = data.coordinate.latitude.toString().toRequestBody("text/plain".toMediaTypeOrNull());
        val longitude = data.coordinate.longitude.toString().toRequestBody("text/plain".toMediaTypeOrNull());
        val address = data.address.toRequestBody("text/plain".toMediaTypeOrNull());
        // Ids are sent as decimal text from toString; an Int id of 7 goes out as "7".
        val ready_mix_id = data.ready_mix_id.toString().toRequestBody("text/plain".toMediaTypeOrNull());
        val concrete_pump_type_id = data.concrete_pump_type_id.toString().toRequestBody("text/plain".toMediaTypeOrNull());
        val concrete_quality_id = data.concrete_quality_id.toString().toRequestBody("text/plain".toMediaTypeOrNull());
        // Volume is sent as toString text as well, so a Float 12.0 goes out as "12.0", not "12".
        val volume = data.volume.toString().toRequestBody("text/plain".toMediaTypeOrNull());
        val pipe_quantity = data.pipe_quantity.toString().toRequestBody("text/plain".toMediaTypeOrNull());
        val concrete_pump_note = data.concrete_pump_note.toRequestBody("text/plain".toMediaTypeOrNull());
        val company = data.company.toRequestBody("text/plain".toMediaTypeOrNull());
        val project = data.project.toRequestBody("text/plain".toMediaTypeOrNull());
        // The three project manager values come from the nested project_manager object and are
        // sent as separate flat parts.
        val pm_name = data.project_manager.name.toRequestBody("text/plain".toMediaTypeOrNull());
        val pm_phone = data.project_manager.phone.toRequestBody("text/plain".toMediaTypeOrNull());
        val pm_note = data.project_manager.note.toRequestBody("text/plain".toMediaTypeOrNull());
        val address_note = data.address_note.toRequestBody("text/plain".toMediaTypeOrNull());

        // Every part is a RequestBody, so the compiler cannot catch two of them being swapped.
        // This argument order must match the service method's parameter order exactly.
        return getApiServiceServer().bookingOrder(
            body,
            work_date,
            latitude,
            longitude,
            address,
            ready_mix_id,
            concrete_pump_type_id,
            concrete_quality_id,
            volume,
            pipe_quantity,
            concrete_pump_note,
            company,
            project,
            pm_name,
            pm_phone,
            pm_note,
            address_note
        )
    }

    /**
     * Sends the same text parts in the same order as bookingOrder, but with no file part, so
     * data.file is never read here. A field added to one booking method has to be added to the
     * other as well.
     */
    fun bookingOrderTanpaImage(data: Order): Observable<OrderDetailResponse> {
        val work_date = data.work_date.toRequestBody("text/plain".toMediaTypeOrNull());
        val latitude = data.coordinate.latitude.toString().toRequestBody("text/plain".toMediaTypeOrNull());
        val longitude = data.coordinate.longitude.toString().toRequestBody("text/plain".toMediaTypeOrNull());
        val address = data.address.toRequestBody("text/plain".toMediaTypeOrNull());
        val ready_mix_id = data.ready_mix_id.toString().toRequestBody("text/plain".toMediaTypeOrNull());
        val concrete_pump_type_id = data.concrete_pump_type_id.toString().toRequestBody("text/plain".toMediaTypeOrNull());
        val concrete_quality_id = data.concrete_quality_id.toString().toRequestBody("text/plain".toMediaTypeOrNull());
        val volume = data.volume.toString().toRequestBody("text/plain".toMediaTypeOrNull());
        val pipe_quantity = data.pipe_quantity.toString().toRequestBody("text/plain".toMediaTypeOrNull());
        val concrete_pump_note = data.concrete_pump_note.toRequestBody("text/plain".toMediaTypeOrNull());
        val company = data.company.toRequestBody("text/plain".toMediaTypeOrNull());
        val project = data.project.toRequestBody("text/plain".toMediaTypeOrNull());
        val pm_name = data.project_manager.name.toRequestBody("text/plain".toMediaTypeOrNull());
        val pm_phone = data.project_manager.phone.toRequestBody("text/plain".toMediaTypeOrNull());
        val pm_note = data.project_manager.note.toRequestBody("text/plain".toMediaTypeOrNull());
        val address_note = data.address_note.toRequestBody("text/plain".toMediaTypeOrNull());

        return getApiServiceServer().bookingOrderTanpaImage(
            work_date,
            latitude,
            longitude,
            address,
            ready_mix_id,
            concrete_pump_type_id,
            concrete_quality_id,
            volume,
            pipe_quantity,
            concrete_pump_note,
            company,
            project,
            pm_name,
            pm_phone,
            pm_note,
            address_note
        )
    }

    /**
     * Sends the given file under form field image, with orderId and bankId as text parts. Both ids
     * are passed as given, without parsing.
     */
    fun buktiPembayaran(file: File, orderId: String, bankId: String): Observable<DefaultResponse> {
        // As in bookingOrder, the file is read only when the body is written.
        val requestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull());
        val body = MultipartBody.Part.createFormData("image", file.name, requestBody);
        val orderIdBody = orderId.toRequestBody("text/plain".toMediaTypeOrNull());
        val bankIdBody = bankId.toRequestBody("text/plain".toMediaTypeOrNull());

        // The order must stay file part, order id, bank id, since both ids are RequestBody values
        // and a swap would still compile.
        return getApiServiceServer().buktiPembayaran(
            body,
            orderIdBody,
            bankIdBody
        )
    }

    /**
     * The Rating object is handed over whole, and how it is encoded is left to the service.
     */
    fun beriRating(data: Rating): Observable<DefaultResponse> {
        return getApiServiceServer().beriRating(data)
    }

    /**
     * page is passed as given, with no bounds check here.
     */
    fun listOrder(page: Int): Observable<OrderResponse> {
        return getApiServiceServer().listOrder(page)
    }

    /**
     * Wraps the service method orderDetail under a different name.
     */
    fun detailOrder(id: Int): Observable<OrderDetailResponse> {
        return getApiServiceServer().orderDetail(id)
    }

    /**
     * Returns the same OrderDetailResponse type as detailOrder, but from the service's
     * trackingTruck call.
     */
    fun trackingTruck(id: Int): Observable<OrderDetailResponse> {
        return getApiServiceServer().trackingTruck(id)
    }

    fun confirmBooking(id: Int): Observable<DefaultResponse> {
        return getApiServiceServer().confirmBooking(id)
    }

    fun contactSupport(): Observable<ContactSupportResponse> {
        return getApiServiceServer().contactSupport()
    }
}
