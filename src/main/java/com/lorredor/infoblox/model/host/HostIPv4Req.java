package com.lorredor.infoblox.model.host;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

/**
 * One IPv4 address in the body that creates a host record.
 */
public abstract class HostIPv4Req {

  public abstract String ipv4addr();

  /**
   * createHostRec makes one of these per address, in the order given.
   */
  public static HostIPv4Req create(String ipv4addr) {
    return new AutoValue_HostIPv4Req(ipv4addr);
  }

  public static JsonAdapter<HostIPv4Req> jsonAdapter(Moshi moshi) {
    return new AutoValue_HostIPv4Req.MoshiJsonAdapter(moshi);
  }
}
