/*
 * Models an AAAA record as Moshi reads it: _ref arrives as a plain string and becomes a Ref
 * through the RefObject qualifier, ipv6addr maps to ipv6Addr, and view may be missing.
 */
package com.lorredor.infoblox.model.aaaa;

import com.lorredor.infoblox.model.ref.Ref;
import com.lorredor.infoblox.model.ref.RefObject;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import javax.annotation.Nullable;

/**
 * An AAAA record: a name and its IPv6 address.
 */
public abstract class AAAA {

  @RefObject
  @Json(name = "_ref")
  public abstract Ref ref();

  @Json(name = "ipv6addr")
  public abstract String ipv6Addr();

  public abstract String name();

  @Nullable
  public abstract String view();

  public static JsonAdapter<AAAA> jsonAdapter(Moshi moshi) {
    return new AutoValue_AAAA.MoshiJsonAdapter(moshi);
  }
}
