/*
 * Models an A record as Moshi reads it: _ref arrives as a plain string and becomes a Ref through
 * the RefObject qualifier, ipv4addr maps to ipv4Addr, and view may be missing.
 */
package com.lorredor.infoblox.model.a;

import com.lorredor.infoblox.model.ref.Ref;
import com.lorredor.infoblox.model.ref.RefObject;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import javax.annotation.Nullable;

/**
 * An A record: a name and its IPv4 address.
 */
public abstract class ARec {

  @RefObject
  @Json(name = "_ref")
  public abstract Ref ref();

  @Json(name = "ipv4addr")
  public abstract String ipv4Addr();

  public abstract String name();

  @Nullable
  public abstract String view();

  public static JsonAdapter<ARec> jsonAdapter(Moshi moshi) {
    return new AutoValue_ARec.MoshiJsonAdapter(moshi);
  }
}
