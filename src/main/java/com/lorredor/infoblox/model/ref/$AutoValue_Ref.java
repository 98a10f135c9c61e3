/*
 * Immutable holder for a reference string. Null is rejected at construction, and two Refs are
 * equal and hash alike exactly when their strings are equal.
 */
package com.lorredor.infoblox.model.ref;

abstract class $AutoValue_Ref extends Ref {

  private final String value;

  $AutoValue_Ref(
      String value) {
    if (value == null) {
      throw new NullPointerException("Null value");
    }
    this.value = value;
  }

  @Override
  public String value() {
    return value;
  }

  @Override
  public String toString() {
    return "Ref{"
        + "value=" + value
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through value() against any Ref, so a Ref made by RefObject.Adapter matches one
    // from elsewhere.
    if (o instanceof Ref) {
      Ref that = (Ref) o;
      return this.value.equals(that.value());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= value.hashCode();
    return h$;
  }

}
