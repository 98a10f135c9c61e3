/*
 * Holds the single payload of a Result and gives it value semantics: equality, hash and text form
 * all come from that payload alone.
 */
package com.lorredor.infoblox.model;

abstract class $AutoValue_Result<T> extends Result<T> {

  private final T result;

  $AutoValue_Result(
      T result) {
    // Rejecting null here lets equals and hashCode call the payload's methods without a null
    // check.
    if (result == null) {
      throw new NullPointerException("Null result");
    }
    this.result = result;
  }

  @Override
  public T result() {
    return result;
  }

  @Override
  public String toString() {
    return "Result{"
        + "result=" + result
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any Result, not just this class, by comparing payloads through the accessor.
    if (o instanceof Result) {
      Result<?> that = (Result<?>) o;
      return this.result.equals(that.result());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= result.hashCode();
    return h$;
  }

}
