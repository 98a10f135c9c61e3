/*
 * Value class for one address entry of a host creation body. The constructor rejects a null
 * address, and equality, hashing and text all come from that one string.
 */
package com.lorredor.infoblox.model.host;

abstract class $AutoValue_HostIPv4Req extends HostIPv4Req {

  private final String ipv4addr;

  $AutoValue_HostIPv4Req(
      String ipv4addr) {
    if (ipv4addr == null) {
      throw new NullPointerException("Null ipv4addr");
    }
    this.ipv4addr = ipv4addr;
  }

  @Override
  public String ipv4addr() {
    return ipv4addr;
  }

  @Override
  public String toString() {
    return "HostIPv4Req{"
        + "ipv4addr=" + ipv4addr
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any HostIPv4Req through its accessor, so another subclass with the same address
    // counts as equal.
    if (o instanceof HostIPv4Req) {
      HostIPv4Req that = (HostIPv4Req) o;
      return (this.ipv4addr.equals(that.ipv4addr()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.ipv4addr.hashCode();
    return h$;
  }

}
