/*
 * Immutable value for an error body returned by the API, with three required strings and an
 * optional trace. The constructor rejects null for error, code and text, so only trace needs null
 * handling in equals and hashCode. The Json annotation on error() ties that property to the JSON
 * key "Error".
 */
package com.lorredor.infoblox.model;

import com.squareup.moshi.Json;

import javax.annotation.Nullable;

abstract class $AutoValue_Error extends Error {

  private final String error;

  private final String code;

  private final String text;

  private final String trace;

  $AutoValue_Error(
      String error,
      String code,
      String text,
      @Nullable String trace) {
    if (error == null) {
      throw new NullPointerException("Null error");
    }
    this.error = error;
    if (code == null) {
      throw new NullPointerException("Null code");
    }
    this.code = code;
    if (text == null) {
      throw new NullPointerException("Null text");
    }
    this.text = text;
    // trace may be null and is stored as given.
    this.trace = trace;
  }

  @Json(name = "Error")
  @Override
  public String error() {
    return error;
  }

  @Override
  public String code() {
    return code;
  }

  @Override
  public String text() {
    return text;
  }

  @Nullable
  @Override
  public String trace() {
    return trace;
  }

  @Override
  public String toString() {
    return "Error{"
        + "error=" + error + ", "
        + "code=" + code + ", "
        + "text=" + text + ", "
        + "trace=" + trace
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Error) {
      Error that = (Error) o;
      // trace is compared null-safely: two nulls match, but a null and a value do not.
      return this.error.equals(that.error())
          && this.code.equals(that.code())
          && this.text.equals(that.text())
          && (this.trace == null ? that.trace() == null : this.trace.equals(that.trace()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= error.hashCode();
    h$ *= 1000003;
    h$ ^= code.hashCode();
    h$ *= 1000003;
    h$ ^= text.hashCode();
    h$ *= 1000003;
    // A null trace contributes 0, so the hash stays defined when the field is absent.
    h$ ^= (trace == null) ? 0 : trace.hashCode();
    return h$;
  }

}
