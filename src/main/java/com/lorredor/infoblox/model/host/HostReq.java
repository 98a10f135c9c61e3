/*
 * Creation body for a host record: create() pairs a name with its address entries, and jsonAdapter
 * maps them under the keys name and ipv4addrs, since no renames are given.
 */
package com.lorredor.infoblox.model.host;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.util.List;

/**
 * The body that creates a host record.
 */
public abstract class HostReq {

  public abstract String name();

  public abstract List<HostIPv4Req> ipv4addrs();

  public static HostReq create(String name, List<HostIPv4Req> ipv4addrs) {
    return new AutoValue_HostReq(name, ipv4addrs);
  }

  public static JsonAdapter<HostReq> jsonAdapter(Moshi moshi) {
    return new AutoValue_HostReq.MoshiJsonAdapter(moshi);
  }
}
