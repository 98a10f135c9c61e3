/*
 * Models a host record as read from JSON. _ref becomes a Ref via RefObject, and ipv4addrs is a
 * list whose entries each carry their own reference. view and aliases may be absent.
 */
package com.lorredor.infoblox.model.host;

import com.lorredor.infoblox.model.ref.Ref;
import com.lorredor.infoblox.model.ref.RefObject;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.util.List;

import javax.annotation.Nullable;

/**
 * A host record: a name and its IPv4 addresses.
 */
public abstract class Host {

  @RefObject
  @Json(name = "_ref")
  public abstract Ref ref();

  @Json(name = "ipv4addrs")
  public abstract List<Ipv4Addrs> ipv4Addrs();

  public abstract String name();

  @Nullable
  public abstract String view();

  /**
   * Unlike ipv4Addrs, this list is marked Nullable, so callers must allow for its absence.
   */
  @Nullable
  public abstract List<String> aliases();

  public static JsonAdapter<Host> jsonAdapter(Moshi moshi) {
    return new AutoValue_Host.MoshiJsonAdapter(moshi);
  }
}
