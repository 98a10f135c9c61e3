/*
 * Holds one immutable IPv4 address entry of a host. ref, host and ipv4Addr must be non-null, and
 * the configureForDhcp flag is always present because it is a primitive. All four fields feed
 * toString, equals and hashCode.
 */
package com.lorredor.infoblox.model.host;

import com.lorredor.infoblox.model.ref.Ref;
import com.lorredor.infoblox.model.ref.RefObject;
import com.squareup.moshi.Json;

abstract class $AutoValue_Ipv4Addrs extends Ipv4Addrs {

  private final Ref ref;
  private final String host;
  private final String ipv4Addr;
  private final boolean configureForDhcp;

  $AutoValue_Ipv4Addrs(
      Ref ref,
      String host,
      String ipv4Addr,
      boolean configureForDhcp) {
    if (ref == null) {
      throw new NullPointerException("Null ref");
    }
    this.ref = ref;
    if (host == null) {
      throw new NullPointerException("Null host");
    }
    this.host = host;
    if (ipv4Addr == null) {
      throw new NullPointerException("Null ipv4Addr");
    }
    this.ipv4Addr = ipv4Addr;
    // As a primitive, configureForDhcp needs no null check, and equals compares it with a plain
    // ==.
    this.configureForDhcp = configureForDhcp;
  }

  @RefObject
  @Override
  @Json(name = "_ref")
  public Ref ref() {
    return ref;
  }

  @Override
  public String host() {
    return host;
  }

  @Override
  @Json(name = "ipv4addr")
  public String ipv4Addr() {
    return ipv4Addr;
  }

  @Override
  @Json(name = "configure_for_dhcp")
  public boolean configureForDhcp() {
    return configureForDhcp;
  }

  @Override
  public String toString() {
    return "Ipv4Addrs{"
        + "ref=" + ref + ", "
        + "host=" + host + ", "
        + "ipv4Addr=" + ipv4Addr + ", "
        + "configureForDhcp=" + configureForDhcp
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Ipv4Addrs) {
      Ipv4Addrs that = (Ipv4Addrs) o;
      // Reads the other object through its accessors, so any Ipv4Addrs with the same three strings
      // and the same flag is equal to this one.
      return (this.ref.equals(that.ref()))
           && (this.host.equals(that.host()))
           && (this.ipv4Addr.equals(that.ipv4Addr()))
           && (this.configureForDhcp == that.configureForDhcp());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.ref.hashCode();
    h$ *= 1000003;
    h$ ^= this.host.hashCode();
    h$ *= 1000003;
    h$ ^= this.ipv4Addr.hashCode();
    h$ *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode returns for true and false, so the flag mixes
    // in the same way a boxed Boolean would.
    h$ ^= configureForDhcp ? 1231 : 1237;
    return h$;
  }

}
