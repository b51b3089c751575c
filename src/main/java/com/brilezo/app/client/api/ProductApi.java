/*
 * Retrofit declarations for bikes (mfd materials), their parts and maintenance records, plus
 * reference lists of wheel sizes, statuses and manufacturers. Many calls come in pairs, where the
 * dealer form uses a path ending in dealer and adds a user_id query. Paths with a leading slash
 * resolve from the host root and drop any path in the base URL; the others are appended to it.
 * Path values are URL-encoded, and a null path value makes Retrofit throw when the request is
 * built.
 */
package com.brilezo.app.client.api;

import com.brilezo.app.client.model.AddUserMfdPartBody;
import com.brilezo.app.client.model.ConfirmMfdMaterialBody;
import com.brilezo.app.client.model.CustomMfdMaterial;
import com.brilezo.app.client.model.MaintenanceResponse;
import com.brilezo.app.client.model.ManufacturerResponse;
import com.brilezo.app.client.model.MaterialStatusResponse;
import com.brilezo.app.client.model.PostMfdPartResponse;
import com.brilezo.app.model.MfdMaterial;
import com.brilezo.app.model.MfdPart;
import com.brilezo.app.model.UserMfdMaterial;
import com.brilezo.app.model.UserMfdPart;
import com.brilezo.app.model.WheelSizeResponse;
import com.brilezo.app.model.maintenance.PerformedMaintenance;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Requests to the product api
 */
public interface ProductApi {

    /**
     * Looks up catalog bikes by sensor serial number. The include flags are primitive, so each is
     * always sent as true or false.
     */
    @GET("materials/mfd")
    Call<List<MfdMaterial>> getBikeWithSensorSerialNo(@Query("sensor_serial_number") String serialNumber,
                                                      @Query("include_parts") boolean includeParts,
                                                      @Query("include_resources") boolean includeResources,
                                                      @Query("include_attributes") boolean includeAttributes);

    /**
     * Same lookup keyed by the bike serial number, with an extra include_setup flag.
     */
    @GET("materials/mfd")
    Call<List<MfdMaterial>> getBikeWithBikeSerialNo(@Query("bike_serial_number") String serialNumber,
                                                    @Query("include_parts") boolean includeParts,
                                                    @Query("include_resources") boolean includeResources,
                                                    @Query("include_attributes") boolean includeAttributes,
                                                    @Query("include_setup") boolean includeSetup);

    /**
     * Lists UserMfdMaterial entries from materials/mfd/user, the same relative path that
     * createCustomBike posts to.
     */
    @GET("materials/mfd/user")
    Call<List<UserMfdMaterial>> getUserBikes(@Query("include_parts") boolean includeParts,
                                             @Query("include_resources") boolean includeResources,
                                             @Query("include_attributes") boolean includeAttributes,
                                             @Query("include_setup") boolean includeSetup);

    /**
     * Lookup by sensor serial on the bom path; unlike the catalog lookups, this path starts with a
     * slash and so resolves from the host root.
     */
    @GET("/materials/mfd/user/bom")
    Call<List<UserMfdMaterial>> getBikesAsDealerWithSensorSerial(@Query("sensor_serial_number") String serialNumber,
                                                                 @Query("include_parts") boolean includeParts,
                                                                 @Query("include_resources") boolean includeResources,
                                                                 @Query("include_attributes") boolean includeAttributes,
                                                                 @Query("include_setup") boolean includeSetup);

    /**
     * Same bom lookup keyed by bike serial number.
     */
    @GET("/materials/mfd/user/bom")
    Call<List<UserMfdMaterial>> getBikesAsDealerWithBikeSerial(@Query("bike_serial_number") String bikeSerialNumber,
                                                               @Query("include_parts") boolean includeParts,
                                                               @Query("include_resources") boolean includeResources,
                                                               @Query("include_attributes") boolean includeAttributes,
                                                               @Query("include_setup") boolean includeSetup);

    /**
     * Dealer form of getMaintenanceInformation, with the added user_id query.
     */
    @GET("/maintenances/dealer")
    Call<MaintenanceResponse> getMaintenanceInformationAsDealer(@Query("user_id") String userId,
                                                                @Query("user_mfd_material_id") String userMfdMaterialId,
                                                                @Query("include_performed") boolean includePerformed);

    @GET("/maintenances")
    Call<MaintenanceResponse> getMaintenanceInformation(@Query("user_mfd_material_id") String userMfdMaterialId,
                                                        @Query("include_performed") boolean includePerformed);

    /**
     * Reference lists with no parameters, each mapped to its own response wrapper type.
     */
    @GET("/materials/wheel-sizes")
    Call<WheelSizeResponse> getWheelSizes();

    @GET("/materials/statuses")
    Call<MaterialStatusResponse> getMaterialStatuses();

    @GET("/materials/manufacturers")
    Call<ManufacturerResponse> getManufacturers();

    /**
     * Creates a user bike from a CustomMfdMaterial body and returns the created UserMfdMaterial.
     */
    @POST("materials/mfd/user")
    Call<UserMfdMaterial> createCustomBike(@Body CustomMfdMaterial customMfdMaterial);

