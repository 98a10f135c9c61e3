/*
 * Immutable value holder for an AAAA record: a reference, an IPv6 address, a name and an optional
 * view, compared and hashed by value. Every field except view is checked for null in the
 * constructor, so only view() can return null.
 */
package com.lorredor.infoblox.model.aaaa;

import com.lorredor.infoblox.model.ref.Ref;
import com.lorredor.infoblox.model.ref.RefObject;
import com.squareup.moshi.Json;

import javax.annotation.Nullable;

abstract class $AutoValue_AAAA extends AAAA {

  private final Ref ref;
  private final String ipv6Addr;
  private final String name;
  private final String view;

  $AutoValue_AAAA(
      Ref ref,
      String ipv6Addr,
      String name,
      @Nullable String view) {
    // Checks run in parameter order, so with both ref and ipv6Addr null the message is "Null ref".
    if (ref == null) {
      throw new NullPointerException("Null ref");
    }
    this.ref = ref;
    if (ipv6Addr == null) {
      throw new NullPointerException("Null ipv6Addr");
    }
    this.ipv6Addr = ipv6Addr;
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    this.view = view;
  }

  @RefObject
  @Json(name = "_ref")
  @Override public Ref ref() {
    return ref;
  }

  @Json(name = "ipv6addr")
  @Override public String ipv6Addr() {
    return ipv6Addr;
  }

  @Override public String name() {
    return name;
  }

  @Nullable
  @Override public String view() {
    return view;
  }

  @Override
  public String toString() {
    return "AAAA{"
        + "ref=" + ref + ", "
        + "ipv6Addr=" + ipv6Addr + ", "
        + "name=" + name + ", "
        + "view=" + view
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any AAAA instance can match, not only this class, because the other side is read through its
    // accessors; a null view equals only a null view.
    if (o instanceof AAAA) {
      AAAA that = (AAAA) o;
      return (this.ref.equals(that.ref()))
           && (this.ipv6Addr.equals(that.ipv6Addr()))
           && (this.name.equals(that.name()))
           && (this.view == null ? that.view() == null : this.view.equals(that.view()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiply by 1000003, then XOR in each field's hash in declaration order, so swapping two
    // fields' values changes the result; a null view adds 0.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= ref.hashCode();
    h$ *= 1000003;
    h$ ^= ipv6Addr.hashCode();
    h$ *= 1000003;
    h$ ^= name.hashCode();
    h$ *= 1000003;
    h$ ^= (view == null) ? 0 : view.hashCode();
    return h$;
  }

}
