/*
 * Holds an immutable host record. ref, ipv4Addrs and name are required and checked for null in the
 * constructor, while view and aliases may be null. equals and hashCode use all five fields; a null
 * optional field equals only another null and hashes to 0. Both lists are stored as passed in, so
 * equality depends on element order and on each element's equals.
 */
package com.lorredor.infoblox.model.host;

import com.lorredor.infoblox.model.ref.Ref;
import com.lorredor.infoblox.model.ref.RefObject;
import com.squareup.moshi.Json;

import java.util.List;

import javax.annotation.Nullable;

abstract class $AutoValue_Host extends Host {

  private final Ref ref;
  private final List<Ipv4Addrs> ipv4Addrs;
  private final String name;
  private final String view;
  private final List<String> aliases;

  $AutoValue_Host(
      Ref ref,
      List<Ipv4Addrs> ipv4Addrs,
      String name,
      @Nullable String view,
      @Nullable List<String> aliases) {
    if (ref == null) {
      throw new NullPointerException("Null ref");
    }
    this.ref = ref;
    if (ipv4Addrs == null) {
      throw new NullPointerException("Null ipv4Addrs");
    }
    this.ipv4Addrs = ipv4Addrs;
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    this.view = view;
    this.aliases = aliases;
  }

  @RefObject
  @Override
  @Json(name = "_ref")
  public Ref ref() {
    return ref;
  }

  @Override
  @Json(name = "ipv4addrs")
  public List<Ipv4Addrs> ipv4Addrs() {
    return ipv4Addrs;
  }

  @Override
  public String name() {
    return name;
  }

  @Nullable
  @Override
  public String view() {
    return view;
  }

  @Nullable
  @Override
  public List<String> aliases() {
    return aliases;
  }

  @Override
  public String toString() {
    return "Host{"
        + "ref=" + ref + ", "
        + "ipv4Addrs=" + ipv4Addrs + ", "
        + "name=" + name + ", "
        + "view=" + view + ", "
        + "aliases=" + aliases
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Host) {
      Host that = (Host) o;
      // Reads the other side through its accessors, so any Host can match, and list fields compare
      // element by element in order.
      return (this.ref.equals(that.ref()))
           && (this.ipv4Addrs.equals(that.ipv4Addrs()))
           && (this.name.equals(that.name()))
           && ((this.view == null) ? (that.view() == null) : this.view.equals(that.view()))
           && ((this.aliases == null) ? (that.aliases() == null) : this.aliases.equals(that.aliases()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starting from 1, the first step gives 1000003 before ref's hash is XORed in; each later
    // field repeats the multiply-then-XOR step, so swapping two fields changes the result.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.ref.hashCode();
    h$ *= 1000003;
    h$ ^= this.ipv4Addrs.hashCode();
    h$ *= 1000003;
    h$ ^= this.name.hashCode();
    h$ *= 1000003;
    h$ ^= (view == null) ? 0 : this.view.hashCode();
    h$ *= 1000003;
    h$ ^= (aliases == null) ? 0 : this.aliases.hashCode();
    return h$;
  }

}
