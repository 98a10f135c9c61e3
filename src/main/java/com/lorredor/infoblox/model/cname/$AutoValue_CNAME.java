/*
 * Holds an immutable CNAME record value. The constructor rejects a null ref, canonical or name and
 * accepts a null view, and toString, equals and hashCode are built from those four fields, so two
 * instances with equal field values compare equal and hash alike.
 */
package com.lorredor.infoblox.model.cname;

import com.lorredor.infoblox.model.ref.Ref;
import com.lorredor.infoblox.model.ref.RefObject;
import com.squareup.moshi.Json;

import javax.annotation.Nullable;

abstract class $AutoValue_CNAME extends CNAME {

  private final Ref ref;
  private final String canonical;
  private final String name;
  private final String view;

  $AutoValue_CNAME(
      Ref ref,
      String canonical,
      String name,
      @Nullable String view) {
    if (ref == null) {
      throw new NullPointerException("Null ref");
    }
    this.ref = ref;
    if (canonical == null) {
      throw new NullPointerException("Null canonical");
    }
    this.canonical = canonical;
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    this.view = view;
  }

  @RefObject
  @Override
  @Json(name = "_ref")
  public Ref ref() {
    return ref;
  }

  @Override
  public String canonical() {
    return canonical;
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

  @Override
  public String toString() {
    return "CNAME{"
        + "ref=" + ref + ", "
        + "canonical=" + canonical + ", "
        + "name=" + name + ", "
        + "view=" + view
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the other object's accessors, so any CNAME, not only this class, can be
    // equal; view is the one field where both sides being null counts as a match.
    if (o instanceof CNAME) {
      CNAME that = (CNAME) o;
      return (this.ref.equals(that.ref()))
           && (this.canonical.equals(that.canonical()))
           && (this.name.equals(that.name()))
           && ((this.view == null) ? (that.view() == null) : this.view.equals(that.view()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and then XORs in the next field's hash, so field order
    // matters; a null view adds 0.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.ref.hashCode();
    h$ *= 1000003;
    h$ ^= this.canonical.hashCode();
    h$ *= 1000003;
    h$ ^= this.name.hashCode();
    h$ *= 1000003;
    h$ ^= (view == null) ? 0 : this.view.hashCode();
    return h$;
  }

}
