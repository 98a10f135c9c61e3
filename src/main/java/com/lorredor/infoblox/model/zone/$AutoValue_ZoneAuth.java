/*
 * Holds a zone's ref, view and fqdn as an immutable value; the constructor rejects any null field,
 * and equality, hashing and the text form all derive from those three fields alone.
 */
package com.lorredor.infoblox.model.zone;

import com.lorredor.infoblox.model.ref.Ref;
import com.lorredor.infoblox.model.ref.RefObject;
import com.squareup.moshi.Json;

abstract class $AutoValue_ZoneAuth extends ZoneAuth {

  private final Ref ref;
  private final String view;
  private final String fqdn;

  $AutoValue_ZoneAuth(
      Ref ref,
      String view,
      String fqdn) {
    // Null checks run in field order, so when several arguments are null the message names the
    // first of ref, view, fqdn.
    if (ref == null) {
      throw new NullPointerException("Null ref");
    }
    this.ref = ref;
    if (view == null) {
      throw new NullPointerException("Null view");
    }
    this.view = view;
    if (fqdn == null) {
      throw new NullPointerException("Null fqdn");
    }
    this.fqdn = fqdn;
  }

  @RefObject
  @Json(name = "_ref")
  @Override
  public Ref ref() {
    return ref;
  }

  @Override
  public String view() {
    return view;
  }

  @Override
  public String fqdn() {
    return fqdn;
  }

  @Override
  public String toString() {
    return "ZoneAuth{"
        + "ref=" + ref + ", "
        + "view=" + view + ", "
        + "fqdn=" + fqdn
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any ZoneAuth, not only this class, and reads the other side through its accessors.
    if (o instanceof ZoneAuth) {
      ZoneAuth that = (ZoneAuth) o;
      return (this.ref.equals(that.ref()))
           && (this.view.equals(that.view()))
           && (this.fqdn.equals(that.fqdn()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field's hash is mixed in after multiplying by 1000003, so swapping two field values
    // usually changes the result.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= ref.hashCode();
    h$ *= 1000003;
    h$ ^= view.hashCode();
    h$ *= 1000003;
    h$ ^= fqdn.hashCode();
    return h$;
  }

}
