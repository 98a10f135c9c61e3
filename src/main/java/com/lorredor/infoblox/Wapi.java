/*
 * Declares each WAPI endpoint the client uses, for Retrofit to turn into Call objects resolved
 * against the client's versioned base URL. Gets filter by name and view as query arguments, and
 * creates post a map body. Modifies and deletes take the full relative URL of a record ref instead
 * of a fixed path.
 */
package com.lorredor.infoblox;

import com.lorredor.infoblox.model.Result;
import com.lorredor.infoblox.model.a.ARec;
import com.lorredor.infoblox.model.aaaa.AAAA;
import com.lorredor.infoblox.model.cname.CNAME;
import com.lorredor.infoblox.model.host.Host;
import com.lorredor.infoblox.model.mx.MX;
import com.lorredor.infoblox.model.zone.ZoneAuth;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The WAPI calls of the client. Object types hold a colon, so paths are written as {@code ./type},
 * and a ref as the URL {@code ./ref}, unencoded. {@code *_FIELDS} are the fields that the models read.
 */
interface Wapi {

  @GET("./zone_auth")
  Call<Result<List<ZoneAuth>>> getAuthZones(@Query("view") String view);

  /**
   * The same list goes in the create path here and in the _return_fields argument of modifyARec,
   * so both answers carry the object with the fields ARec reads, which Result<ARec> needs.
   */
  String A_FIELDS = "ipv4addr,name,view";

  @GET("./record:a")
  Call<Result<List<ARec>>> getARec(@Query("name") String name, @Query("view") String view);

  @POST("./record:a?_return_fields=" + A_FIELDS)
  Call<Result<ARec>> createARec(@Body Map<String, Object> body);

  @PUT
  Call<Result<ARec>> modifyARec(@Url String ref, @Body Map<String, Object> body,
      @Query("_return_fields") String fields);

  String AAAA_FIELDS = "ipv6addr,name,view";

  @GET("./record:aaaa")
  Call<Result<List<AAAA>>> getAAAARec(@Query("name") String name, @Query("view") String view);

  @POST("./record:aaaa?_return_fields=" + AAAA_FIELDS)
  Call<Result<AAAA>> createAAAARec(@Body Map<String, Object> body);

  @PUT
  Call<Result<AAAA>> modifyAAAARec(@Url String ref, @Body Map<String, Object> body,
      @Query("_return_fields") String fields);

  String CNAME_FIELDS = "canonical,name,view";

  @GET("./record:cname")
  Call<Result<List<CNAME>>> getCNAMERec(@Query("name") String name, @Query("view") String view);

  @POST("./record:cname?_return_fields=" + CNAME_FIELDS)
  Call<Result<CNAME>> createCNAMERec(@Body Map<String, Object> body);

  @PUT
  Call<Result<CNAME>> modifyCNAMERec(@Url String ref, @Body Map<String, Object> body,
      @Query("_return_fields") String fields);

  /**
   * ipv4addrs holds the host's address list, each address read with its own ref.
   */
  String HOST_FIELDS = "ipv4addrs,name,view";

  @GET("./record:host")
  Call<Result<List<Host>>> getHostRec(@Query("name") String name, @Query("view") String view);

  @POST("./record:host?_return_fields=" + HOST_FIELDS)
  Call<Result<Host>> createHostRec(@Body Map<String, Object> body);

  @PUT
  Call<Result<Host>> modifyHostRec(@Url String ref, @Body Map<String, Object> body,
      @Query("_return_fields") String fields);

  String MX_FIELDS = "mail_exchanger,name,preference,view";

  @GET("./record:mx")
  Call<Result<List<MX>>> getMXRec(@Query("name") String name, @Query("view") String view);

  @POST("./record:mx?_return_fields=" + MX_FIELDS)
  Call<Result<MX>> createMXRec(@Body Map<String, Object> body);

  @PUT
  Call<Result<MX>> modifyMXRec(@Url String ref, @Body Map<String, Object> body,
      @Query("_return_fields") String fields);

  /**
   * One endpoint serves every record type, since the ref itself names the type; the answer is the
   * deleted ref.
   */
  @DELETE
  Call<Result<String>> delete(@Url String ref);
}