    /**
     * Posts the confirmation body to the catalog material id in the path, sending
     * include_attributes, include_setup and register as query flags.
     */
    @POST("materials/mfd/user/{mfd_material_id}")
    Call<UserMfdMaterial> confirmBike(@Path("mfd_material_id") String mfdMaterialId,
                                      @Query("include_attributes") boolean includeAttributes,
                                      @Query("include_setup") boolean includeSetup,
                                      @Query("register") boolean register,
                                      @Body ConfirmMfdMaterialBody body);

    /**
     * Deletes by user bike id and keeps the reply as raw JSON, unlike the part deletes, which
     * discard it.
     */
    @DELETE("/materials/mfd/user/{user_mfd_material_id}")
    Call<JsonObject> deleteUserBike(@Path("user_mfd_material_id") String userMfdMaterialId);

    /**
     * A JsonObject body lets the caller send only the fields it builds, rather than a whole
     * UserMfdMaterial.
     */
    @PUT("/materials/mfd/user/{mfd_material_id}")
    Call<UserMfdMaterial> updateBike(@Path("mfd_material_id") String mfdMaterialId, @Body JsonObject body);

    @PUT("/materials/mfd/user/{mfd_material_id}/dealer")
    Call<UserMfdMaterial> updateBikeAsDealer(@Path("mfd_material_id") String mfdMaterialId, @Query("user_id") String userId, @Body JsonObject body);

    /**
     * Adds a catalog part to a catalog material; its reply type differs from the user-part adds
     * below, which return MfdPart.
     */
    @POST("/parts/mfd")
    Call<PostMfdPartResponse> addMfdPartToMfdMaterial(@Body AddUserMfdPartBody addUserMfdPartBody);

    /**
     * Removing a catalog part also names its material in the mfd_material_id query; a null value
     * drops that parameter.
     */
    @DELETE("/parts/mfd/{mfd_part_id}")
    Call<Void> deleteMfdPart(@Path("mfd_part_id") String mfdPartId,
                             @Query("mfd_material_id") String mfdMaterialId);

    @POST("/parts/mfd/user")
    Call<MfdPart> addUserMfdPartToUserMfdMaterial(@Body AddUserMfdPartBody addUserMfdPartBody);

    @POST("/parts/mfd/user/dealer")
    Call<MfdPart> addUserMfdPartToUserMfdMaterialAsDealer(@Query("user_id") String userId, @Body AddUserMfdPartBody addUserMfdPartBody);

    /**
     * value = "..." works the same as naming the query directly; a null materialId leaves it out
     * of the URL.
     */
    @PUT("/parts/{part_id}")
    Call<MfdPart> updateUserMfdPartAttributes(@Path("part_id") String partId, @Query(value = "user_mfd_material_id") String materialId, @Body JsonObject attributes);

    @PUT("/parts/{part_id}/dealer")
    Call<MfdPart> updateUserMfdPartAttributesAsDealer(@Path("part_id") String partId, @Query("user_id") String userId, @Query(value = "user_mfd_material_id") String materialId, @Body JsonObject attributes);

    /**
     * User-part deletes and updates take the user part id in the path, not the part_id used by the
     * attribute updates above.
     */
    @DELETE("/parts/mfd/user/{user_mfd_part_id}")
    Call<Void> deleteUserMfdPart(@Path("user_mfd_part_id") String userMfdPartId);

    @DELETE("/parts/mfd/user/{user_mfd_part_id}/dealer")
    Call<Void> deleteUserMfdPartAsDealer(@Path("user_mfd_part_id") String userMfdPartId, @Query("user_id") String userId);

    @PUT("/parts/mfd/user/{user_mfd_part_id}")
    Call<UserMfdPart> updateUserMfdPart(@Path("user_mfd_part_id") String userMfdPartId, @Body JsonObject description);

    @PUT("/parts/mfd/user/{user_mfd_part_id}/dealer")
    Call<UserMfdPart> updateUserMfdPartAsDealer(@Path("user_mfd_part_id") String userMfdPartId, @Query("user_id") String userId, @Body JsonObject description);

    /**
     * Maintenance records are created under parts or under materials, each call returning a
     * PerformedMaintenance parsed from the reply.
     */
    @POST("/maintenances/mfd/parts/dealer")
    Call<PerformedMaintenance> createPartMaintenanceAsDealer(@Query("user_id") String userId, @Body PerformedMaintenance performedMaintenance);

    @POST("/maintenances/mfd/parts")
    Call<PerformedMaintenance> createPartMaintenance(@Body PerformedMaintenance performedMaintenance);

    @POST("/maintenances/mfd/materials/dealer")
    Call<PerformedMaintenance> createMaterialMaintenanceAsDealer(@Query("user_id") String userId, @Body PerformedMaintenance performedMaintenance);

    @POST("/maintenances/mfd/materials")
    Call<PerformedMaintenance> createMaterialMaintenance(@Body PerformedMaintenance performedMaintenance);

    /**
     * Notes updates send a JsonObject body to the part or material id in the path, and neither has
     * a dealer form here.
     */
    @PUT("/maintenances/mfd/parts/{mfd_part_id}")
    Call<PerformedMaintenance> updatePartMaintenanceNotes(@Path("mfd_part_id") String mfdPartId, @Body JsonObject description);

    @PUT("/maintenances/mfd/materials/{mfd_material_id}")
    Call<PerformedMaintenance> updateMaterialMaintenanceNotes(@Path("mfd_material_id") String mfdMaterialId, @Body JsonObject description);
}
