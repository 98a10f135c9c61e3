/*
 * Holds an immutable host request made of a name and a list of HostIPv4Req entries. Both are
 * required and rejected if null. Equality and hashing compare the name and then the list, element
 * by element and in order.
 */
package com.lorredor.infoblox.model.host;

import java.util.List;

abstract class $AutoValue_HostReq extends HostReq {

  private final String name;
  private final List<HostIPv4Req> ipv4addrs;

  $AutoValue_HostReq(
      String name,
      List<HostIPv4Req> ipv4addrs) {
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    if (ipv4addrs == null) {
      throw new NullPointerException("Null ipv4addrs");
    }
    this.ipv4addrs = ipv4addrs;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public List<HostIPv4Req> ipv4addrs() {
    return ipv4addrs;
  }

  @Override
  public String toString() {
    return "HostReq{"
        + "name=" + name + ", "
        + "ipv4addrs=" + ipv4addrs
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof HostReq) {
      HostReq that = (HostReq) o;
      return (this.name.equals(that.name()))
           && (this.ipv4addrs.equals(that.ipv4addrs()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the same multiply-by-1000003-then-XOR mixing, name first and then the list, so swapping
    // the two steps would change every hash.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.name.hashCode();
    h$ *= 1000003;
    h$ ^= this.ipv4addrs.hashCode();
    return h$;
  }

}
