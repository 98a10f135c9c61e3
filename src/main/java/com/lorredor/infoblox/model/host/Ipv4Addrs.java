/*
 * Models one address entry inside a host record read from JSON. It carries its own _ref, a host
 * string, the address under ipv4addr, and the configure_for_dhcp flag.
 */
package com.lorredor.infoblox.model.host;

import com.lorredor.infoblox.model.ref.Ref;
import com.lorredor.infoblox.model.ref.RefObject;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

/**
 * One IPv4 address of a host record, with a reference of its own.
 */
public abstract class Ipv4Addrs {

  @RefObject
  @Json(name = "_ref")
  public abstract Ref ref();

  public abstract String host();

  @Json(name = "ipv4addr")
  public abstract String ipv4Addr();

  /**
   * This is a primitive boolean, so the entry never holds a null flag.
   */
  @Json(name = "configure_for_dhcp")
  public abstract boolean configureForDhcp();

  public static JsonAdapter<Ipv4Addrs> jsonAdapter(Moshi moshi) {
    return new AutoValue_Ipv4Addrs.MoshiJsonAdapter(moshi);
  }
}
