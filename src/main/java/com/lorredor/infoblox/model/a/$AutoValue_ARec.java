/*
 * Immutable value holder for an AAAA-style record: a reference, an IPv4 address, a name and an
 * optional view, with equality and hashing based on those values. The constructor rejects null for
 * every field except view, so every accessor except view() returns a non-null value.
 */
package com.lorredor.infoblox.model.a;

import com.lorredor.infoblox.model.ref.Ref;
import com.lorredor.infoblox.model.ref.RefObject;
import com.squareup.moshi.Json;

import javax.annotation.Nullable;

abstract class $AutoValue_ARec extends ARec {

  private final Ref ref;
  private final String ipv4Addr;
  private final String name;
  private final String view;

  $AutoValue_ARec(
      Ref ref,
      String ipv4Addr,
      String name,
      @Nullable String view) {
    // Checks run field by field, so the message names the first null argument, e.g. "Null
    // ipv4Addr" when ref is set but the address is not.
    if (ref == null) {
      throw new NullPointerException("Null ref");
    }
    this.ref = ref;
    if (ipv4Addr == null) {
      throw new NullPointerException("Null ipv4Addr");
    }
    this.ipv4Addr = ipv4Addr;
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

  @Json(name = "ipv4addr")
  @Override public String ipv4Addr() {
    return ipv4Addr;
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
    return "ARec{"
        + "ref=" + ref + ", "
        + "ipv4Addr=" + ipv4Addr + ", "
        + "name=" + name + ", "
        + "view=" + view
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any ARec, not only this class, by reading the other object through its accessors;
    // view is compared null-safely.
    if (o instanceof ARec) {
      ARec that = (ARec) o;
      return (this.ref.equals(that.ref()))
           && (this.ipv4Addr.equals(that.ipv4Addr()))
           && (this.name.equals(that.name()))
           && (this.view == null ? that.view() == null : this.view.equals(that.view()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and then XORs in the next field's hash, so field order
    // matters; an absent view contributes 0.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= ref.hashCode();
    h$ *= 1000003;
    h$ ^= ipv4Addr.hashCode();
    h$ *= 1000003;
    h$ ^= name.hashCode();
    h$ *= 1000003;
    h$ ^= (view == null) ? 0 : view.hashCode();
    return h$;
  }

}
